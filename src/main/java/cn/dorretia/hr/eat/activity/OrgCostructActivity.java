/*
 * Lets the user pick organisations to forward a class notice to, walking an organisation tree with
 * one activity per level. Each instance loads the children of its "org_id" extra. Tapping a row
 * that is not "02" opens a deeper instance, and "02" rows carry checkboxes. The send button joins
 * the ids of checked rows with commas and posts them with "class_id" as type "user"; on success
 * every instance registered in ActivityCollector_Org is finished. The row and select-all click
 * handlers keep isCheckAll, the select-all box and each row's checked flag in step.
 */
package cn.dorretia.hr.eat.activity;

import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.bean.OrgConstructBean;
import cn.dorretia.hr.eat.manager.ActivityCollector;
import cn.dorretia.hr.eat.manager.ActivityCollector_Org;
import cn.dorretia.hr.eat.net.YFAjaxCallBack;

import com.ly.quickdev.library.adapter.ListBaseRecyclerAdapter;

public class OrgCostructActivity extends BaseRecyclerViewActivity<OrgConstructBean> {

    /**
     * The select-all box is made visible once a "02" row is bound.
     */
    CheckBox checkBoxAll;
    Button transitBtn;
    private String id;
    private String classId;
    /**
     * Tracks whether every "02" row is checked. The select-all click toggles it, and each row
     * click recomputes it.
     */
    private boolean isCheckAll;

    @Override
    public void beforeLoadData() {
        super.beforeLoadData();
        // id chooses the level to load, and classId is sent with every forward and passed on to
        // every deeper level.
        id = getIntent().getStringExtra("org_id");
        classId = getIntent().getStringExtra("class_id");
    }

    @Override
    public void loadData() {
        mYFHttpClient.getOrgConstructs(getActivity(), loginManager.getUserPernr(), id, new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {
                handleData(data, OrgConstructBean.class);
                setListAdapter();
            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
                showToast(msg);
                setListAdapter();
            }
        }, false);
    }

    public void transit(StringBuffer stringBuffer) {
        // The recipients are always sent with type "user".
        transitToOrg("user", stringBuffer.toString());
    }

    private void transitToOrg(String type, String ids) {
        showProgressDialog("正在发送...");
        mYFHttpClient.transitClassToOrg(getActivity(),
                loginManager.getUserPernr(), classId, ids, type,  new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {
                cancelProgressDialog();
                // Closes this level and every parent level, because each instance registers with
                // ActivityCollector_Org in setContentView.
                ActivityCollector_Org.finishAll();
                showToast("成功");
            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
                showToast(msg);
                cancelProgressDialog();
            }
        }, false);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Resets the select-all state so that it matches the reloaded list.
        isCheckAll = false;
        checkBoxAll.setChecked(false);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Registers with both collectors; layoutResID is ignored and the fixed layout is always
        // set.
        ActivityCollector.addActivity(this);
        super.setContentView(R.layout.fragment_org_construct);
        setAcTitle("转发开班通知");
        ActivityCollector_Org.addActivity(this);
        transitBtn = getView(R.id.transit_sure);
        transitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the ids of checked rows with commas in list order, e.g. checked ids 12 and
                // 15 give "12,15". With none checked, only a toast is shown and nothing is sent.
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < mList.size(); ++i) {
                    if (mList.get(i).isChecked()) {
                        if (stringBuffer.length() == 0) {
                            stringBuffer.append(mList.get(i).getId());
                        } else {
                            stringBuffer.append("," + mList.get(i).getId());
                        }
                    }
                }
                if (stringBuffer.length() == 0){
                    showToast("未选择");
                }else{
                    transit(stringBuffer);
                }

            }
        });
        checkBoxAll = getView(R.id.check_all_org);
        checkBoxAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored flag instead of reading the box, then applies the result to all
                // "02" rows.
                isCheckAll = !isCheckAll;
                setAllItemsChecked(isCheckAll);
            }
        });
        showBack();
    }

    public void setAllItemsChecked(boolean isSelectAll) {
        for (int i = 0; i < mList.size(); i++) {
            // Only "02" rows are selectable, so other rows keep their flag. notifyDataSetChanged
            // then rebinds the rows so their checkboxes show the new state.
            if (mList.get(i).getNodetype().equals("02")) {
                mList.get(i).setChecked(isSelectAll);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == mList.size() ? 1 : 0;
    }

    @Override
    public View getView(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case 1:
                view = getActivity().getLayoutInflater().inflate(R.layout.list_load_more, parent, false);
                break;
            default:
                view = getActivity().getLayoutInflater().inflate(R.layout.item_org_construct, parent, false);
                break;
        }
        return view;
    }

    @Override
    public void convertObject2View(ListBaseRecyclerAdapter.YFViewHolder holder, final int position) {
        if (holder.getItemViewType() == 0 && mList.size() > 0) {
            holder.setText(R.id.org_name, mList.get(position).getName());
            final CheckBox checkBox = holder.getView(R.id.check_org);
            String nodetype = mList.get(position).getNodetype();
            // A "01" row hides its own checkbox. The shared send button and select-all box show
            // once a level lists a "02" row.
            if (nodetype.equals("01")) {
                checkBox.setVisibility(View.GONE);
                checkBox.setEnabled(false);
            } else if (nodetype.equals("02")) {
                transitBtn.setVisibility(View.VISIBLE);
                checkBoxAll.setVisibility(View.VISIBLE);
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setChecked(mList.get(position).isChecked());
                checkBox.setEnabled(true);
            }

            // Recomputes select-all over the rows that can be checked.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The box has already toggled when this runs, so its state is copied into the
                    // bean. For example, with three "02" rows, checking the last unchecked one
                    // also ticks select-all.
                    mList.get(position).setChecked(checkBox.isChecked());
                    isCheckAll = true;
                    for (int i = 0; i < mList.size(); ++i) {
                        if (mList.get(i).getNodetype().equals("02") && !mList.get(i).isChecked())
                            isCheckAll = false;
                    }
                    checkBoxAll.setChecked(isCheckAll);
                }
            });

        } else if (holder.getItemViewType() == 1) {
            // The footer shows, and its click calls onLoadMore, only while totalCount exceeds the
            // loaded count.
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
    public void onItemClick(ListBaseRecyclerAdapter.YFViewHolder holder, OrgConstructBean bean, int position, long id) {
        String nodetype = bean.getNodetype();
        // Only list rows that are not "02" open a deeper level, passing their id as the new org_id
        // and keeping classId. "02" rows are chosen through their checkbox, and footer taps do
        // nothing.
        if(holder.getItemViewType() == 0 && !"02".equals(nodetype) ) {
            startActivity(new Intent(getActivity(), OrgCostructActivity.class)
                    .putExtra("org_id", bean.getId())
                    .putExtra("class_id",classId));
        }

    }
}
