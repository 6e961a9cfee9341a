/*
 * Lists self-practice entries with a trailing load-more footer row. It works the same way as the
 * online test list: loadData fills mList with eight null entries, sets totalCount to 20 and calls
 * setListAdapter. The footer position is mList.size(), so it always comes after the data rows.
 * Item rows inflate item_test_list_online_test and use the same view ids as that list.
 */
package cn.dorretia.hr.eat.fragment.tabs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.bean.TrainClassBean;
import cn.dorretia.hr.eat.fragment.BaseRecyclerViewFragment;

import com.ly.quickdev.library.adapter.ListBaseRecyclerAdapter;

/**
 * 自主练列表
 */
public class TestListSelfTestFragment extends BaseRecyclerViewFragment<TrainClassBean> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_test_list_self_test;
    }


    @Override
    public void loadData() {
        // Rows hold null, so binding only attaches listeners and never reads item data.
        mList.add(null);
        mList.add(null);
        mList.add(null);
        mList.add(null);
        mList.add(null);
        mList.add(null);
        mList.add(null);
        mList.add(null);
        // With 8 loaded and 20 total, 20 > 8 keeps the footer visible.
        totalCount = 20;
        setListAdapter();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public int getItemCount() {
        // One position is added for the footer row.
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position equal to mList.size(), for example 8 when there are 8 entries, is the
        // footer type 1.
        return position == mList.size() ? 1 : 0;
    }

    /*重写getView*/
    @Override
    public View getView(ViewGroup parent, int viewType) {

        View view;
        switch (viewType) {
            case 1:
                view = getActivity().getLayoutInflater().inflate(R.layout.list_load_more, parent, false);
                break;
            default:
                view = getActivity().getLayoutInflater().inflate(R.layout.item_test_list_online_test, parent, false);
                break;
        }
        return view;
    }

    @Override
    public void convertObject2View(final ListBaseRecyclerAdapter.YFViewHolder holder, int position) {

        //不是最后一项
        if (holder.getItemViewType() == 0 && mList.size() > 0) {
            // A long press shows the delete area and returns false, so the event is not consumed.
            holder.getView(R.id.online_text_item_layout).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    holder.getView(R.id.delete_layout).setVisibility(View.VISIBLE);
                    return false;
                }
            });

            holder.getView(R.id.delete_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete tap only shows a toast and does not change the list.
                    showToast("删除");
                }
            });

        } else if (holder.getItemViewType() == 1) {
            // The load-more button is wired only when more items remain, otherwise the footer is
            // hidden.
            if (totalCount > mList.size()) {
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
    }

    @Override
    public void onItemClick(ListBaseRecyclerAdapter.YFViewHolder holder, TrainClassBean trainClassBean, int position, long id) {


    }
}
