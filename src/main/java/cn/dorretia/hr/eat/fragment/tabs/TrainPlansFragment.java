/*
 * Lists the class's courses in a recycler list. loadData requests the course info for the "id"
 * argument as the current user. handleData parses the answer as ClassInfoBean items, and
 * setListAdapter shows them. Each row is a two-line platform item holding the course name and the
 * teacher.
 */
package cn.dorretia.hr.eat.fragment.tabs;

import android.view.View;
import android.view.ViewGroup;

import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.bean.ClassInfoBean;
import cn.dorretia.hr.eat.fragment.BaseRecyclerViewFragment;
import cn.dorretia.hr.eat.net.YFAjaxCallBack;

import com.ly.quickdev.library.adapter.ListBaseRecyclerAdapter;

/**
 * 培训指南-培训计划: the class's courses with their teachers.
 */
public class TrainPlansFragment extends BaseRecyclerViewFragment<ClassInfoBean> {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_train_manage_rules;
    }

    @Override
    public View getView(ViewGroup parent, int viewType) {
        // Rows use the platform's two-line layout, so the ids text1 and text2 below come from
        // android.R, not from the app.
        return getActivity().getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
    }

    @Override
    public void convertObject2View(ListBaseRecyclerAdapter.YFViewHolder holder, int position) {
        // Text is read from mList at the row's position; the prefixes label the course name and
        // the lecturer.
        holder.setText(android.R.id.text1, "课程名称：" + mList.get(position).getKcmc());
        holder.setText(android.R.id.text2, "讲师：" + mList.get(position).getSkjs());
    }

    @Override
    public void onItemClick(ListBaseRecyclerAdapter.YFViewHolder holder, ClassInfoBean classInfoBean, int position, long id) {

    }

    @Override
    public void loadData() {
        mYFHttpClient.getClassLessInfo(getActivity(), loginManager.getUserPernr(), getArguments().getString("id"), new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {
                handleData(data, ClassInfoBean.class);
                setListAdapter();
            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
                // On error the adapter is still set, just without any newly parsed items.
                setListAdapter();
            }
        }, false);
    }
}
