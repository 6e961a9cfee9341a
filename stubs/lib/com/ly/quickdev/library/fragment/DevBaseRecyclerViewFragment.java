/*
 * Replacement of the QuickDev library's list fragment (not served by any registry): only the
 * members the app calls. The list mechanics live in ListBaseRecyclerAdapter.
 */
package com.ly.quickdev.library.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ly.quickdev.library.adapter.ListBaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class DevBaseRecyclerViewFragment<T> extends DevBaseFragment
        implements ListBaseRecyclerAdapter.Host<T> {

    protected List<T> mList = new ArrayList<>();
    /** 1-based page number. */
    protected int mSkip = 1;
    protected int mMax = 10;
    /** Rows the server reports; the load-more footer shows while it is above mList.size(). */
    protected int totalCount;
    protected RecyclerView mRecyclerView;
    private ListBaseRecyclerAdapter<T> mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    public abstract void loadData();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = ListBaseRecyclerAdapter.findRecyclerView(view);
        // A layout that wraps its list in an enabled SwipeRefreshLayout gets pull to refresh.
        if (mRecyclerView != null && mRecyclerView.getParent() instanceof SwipeRefreshLayout
                && ((View) mRecyclerView.getParent()).isEnabled()) {
            mSwipeRefreshLayout = (SwipeRefreshLayout) mRecyclerView.getParent();
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    DevBaseRecyclerViewFragment.this.onRefresh();
                }
            });
        }
        loadData();
    }

    public void setListAdapter() {
        if (getActivity() == null || getView() == null) {
            return;
        }
        if (mAdapter == null) {
            mAdapter = new ListBaseRecyclerAdapter<>(mList, this);
        }
        mAdapter.showIn(mRecyclerView);
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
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

    public void onLoadMore() {
        mSkip++;
        loadData();
    }

    public void onRefresh() {
        mSkip = 1;
        loadData();
    }
}
