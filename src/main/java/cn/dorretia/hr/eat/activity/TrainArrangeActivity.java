/*
 * Shows a class's training arrangement as scrollable tabs. The class id from the intent's "id"
 * extra goes into one bundle that the pager adapter hands to its tabs, and the tab strip takes its
 * titles and selection from the pager.
 */
package cn.dorretia.hr.eat.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.manager.ActivityCollector;
import cn.dorretia.hr.eat.manager.MyFragmentPagerAapter;

/**
 * 培训安排: the class's plan, people, seats, notes and rules, one tab each.
 */
public class TrainArrangeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        setContentView(R.layout.activity_appropval);
        setActitle("培训安排");
        showBack();
        ViewPager viewPager = getView(R.id.view_pager_train_arrange);
        TabLayout tabLayout = getView(R.id.tablayout);
        Bundle bundle = new Bundle();
        // Null if the intent has no "id" extra.
        bundle.putString("id", getIntent().getStringExtra("id"));
        // Type 1 is TRAIN_ARRANGEMENT; every tab gets the class id.
        viewPager.setAdapter(new MyFragmentPagerAapter(getSupportFragmentManager(), this, MyFragmentPagerAapter.TRAIN_ARRANGEMENT, null, bundle));
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Called after setAdapter so the tabs are built from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setBackgroundResource(R.color.white);
    }
}
