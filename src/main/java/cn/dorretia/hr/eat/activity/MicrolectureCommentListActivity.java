/*
 * Shows the comments for one lesson, named by the lessonId intent extra, as a paged list with a
 * load-more row always added after the last comment. mSkip holds the page number, starting at 1: a
 * refresh resets it and clears the list, load-more raises it, and a failed load-more lowers it
 * again. Each response goes to the inherited handleData and then setListAdapter.
 */
package cn.dorretia.hr.eat.activity;

import android.view.View;
import android.view.ViewGroup;

import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.bean.MicrolectureComment;
import cn.dorretia.hr.eat.net.YFAjaxCallBack;

import com.ly.quickdev.library.adapter.ListBaseRecyclerAdapter;

/**
 * 微课评论列表
 */

public class MicrolectureCommentListActivity extends BaseRecyclerViewActivity<MicrolectureComment> {


    private String lessonId;

    public MicrolectureCommentListActivity() {
    }

    @Override
    public void setContentView(int layoutResID) {
        // The passed layout id is ignored; this screen always uses its own comment list layout,
        // then adds back navigation and the title.
        super.setContentView(R.layout.activity_microlecture_comment_list);
        showBack();
        setAcTitle("评论");
    }

    @Override
    public void onRefresh() {
        mSkip = 1;
        if (mList != null) {
            mList.clear();
        }
        notifyDataSetChanged();
        loadData();
    }

    public int getItemViewType(int position) {
        // The footer sits at index mList.size(). With 10 comments, getItemCount returns 11,
        // position 10 gets type 1, and positions 0 to 9 get type 0.
        return position == mList.size()?1:0;
    }

    public int getItemCount() {
        return super.getItemCount() + 1;
    }

    public View getView(ViewGroup parent, int viewType) {
        View view;
        switch(viewType) {
            case 1:
                view = this.getActivity().getLayoutInflater().inflate(R.layout.list_load_more, parent, false);
                break;
            default:
                view = this.getActivity().getLayoutInflater().inflate(R.layout.item_microlecture_comment_list, parent, false);
        }
        return view;
    }

    @Override
    public void convertObject2View(ListBaseRecyclerAdapter.YFViewHolder holder, int position) {

        // The size check handles an empty list, where the footer is the only row.
        if(holder.getItemViewType() == 0 && mList.size() > 0) {

            holder.setText(R.id.tv_name, mList.get(position).getSname());
            holder.setText(R.id.tv_date, mList.get(position).getCommentDate());
            holder.setText(R.id.tv_content, mList.get(position).getCommentContent());

        } else if(holder.getItemViewType() == 1) {
            holder.getView(R.id.load_more_layout).setVisibility(View.VISIBLE);
            // Each bind of the footer sets a new listener that loads the next page.
            holder.getView(R.id.load_more).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    MicrolectureCommentListActivity.this.onLoadMore();
                }
            });
        }
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        ++this.mSkip;
        loadData();
    }

    @Override
    public void onItemClick(ListBaseRecyclerAdapter.YFViewHolder holder, MicrolectureComment comment, int position, long id) {

    }

    @Override
    public void loadData() {

        // Read again on every load, so every page asks for the lesson the activity was started
        // with.
        lessonId = getIntent().getStringExtra("lessonId");

        // Sends the user's pernr, the lesson id, the current mSkip page and the fixed string "10"
        // with each request.
        mYFHttpClient.getMicrolectureCommentList(this, loginManager.getUserPernr(), lessonId, mSkip, "10", new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {
                handleData(data, MicrolectureComment.class);
                setListAdapter();
            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
                showToast(msg);
                // A failed load-more asks for the same page next time.
                if (mSkip > 1) {
                    --mSkip;
                }
                setListAdapter();
            }
        }, false);
    }
}
