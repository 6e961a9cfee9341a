/*
 * Replacement of the QuickDev library's list adapter (the library is not served by any registry):
 * only the members the app calls. The screens that show a list (DevBaseRecyclerViewFragment and the
 * app's BaseRecyclerViewActivity) implement Host, and this adapter hands every list job to them.
 */
package com.ly.quickdev.library.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class ListBaseRecyclerAdapter<T> extends RecyclerView.Adapter<ListBaseRecyclerAdapter.YFViewHolder> {

    /** What a list screen provides: its rows, their types and views, and what a tap does. */
    public interface Host<T> {
        int getItemCount();

        int getItemViewType(int position);

        View getView(ViewGroup parent, int viewType);

        void convertObject2View(YFViewHolder holder, int position);

        void onItemClick(YFViewHolder holder, T item, int position, long id);
    }

    private final List<T> mList;
    private final Host<T> mHost;

    public ListBaseRecyclerAdapter(List<T> list, Host<T> host) {
        mList = list;
        mHost = host;
    }

    /** Attaches this adapter to the list the first time, and refreshes the rows after that. */
    public void showIn(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        if (recyclerView.getAdapter() != this) {
            if (recyclerView.getLayoutManager() == null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            }
            recyclerView.setAdapter(this);
        } else {
            notifyDataSetChanged();
        }
    }

    /** The first RecyclerView in a view tree, which every list layout holds. */
    public static RecyclerView findRecyclerView(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecyclerView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public YFViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mHost.getView(parent, viewType);
        return new YFViewHolder(view != null ? view : new View(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(final YFViewHolder holder, int position) {
        // Set before binding, so a screen that sets its own listener on the row replaces this one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int p = holder.getAdapterPosition();
                // The footer row (and any row past the data) is never reported as an item tap.
                if (p >= 0 && p < mList.size()) {
                    mHost.onItemClick(holder, mList.get(p), p, getItemId(p));
                }
            }
        });
        mHost.convertObject2View(holder, position);
    }

    @Override
    public int getItemCount() {
        return mHost.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return mHost.getItemViewType(position);
    }

    public static class YFViewHolder extends RecyclerView.ViewHolder {
        private final SparseArray<View> mViews = new SparseArray<>();

        public YFViewHolder(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int viewId) {
            View view = mViews.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                mViews.put(viewId, view);
            }
            return (V) view;
        }

        public void setText(int viewId, CharSequence text) {
            TextView view = getView(viewId);
            view.setText(text);
        }
    }
}
