/*
 * Lists the trainees of the id argument in a recycler list, with a header row and a load-more row
 * at the end. loadData requests the list, puts a header bean whose fields hold the column labels
 * first, appends the parsed entries and sets the adapter. An error also sets the adapter, using
 * whatever mList already holds. getItemCount adds one row for the footer, and getItemViewType
 * gives that last row type 1.
 */
package cn.dorretia.hr.eat.fragment.tabs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.bean.StudentsListBean;
import cn.dorretia.hr.eat.bean.TrainRulesBeanFromServer;
import cn.dorretia.hr.eat.fragment.BaseRecyclerViewFragment;
import cn.dorretia.hr.eat.net.YFAjaxCallBack;

import com.ly.quickdev.library.adapter.ListBaseRecyclerAdapter;
import com.ly.quickdev.library.utils.JsonUtils;

import java.util.List;

/**
 * 培训模块-学员列表Fragment
 */
public class StudentsListFragment extends BaseRecyclerViewFragment<StudentsListBean> {
    private String id;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_train_manage_rules;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    TrainRulesBeanFromServer rulesData = new TrainRulesBeanFromServer();

    @Override
    public View getView(ViewGroup parent, int viewType) {
        // Returns null for any view type other than 0 and 1.
        View view = null;
        switch (viewType) {
            case 0:
                view = getActivity().getLayoutInflater().inflate(R.layout.studentlist_fragment, parent, false);

                break;
            case 1:
                view = getActivity().getLayoutInflater().inflate(R.layout.list_load_more, parent, false);
                break;
        }
        return view;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits right after the data: with 3 items, positions 0 to 2 are rows and
        // position 3 is the footer.
        return position == mList.size() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + 1;
    }

    @Override
    public void onItemClick(ListBaseRecyclerAdapter.YFViewHolder holder, StudentsListBean mStudentsListBean, int position, long id) {

    }

    @Override
    public void convertObject2View(ListBaseRecyclerAdapter.YFViewHolder holder, int position) {
        // The size check keeps a type-0 row from reading an empty list.
        if (holder.getItemViewType() == 0 && mList.size() > 0) {
            holder.setText(R.id.tv_name, mList.get(position).getSname());
            holder.setText(R.id.tv_sex, getSex(mList.get(position).getSex()));
            holder.setText(R.id.tv_unit, mList.get(position).getDwmc());
            holder.setText(R.id.tv_room, mList.get(position).getFj());
        } else if (holder.getItemViewType() == 1) {
            // mList includes the header bean, so the header is part of the count compared with
            // totalCount.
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

    private String getSex(String sex) {
        String label = "性别";
        // "1" gives 男, "2" gives 女, and any other value keeps "性别". The header bean's sex is "性别",
        // so it gets that label too.
        if (sex.equals("1")) {
            label = "男";
        } else if (sex.equals("2")) {
            label = "女";
        }
        return label;
    }

    @Override
    public void loadData() {
        id = getArguments().getString("id");
        mYFHttpClient.getStudentsList(getActivity(), loginManager.getUserPernr(), id, new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {
                Log.i(TAG, "onReceiveData: "+data);
                // The header bean is added ahead of the parsed rows and is shown through the same
                // row layout as them.
                StudentsListBean bean =new StudentsListBean();
                bean.setSname("姓名");
                bean.setSex("性别");
                bean.setDwmc("单位");
                bean.setFj("房间");
                mList.add(bean);
                List<StudentsListBean> studentsListBeen = JsonUtils.parseList(data, StudentsListBean.class);
                mList.addAll(studentsListBeen);

                setListAdapter();
            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
                Log.i(TAG, "onReceiveError: "+msg);
                // The adapter is set on failure too, so the list, including its footer row, is
                // still set up without data.
                setListAdapter();
            }
        }, false);

    }

    private final String TAG="trainrulestag";
}
