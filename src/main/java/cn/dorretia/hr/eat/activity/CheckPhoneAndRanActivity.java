/*
 * Handles the first step of registration: the user enters a phone number and a random code, either
 * typed or filled in from a scan, and the pair is checked with the server before moving on.
 * Clicking the scan icon opens FullScannerActivity for a result under RANDOMCODE, and
 * onActivityResult writes the returned contents into the code field. Clicking the next button
 * checks that neither field is empty and sends both to the server. On success it opens
 * RegistActivity with them.
 */
package cn.dorretia.hr.eat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.manager.ActivityCollector;
import cn.dorretia.hr.eat.net.YFAjaxCallBack;

/**
 * 第一页输入手机号
 * 手机号，随机码
 */
public class CheckPhoneAndRanActivity extends BaseActivity {


    /**
     * The request code that ties the scanner's result back to the random-code field.
     */
    public static final int RANDOMCODE = 1;
    @Bind(R.id.et_random_code)
    EditText etRandomCode;
    @Bind(R.id.iv_sys)
    ImageView ivSys;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id. btn_down)
    Button btnDown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_phone_and_ran);
        ActivityCollector.addActivity(this);
        ButterKnife.bind(this);
        setActitle("注册");
        showBack();
    }

    @OnClick({R.id.iv_sys, R.id.btn_down})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_sys:
                // The scanner is started with the id extra set to random, and its result comes
                // back through onActivityResult.
                startActivityForResult(new Intent(getActivity(),FullScannerActivity.class).putExtra("id","random")
                        ,RANDOMCODE);
                break;
            case R.id.btn_down:
                final String phone = etPhone.getText().toString().trim();
                final String randomCode = etRandomCode.getText().toString().trim();
                // The code is checked before the phone, so when both are empty only the code
                // prompt is shown.
                if(TextUtils.isEmpty(randomCode)){
                    showToast("请输入随机码");
                    break;
                }
                if(TextUtils.isEmpty(phone)){
                    showToast("请输入手机号");
                    break;
                }
                mYFHttpClient.check(getApplicationContext(), phone, randomCode, new YFAjaxCallBack() {
                    @Override
                    public void onReceiveData(String function, String data, String msg) {
                        Log.i("onReceiveData", "onReceiveData: "+data);
                        // The phone number and the checked random code go on to RegistActivity under
                        // "phone" and "loginCode". This activity is not finished.
                        startActivity(new Intent(getApplicationContext(),RegistActivity.class).putExtra("phone",phone)
                                .putExtra("loginCode",randomCode));
                    }

                    @Override
                    public void onReceiveError(String function, int errorCode, String msg) {
                        // On failure only the server's message is shown, and the user stays on
                        // this screen.
                        showToast(msg);
                    }
                },false);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes and cancelled scans leave the field unchanged. A successful scan
        // replaces whatever was typed.
        if(requestCode == RANDOMCODE && resultCode == Activity.RESULT_OK){

            String contents = data.getStringExtra("contents");
            etRandomCode.setText(contents);
        }
    }
}
