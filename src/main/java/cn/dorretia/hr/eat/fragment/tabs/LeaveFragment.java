/*
 * Shows the signed-in user's leave requests, fetched by mySpList for the user's pernr, in a
 * recycler list that ends in one footer row. loadData runs on every resume and redraws through
 * setListAdapter whether the request succeeds or fails. convertObject2View fills each row and
 * colours its status badge from the step status. The footer offers load more while totalCount
 * exceeds the rows held in mList. Tapping a row opens LeaveDetailActivity with the row's fields as
 * extras.
 */
package cn.dorretia.hr.eat.fragment.tabs;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.activity.LeaveDetailActivity;
import cn.dorretia.hr.eat.bean.MyLeaveListBean;
import cn.dorretia.hr.eat.fragment.BaseRecyclerViewFragment;
import cn.dorretia.hr.eat.net.YFAjaxCallBack;

import com.ly.quickdev.library.adapter.ListBaseRecyclerAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LeaveFragment extends BaseRecyclerViewFragment<MyLeaveListBean> {
    @Override
    public int getLayoutId() {
        return R.layout.activity_dev_base_recycler_view1;
    }

    @Override
    public void loadData() {
        mYFHttpClient.mySpList(getContext(), loginManager.getUserPernr(), new YFAjaxCallBack() {

            @Override
            public void onReceiveData(String function, String data, String msg) {
                // The raw reply goes to the base class's handleData with the bean type, and
                // setListAdapter then redraws the list from mList.
                handleData(data, MyLeaveListBean.class);
                setListAdapter();
            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
                // On failure nothing is parsed, but the list is still redrawn from whatever mList
                // already holds.
                setListAdapter();
            }
        }, false);
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the footer row, which getItemViewType places at index mList.size():
        // with five requests, rows 0 to 4 are type 0 and row 5 is type 1.
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == mList.size() ? 1 : 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches each time the fragment resumes, including on coming back from
        // LeaveDetailActivity.
        loadData();
    }

    @Override
    public View getView(ViewGroup parent, int viewType) {
        View view;
        // Type 1 inflates the load-more footer, and every other type inflates the request row
        // layout.
        switch (viewType) {
            case 1:
                view = getActivity().getLayoutInflater().inflate(R.layout.list_load_more, parent, false);
                break;

            default:
                view = getActivity().getLayoutInflater().inflate(R.layout.item_initiated, parent, false);
                break;
        }
        return view;
    }

    @Override
    public void convertObject2View(ListBaseRecyclerAdapter.YFViewHolder holder, int position) {
            // Rows are filled only when mList has data, which keeps mList.get from running on an
            // empty list.
            if (holder.getItemViewType() == 0 && mList.size() > 0){
                holder.setText(R.id.tv_name, mList.get(position).getSname());
                holder.setText(R.id.tv_pxb_name, "培训班名称:"+mList.get(position).getPxbName());
                holder.setText(R.id.tv_be, "开始时间:"+mList.get(position).getKssj());
                holder.setText(R.id.tv_end, "结束时间:"+mList.get(position).getJssj());
                holder.setText(R.id.tv_date, stampToDate(mList.get(position).getCreateDate()));
                String stepStatus=mList.get(position).getStepStatus();
                final TextView tv_tg = (TextView) holder.getView(R.id.tv_tg);
                final TextView tv_color = (TextView) holder.getView(R.id.tv_color);
                // The step status sets both the text colour and the colour bar: "00" is orange and
                // pending, "01" is green and approved, and "02" is red and rejected. Any other
                // code changes neither view.
                switch (stepStatus){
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
                        tv_tg.setTextColor(0xffff0000);
                        tv_color.setBackgroundColor(0xffff0000);
                        tv_tg.setText("审批驳回");
                        break;
                }
            }else if (holder.getItemViewType()==1){
                // The footer shows, and wires its button to onLoadMore, only while the server's
                // totalCount is above the loaded count. At 25 against 10 it shows, and at 25 of 25
                // it is hidden.
                if (totalCount>mList.size()){
                    holder.getView(R.id.load_more_layout).setVisibility(View.VISIBLE);
                    holder.getView(R.id.load_more).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onLoadMore();
                        }
                    });
                }else {
                    holder.getView(R.id.load_more_layout).setVisibility(View.GONE);
                }
            }

    }

    @Override
    public String stampToDate(long s) {
        String res;
        // A zero stamp gives an empty string. Any other value is read as milliseconds since the
        // epoch and printed as the date plus hours and minutes, in the device's default time zone.
        if (s==0){
            res="";
        }else {
            SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date date=new Date(s);
            res=simpleDateFormat.format(date);
        }
        return res;
    }

    @Override
    public void onItemClick(ListBaseRecyclerAdapter.YFViewHolder holder, MyLeaveListBean listBean, int position, long id) {
        int flag;
        // Only pending requests ("00") open the detail with flag 1. Approved, rejected and any
        // other status pass 0.
        if (listBean.getStepStatus().equals("00")){
            flag=1;
        }else {
            flag=0;
        }
        // The row's id, names, dates, remark, status and reason are copied into extras under short
        // keys, such as spyj for the remark and sy for the reason.
        startActivity(new Intent(getActivity(), LeaveDetailActivity.class).putExtra("flag", flag)
                .putExtra("id", listBean.getQjid()).putExtra("name",listBean.getSname())
                .putExtra("pxbname",listBean.getPxbName()).putExtra("be",listBean.getKssj())
                .putExtra("end",listBean.getJssj()).putExtra("spyj",listBean.getRemark())
                .putExtra("status",listBean.getStepStatus()).putExtra("sy",listBean.getReason()));
    }
}
