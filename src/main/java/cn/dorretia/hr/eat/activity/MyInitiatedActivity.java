/*
 * Lists the leave requests the signed-in user has submitted, followed by a footer for loading
 * more. Each row shows the class, period, creation time and approval status. loadData fetches the
 * list through myleaveList, feeds the JSON to handleData and rebuilds the adapter, on error too.
 * onResume reloads the list every time, so returning from LeaveDetailActivity refreshes it.
 * Tapping a row copies the request's fields into extras for the detail screen.
 */
package cn.dorretia.hr.eat.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.bean.MyLeaveListBean;
import cn.dorretia.hr.eat.manager.ActivityCollector;
import cn.dorretia.hr.eat.net.YFAjaxCallBack;

import com.ly.quickdev.library.adapter.ListBaseRecyclerAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyInitiatedActivity extends BaseRecyclerViewActivity<MyLeaveListBean> {
    private final String TAG = "getCommentsListTag";

    @Override
    public void setContentView(@LayoutRes int id) {
        // The id argument is ignored and activity_my_initiated is always set; ActivityCollector
        // registration happens here.
        ActivityCollector.addActivity(this);
        super.setContentView(R.layout.activity_my_initiated);
        setAcTitle("我发起的");
        showBack();
    }

    @Override
    public void loadData() {
        mYFHttpClient.myleaveList(this, loginManager.getUserPernr(), new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {
                Log.i(TAG, "onReceiveData: " + data);
                handleData(data, MyLeaveListBean.class);
                setListAdapter();

            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
                // No error is shown, but the adapter is still rebuilt so the footer appears.
                setListAdapter();
            }
        }, false);
    }

    @Override
    public View getView(ViewGroup parent, int viewType) {
        return viewType == 1 ? getLayoutInflater().inflate(R.layout.list_load_more, parent, false) :
                getLayoutInflater().inflate(R.layout.item_initiated, parent, false);
    }

    @Override
    public void convertObject2View(ListBaseRecyclerAdapter.YFViewHolder holder, int position) {
        if (holder.getItemViewType() == 0) {
            holder.setText(R.id.tv_name, mList.get(position).getSname());
            holder.setText(R.id.tv_pxb_name, "培训班名称:" + mList.get(position).getPxbName());
            holder.setText(R.id.tv_be, "开始时间:" + mList.get(position).getKssj());
            holder.setText(R.id.tv_end, "结束时间:" + mList.get(position).getJssj());
            holder.setText(R.id.tv_date, stampToDate(mList.get(position).getCreateDate()));
            // stepStatus "00" is shown in orange, "01" in green and "02" in red. Any other code
            // leaves tv_tg and tv_color as this holder last set them.
            String stepStatus = mList.get(position).getStepStatus();
            TextView tv_tg = (TextView) holder.getView(R.id.tv_tg);
            TextView tv_color = (TextView) holder.getView(R.id.tv_color);
            switch (stepStatus) {
                case "00":
                    tv_tg.setTextColor(getResources().getColor(R.color.verti_column_orange));
                    tv_color.setBackgroundColor(getResources().getColor(R.color.verti_column_orange));
                    tv_tg.setText("待审批");
                    break;
                case "01":
                    tv_tg.setTextColor(getResources().getColor(R.color.green32b));
                    tv_color.setBackgroundColor(getResources().getColor(R.color.green32b));
                    tv_tg.setText("审批通过");
                    break;
                case "02":
                    tv_tg.setTextColor(Color.RED);
                    tv_color.setBackgroundColor(Color.RED);
                    tv_tg.setText("审批驳回");
                    break;
            }
        } else if (holder.getItemViewType() == 1) {
            // For example, totalCount 12 with 10 rows loaded shows the load-more control, while 10
            // of 10 hides the footer.
            if (totalCount > mList.size()) {
                holder.getView(R.id.load_more_layout).setVisibility(View.VISIBLE);
                holder.getView(R.id.load_more).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onLoadMore();
                            }
                        }
                );
            } else {
                holder.getView(R.id.load_more_layout).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemClick(ListBaseRecyclerAdapter.YFViewHolder holder, MyLeaveListBean data, int position, long itemId) {
        // Every field the detail screen shows travels as a separate extra, including the approval
        // remark and the reason; no bean is passed.
        startActivity(new Intent(this, LeaveDetailActivity.class)
                .putExtra("id", data.getQjid())
                .putExtra("name", data.getSname())//姓名
                .putExtra("pxbname", data.getPxbName())//培训班名称
                .putExtra("be", data.getKssj())//开始时间
                .putExtra("end", data.getJssj())//结束时间
                .putExtra("status", data.getStepStatus())//状态
                .putExtra("spyj", data.getRemark())//审批意见
                .putExtra("sy", data.getReason())//事由
        );
    }

    @Override
    public void onLoadMore() {
        // Increments the base class's mSkip counter, then repeats the same request through
        // loadData.
        mSkip++;
        loadData();
    }

    @Override
    public int getItemViewType(int position) {
        // Matches getItemCount's extra slot: position mList.size() is the footer.
        return position == mList.size() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + 1;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen returns to the foreground, for example after
        // LeaveDetailActivity closes.
        loadData();
    }
    /**
     * 0 gives "". Other values are millisecond timestamps formatted down to the minute, so 90000
     * becomes 1970-01-01 00:01 in UTC.
     */
    public String stampToDate(long s){
        if (s==0){
            return "";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date(s);
        return simpleDateFormat.format(date);
    }
}
