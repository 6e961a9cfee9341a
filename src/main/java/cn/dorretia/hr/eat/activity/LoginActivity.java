/*
 * Runs phone-number login in three steps: the user enters a phone number and fetches an image
 * captcha, requests an SMS code with that captcha, then submits all three to log in. Every request
 * goes through the inherited mYFHttpClient with a YFAjaxCallBack, and each callback first
 * dismisses the progress dialog that was shown before the call. The phone and captcha text are
 * copied into mPhone and mImgCode on each click, and the retry paths after an error reuse those
 * copies. When the launching intent carries loginInfo, onCreate goes straight to the server
 * instead of waiting for input.
 */
package cn.dorretia.hr.eat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorretia.hr.eat.AppContext;
import cn.dorretia.hr.eat.MainActivity;
import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.bean.TokenInfo;
import cn.dorretia.hr.eat.bean.UserBean;
import cn.dorretia.hr.eat.manager.ActivityCollector;
import cn.dorretia.hr.eat.net.YFAjaxCallBack;
import cn.dorretia.hr.eat.tools.SystemUtil;

import com.ly.quickdev.library.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * onCreate registers each instance with ActivityCollector, so a successful login can close it
 * together with every other collected activity.
 */
public class LoginActivity extends BaseActivity {



    @Bind(R.id.check_phone_number)
    EditText checkPhoneNumber;
    @Bind(R.id.et_img_code)
    EditText etImgCode;
    @Bind(R.id.iv_getcode)
    ImageView ivGetcode;
    @Bind(R.id.btn_getcode)
    Button btnGetcode;
    @Bind(R.id.et_phone_code)
    EditText etPhoneCode;
    @Bind(R.id.send_check_code)
    TextView sendCheckCode;

    /**
     * Holds the trimmed phone number from the last click; the error callbacks pass it to
     * getImgCode rather than reading the field again.
     */
    private String mPhone;
    private String mImgCode;

