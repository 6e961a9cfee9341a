/*
 * Loads a training class's enrollment details and lets the user enroll, with optional feedback.
 * getLayoutId reads the class id from the arguments, and onViewCreated calls getApplyInfo. Its
 * callback parses the reply into classDetailApplybean, sets the class name on the hosting
 * TrainClassDetailsActivity and calls setView, which sets the apply button's state. Enrolling runs
 * showFkDialog, then showNormalDialog, then signUpClass and, when feedback was given, pxbFk. The
 * fields text and isFk carry the feedback choice from the first dialog to the second.
 */
package cn.dorretia.hr.eat.fragment.tabs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.activity.TrainClassDetailsActivity;
import cn.dorretia.hr.eat.bean.ClassDetailApplybean;
import cn.dorretia.hr.eat.fragment.BaseFragment;
import cn.dorretia.hr.eat.fragment.TrainClassFragment;
import cn.dorretia.hr.eat.net.YFAjaxCallBack;
import cn.dorretia.hr.eat.tools.EdDateUtil;

import com.ly.quickdev.library.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 班级详情-报名信息
 */
public class TrainClassDetailApplyFragment extends BaseFragment {

    /**
     * Log tag for the raw reply in getApplyInfo.
     */
    private final String TAG = "getapplyInfo";
    /*培训班id*/
    private String id;
    /*是否填写反馈内容*/
    private boolean isFk = false;
    /*反馈输入的文字*/
    private String text;

    /**
     * This is null until getApplyInfo succeeds, and setView reads it.
     */
    ClassDetailApplybean classDetailApplybean;

    @Override
    public int getLayoutId() {
        // The arguments must contain an "id" entry; a null bundle throws here.
        Bundle bundle = getArguments();
        id = bundle.getString("id");
        return R.layout.fragment_train_class_detail_apply;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getApplyInfo();
    }

