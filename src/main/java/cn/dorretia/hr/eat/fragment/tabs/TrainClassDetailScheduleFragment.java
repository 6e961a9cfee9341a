/*
 * Loads a training class's course schedule and lists its sessions, ending with a load-more footer.
 * getLayoutId keeps the arguments and reads the class id. loadData requests the schedule for the
 * logged-in user and that id, passes the reply to the base class's handleData with the bean type,
 * and then calls setListAdapter. The footer sits at position mList.size(), and data rows are bound
 * from mList by position.
 */
package cn.dorretia.hr.eat.fragment.tabs;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.bean.TrainClassDetailScheduleBean;
import cn.dorretia.hr.eat.fragment.BaseRecyclerViewFragment;
import cn.dorretia.hr.eat.net.YFAjaxCallBack;
import cn.dorretia.hr.eat.tools.EdDateUtil;

import com.ly.quickdev.library.adapter.ListBaseRecyclerAdapter;

/**
 * 班级详情-课程安排
 */
public class TrainClassDetailScheduleFragment extends BaseRecyclerViewFragment<TrainClassDetailScheduleBean>{

    /**
     * Log tag, not used by the code shown here.
     */
    private final String TAG = "ScheduleFragmenttag";
    private Bundle bundle;
    /*培训班ID*/
    private String id;

    @Override
    public int getLayoutId() {
        // The arguments are kept in a field and must contain "id", which loadData sends with the
        // request.
        bundle = getArguments();
        id = bundle.getString("id");
        return R.layout.fragment_train_class_detail_schedule;
    }

    /*重写getview*/
    @Override
    public View getView(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case 0:
                view = getActivity().getLayoutInflater().inflate(R.layout.train_plan_item, parent, false);
                break;
            case 1:
                view = getActivity().getLayoutInflater().inflate(R.layout.list_load_more, parent, false);
                break;
            default:
                // Only types 0 and 1 are produced by getItemViewType, and any other type gets a
                // null view.
                view = null;
                break;
        }
        return view;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 5 sessions positions 0–4 are rows and position 5 is the footer.
        return position == mList.size() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // Adds the footer position.
        return super.getItemCount() + 1;
    }

    /*其他的重写*/
    @Override
    public void convertObject2View(final ListBaseRecyclerAdapter.YFViewHolder holder, int position) {

        // Type 0 positions are always below mList.size(), so mList.get(position) stays in range.
        if (holder.getItemViewType() == 0 && mList.size() > 0) {
            // skdate is in milliseconds and is formatted as a date by mills2Date.
            holder.setText(R.id.train_plan_time, EdDateUtil.mills2Date(mList.get(position).getSkdate()));
            holder.setText(R.id.train_plan_name, "课程名称：" + mList.get(position).getPxkc());
            holder.setText(R.id.train_plan_teacher, "讲师：" + mList.get(position).getSkjs());
            holder.setText(R.id.train_plan_location, "授课地点：" + mList.get(position).getSkdd());
            // Start and end times are shown as received, with no formatting.
            holder.setText(R.id.train_plan_class_time, "开始时间：" + mList.get(position).getBegtime() + "  结束时间：" + mList.get(position).getEndtime());

        } else if (holder.getItemViewType() == 1) {
            // Load-more is offered only while totalCount exceeds the number of loaded sessions,
            // otherwise the footer is hidden.
            if (totalCount > mList.size()) {
                holder.getView(R.id.load_more_layout).setVisibility(View.VISIBLE);
                holder.getView(R.id.load_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onLoadMore();
                    }
                });
            } else {
                holder.getView(R.id.load_more_layout).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemClick(ListBaseRecyclerAdapter.YFViewHolder holder, TrainClassDetailScheduleBean trainClassDetailScheduleBean, int position, long id) {

    }

    /*数据设置*/
    @Override
    public void loadData() {
        mYFHttpClient.getClassSchedule(getActivity(), loginManager.getUserPernr(), id, new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {
                // handleData parses the reply into the list before setListAdapter runs.
                handleData(data, TrainClassDetailScheduleBean.class);
                setListAdapter();
            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
                // The adapter is set even on error, so the list and its footer are still attached.
                setListAdapter();
            }
        }, false);
    }

}
