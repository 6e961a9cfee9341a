/*
 * Shows one enrolment approval task as a list. A header holds the class details, each row is an
 * enrolled person with a checkbox, and a footer holds the delete and approve buttons. loadData
 * first fetches the class info, and only its success calls getDspName, which loads the names and
 * sets the adapter. So the header bean is already filled when rows are bound. Deleting checked
 * people reloads the names through getDspName. Approving sets the static approved flag and closes
 * the screen.
 */
package cn.dorretia.hr.eat.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorretia.hr.eat.AppContext;
import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.bean.ClassDetailApplybean;
import cn.dorretia.hr.eat.bean.DspNameBean;
import cn.dorretia.hr.eat.manager.ActivityCollector;
import cn.dorretia.hr.eat.net.YFAjaxCallBack;
import cn.dorretia.hr.eat.tools.EdDateUtil;

import com.ly.quickdev.library.adapter.ListBaseRecyclerAdapter;
import com.ly.quickdev.library.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class BaoMSPActivity extends BaseRecyclerViewActivity<DspNameBean> {
    private ClassDetailApplybean classDetailApplybean;
    private String pxbid;
    private String logoUrl;
    private String logoData;
    private TextView bmry;
    /**
     * Holds the pernr values of the checked rows, refilled on every delete tap and sent joined by
     * commas.
     */
    private List<String> del = new ArrayList<>();
    private String errorMsg;
    private String taskid;
    /**
     * Static flag set once an approval succeeds and never reset in this class.
     */
    public static boolean approved = false;
    private String taskstatus;


    /**
     * Ignores the passed layout id and always inflates fragment_class_info, then reads pxbid,
     * taskid, the cover URL and taskstatus from the intent.
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        ActivityCollector.addActivity(this);
        super.setContentView(R.layout.fragment_class_info);
        setAcTitle("详情");
        showBack();

        Intent intent = getIntent();
        pxbid = intent.getStringExtra("pxbid");
        taskid = intent.getStringExtra("taskid");
        logoUrl = intent.getStringExtra("cover_url");
        taskstatus = intent.getStringExtra("taskstatus");

    }


    /**
     * The icon and class-info requests run independently. The header draws the logo only if
     * logoData has arrived by the time the header is bound. A class-info error only closes the
     * dialog, so no list is shown.
     */
    @Override
    public void loadData() {
        showProgressDialog("");
        if (!TextUtils.isEmpty(logoUrl)) {
            mYFHttpClient.getIcon(getApplicationContext(), loginManager.getUserPernr(), logoUrl, new YFAjaxCallBack() {
                @Override
                public void onReceiveData(String function, String data, String msg) {
                    logoData = data;
                }

                @Override
                public void onReceiveError(String function, int errorCode, String msg) {

                }

            }, false);
        }
        mYFHttpClient.getClassInfo(getApplicationContext(), loginManager.getUserPernr(), pxbid, new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {
                classDetailApplybean = JsonUtils.parse(data, ClassDetailApplybean.class);
                getDspName();
            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
                cancelProgressDialog();
            }

        }, false);
    }


    private void getDspName() {
        // Holds slot 0 for the header until the reply replaces the list; a reload finds it held.
        if (mList.isEmpty()) {
            mList.add(null);
        }
        mYFHttpClient.getDspName(getApplicationContext(), loginManager.getUserPernr(), taskid, new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {
                Log.i("onReceiveData", "onReceiveData: " + data);

                // Slot 0 is reset to an empty bean that stands for the header, and the people
                // follow from index 1.
                if (mList != null) {
                    mList.clear();
                    mList.add(new DspNameBean());
                }
                List<DspNameBean> dspNameBeans = JsonUtils.parseList(data, DspNameBean.class);
                mList.addAll(dspNameBeans);
                setListAdapter();
                cancelProgressDialog();
            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
                if (mList != null) {
                    mList.clear();
                    mList.add(new DspNameBean());
                }
                // On error the list holds only the header bean, and errorMsg replaces the
                // enrolment text in the header.
                errorMsg = msg;
                showToast(msg);
                setListAdapter();
                cancelProgressDialog();
            }

        }, false);
    }

    /**
     * Position 0 is the header, position mList.size() is the extra footer slot added by
     * getItemCount, and positions in between are people. With the header plus three names,
     * mList.size() is 4, so positions 1 to 3 are rows and 4 is the footer.
     */
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 1 : position == mList.size() ? 2 : 0;
    }

    @Override
    public View getView(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case 1: {
                view = getActivity().getLayoutInflater().inflate(R.layout.header_bmsp, parent, false);
                break;
            }
            case 2: {
                view = getActivity().getLayoutInflater().inflate(R.layout.foot_bmsp, parent, false);
                break;
            }
            default: {
                view = getActivity().getLayoutInflater().inflate(R.layout.item_bm_name, parent, false);
                break;
            }
        }
        return view;
    }


    @Override
    public void convertObject2View(final ListBaseRecyclerAdapter.YFViewHolder holder, final int position) {
        // classDetailApplybean cannot be null here, because getDspName, which sets the adapter,
        // runs only after the class info has been parsed.
        if (getItemViewType(position) == 1) {
            holder.setText(R.id.train_name, "培训班名称：" + classDetailApplybean.getPxbName());
            holder.setText(R.id.tv_name, classDetailApplybean.getPxbName());
            holder.setText(R.id.train_level, "培训层级：" + classDetailApplybean.getXmLevelLabel());

            holder.setText(R.id.train_time, "培训时间：" + EdDateUtil.mills2Date(classDetailApplybean.getBegda()) + "~" + EdDateUtil.mills2Date(classDetailApplybean.getEndda()));
            holder.setText(R.id.train_location, "培训地点：" + classDetailApplybean.getPxddName());

            if (!TextUtils.isEmpty(errorMsg)) {
                holder.setText(R.id.train_ry, errorMsg);
            }

            if (!TextUtils.isEmpty(logoData))
                AppContext.displayAvatar((ImageView) holder.getView(R.id.class_detail_logo), logoData);

        } else if (holder.getItemViewType() == 0&&position>=1) {
            holder.setText(R.id.tv_name, mList.get(position).getSname());
            holder.setText(R.id.tv_bm, mList.get(position).getDwmc());
            final CheckBox box = holder.getView(R.id.check);
            // For a task with status "01" the checkbox is hidden, and the footer buttons below are
            // hidden the same way.
            if(taskstatus.equals("01")){
                box.setVisibility(View.GONE);
            }
            // The check state lives on the bean and is restored on every rebind, so recycled rows
            // show the right tick.
            box.setChecked(mList.get(position).isCheck());
            box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mList.get(position).setCheck(box.isChecked());
                }
            });
        } else if (holder.getItemViewType() == 2) {
            // The footer buttons are wired only when at least one person follows the header bean.
            if (mList.size() > 1) {
                if(taskstatus.equals("01")){
                    holder.getView(R.id.ll_btn).setVisibility(View.GONE);
                }else{
                    holder.getView(R.id.ll_btn).setVisibility(View.VISIBLE);
                }

                holder.getView(R.id.btn_del).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        del.clear();
                        // Starts at 1 to skip the header bean in slot 0.
                        for (int i = 1; i < mList.size(); i++) {
                            if (mList.get(i).isCheck()) {
                                del.add(mList.get(i).getPernr());
                            }
                        }
                        if (del.size() > 0) {
                            showdelDialog();
                        } else {
                            showToast("未选择");
                        }

                    }
                });

                holder.getView(R.id.btn_ty).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showtyDialog();
                    }
                });
            }

        } else {
            holder.getView(R.id.ll_btn).setVisibility(View.GONE);
        }
    }


    /**
     * Deletes the checked people from the class. On success this dialog stays open, and
     * getDspName, which reloads the list, closes it in either of its callbacks.
     */
    private void spdel() {
        showProgressDialog("正在删除...");
        mYFHttpClient.delName(getApplicationContext(), loginManager.getUserPernr(), pxbid, listToString(del), new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {
                showToast("删除成功");
                getDspName();
            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
                showToast(msg);
                cancelProgressDialog();
            }

        }, false);
    }

    /**
     * Approves the task by taskid; success sets approved and finishes the activity.
     */
    private void spty() {
        showProgressDialog("");
        mYFHttpClient.tySp(getApplicationContext(), loginManager.getUserPernr(), taskid, new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {
                Log.i("onReceiveData", "onReceiveData: " + data);
                showToast("审批通过");
                approved = true;
                finish();
                cancelProgressDialog();
            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
                showToast(msg);
                cancelProgressDialog();
            }

        }, false);
    }

    /**
     * Adds one slot for the footer after the header and the people.
     */
    @Override
    public int getItemCount() {
        return super.getItemCount() + 1;
    }


    @Override
    public void onItemClick(ListBaseRecyclerAdapter.YFViewHolder holder, DspNameBean bean, int position, long id) {

    }

    private void showdelDialog() {
        AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(getActivity());
        normalDialog.setTitle("温馨提示");
        normalDialog.setMessage("确定删除该学员吗?");
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        spdel();
                    }
                });
        normalDialog.setNegativeButton("取消",
                null);
        normalDialog.show();
    }

    private void showtyDialog() {
        AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(getActivity());
        normalDialog.setTitle("温馨提示");
        normalDialog.setMessage("审核后将不能再有新学员报名,是否确定审批通过?");
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        spty();
                    }
                });
        normalDialog.setNegativeButton("取消",
                null);
        normalDialog.show();
    }

    /**
     * Joins the items with commas and no trailing comma: ["a","b","c"] gives "a,b,c", a single
     * item gives just that item, and null or empty gives "".
     */
    public String listToString(List<String> list) {

        StringBuilder sb = new StringBuilder();

        if (null != list && list.size() > 0) {

            for (int i = 0; i < list.size(); ++i) {

                if (i < list.size() - 1) {

                    sb.append(list.get(i) + ",");

                } else {

                    sb.append(list.get(i));

                }

            }

        }

        return sb.toString();

    }


}
