/*
 * Shows one leave request from intent extras and, for the approver, sends the decision. onCreate
 * fills the text rows; only when flag is 1 does it reveal the approve panel and wire both buttons
 * to onClick. onClick tells the buttons apart by id, shows a progress dialog and sends either
 * approval (tyQj) or rejection (bhQj) with the remark. Both share one callback, which closes the
 * screen on success and keeps it open with the server message on error.
 */
package cn.dorretia.hr.eat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.manager.ActivityCollector;
import cn.dorretia.hr.eat.net.YFAjaxCallBack;

/**
 * One leave request. With flag 1 (waiting for my approval) it can be approved, or rejected with a
 * remark.
 */
public class LeaveDetailActivity extends BaseActivity {

    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        setContentView(R.layout.activity_leave_detail);
        setActitle("请假详情");
        showBack();
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        setTextViewText(R.id.tv_name, "姓名：" + intent.getStringExtra("name"));
        setTextViewText(R.id.tv_pxb_name, "培训班名称：" + intent.getStringExtra("pxbname"));
        setTextViewText(R.id.tv_be, "开始时间：" + intent.getStringExtra("be"));
        setTextViewText(R.id.tv_end, "结束时间：" + intent.getStringExtra("end"));
        setTextViewText(R.id.tv_sy, "请假事由：" + intent.getStringExtra("sy"));
        setTextViewText(R.id.tv_status, "审批状态：" + getStatusText(intent.getStringExtra("status")));
        String spyj = intent.getStringExtra("spyj");
        // Without the empty check, a missing opinion would print as "null" after the label.
        setTextViewText(R.id.tv_spyj, "审批意见：" + (TextUtils.isEmpty(spyj) ? "" : spyj));
        if (intent.getIntExtra("flag", 0) == 1) {
            getView(R.id.ll_approve).setVisibility(View.VISIBLE);
            getView(R.id.btn_pass).setOnClickListener(this);
            getView(R.id.btn_reject).setOnClickListener(this);
        }
    }

    /**
     * Maps the status code to a label: 00 is pending, 01 is approved and 02 is rejected. Null or
     * any other code gives an empty label.
     */
    private String getStatusText(String status) {
        if ("00".equals(status)) {
            return "待审批";
        } else if ("01".equals(status)) {
            return "审批通过";
        } else if ("02".equals(status)) {
            return "审批驳回";
        }
        return "";
    }

    @Override
    public void onClick(View v) {
        // Any id other than btn_pass is treated as a rejection. The flag is final so that the
        // callback below can read it.
        final boolean pass = v.getId() == R.id.btn_pass;
        showProgressDialog("正在提交...");
        YFAjaxCallBack callBack = new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {
                cancelProgressDialog();
                showToast(pass ? "审批通过" : "审批驳回");
                finish();
            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
                cancelProgressDialog();
                showToast(msg);
            }
        };
        if (pass) {
            // No photo is attached: the client leaves a null file out of the request.
            mYFHttpClient.tyQj(this, loginManager.getUserPernr(), id, null, callBack, false);
        } else {
            // The trimmed remark is sent as typed, empty included.
            mYFHttpClient.bhQj(this, loginManager.getUserPernr(), id, getEditText(R.id.et_remark), callBack, false);
        }
    }
}
