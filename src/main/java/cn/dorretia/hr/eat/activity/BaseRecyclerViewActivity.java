package cn.dorretia.hr.eat.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import cn.dorretia.hr.eat.R;

import com.ly.quickdev.library.adapter.ListBaseRecyclerAdapter;
import com.ly.quickdev.library.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the list screens. Subclasses pick their layout in setContentView; it holds a RecyclerView
 * and, for pull to refresh, the SwipeRefreshLayout R.id.swipe_refresh. After it, beforeLoadData and
 * loadData run.
 */
public abstract class BaseRecyclerViewActivity<T> extends BaseActivity implements ListBaseRecyclerAdapter.Host<T> {

    protected List<T> mList = new ArrayList<>();
    /** 1-based page number. */
    protected int mSkip = 1;
    protected int mMax = 10;
    /** Rows the server reports; the load-more footer shows while it is above mList.size(). */
    protected int totalCount;
    protected ListBaseRecyclerAdapter<T> mAdapter;
    protected RecyclerView mRecyclerView;
    protected SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_class_info);
        mRecyclerView = ListBaseRecyclerAdapter.findRecyclerView(findViewById(android.R.id.content));
        mSwipeRefreshLayout = findView(R.id.swipe_refresh);
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    BaseRecyclerViewActivity.this.onRefresh();
                }
            });
        }
        beforeLoadData();
        loadData();
    }

    public void setAcTitle(String title) {
        setActitle(title);
    }

    public void beforeLoadData() {
    }

    public abstract void loadData();

    public void onRefresh() {
        mSkip = 1;
        loadData();
    }

    /** The screens that page override this; the others show no load-more footer. */
    public void onLoadMore() {
    }

    /** Same rule as BaseRecyclerViewFragment.handleData: page 1 replaces the rows. */
    public void handleData(String data, Class<T> clz) {
        List<T> list = JsonUtils.parseList(data, clz);
        if (mSkip == 1) {
            mList.clear();
        }
        if (list == null || list.size() == 0) {
            showToast("没有更多数据了");
        } else {
            mList.addAll(list);
        }
    }

    public void setListAdapter() {
        if (mAdapter == null) {
            mAdapter = new ListBaseRecyclerAdapter<>(mList, this);
        }
        mAdapter.showIn(mRecyclerView);
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void enableSwipeRefresh(boolean enable) {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(enable);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}
