/*
 * Lists training plans of the kind named by the "id" extra, with a column-title row at the top and
 * a load-more footer at the bottom. loadData rebuilds mList as one header bean followed by the
 * plans parsed from the server reply. The adapter count adds one position past mList for the
 * footer, and getItemViewType and getView choose the footer layout for that position. Tapping any
 * row except the header opens PlanDetailActivity for that plan.
 */
package cn.dorretia.hr.eat.activity;

import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.bean.PlanBean;
import cn.dorretia.hr.eat.manager.ActivityCollector;
import cn.dorretia.hr.eat.net.YFAjaxCallBack;

import com.ly.quickdev.library.adapter.ListBaseRecyclerAdapter;
import com.ly.quickdev.library.utils.JsonUtils;

import java.util.List;

public class PlanActivity extends BaseRecyclerViewActivity<PlanBean> {


    private ImageView coverImg;
    private String type;

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        ActivityCollector.addActivity(this);
        super.setContentView(R.layout.activity_plan);
        type = getIntent().getStringExtra("id");
        // Only "0" selects the first title; any other value selects the second.
        if (type.equals("0")) {
            setAcTitle("省计划");
        } else {
            setAcTitle("本单位计划");
        }
        showBack();
    }

    @Override
    public void loadData() {
        // Cleared before each request so a reload does not repeat rows. The header bean is added
        // again on success.
        mList.clear();
        mYFHttpClient.getPlan(this, loginManager.getUserPernr(), type, new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {
                // A bean whose fields hold the column titles, so the header renders through the
                // same item layout as the plans.
                PlanBean planBean = new PlanBean();
                planBean.setPxname("培训班名称");
                planBean.setPxdx("培训对象");
                planBean.setPxdd("培训地点");
                mList.add(planBean);
                List<PlanBean> planBeans = JsonUtils.parseList(data, PlanBean.class);
                mList.addAll(planBeans);
                setListAdapter();
            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
                showToast(msg);
                // The adapter is still set on error, which leaves the list empty apart from the
                // footer.
                setListAdapter();
            }
        }, false);
    }


    @Override
    public int getItemCount() {
        // With the header and 5 plans, mList holds 6, so 7 positions are reported and position 6
        // is the footer.
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == mList.size() ? 1 : 0;
    }

    @Override
    public View getView(ViewGroup parent, int viewType) {
        View v;
        switch (viewType) {
            case 1:
                v = getActivity().getLayoutInflater().inflate(R.layout.list_load_more, parent, false);
                break;
            default:
                v = getActivity().getLayoutInflater().inflate(R.layout.item_sjh, parent, false);
                break;
        }
        return v;
    }

    @Override
    public void convertObject2View(ListBaseRecyclerAdapter.YFViewHolder holder, int position) {
        // Position 0 is the header, so it gets no serial number and tv_xh keeps its layout text.
        // Plan rows are numbered from 1.
        if (holder.getItemViewType() == 0 && mList.size() > 0) {
            if (position != 0) {
                holder.setText(R.id.tv_xh, position + "");
            }
            holder.setText(R.id.tv_pxb_name, mList.get(position).getPxname());
            holder.setText(R.id.tv_pxdx, mList.get(position).getPxdx());
            holder.setText(R.id.tv_pxdd, mList.get(position).getPxdd());

        } else if (holder.getItemViewType() == 1) {
            // The load-more control is shown only while totalCount is greater than the number of
            // rows held in mList.
            if (totalCount > mList.size()) {
                holder.getView(R.id.load_more_layout).setVisibility(View.VISIBLE);
                holder.getView(R.id.load_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PlanActivity.this.onLoadMore();
                    }
                });
            } else {
                holder.getView(R.id.load_more_layout).setVisibility(View.GONE);
            }
        }
    }

    private String getcj(String cj) {
        return cj.equals("01") ? "国网公司级" : cj.equals("02") ? "网省级" : cj.equals("03") ? "地市级" : "县级";
    }

    @Override
    public void onItemClick(ListBaseRecyclerAdapter.YFViewHolder holder, PlanBean object, int position, long id) {
        // Row 0 is the header of column titles.
        if (position != 0) {
            startActivity(new Intent(getActivity(), PlanDetailActivity.class).putExtra("id", object.getId()));
        }
    }

}
