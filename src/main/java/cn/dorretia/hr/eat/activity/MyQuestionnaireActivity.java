/*
 * Pages through the user's questionnaires, with a load-more row kept after the last item. loadData
 * asks for page mSkip; handleData replaces the rows on page 1 and appends them otherwise.
 * shouldLoadMore then decides whether the footer shows. Coming back to this screen reloads from
 * page 1, and tapping a row opens its detail with the bean.
 */
package cn.dorretia.hr.eat.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.bean.Questionnaire;
import cn.dorretia.hr.eat.manager.ActivityCollector;
import cn.dorretia.hr.eat.net.YFAjaxCallBack;

import com.ly.quickdev.library.adapter.ListBaseRecyclerAdapter;

/**
 * 我的问卷: the user's questionnaires, 10 a page, each with its name and whether it was submitted.
 */
public class MyQuestionnaireActivity extends BaseRecyclerViewActivity<Questionnaire> {

    /** True while the last page was full, so another may follow; it shows the footer. */
    private boolean shouldLoadMore;

    @Override
    public void setContentView(int layoutResID) {
        ActivityCollector.addActivity(this);
        super.setContentView(R.layout.activity_my_questionnaire);
        setAcTitle("我的问卷");
        showBack();
    }

    @Override
    public void loadData() {
        // The request carries only mSkip; mMax is used just in the full-page test below.
        mYFHttpClient.getQuestionnaireList(this, loginManager.getUserPernr(), mSkip, new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {
                handleData(data, Questionnaire.class);
                // A full page means another page may exist. On page 2 with mMax 10, 20 rows show
                // the footer and 15 rows hide it.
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

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from a questionnaire: its state may have changed.
        onRefresh();
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer is always present. When no page follows, it is hidden
        // rather than removed.
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The row just past the data is the footer: with 7 items, position 7 has type 1.
        return position == mList.size() ? 1 : 0;
    }

    @Override
    public View getView(ViewGroup parent, int viewType) {
        return getLayoutInflater().inflate(viewType == 1 ? R.layout.list_load_more : R.layout.item_my_questionnaire,
                parent, false);
    }

    @Override
    public void convertObject2View(ListBaseRecyclerAdapter.YFViewHolder holder, int position) {
        if (holder.getItemViewType() == 0) {
            Questionnaire questionnaire = mList.get(position);
            holder.setText(R.id.tv_name, questionnaire.getPaperName());
            holder.setText(R.id.tv_state, "1".equals(questionnaire.getCommitFlag()) ? "已提交" : "未提交");
        } else if (shouldLoadMore) {
            holder.getView(R.id.load_more_layout).setVisibility(View.VISIBLE);
            holder.getView(R.id.load_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLoadMore();
                }
            });
        } else {
            holder.getView(R.id.load_more_layout).setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page. handleData appends because mSkip is no longer 1.
        mSkip++;
        loadData();
    }

    @Override
    public void onItemClick(ListBaseRecyclerAdapter.YFViewHolder holder, Questionnaire questionnaire, int position, long id) {
        startActivity(new Intent(this, QuestionnaireDetailActivity.class).putExtra("bean", questionnaire));
    }
}
