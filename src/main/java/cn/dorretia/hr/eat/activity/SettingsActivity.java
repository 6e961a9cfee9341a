/*
 * Settings screen with three rows, each handled in onClick: two open another screen and the third
 * logs out. Logging out clears the stored account and the HTTP client's token, opens the login
 * screen, and then closes every screen registered with ActivityCollector, this one included.
 */
package cn.dorretia.hr.eat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.manager.ActivityCollector;

/**
 * 设置: change the phone number, rate the app, or log out.
 */
public class SettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered so finishAll on logout also closes this screen.
        ActivityCollector.addActivity(this);
        setContentView(R.layout.activity_settings);
        setActitle("设置");
        showBack();
        getView(R.id.change_phone).setOnClickListener(this);
        getView(R.id.grade_app).setOnClickListener(this);
        getView(R.id.logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_phone:
                startActivity(new Intent(this, ChangePhoneActivity.class));
                break;
            case R.id.grade_app:
                startActivity(new Intent(this, GradeAppActivity.class));
                break;
            case R.id.logout:
                // The login screen is started before finishAll, so the app is never left without
                // a screen.
                loginManager.quitAccount();
                // Clears the client's token as well as the stored account.
                mYFHttpClient.setToken(null);
                startActivity(new Intent(this, LoginActivity.class));
                ActivityCollector.finishAll();
                break;
        }
    }
}
