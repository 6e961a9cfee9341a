/*
 * Shows the signed-in user's name and phone number, with the number passed through
 * BaseAppContext.hideRealPhone before display.
 */
package cn.dorretia.hr.eat.activity;

import android.os.Bundle;

import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.manager.ActivityCollector;

import com.ly.quickdev.library.app.BaseAppContext;

/**
 * 我的信息
 */
public class MyInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        setContentView(R.layout.fragment_my_info);
        setActitle("我的");
        showBack();
        initView();
    }

    /**
     * Both values are read from loginManager; no network request is made here.
     */
    private void initView() {
        setTextViewText(R.id.name, loginManager.getSavedUsername());
        setTextViewText(R.id.phone_no, BaseAppContext.hideRealPhone(loginManager.getPhoneNo()));
    }
}
