/*
 * Binds a phone number to the user whose login the launching screen passed in. onCreate applies
 * that login's token to the HTTP client and stores its pernr. sendCode asks the server for a code
 * for the typed number, and a successful reply locks the send button, shows the code row and
 * starts a 60-second TimeCount. checkCode then posts the typed code with the number captured at
 * the last send. On success it saves the login, opens MainActivity and finishes every screen
 * registered in ActivityCollector_Org.
 */
package cn.dorretia.hr.eat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorretia.hr.eat.MainActivity;
import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.bean.UserBean;
import cn.dorretia.hr.eat.manager.ActivityCollector;
import cn.dorretia.hr.eat.manager.ActivityCollector_Org;
import cn.dorretia.hr.eat.manager.LoginManager;
import cn.dorretia.hr.eat.net.YFAjaxCallBack;

import com.ly.quickdev.library.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneCheckActivity extends BaseActivity {
    @Bind(R.id.check_phone_number)
    EditText phoneNumberView;
    @Bind(R.id.send_check_code)
    Button sendCode;
    @Bind(R.id.check_code)
    EditText checkCodeView;
    @Bind(R.id.time_count)
    TextView timeCountView;
    @Bind(R.id.ll_yzm)
    LinearLayout llYzm;
    LoginManager loginManager = LoginManager.getInstance(this);
    private Intent intent;
    private String myPhone;
    private String codeFromServer;
    private final String TAG = "SENDCODETAG";
    /**
     * Number shown in timeCountView. It is reset to 59 on each successful send and lowered by one
     * per tick, so the first tick shows 58.
     */
    private int timeLeft = 59;
    private TimeCount timeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_check);
        ButterKnife.bind(this);
        ActivityCollector.addActivity(this);
        ActivityCollector_Org.addActivity(this);
        // Kept so the binding callback can read the user_info and token extras that the launching
        // screen passed in.
        intent = getIntent();
        // The code and binding requests go out as the user whose login the extras hold.
        mYFHttpClient.setToken(intent.getStringExtra("token"));
        // Both requests below read this pernr back through getUserPernr, so it has to be saved
        // before either button is tapped.
        loginManager.saveUserPernr(JsonUtils.parse(intent.getStringExtra("user_info"), UserBean.class).getPernr());
    }

    @OnClick(R.id.send_check_code)
    public void sendCode(View v) {

        // Kept in a field because bangding sends this value, not whatever the input holds when
        // binding.
        myPhone = phoneNumberView.getText().toString().trim();
        // Only an empty field is stopped here. Any other text goes to the server unchanged.
        if (!myPhone.isEmpty()) {
            showProgressDialog("请稍后...");
            mYFHttpClient.getCheckCode(this, loginManager.getUserPernr(), myPhone, new YFAjaxCallBack() {
                @Override
                public void onReceiveData(String function, String data, String msg) {
                    Log.i(TAG, "onReceiveData: " + data);
                    sendCode.setEnabled(false);
                    sendCode.setText("已发送");
                    llYzm.setVisibility(View.VISIBLE);
                    // Reset so that a second send, made after onFinish re-enables the button,
                    // counts down from the start again.
                    timeLeft = 59;
                    showToast("序号" + data + "的验证码已发送");
                    timeCount = new TimeCount(60000, 1000);
                    timeCount.start();
                    cancelProgressDialog();
                }

                @Override
                public void onReceiveError(String function, int errorCode, String msg) {
                    // On failure the send button is left enabled, so the user can tap it again.
                    Log.i(TAG, "onReceiveError: " + msg);
                    cancelProgressDialog();
                }
            }, false);

        } else {
            showToast("手机号不能为空");
        }
    }
    @OnClick(R.id.check_code_btn)
    public void checkCode() {
        bangding();
    }

    private void bangding() {
        JSONObject object = new JSONObject();
        try {
            // If no code was ever requested, myPhone is null, and JSONObject.put with a null value
            // leaves phoneNum out of the body.
            object.put("checkCode", checkCodeView.getText().toString().trim());
            object.put("phoneNum", myPhone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showProgressDialog("正在登录...");
        mYFHttpClient.bangDingPhone(getActivity(), loginManager.getUserPernr(), object.toString(), new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {
                cancelProgressDialog();
                // The login is stored only once binding succeeds, using the extras kept in
                // onCreate.
                String userInfo = intent.getStringExtra("user_info");
                String token = intent.getStringExtra("token");

                loginManager.saveUserInfo(userInfo);
                loginManager.setToken(token);
                loginManager.savePhoneNo(myPhone);
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                // MainActivity is started first, so finishing the registered screens, this one
                // among them, does not leave the task empty.
                ActivityCollector_Org.finishAll();
            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
                cancelProgressDialog();
                showToast(msg);
            }
        }, false);
    }

    @Override
    protected void onDestroy() {
        // timeCount stays null until a code has been sent. Cancelling it stops ticks from writing
        // to the views of a destroyed screen.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            timeLeft = timeLeft - 1;
            timeCountView.setText(timeLeft + "");
        }

        @Override
        public void onFinish() {
            // When the 60 seconds end, sending is allowed again and the code row is hidden.
            sendCode.setText("重新发送");
            sendCode.setEnabled(true);
            llYzm.setVisibility(View.INVISIBLE);
        }
    }
}
