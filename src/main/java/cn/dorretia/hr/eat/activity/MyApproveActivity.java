/*
 * A menu screen with two entries. One opens the approvals waiting for the user, the other the
 * requests the user started. It loads nothing itself and only routes taps.
 */
package cn.dorretia.hr.eat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.manager.ActivityCollector;

/**
 * 我的审批: the requests I approve and the ones I started.
 */
public class MyApproveActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        setContentView(R.layout.activity_my_approve);
        setActitle("我的审批");
        showBack();
        getView(R.id.my_approval).setOnClickListener(this);
        getView(R.id.my_initiated).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two views registered in onCreate send clicks here, so any other id falls
        // through without effect.
        switch (v.getId()) {
            case R.id.my_approval:
                startActivity(new Intent(this, AppropvalActivity.class));
                break;
            case R.id.my_initiated:
                startActivity(new Intent(this, MyInitiatedActivity.class));
                break;
        }
    }
}
