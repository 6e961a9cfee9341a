/*
 * Collects a feedback type and a description and sends them with a device summary. onCreate builds
 * one radio button per type code, and submitScore checks the form and asks for confirmation.
 * submit then reads the checked button's tag as the type code, posts the form, and closes the
 * screen on success. The fields marked with Bind are filled by view id.
 */
package cn.dorretia.hr.eat.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.OnClick;

import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.manager.ActivityCollector;
import cn.dorretia.hr.eat.manager.LoginManager;
import cn.dorretia.hr.eat.net.YFAjaxCallBack;
import cn.dorretia.hr.eat.tools.SystemUtil;

import java.util.Map;
import java.util.TreeMap;

public class FeedBackActivity extends BaseActivity {
    @Bind(R.id.feedback_type)
    RadioGroup feedType;
    @Bind(R.id.ques_describe)
    EditText quesDes;
    LoginManager loginManager = LoginManager.getInstance(this);
    /**
     * Maps each type code to its label; TreeMap iterates codes in ascending order, so the buttons
     * appear from 01 to 04.
     */
    TreeMap<String, String> types;
    private int width;
    private int height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        setContentView(R.layout.activity_feed_back);
        setActitle("给我反馈");
        showBack();
        types = new TreeMap<>();
        types.put("01", "功能异常");
        types.put("02", "内容问题");
        types.put("03", "界面问题");
        types.put("04", "其它问题");
        addRadioButton();
    }

    private void addRadioButton() {
        // Clears any earlier buttons so that a repeat call does not duplicate them.
        feedType.removeAllViews();
        for (Map.Entry<String, String> entry : types.entrySet()) {
            RadioButton radioButton = new RadioButton(this);
            radioButton.setText(entry.getValue());
            radioButton.setTag(entry.getKey());
            // The id is the numeric code ("03" gives 3), which lets submit find the checked button
            // by id; the tag keeps the zero-padded string that is sent.
            radioButton.setId(Integer.parseInt(entry.getKey()));
            feedType.addView(radioButton);
        }
        feedType.getCheckedRadioButtonId();
    }

    @OnClick(R.id.submit_feedback)
    public void submitScore() {
        // -1 means no button is checked.
        if (feedType.getCheckedRadioButtonId() == -1) {
            showToast("请选择问题类型！");
        } else if (TextUtils.isEmpty(quesDes.getText().toString())) {
            showToast("请描述问题！");
        } else {
            AlertDialog dialog = new AlertDialog.Builder(this).setMessage("确定提交吗？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            submit();
                        }
                    }).setNegativeButton("取消", null).create();
            dialog.show();
        }

    }

    private void submit() {
        showProgressDialog("正在提交...");
        // A checked id of 3 finds the button tagged "03", which becomes the type code sent.
        String wtlx = (String) feedType.findViewById(feedType.getCheckedRadioButtonId()).getTag();
        String wtms = quesDes.getText().toString();
        try {
            // If reading the metrics throws, width and height keep their last values, which start
            // at 0.
            DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
            width = dm.widthPixels;
            height = dm.heightPixels;

        } catch (Exception e) {
        }
        // Device string in the form brand:model|version|width*height; a 1080 by 1920 screen ends
        // in "1080*1920".
        String sbxx = SystemUtil.getDeviceBrand() + ":" + SystemUtil.getSystemModel() + "|" + SystemUtil.getSystemVersion() + "|"
                + width + "*" + height;
        mYFHttpClient.submitFeedBack(this, loginManager.getUserPernr(), wtlx, wtms, sbxx, new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {
                showToast("提交成功");
                finish();
                cancelProgressDialog();
            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
                // On failure the screen stays open so the user can retry.
                showToast("提交失败");
                cancelProgressDialog();
            }
        }, false);
    }
}