    /**
     * Screen size in pixels sent with login; both are 0 until a login attempt reads the display
     * metrics, and they keep their earlier values if that read throws.
     */
    private int width, height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        setActitle("登录");
        showBack();
        // Registration starts here: phone and random code first.
        getView(R.id.btn_regist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), CheckPhoneAndRanActivity.class));
            }
        });
        // Only loginInfo is checked; checkCode and userName are read without a check and arrive as
        // null if they are absent.
        if (getIntent().hasExtra("loginInfo")) {
            getTokenFromServer();
        }
    }

    /**
     * A portal app that starts this app hands over its login (extras loginInfo, checkCode and
     * userName): the server trades it for a token, and the user binds a phone to enter.
     */
    private void getTokenFromServer() {
        showProgressDialog("正在登录...");
        mYFHttpClient.getTokenFromServer(this, getIntent().getStringExtra("loginInfo"), getIntent().getStringExtra("checkCode"),
                getIntent().getStringExtra("userName"), new YFAjaxCallBack() {
                    @Override
                    public void onReceiveData(String function, String data, String msg) {
                        cancelProgressDialog();
                        try {
                            // data must be a JSON object holding a user object and a token string;
                            // if either is missing, the getter throws and the catch leaves the
                            // user on this screen with no message.
                            JSONObject tokenInfo = new JSONObject(data);
                            JSONObject user = tokenInfo.getJSONObject("user");
                            startActivity(new Intent(getActivity(), PhoneCheckActivity.class)
                                    .putExtra("user_info", user.toString())
                                    .putExtra("token", tokenInfo.getString("token"))
                                    .putExtra("user_name", user.optString("realname"))
                                    .putExtra("user_id_card_no", user.optString("idCardNo")));
                            // Finishing removes this screen, so going back from phone binding does
                            // not return here.
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onReceiveError(String function, int errorCode, String msg) {
                        cancelProgressDialog();
                        showToast(msg);
                    }
                }, false);
    }

    /**
     * Number shown on the send button; reset to 59 on each successful send and lowered by one on
     * each TimeCount tick.
     */
    private int timeLeft = 59;
    private TimeCount timeCount;

    @OnClick({R.id.send_check_code, R.id.btn_getcode, R.id.iv_getcode, R.id.btn_login})
    public void onViewClicked(View view) {
        // Stays null except in the login branch, which reads the display metrics.
        DisplayMetrics metrics = null;
        switch (view.getId()) {
            case R.id.send_check_code:
                mPhone = checkPhoneNumber.getText().toString().trim();
                mImgCode = etImgCode.getText().toString().trim();
                // Only the phone number is required here; an empty captcha is still sent, and the
                // server decides whether to reject it.
                if (TextUtils.isEmpty(mPhone)) {
                    showToast("请输入手机号");
                    return;
                }

                showProgressDialog("正在发送...");
                mYFHttpClient.getPhoneCode(getApplicationContext(), mImgCode, mPhone, new YFAjaxCallBack() {
                    @Override
                    public void onReceiveData(String function, String data, String msg) {
                        cancelProgressDialog();

                        showToast("手机验证码已发送");
                        // The button stays disabled until TimeCount finishes, which blocks another
                        // SMS request during the countdown.
                        sendCheckCode.setEnabled(false);
                        sendCheckCode.setText("已发送");

                        timeLeft = 59;

                        // The timer runs 60000 ms with a 1000 ms tick. Each tick lowers timeLeft
                        // before showing it, so the label reads 58, then 57 and so on, until
                        // onFinish sets the retry text.
                        timeCount = new TimeCount(60000, 1000);
                        timeCount.start();

                    }

                    @Override
                    public void onReceiveError(String function, int errorCode, String msg) {
                        cancelProgressDialog();
                        showToast(msg);
                        // After a failed SMS request the captcha field is cleared and a new image
                        // is fetched for the same phone number.
                        etImgCode.setText("");
                        getImgCode(mPhone);
                    }
                }, false);
                break;
            // Tapping the captcha image and tapping the fetch button do the same thing; getImgCode
            // controls which of the two is visible.
            case R.id.iv_getcode:
                mPhone = checkPhoneNumber.getText().toString().trim();
                if (TextUtils.isEmpty(mPhone)) {
                    showToast("请输入手机号");
                    return;
                }
                getImgCode(mPhone);
                break;
            case R.id.btn_getcode:
                mPhone = checkPhoneNumber.getText().toString().trim();
                if (TextUtils.isEmpty(mPhone)) {
                    showToast("请输入手机号");
                    return;
                }
                getImgCode(mPhone);
                break;
            case R.id.btn_login:
                mPhone = checkPhoneNumber.getText().toString().trim();
                mImgCode = etImgCode.getText().toString().trim();
                String phoneCode = etPhoneCode.getText().toString().trim();
                if (TextUtils.isEmpty(mPhone)) {
                    showToast("请输入手机号");
                    return;
                }
                // The image captcha is not checked here; whatever is in the field, even an empty
                // string, goes to the server.
                if (TextUtils.isEmpty(phoneCode)) {
                    showToast("请输入手机验证码");
                    return;
                }
                showProgressDialog("正在登录...");
                try{
                    // A failure is swallowed so the login still goes ahead, with width and height
                    // left at their earlier values.
                    metrics = this.getApplicationContext().getResources().getDisplayMetrics();
                    width = metrics.widthPixels;
                    height = metrics.heightPixels;
                }catch (Exception e){

                }

                // Builds brand:model|version|width*height; for example, a 1080 by 1920 screen ends
                // the string with 1080*1920.
                String phoneInfo = SystemUtil.getDeviceBrand()+":"+ SystemUtil.getSystemModel()+"|"+ SystemUtil.getSystemVersion()+"|"+width+"*"+height;

                mYFHttpClient.login(getApplicationContext(), mImgCode, mPhone, phoneCode, "", phoneInfo, new YFAjaxCallBack() {
                    @Override
                    public void onReceiveData(String function, String data, String msg) {

                        cancelProgressDialog();
                        // If parsing returns null, token stays the empty string and is still
                        // stored, and no pernr or name is saved.
                        TokenInfo tokenInfo = JsonUtils.parse(data, TokenInfo.class);
                        String token = "";
                        if (tokenInfo != null) {
                            token = tokenInfo.getToken();
                            UserBean userBean = tokenInfo.getUser();

                            loginManager.saveUserPernr(userBean.getPernr());
                            loginManager.saveUserName(userBean.getRealname());
                        }

                        // The token goes to the HTTP client for later requests and to
                        // loginManager, together with the phone number.
                        mYFHttpClient.setToken(token);
                        loginManager.setToken(token);
                        loginManager.savePhoneNo(mPhone);

                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        startActivity(intent);
                        // MainActivity is started first, so it is already launched when finishAll
                        // closes this screen and every other collected activity.
                        ActivityCollector.finishAll();

                        // Once login succeeds, the code folder under external storage is passed to
                        // deleteAllFiles.
                        deleteAllFiles(new File(Environment.getExternalStorageDirectory() + "/code"));
                    }

                    @Override
                    public void onReceiveError(String function, int errorCode, String msg) {
                        cancelProgressDialog();
                        showToast(msg);
                        // Both code fields are cleared and a new captcha is fetched, so the next
                        // attempt starts with fresh codes.
                        etImgCode.setText("");
                        etPhoneCode.setText("");
                        getImgCode(mPhone);
                    }
                }, false);

                break;
        }
    }


    @Override
    protected void onDestroy() {
        // Cancelling stops later onTick and onFinish calls from changing sendCheckCode after the
        // activity is destroyed; timeCount is still null if no SMS send has succeeded.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    /**
     * Drives the resend countdown on sendCheckCode, changing only its text and enabled state; the
     * count itself is timeLeft in the outer activity.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            timeLeft--;
            sendCheckCode.setText(timeLeft + "");
            sendCheckCode.setEnabled(false);
        }

        @Override
        public void onFinish() {//计时完毕时触发
            sendCheckCode.setText("重新发送");
            sendCheckCode.setEnabled(true);
        }
    }

    /**
     * Fetches a captcha image for the phone number and switches which control is shown: on success
     * the image appears and the button hides, and on failure the button comes back with retry
     * text.
     */
    private void getImgCode(String phone){
        // No dialog is shown once the activity is finishing, but the request is still sent.
        if (!isFinishing()) {
            showProgressDialog("正在获取图片验证码...");
        }
        mYFHttpClient.getCode(getApplicationContext(), phone, new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {
                cancelProgressDialog();

                ivGetcode.setVisibility(View.VISIBLE);
                btnGetcode.setVisibility(View.GONE);
                // The response data is passed to AppContext.displayTrainAvatar, which shows it in
                // the captcha image view.
                AppContext.displayTrainAvatar(ivGetcode, data);
            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
                cancelProgressDialog();
                ivGetcode.setVisibility(View.GONE);
                btnGetcode.setVisibility(View.VISIBLE);
                btnGetcode.setText("重新获取");
            }
        }, false);
    }
}
