/*
 * Shows one news article. onCreate reads the "id" and "type" extras, and getNewsDetail requests
 * the article while a progress dialog is shown. On success the JSON is parsed into newsBean, and
 * showView fills the title, date and department, cleans the HTML body and starts an HtmlThread
 * that renders it into news_content at screen width. onBackPressed destroys that thread if one was
 * started.
 */
package cn.dorretia.hr.eat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;

import cn.dorretia.hr.eat.AppContext;
import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.bean.NewsBean;
import cn.dorretia.hr.eat.manager.ActivityCollector;
import cn.dorretia.hr.eat.net.YFAjaxCallBack;
import cn.dorretia.hr.eat.net.YFHttpClient;
import cn.dorretia.hr.eat.tools.EdDateUtil;
import cn.dorretia.hr.eat.tools.HtmlThread;

import com.ly.quickdev.library.utils.JsonUtils;

public class NewsDetailActivity extends BaseActivity {
    private HtmlThread htmlThread;
    /**
     * Screen width in pixels. It stays 0 if reading the display metrics fails, and HtmlThread then
     * gets 0 and 0.
     */
    private int width;
    private String id;
    private NewsBean newsBean;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        setContentView(R.layout.fragment_news_detail);
        setActitle("新闻详情");
        showBack();

        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        type = intent.getStringExtra("type");
        getNewsDetail();
    }

    private void getNewsDetail() {
        showProgressDialog("正在加载...");
        mYFHttpClient.getNewsDetail(getActivity(), loginManager.getUserPernr(), id, new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {
                newsBean = JsonUtils.parse(data, NewsBean.class);
                // showView runs before the dialog is cancelled and depends on newsBean being set
                // just above.
                showView();
                cancelProgressDialog();
            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
                // A failure only closes the dialog; no message is shown.
                cancelProgressDialog();
            }
        }, false);
    }

    private void showView() {
        // The type extra is placed directly in front of the short title, with no separator.
        setTextViewText(R.id.news_title, type + newsBean.getShortnewname());
        setTextViewText(R.id.news_time, EdDateUtil.mills2Date(newsBean.getPublishdate()));
        setTextViewText(R.id.news_resource, newsBean.getPublishDeptname());

        // Line breaks are removed first because "." does not match them, so the comment pattern
        // can span lines. The pattern is reluctant: each comment, from its "<!--" to the next
        // "-->", becomes one space.
        String newcontent = newsBean.getNewcontent()
                .replaceAll("\r", "")
                .replaceAll("\n", "")
                .replaceAll("<!--.*?-->", " ")
                .replaceAll("URL@#&&123/",YFHttpClient.SERVER_DOMAIN_SHOW_IMG_NEWS);
        Log.i("showView", "showView: "+newcontent);

        try {
            DisplayMetrics dm = AppContext.getContext().getResources().getDisplayMetrics();
            width = dm.widthPixels;
        } catch (Exception e) {}

        // The thread gets the full width and half of it, e.g. 1080 and 540 on a screen 1080 pixels
        // wide.
        htmlThread = new HtmlThread(getActivity(), newcontent, getView(R.id.news_content), width, width / 2);
        htmlThread.start();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // htmlThread is still null if back is pressed before the article arrives or after a failed
        // request.
        if (htmlThread != null)
            htmlThread.destroy();
        System.gc();
    }

}
