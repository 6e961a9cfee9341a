package cn.dorretia.hr.eat.activity;

import android.os.Bundle;

import cn.dorretia.hr.eat.bean.MicrolectureComment;
import cn.dorretia.hr.eat.manager.ActivityCollector;
import cn.dorretia.hr.eat.net.YFAjaxCallBack;

/**
 * The comments on the course "id": the microlecture comment list fed by the course's comments.
 */
public class CommentsListActivity extends MicrolectureCommentListActivity {

    /** True while the last page was full, so another may follow; only then the footer shows. */
    private boolean shouldLoadMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
    }

    @Override
    public int getItemCount() {
        return shouldLoadMore ? super.getItemCount() : mList.size();
    }

    @Override
    public void loadData() {
        mYFHttpClient.getCommentsList(this, loginManager.getUserPernr(), getIntent().getStringExtra("id"),
                mSkip, mMax, new YFAjaxCallBack() {
                    @Override
                    public void onReceiveData(String function, String data, String msg) {
                        handleData(data, MicrolectureComment.class);
                        shouldLoadMore = mList.size() >= mSkip * mMax;
                        setListAdapter();
                    }

                    @Override
                    public void onReceiveError(String function, int errorCode, String msg) {
                        showToast(msg);
                        setListAdapter();
                    }
                }, false);
    }
}
