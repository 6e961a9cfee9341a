/*
 * Posts a user's comment on a microlecture. onClick reads the trimmed text, refuses an empty one,
 * shows a progress dialog and sends the text through the shared HTTP client with the user's pernr
 * and the intent's lessonId. The reply body is parsed as JSON. Code 200 closes the screen with
 * RESULT_OK, so the caller can reload. Any other code shows the server's message. A body that is
 * not JSON, or a failed request, shows a generic failure toast.
 */
package cn.dorretia.hr.eat.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.manager.ActivityCollector;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * Writes a comment on a microlecture ("lessonId"); answers RESULT_OK once it is posted.
 */
public class AddMicrolectureCommnets extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        setContentView(R.layout.activity_add_comment);
        setActitle("发表评论");
        showBack();
        getView(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String content = getEditText(R.id.et_comment);
        // getEditText trims, so text made only of spaces counts as empty and nothing is sent.
        if (TextUtils.isEmpty(content)) {
            showToast("请输入评论内容");
            return;
        }
        showProgressDialog("正在提交...");
        // The text is one path segment, so it goes percent-encoded.
        mYFHttpClient.submitComment(this, loginManager.getUserPernr(), getIntent().getStringExtra("lessonId"),
                Uri.encode(content), new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        cancelProgressDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // A reply without an integer code field throws JSONException and ends
                            // in the failure toast, the same as unparseable text.
                            if (jsonObject.getInt("code") == 200) {
                                showToast("评论成功");
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                showToast(jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            showToast("评论失败");
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // The dialog is closed here and in onSuccess rather than in onFinished, so
                        // each outcome dismisses it itself. On error the screen stays open with
                        // the text still typed.
                        cancelProgressDialog();
                        showToast("评论失败");
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                    }
                }, false);
    }
}
