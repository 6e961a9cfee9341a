/*
 * Registration and login screen for a phone number handed in by the caller. The user loads an
 * image captcha, enters it to request an SMS code, then submits both codes to log in. Each step
 * calls the shared HTTP client with a callback that updates the views; on errors a new captcha is
 * loaded so the old one is not reused. After an SMS code is sent, a countdown timer keeps the send
 * button disabled. A successful login saves the token and user number, opens the main screen and
 * closes every collected activity.
 */
package cn.dorretia.hr.eat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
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

import java.io.File;

/**
 * @Description:  <p> 注册页面  </p></br>
 */
public class RegistActivity extends BaseActivity {

    @Bind(R.id.et_phone_code)
    EditText etPhoneCode;
    @Bind(R.id.et_img_code)
    EditText etImgCode;
    @Bind(R.id.iv_getcode)
    ImageView ivGetcode;
    @Bind(R.id.btn_getcode)
    Button btnGetcode;
    @Bind(R.id.send_check_code)
    TextView sendCheckCode;
    private String mPhone;
    private String mImgCode;
    private int width;
    private int height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered so that ActivityCollector.finishAll, called after a successful login, closes
        // this screen along with the others.
        ActivityCollector.addActivity(this);
        setContentView(R.layout.activity_regist);
        // mPhone is read once here and used by every request below; this screen has no phone input
        // of its own.
        mPhone = getIntent().getStringExtra("phone");
        setActitle("注册");
        showBack();
    }

    @OnClick({R.id.send_check_code, R.id.iv_getcode, R.id.btn_getcode, R.id.btn_regist})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Tapping the captcha image and tapping the retry button both request a fresh captcha
            // for the same phone.
            case R.id.iv_getcode:
                getImgCode(mPhone);
                break;
            case R.id.btn_getcode:
                getImgCode(mPhone);
                break;
            case R.id.send_check_code:
                // Only the image code is checked before sending; an empty value stops here without
                // any request.
                mImgCode = etImgCode.getText().toString().trim();
                if (TextUtils.isEmpty(mImgCode)) {
                    showToast("请输入图片验证码");
                    return;
                }
                showProgressDialog("正在发送...");
                mYFHttpClient.getPhoneCode(getApplicationContext(), mImgCode, mPhone, new YFAjaxCallBack() {
                    @Override
                    public void onReceiveData(String function, String data, String msg) {
                        cancelProgressDialog();
                        showToast("手机验证码已发送");
                        sendCheckCode.setEnabled(false);
                        sendCheckCode.setText("已发送");
//                        最初设置为59s后
                        timeLeft = 59;
                        // 60000 ms in total with 1000 ms ticks: each tick lowers the button label
                        // by one, and onFinish enables the button again after the minute.
                        timeCount = new TimeCount(60000, 1000);// 构造CountDownTimer对象
                        timeCount.start();
                        cancelProgressDialog();
                    }

                    @Override
                    public void onReceiveError(String function, int errorCode, String msg) {
                        cancelProgressDialog();
                        showToast(msg);
                        // A failed send clears the typed image code and loads a new captcha, so
                        // the next attempt needs the new picture.
                        etImgCode.setText("");
                        getImgCode(mPhone);
                    }
                }, false);
                break;

            case R.id.btn_regist:
                mImgCode = etImgCode.getText().toString().trim();
                String phoneCode = etPhoneCode.getText().toString().trim();
                // The phone code is checked before the image code, so with both empty the user is
                // asked for the phone code first.
                if (TextUtils.isEmpty(phoneCode)) {
                    showToast("请输入手机验证码");
                    return;
                }
                if (TextUtils.isEmpty(mImgCode)) {
                    showToast("请输入图片验证码");
                    return;
                }

                showProgressDialog("正在登录...");
                // If reading the display metrics throws, width and height keep their previous
                // values, which are 0 on the first attempt.
                try {
                    DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
                    width = dm.widthPixels;
                    height = dm.heightPixels;
                } catch (Exception e) {

                }
                // Device summary sent with the login, built as brand:model|version|width*height; a
                // 1080 by 1920 screen ends the string with "|1080*1920".
                String phoneInfo = SystemUtil.getDeviceBrand() + ":" + SystemUtil.getSystemModel() + "|" + SystemUtil.getSystemVersion() + "|" + width + "*" + height;
                // loginCode is taken unchanged from the intent that started this screen.
                mYFHttpClient.login(getApplicationContext(), mImgCode, mPhone, phoneCode, getIntent().getStringExtra("loginCode"), phoneInfo, new YFAjaxCallBack() {

                    @Override
                    public void onReceiveData(String function, String data, String msg) {
                        cancelProgressDialog();
                        TokenInfo tokenInfo = JsonUtils.parse(data, TokenInfo.class);
                        String token = "";
                        // If the response does not parse, token stays the empty string, and that
                        // empty token is still set on the client and saved below.
                        if (tokenInfo != null) {
                            token = tokenInfo.getToken();
                            UserBean userBean = tokenInfo.getUser();
                            loginManager.saveUserPernr(userBean.getPernr());
                        }
                        // The token is set on the shared client as well as saved, so later
                        // requests from this process carry it at once.
                        mYFHttpClient.setToken(token);
                        loginManager.savePhoneNo(mPhone);
                        loginManager.setToken(token);

                        startActivity(new Intent(getActivity(), MainActivity.class));
                        // finishAll closes the activities registered so far, this one included;
                        // MainActivity was started just before.
                        ActivityCollector.finishAll();
                        // After that, the "code" folder on external storage is removed together
                        // with its files.
                        deleteAllFiles(new File(Environment.getExternalStorageDirectory() + "/code"));
                    }

                    @Override
                    public void onReceiveError(String function, int errorCode, String msg) {
                        cancelProgressDialog();
                        showToast(msg);
                        // A failed login loads a new captcha and clears both code fields, so both
                        // codes must be entered again.
                        getImgCode(mPhone);
                        etImgCode.setText("");
                        etPhoneCode.setText("");
                    }
                }, false);
                break;
        }
    }

    /**
     * 获取图片验证码
     */
    private void getImgCode(String phone) {
        // The dialog is skipped while the screen is finishing, but the request below is still
        // sent.
        if (!isFinishing()) {
            showProgressDialog("正在获取图片验证码...");
        }
        mYFHttpClient.getCode(getApplicationContext(), phone, new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {
                cancelProgressDialog();
                // On success the image replaces the retry button, and data is passed straight to
                // displayTrainAvatar to load into the image view.
                ivGetcode.setVisibility(View.VISIBLE);
                btnGetcode.setVisibility(View.GONE);
                Log.i("onReceiveData", "onReceiveData: " + data);
                AppContext.displayTrainAvatar(ivGetcode, data);
            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
                cancelProgressDialog();
                // On failure the image is hidden and the retry button is shown again, and a tap on
                // it runs this method once more.
                ivGetcode.setVisibility(View.GONE);
                btnGetcode.setVisibility(View.VISIBLE);
                btnGetcode.setText("重新获取");
            }
        }, false);
    }

    /**
     * Number shown on the send button during the countdown; each tick lowers it, and it is set
     * back to 59 before each timer starts.
     */
    private int timeLeft = 59;// 第一次点击后59s后可重复发送
    private TimeCount timeCount;

    @Override
    protected void onDestroy() {
        // A running countdown is cancelled so its ticks stop updating the views of a destroyed
        // activity.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    /**
     * 定义一个倒计时的内部类
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Once the countdown ends, the user may request another SMS code.
            sendCheckCode.setText("重新发送");
            sendCheckCode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // The value is lowered before it is shown, so 59 appears as "58" on the first tick.
            timeLeft--;
            sendCheckCode.setText(timeLeft + "");
            sendCheckCode.setEnabled(false);
        }
    }
}
