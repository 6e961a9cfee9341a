/*
 * Shows one training class: the class id and cover URL come from the launching intent, the logo is
 * fetched only when a cover URL is present, and a ViewPager with tabs shows the
 * TRAIN_CLASS_DETAILS pages of MyFragmentPagerAapter, which get the id through a Bundle. Alongside
 * this, a getMyOpen request lists records for the logged-in user, and the transit button is shown
 * when one of them has this class id. Tapping that button opens OrgCostructActivity with a fixed
 * org id, the class id and the logo URL.
 */
package cn.dorretia.hr.eat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorretia.hr.eat.AppContext;
import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.bean.OpenFileBean;
import cn.dorretia.hr.eat.manager.ActivityCollector;
import cn.dorretia.hr.eat.manager.MyFragmentPagerAapter;
import cn.dorretia.hr.eat.net.YFAjaxCallBack;

import com.ly.quickdev.library.utils.JsonUtils;

public class TrainClassDetailsActivity extends BaseActivity {
    /**
     * Class id from the "id" extra; it is used to match getMyOpen records, given to the tab pages
     * and passed on to OrgCostructActivity.
     */
    private String id;
    /**
     * Comes from the "cover_url" extra and may be null or empty, in which case no logo request is
     * made.
     */
    private String logoUrl;
    public TextView mTvName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        setContentView(R.layout.fragment_train_class_details);
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        logoUrl = intent.getStringExtra("cover_url");
        showBack();
        setActitle("培训班详情");
        mTvName = (TextView)getView(R.id.tv_name);
        // The transit button starts hidden; it shows for the class's head teacher (getMyOpen).
        getView(R.id.transit).setVisibility(View.GONE);
        // The request is asynchronous, so the button may appear after the page is shown; if the
        // request fails, the error handler does nothing and the button stays hidden.
        mYFHttpClient.getMyOpen(getActivity(), loginManager.getUserPernr(), new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {
                for (OpenFileBean bean : JsonUtils.parseList(data, OpenFileBean.class)) {
                    // Several matching records only set the same visibility again, so duplicates
                    // are harmless.
                    if (bean.getId().equals(id)) {
                        getView(R.id.transit).setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
            }
        }, false);
        getView(R.id.transit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The org id is a fixed constant, not taken from the class; only class_id and
                // logoUrl vary per class.
                startActivity(new Intent(getActivity(), OrgCostructActivity.class)
                        .putExtra("org_id","00000098")
                        .putExtra("class_id",id)
                        .putExtra("logoUrl",logoUrl));
            }
        });
        // TextUtils.isEmpty covers both null and "", so neither one triggers an icon request.
        if (!TextUtils.isEmpty(logoUrl)) {
            mYFHttpClient.getIcon(getApplicationContext(), loginManager.getUserPernr(), logoUrl, new YFAjaxCallBack() {
                @Override
                public void onReceiveData(String function, String data, String msg) {
                    // The data string returned by getIcon is handed straight to displayAvatar as
                    // the image source.
                    AppContext.displayAvatar((ImageView) getView(R.id.class_detail_logo), data);
                }

                @Override
                public void onReceiveError(String function, int errorCode, String msg) {

                }
            }, false);
        }
        ViewPager viewPager = (ViewPager) getView(R.id.view_pager_train_arrange);
        TabLayout tabLayout = (TabLayout) getView(R.id.tablayout);
        // The pages read the class id from this Bundle, which is their only link to the class
        // shown.
        Bundle bundle = new Bundle();
        bundle.putString("id",id);
        MyFragmentPagerAapter adapter = new MyFragmentPagerAapter(getSupportFragmentManager(), getActivity(), MyFragmentPagerAapter.TRAIN_CLASS_DETAILS, null, bundle);
        viewPager.setAdapter(adapter);
        // Fixed mode spreads all tabs across the width, and setupWithViewPager builds the tabs
        // from the adapter's pages and keeps the selection in step with swipes.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setBackgroundResource(R.color.white);
    }

}