    /*获取培训班报名信息并显示*/
    private void getApplyInfo() {
        mYFHttpClient.getClassInfo(getActivity(), loginManager.getUserPernr(), id, new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {
                Log.i(TAG, "onReceiveData: " + data);
                // The cast below requires the fragment to be hosted by TrainClassDetailsActivity.
                classDetailApplybean = JsonUtils.parse(data, ClassDetailApplybean.class);
                ((TrainClassDetailsActivity) getActivity()).mTvName.setText(classDetailApplybean.getPxbName());
                setView();
            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
                // On error only a toast is shown and setView never runs, so the apply button keeps
                // its layout default.
                showToast(msg);
            }
        }, false);
    }



    /**
     * Returns "暂无数据" for an empty string and any other input unchanged; a null input throws at
     * length().
     */
    public String getString(String string){
        if(string.length() == 0){
            string = "暂无数据";
        }
        return string;
    }

    private void setView(){
        setTextViewText(R.id.train_num, "通知编号：" + classDetailApplybean.getTzbh());
        setTextViewText(R.id.train_type,"培训类别：" + classDetailApplybean.getPxlx());
        setTextViewText(R.id.train_level,"培训层级：" + classDetailApplybean.getXmLevelLabel());
        setTextViewText(R.id.train_goal,"培训目标：" + classDetailApplybean.getPxTarget());
        setTextViewText(R.id.train_target,"培训对象：" + classDetailApplybean.getPxdx());
        setTextViewText(R.id.train_quota,"培训名额：" + classDetailApplybean.getPersonCount());
        // begda and endda are millisecond values, each formatted by mills2Date and joined with
        // "~".
        setTextViewText(R.id.train_time,"培训时间：" + EdDateUtil.mills2Date(classDetailApplybean.getBegda())+"~"+EdDateUtil.mills2Date(classDetailApplybean.getEndda()));
        setTextViewText(R.id.train_location,"培训地点："+ classDetailApplybean.getPxddName());
        setTextViewText(R.id.tv_class_teacher,"班主任姓名："+classDetailApplybean.getBzrName());
        setTextViewText(R.id.tv_class_phone,"班主任电话："+classDetailApplybean.getBzrPhone());
        // States are checked in order: "01" (enrolled), then "02" (rejected), then expiry, then
        // open; a null getApplyed() throws here.
        if (classDetailApplybean.getApplyed().equals("01")) {
            setTextViewText(R.id.btn_apply, "已报名");
            getView(R.id.btn_apply).setBackgroundResource(R.drawable.can_not_press);
            getView(R.id.btn_apply).setEnabled(false);
        } else if (classDetailApplybean.getApplyed().equals("02")) {
            setTextViewText(R.id.btn_apply, "审核未通过");
            getView(R.id.btn_apply).setBackgroundResource(R.drawable.can_not_press);
            getView(R.id.btn_apply).setEnabled(false);
        }else if (EdDateUtil.isPastDue(classDetailApplybean.getEndda())){
            setTextViewText(R.id.btn_apply, "报名过期");
            getView(R.id.btn_apply).setBackgroundResource(R.drawable.can_not_press);
            getView(R.id.btn_apply).setEnabled(false);
        }else {
            setTextViewText(R.id.btn_apply, "请报名");
            // Only the open state gets a click listener; the other branches disable the button.
            getView(R.id.btn_apply).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFkDialog();
                }
            });
        }
        // The button is shown in every branch, once its state is set.
        getView(R.id.btn_apply).setVisibility(View.VISIBLE);

    }

    /*点击报名弹出的反馈dialog*/
    private void showFkDialog() {
        // The dialog uses dialog_pxb_et with its own cancel and sure buttons, not AlertDialog
        // buttons, so each handler must dismiss it.
        final AlertDialog.Builder customizeDialog = new AlertDialog.Builder(getActivity());
        final View dialogView = LayoutInflater.from(getActivity())
                .inflate(R.layout.dialog_pxb_et, null);
        customizeDialog.setTitle("培训班反馈");
        customizeDialog.setView(dialogView);
        final AlertDialog dialog = customizeDialog.show();
        Button btnCancel = (Button) dialogView.findViewById(R.id.btn_cancel);
        Button btnSure = (Button) dialogView.findViewById(R.id.btn_sure);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText edit_text = (EditText) dialogView.findViewById(R.id.et_fknr);
                text = edit_text.getText().toString();
                // Empty input keeps the dialog open and shows a toast.
                if (TextUtils.isEmpty(text)) {
                    showToast("请填写需要反馈的内容");
                } else {
                    isFk = true;
                    dialog.dismiss();
                    showNormalDialog();
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Cancel skips feedback but still goes on to the enrollment confirmation, with
                // isFk false.
                isFk = false;
                showNormalDialog();
            }
        });

    }

    /*点击报名确认之后的dialog*/
    private void showNormalDialog() {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(getActivity());
        normalDialog.setMessage("请确认是否报名");
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Enrollment and feedback requests are sent back to back without waiting
                        // for each other. text can keep an earlier entry after a cancel, so isFk
                        // decides whether feedback is sent.
                        signUpClass();
                        if (!TextUtils.isEmpty(text) && isFk) {
                            pxbFk();
                        }
                    }
                });
        normalDialog.setNegativeButton("取消", null);
        normalDialog.show();
    }

    /*反馈*/
    private void pxbFk() {
        // The body holds backcontent, pernr and pxbid; a JSONException is only printed.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("backcontent", text);
            jsonObject.put("pernr", loginManager.getUserPernr());
            jsonObject.put("pxbid", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mYFHttpClient.pxbFk(getActivity(), loginManager.getUserPernr(), jsonObject.toString(), new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {

            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
                // A failed feedback request only shows a toast; the enrollment result is not
                // affected.
                showToast(msg);
            }
        }, false);
    }

    /*报名*/
    private void signUpClass() {
        // Both callbacks close this progress dialog.
        showProgressDialog("请稍后...");
        mYFHttpClient.signUpClass(getActivity(), loginManager.getUserPernr(), id, new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {
                // On success the button changes to the enrolled state, as setView does for "01".
                setTextViewText(R.id.btn_apply,  "已报名");
                // A static flag on TrainClassFragment records that an enrollment succeeded.
                TrainClassFragment.isBao = true;
                getView(R.id.btn_apply).setBackgroundResource(R.drawable.can_not_press);
                getView(R.id.btn_apply).setEnabled(false);
                cancelProgressDialog();
            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
                showToast(msg);
                cancelProgressDialog();
            }
        }, false);
    }


}
