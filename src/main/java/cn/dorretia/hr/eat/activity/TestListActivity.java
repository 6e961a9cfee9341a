/*
 * Hosts the question bank pages in a ViewPager and lets the user filter them by a category picked
 * from a popup grid. onCreate starts fetching the category dictionary, registers for events, opens
 * the page named by the "p" extra and posts a sticky empty StringEvent so subscribers start with
 * no filter. getZylb saves the dictionary and posts it as a sticky ZylbEvent, and onMessage turns
 * that event into subItems for the popup's adapter. Picking a category stores its value, posts
 * sticky StringEvent and StringNameEvent and dismisses the popup. The filter icon is shown only
 * while page 0 is selected.
 */
package cn.dorretia.hr.eat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.bean.Zylbbean;
import cn.dorretia.hr.eat.event.StringEvent;
import cn.dorretia.hr.eat.event.StringNameEvent;
import cn.dorretia.hr.eat.event.ZylbEvent;
import cn.dorretia.hr.eat.manager.ActivityCollector;
import cn.dorretia.hr.eat.manager.MyFragmentPagerAapter;
import cn.dorretia.hr.eat.net.YFHttpClient;
import cn.dorretia.hr.eat.tools.EventBusUtils;
import cn.dorretia.hr.eat.view.CustomPopWindow;

import com.ly.quickdev.library.utils.JsonUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class TestListActivity extends BaseActivity {

    /**
     * Null until a ZylbEvent is delivered. It is written by onMessage on the main thread and read
     * by MyAdapter.
     */
    private List<Zylbbean.SubItemsBean> subItems;
    /**
     * Replaced by each showPop call. The item and background click handlers dismiss whichever
     * popup was created last.
     */
    public CustomPopWindow mCustomPopWindow;
    private ImageView mZylb;
    /**
     * Compared with each item's value to choose its background. It is empty until a category is
     * picked and kept across popups, so the last choice stays highlighted when the grid is
     * reopened.
     */
    private String value="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        setContentView(R.layout.fragment_exam_list);
        getZylb();
        EventBusUtils.register(this);
        setActitle("题库中心");
        showBack();
        Intent intent = getIntent();
        // Defaults to 0 when there is no "p" extra, which selects the first page.
        int page = intent.getIntExtra("p",0);
        mZylb = (ImageView) getView(R.id.iv_zylb);
        // The icon is made visible here only for page 0. For other start pages the layout's own
        // visibility holds until onPageSelected runs.
        if (page==0){
            mZylb.setVisibility(View.VISIBLE);
        }
        mZylb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPop();
            }
        });
        EventBusUtils.postSticky(new StringEvent(""));
        ViewPager viewPager = (ViewPager) getView(R.id.view_pager_test_list);
        TabLayout tabLayout = (TabLayout) getView(R.id.tablayout);
        // The tab strip is hidden but is still linked to the pager by setupWithViewPager below.
        tabLayout.setVisibility(View.GONE);
        MyFragmentPagerAapter myFragmentPagerAapter =
                new MyFragmentPagerAapter(getSupportFragmentManager(), getActivity(), MyFragmentPagerAapter.TEST, null, null);
        viewPager.setAdapter(myFragmentPagerAapter);
        viewPager.setCurrentItem(page);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position==0){
                    mZylb.setVisibility(View.VISIBLE);
                }else {
                    mZylb.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setupWithViewPager(viewPager);

    }

    /**
     * Builds a new popup on every call. handleLogic runs first so the content view already has its
     * grid and its dismiss handler when the window is created.
     */
    public void showPop() {
        View contentViewRv = LayoutInflater.from(getActivity()).inflate(R.layout.pop_toplb, null);
        handleLogic(contentViewRv);
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(getActivity())
                .setView(contentViewRv)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f) // 控制亮度
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                .showAtLocation(getActivity().getWindow().getDecorView(), Gravity.TOP, 0, 0);


    }

    private void handleLogic(View contentView) {
        RecyclerView rvZylb = (RecyclerView) contentView.findViewById(R.id.rv_zylb);
        // Category labels are laid out in three columns.
        rvZylb.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rvZylb.setAdapter(new MyAdapter());
        // A tap on the content view itself, outside any item, closes the popup.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomPopWindow.dissmiss();
            }
        });
    }

    private class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_zylb_text, parent, false));
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // subItems comes from the sticky ZylbEvent. While it is null, getItemCount returns
            // 0, so this is not reached.
            holder.tv.setText(subItems.get(position).getName());
            // Only items whose value equals the stored choice get select_bg, and all others get
            // bg_gray. For example, after choosing an item with value "a", reopening the grid
            // highlights the items with value "a".
            if (value.equals(subItems.get(position).getValue())) {
                holder.tv.setBackgroundResource(R.drawable.select_bg);
            } else {
                holder.tv.setBackgroundResource(R.color.bg_gray);
            }
            holder.tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // tag_bg is set just before dismissing. The next popup rebinds its items and
                    // shows the chosen one with select_bg.
                    holder.tv.setBackgroundResource(R.drawable.tag_bg);
                    value = subItems.get(position).getValue();
                    String name = subItems.get(position).getName();
                    // Both events are sticky, so subscribers that register later still receive the
                    // last choice.
                    EventBusUtils.postSticky(new StringEvent(value));
                    EventBusUtils.postSticky(new StringNameEvent(name));
                    mCustomPopWindow.dissmiss();
                }
            });

        }

        @Override
        public int getItemCount() {
            return subItems == null ? 0 : subItems.size();
        }
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.text);
        }
    }

    /** Fetches and saves the category dictionary, as QuestionListActivity does, and posts it. */
    private void getZylb() {
        // The dictionary type is part of the URL path under the server domain from YFHttpClient.
        RequestParams params = new RequestParams("http://" + YFHttpClient.SERVER_DOMAIN + "sysDataDict/DICT_TYPE_PG_L2_ZYLB");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // An empty response is ignored: nothing is saved, no event is posted and subItems
                // keeps its current value.
                if (!TextUtils.isEmpty(result)) {
                    loginManager.saveZylb(result);
                    EventBusUtils.postSticky(new ZylbEvent(JsonUtils.parse(result, Zylbbean.class)));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed request only shows a toast. If the dictionary was never loaded, the
                // popup grid stays empty.
                showToast(ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Because the subscription is sticky, a ZylbEvent posted while this activity was unregistered
     * is still delivered on the next register.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MainThread)
    public void onMessage(ZylbEvent event) {
        subItems = event.message.getSubItems();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Registration follows the visible lifetime: it is added on resume and dropped on pause,
        // so events posted while paused reach this activity only if they are sticky.
        EventBusUtils.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBusUtils.unregister(this);
    }
}
