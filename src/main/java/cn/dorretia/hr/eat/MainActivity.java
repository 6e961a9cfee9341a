package cn.dorretia.hr.eat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import cn.dorretia.hr.eat.activity.BaseActivity;
import cn.dorretia.hr.eat.activity.LoginActivity;
import cn.dorretia.hr.eat.fragment.HomeFragment;
import cn.dorretia.hr.eat.fragment.MineFragment;
import cn.dorretia.hr.eat.fragment.TrainAssessFragment;
import cn.dorretia.hr.eat.fragment.TrainClassFragment;
import cn.dorretia.hr.eat.fragment.tabs.MicrolectureFragment;
import cn.dorretia.hr.eat.manager.ActivityCollector;

/**
 * The launcher. A user who is not logged in goes to LoginActivity; otherwise the saved token is
 * handed back to the HTTP client and the tabs show. Each tab's fragment is tagged with its tab's
 * tag; showFragment opens a further fragment under the same tag, and back returns from it.
 */
public class MainActivity extends BaseActivity {

    /** The unread-message badge on the home tab. */
    public View unread;

    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_train_class, R.id.tab_current_train,
            R.id.tab_microlecture, R.id.tab_mine};
    private static final String[] TAGS = {"HomeFragment", "TrainClassFragment", "CurrentTrainFragment",
            "MicrolectureFragment", "MineFragment"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!loginManager.isLogin()) {
            startActivity(new Intent(this, LoginActivity.class).putExtras(getIntent()));
            finish();
            return;
        }
        mYFHttpClient.setToken(loginManager.getToken());
        ActivityCollector.addActivity(this);
        setContentView(R.layout.activity_main);
        unread = findViewById(R.id.unread);
        RadioGroup tabs = getView(R.id.main_tabs);
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < TAB_IDS.length; i++) {
                    if (TAB_IDS[i] == checkedId) {
                        showTab(TAGS[i]);
                    }
                }
            }
        });
        tabs.check(R.id.tab_home);
    }

    private void showTab(String tag) {
        FragmentManager fm = getSupportFragmentManager();
        // A fragment opened inside a tab (showFragment) closes when another tab is chosen.
        fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment fragment : fm.getFragments()) {
            ft.hide(fragment);
        }
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment != null && "CurrentTrainFragment".equals(tag)) {
            // Made afresh each time: the checked-in class may have changed since.
            ft.remove(fragment);
            fragment = null;
        }
        if (fragment == null) {
            ft.add(R.id.main_content, newTab(tag), tag);
        } else {
            ft.show(fragment);
        }
        ft.commit();
    }

    private Fragment newTab(String tag) {
        switch (tag) {
            case "HomeFragment":
                return new HomeFragment();
            case "TrainClassFragment":
                return new TrainClassFragment();
            case "CurrentTrainFragment":
                Bundle args = new Bundle();
                args.putString("id", loginManager.getCurrentCheckedInClassId());
                Fragment assess = new TrainAssessFragment();
                assess.setArguments(args);
                return assess;
            case "MicrolectureFragment":
                return new MicrolectureFragment();
            default:
                return new MineFragment();
        }
    }

    /** Shows to (with args) in place of from, under tag; back returns to from. */
    public void showFragment(String tag, Fragment from, Fragment to, Bundle args) {
        to.setArguments(args);
        getSupportFragmentManager().beginTransaction()
                .hide(from)
                .add(R.id.main_content, to, tag)
                .addToBackStack(tag)
                .commit();
    }
}
