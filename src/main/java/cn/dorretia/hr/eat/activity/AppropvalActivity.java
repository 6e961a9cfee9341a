/*
 * Shows the "approved by me" screen as fixed-width tabs over a ViewPager. The pages come from a
 * MyFragmentPagerAapter built in SP mode with a bundle whose id is empty, and the TabLayout takes
 * its tabs from that pager.
 */
package cn.dorretia.hr.eat.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.manager.MyFragmentPagerAapter;

public class AppropvalActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appropval);
        setActitle("我审批的");
        showBack();

        ViewPager viewPager = (ViewPager) getView(R.id.view_pager_train_arrange);
        TabLayout tabLayout      = (TabLayout) getView(R.id.tablayout);
        Bundle bundle = new Bundle();
        bundle.putString("id", "");
        // Every page receives this bundle, so each page sees an empty id.
        MyFragmentPagerAapter adapter = new MyFragmentPagerAapter(getSupportFragmentManager(), getActivity(), MyFragmentPagerAapter.SP, null, bundle);
        viewPager.setAdapter(adapter);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.setBackgroundResource(R.color.white);
    }
}
