/*
 * Fetches the logged-in user's DspPxbBean records and shows each as a class row, followed by a
 * load-more row. Tapping a record opens BaoMSPActivity for it. loadData calls getDspPxb with the
 * user's pernr, passes the reply to handleData and rebuilds the adapter. The adapter callbacks
 * then size, inflate and fill the rows. A static approved flag on BaoMSPActivity tells onResume to
 * reload once after that screen sets it.
 */
package cn.dorretia.hr.eat.fragment.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.dorretia.hr.eat.AppContext;
import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.activity.BaoMSPActivity;
import cn.dorretia.hr.eat.bean.DspPxbBean;
import cn.dorretia.hr.eat.fragment.BaseRecyclerViewFragment;
import cn.dorretia.hr.eat.net.YFAjaxCallBack;
import cn.dorretia.hr.eat.tools.ImageAppendUtil;

import com.ly.quickdev.library.adapter.ListBaseRecyclerAdapter;

/**
 * 报名列表
 */
public class ApplyFragment extends BaseRecyclerViewFragment<DspPxbBean> {

    private ImageView coverImg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dev_base_recycler_view1;
    }

    @Override
    public void loadData() {
        // Unlike the full class list, an empty reply is not screened here. The raw data is logged
        // and handed straight to handleData.
        mYFHttpClient.getDspPxb(getContext(), loginManager.getUserPernr(), new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {
                Log.i("onReceiveData", "onReceiveData: " + data);
                handleData(data,DspPxbBean.class);
                setListAdapter();
            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
                // On failure the server message is toasted and the adapter is still rebuilt, so
                // the list shows whatever mList already held.
                showToast(msg);
                setListAdapter();
            }
        }, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public int getItemCount() {
        //有加载更多按钮的，比平常的条目数多1个
        return super.getItemCount() + 1;
    }

    /**
     * The row at index mList.size() is the load-more row; for example, 4 records give rows 0–3 of
     * type 0 and row 4 of type 1.
     */
    @Override
    public int getItemViewType(int position) {
        //加载更多的条目类型为1
        //其它为0
        return position == mList.size() ? 1 : 0;
    }

    @Override
    public View getView(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case 1://加载更多按钮
                view = getActivity().getLayoutInflater().inflate(R.layout.list_load_more, parent, false);
                break;
            default://其它条目
                view = getActivity().getLayoutInflater().inflate(R.layout.train_class_item, parent, false);
                break;
        }

        return view;
    }
    @Override
    public void convertObject2View(ListBaseRecyclerAdapter.YFViewHolder holder, int position) {
        if (holder.getItemViewType() == 0&&mList.size()>0) {
            holder.setText(R.id.class_name, mList.get(position).getPxbName());
            holder.setText(R.id.train_level, "级别:" + mList.get(position).getXmLevelLabel());
            holder.setText(R.id.train_dw, "承办单位:" + mList.get(position).getCbDeptname());
            // The start date goes through stampToDate before display. The status icon below comes
            // from getStepStatus: "01" shows icon_duihao and any other value shows icon_tanhao.
            holder.setText(R.id.train_time, "开班时间:" +stampToDate(mList.get(position).getBegda()));
            coverImg= (ImageView) holder.getView(R.id.class_cover);
            AppContext.displayTrainAvatar(coverImg, ImageAppendUtil.getIcon(mList.get(position).getPxbid()));
            if(mList.get(position).getStepStatus().equals("01")){
                ((ImageView)holder.getView(R.id.has_checked)).setImageResource(R.drawable.icon_duihao);
            }else{
                ((ImageView)holder.getView(R.id.has_checked)).setImageResource(R.drawable.icon_tanhao);
            }
        } else if (holder.getItemViewType() == 1) {
            //如果当前列表的条目数没有超过总数
            //显示加载更多的按钮
            if (totalCount > mList.size()) {
                // The load-more row appears only while totalCount exceeds the loaded rows; for
                // example, 30 in total with 20 loaded shows it and a tap calls onLoadMore.
                holder.getView(R.id.load_more_layout).setVisibility(View.VISIBLE);
                holder.getView(R.id.load_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击加载更多按钮时的响应
                        onLoadMore();
                    }
                });
            } else {
                //反之隐藏加载更多的按钮
                holder.getView(R.id.load_more_layout).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // approved is a static flag on BaoMSPActivity. It is cleared once the reload starts, so
        // one setting triggers one fetch.
        if(BaoMSPActivity.approved){
            loadData();
            BaoMSPActivity.approved=false;
        }
    }

    @Override
    public void onItemClick(ListBaseRecyclerAdapter.YFViewHolder holder, DspPxbBean item, int position, long id) {
        // The review screen gets the tapped record's class id, task id (getTid), cover key
        // (getPxddid) and current step status.
        startActivity(new Intent(getContext(), BaoMSPActivity.class)
                .putExtra("pxbid", item.getPxbid())
                .putExtra("taskid", item.getTid())
                .putExtra("cover_url", item.getPxddid())
                .putExtra("taskstatus", item.getStepStatus())
        );
    }
}
