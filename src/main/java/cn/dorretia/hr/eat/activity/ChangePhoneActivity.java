/*
 * Lets a logged-in user replace the stored phone number in two steps: first request a verification
 * code for the new number, then submit that code with both numbers. sendCode checks the inputs
 * locally and asks the server to send a code. On success it disables its button and starts a
 * 60-second TimeCount, which shows the seconds left and re-enables the button when it ends.
 * changePhone posts the code and both numbers as JSON, and on success it saves the new number
 * through LoginManager and closes the screen. The send callback and TimeCount share timeCount and
 * timeLeft, and onDestroy cancels the timer.
 */
package cn.dorretia.hr.eat.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.manager.ActivityCollector;
import cn.dorretia.hr.eat.manager.LoginManager;
import cn.dorretia.hr.eat.net.YFAjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type Change phone activity.
 */
public class ChangePhoneActivity extends BaseActivity {
    @Bind(R.id.edit_id)
    EditText editId;//工号
    @Bind(R.id.edit_password)
    EditText editPassword;//密码
    @Bind(R.id.old_phone_number)
    EditText oldPhone;//旧手机号码
    @Bind(R.id.new_phone_number)
    EditText newPhone;//新手机号码
    @Bind(R.id.phone_check_code)
    EditText checkCode;//验证码
    @Bind(R.id.send_check_code)
    Button sendCode;//发送验证码
    @Bind(R.id.time_count)
    TextView timeCountView;//显示时间
    @Bind(R.id.back)
    ImageView back;//退出
    @Bind(R.id.ll_yzm)
    LinearLayout llYzm;//验证码显示布局

    /**
     * Supplies the stored phone number that the typed old number must match, and the user id that
     * is sent with both requests.
     */
    LoginManager loginManager = LoginManager.getInstance(this);
    private final String TAG = "CHANGEPHONETAG";
    /**
     * The seconds shown in timeCountView. It is reset to 59 before each countdown and lowered by
     * one on each tick.
     */
    private int timeLeft = 59;
    /**
     * Stays null until a code has been sent, and a new timer replaces it after each successful
     * send.
     */
    private TimeCount timeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        setContentView(R.layout.activity_change_phone);
        ButterKnife.bind(this);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    /**
     * 发送验证码
     */
    @OnClick(R.id.send_check_code)
    public void sendCode() {
        if (TextUtils.isEmpty(oldPhone.getText().toString().trim())) {
            showToast("请输入旧手机号！");
            return;
        }
        if (TextUtils.isEmpty(newPhone.getText().toString().trim())) {
            showToast("请输入新手机号！");
            return;
        }
        // A code is only requested when the trimmed old number equals the one LoginManager holds.
        if (!oldPhone.getText().toString().trim().equals(loginManager.getPhoneNo())) {
            showToast("旧手机号输入错误！");
            return;
        }
        showProgressDialog("请稍后...");
        mYFHttpClient.getCheckCode(this, loginManager.getUserPernr(), newPhone.getText().toString().trim(), new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {
                Log.i(TAG, "onReceiveData: " + data);
                // Disabling the button blocks further code requests until TimeCount.onFinish
                // enables it again.
                sendCode.setEnabled(false);
                sendCode.setText("已发送");
                timeLeft = 59;
                llYzm.setVisibility(View.VISIBLE);
                // The timer runs for 60000 ms with ticks every 1000 ms. Starting from 59, each
                // tick lowers timeLeft before showing it, so the display counts down from 58 until
                // onFinish runs.
                timeCount = new TimeCount(60000, 1000);
                timeCount.start();
                cancelProgressDialog();
            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
                // On failure the button stays enabled and no timer starts, so the user can ask for
                // a code again at once.
                Log.i(TAG, "onReceiveError: " + msg);
                cancelProgressDialog();
            }
        }, false);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching views after the activity is gone.
        // timeCount is null if no code was ever sent.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    /**
     * This is an inner class, so its callbacks reach the activity's views and timeLeft directly.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            timeLeft--;
            timeCountView.setText(timeLeft+"");
        }

        @Override
        public void onFinish() {
            sendCode.setText("重新发送");
            sendCode.setEnabled(true);
            // The code row is hidden again when the countdown ends, but any code already typed
            // stays in checkCode.
            llYzm.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 提交更改
     */
    @OnClick(R.id.change_phone_next)
    public void changePhone() {
        // The values are read trimmed, and empty inputs go into the JSON as empty strings.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("checkCode", checkCode.getText().toString().trim());
            jsonObject.put("newNum", newPhone.getText().toString().trim());
            jsonObject.put("oldNum", oldPhone.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        showProgressDialog("请稍后...");
        // the request body holds the verification code, so it is not logged
        Log.i(TAG, "changePhone");
        mYFHttpClient.changePhoneNo(this, loginManager.getUserPernr(), jsonObject.toString(), new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {
                Log.i(TAG, "onReceiveData: " + data);
                // Saving the new number locally means later sendCode checks compare the typed old
                // number against it.
                loginManager.savePhoneNo(newPhone.getText().toString().trim());
                showToast("修改成功");
                cancelProgressDialog();
                finish();

            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
                // The server's message is shown as it is, and the screen stays open with its
                // inputs so the user can try again.
                showToast(msg);
                cancelProgressDialog();
            }
        }, false);
    }

}
