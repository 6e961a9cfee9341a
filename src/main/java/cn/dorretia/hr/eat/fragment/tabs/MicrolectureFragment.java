/*
 * Lists micro-lectures for the signed-in user, ten at a time, showing either every lecture or
 * those matching a search text. onResume and the search field both call onRefresh. loadData
 * chooses the plain request or the search request by whether key is empty. The shared callback
 * replaces mList on page 1, appends on later pages, and sets shouldLoadMore, which decides whether
 * the footer row offers load more. Each row shows the title, date, view count, a tag name from
 * R.array.tags and a thumbnail fetched from the server.
 */
package cn.dorretia.hr.eat.fragment.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.dorretia.hr.eat.AppContext;
import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.activity.MicrolectureDetailActivity;
import cn.dorretia.hr.eat.bean.MicrolectureListBean;
import cn.dorretia.hr.eat.fragment.BaseRecyclerViewFragment;
import cn.dorretia.hr.eat.manager.LoginManager;
import cn.dorretia.hr.eat.net.YFAjaxCallBack;
import cn.dorretia.hr.eat.net.YFHttpClient;

import com.ly.quickdev.library.adapter.ListBaseRecyclerAdapter;
import com.ly.quickdev.library.utils.JsonUtils;

import java.util.List;

/**
 * 微课
 */
public class MicrolectureFragment extends BaseRecyclerViewFragment<MicrolectureListBean> {
    protected LoginManager loginManager = LoginManager.getInstance(getActivity());

    /**
     * Rows asked for per request, and also the size a reply must reach for shouldLoadMore to stay
     * true.
     */
    private int page_size = 10;
    /**
     * Tag names from R.array.tags, read in onCreate. A lesson label n shows tags[n - 1].
     */
    private String[] tags;
    /**
     * Starts false, so the footer stays hidden until a full page has arrived.
     */
    private boolean shouldLoadMore=false;
    /** The searched title; empty lists every lecture. */
    private String key = "";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         tags = getActivity().getResources().getStringArray(R.array.tags);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_microlecture;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Enter in the search field lists the lectures whose title holds the text.
        setSearchVRingInv();
        getView(R.id.search_edit).setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacting only to the key's release makes one Enter run a single search, not one
                // for the press and one for the release. Returning false lets the field still
                // handle every key as usual.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    key = getEditText(R.id.search_edit);
                    onRefresh();
                }
                return false;
            }
        });
    }

    @Override
    public View getView(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            // Type 1 is the load-more footer, and every other type is a lecture row.
            case 1:
                view = getActivity().getLayoutInflater().inflate(R.layout.list_load_more, parent, false);
                break;

            default:
                view = getActivity().getLayoutInflater().inflate(R.layout.item_microlecture, parent, false);
                break;
        }
        return view;
    }

    @Override
    public int getItemViewType(int position) {
        return position == mList.size() ? 1 : 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume calls onRefresh with key unchanged, so the last search text still applies.
        onRefresh();
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + 1;
    }

    @Override
    public void convertObject2View(ListBaseRecyclerAdapter.YFViewHolder holder, int position) {
        if (getItemViewType(position) == 0 && mList.size() > 0) {
            holder.setText(R.id.tv_title, mList.get(position).getLessonTitle());
            holder.setText(R.id.tv_time, mList.get(position).getBuildDate());
            holder.setText(R.id.tv_viewNumber, String.valueOf(mList.get(position).getBrowsingNum()));
            // The label counts from 1 against the array: label 1 shows tags[0] and label 3 shows
            // tags[2].
            holder.setText(R.id.tv_tag,tags[mList.get(position).getLessonLabel()-1]);
            AppContext.displayMicrolecturePicture((ImageView) holder.getView(R.id.iv_img),
                    "http://" + YFHttpClient.SERVER_DOMAIN + "icon/" + mList.get(position).getLessonId() + "/" + mList.get(position).getIconId(),R.drawable.microlecture_image_little);
        }else if (getItemViewType(position)==1){
            // Here the footer follows shouldLoadMore rather than a total count from the server.
            if (shouldLoadMore){
                holder.getView(R.id.load_more_layout).setVisibility(View.VISIBLE);
                holder.getView(R.id.load_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onLoadMore();
                    }
                });
            }else {
                holder.getView(R.id.load_more_layout).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void loadData() {
        Log.i("mSkip",String.valueOf(mSkip));
        String pernr = loginManager.getUserPernr();
        YFAjaxCallBack callBack = new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {
                List<MicrolectureListBean> list = JsonUtils.parseList(data, MicrolectureListBean.class);
                // Page 1 is a refresh or a new search, so the old rows are cleared before the
                // reply is added. Later pages append.
                if (mSkip==1){
                    mList.clear();
                }
                // A null or empty list ends paging and redraws the list. On page 1 this leaves the
                // list empty.
                if (list == null || list.size() == 0) {
                    showToast("没有更多数据了");
                    shouldLoadMore = false;
                    setListAdapter();
                } else {

                    // A full page means more may follow, while a shorter one ends paging.
                    shouldLoadMore = list.size() >= page_size;
                    // With page_size 10, a reply of 10 rows keeps the footer and a reply of 4
                    // hides it. Either way the rows are appended.
                    mList.addAll(list);
                    setListAdapter();
                }
            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
                // The list and the footer stay as they were; a failed load-more asks for the same
                // page next time.
                Log.i("error",msg);
                showToast(msg);
                if (mSkip > 1) {
                    --mSkip;
                }
            }
        };
        // An empty key asks for the full list. Any other text goes to the search request, with the
        // same page, size and callback.
        if (TextUtils.isEmpty(key)) {
            mYFHttpClient.getMicrolectureList(getActivity(), pernr, mSkip, page_size, callBack, false);
        } else {
            mYFHttpClient.searchMicrolectureList(getActivity(), pernr, key, mSkip, page_size, callBack, false);
        }
    }


    @Override
    public void onItemClick(ListBaseRecyclerAdapter.YFViewHolder holder, MicrolectureListBean microlectureListBean, int position, long id) {
        Intent intent=new Intent(getActivity(),MicrolectureDetailActivity.class);
        // Only the lesson id is passed on.
        intent.putExtra("lessonId",microlectureListBean.getLessonId());
        getActivity().startActivity(intent);
    }
}
