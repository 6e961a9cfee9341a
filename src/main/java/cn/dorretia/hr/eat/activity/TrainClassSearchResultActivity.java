/*
 * Lists training classes that match the "search_text" extra, with one extra footer row for paging.
 * loadData sends searchClass with that text, hands the reply to handleData and then calls
 * setListAdapter; it runs again on every onResume. Row count is mList.size() plus one, the last
 * position gets view type 1, and that footer shows a load-more button only while totalCount is
 * larger than the number of loaded items. Tapping a row opens TrainClassCenterActivity for
 * checked-in classes and TrainClassDetailsActivity otherwise, passing pxbid as "id" and pxddId as
 * "cover_url".
 */
package cn.dorretia.hr.eat.activity;

import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.dorretia.hr.eat.AppContext;
import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.bean.TrainClassBean;
import cn.dorretia.hr.eat.manager.ActivityCollector;
import cn.dorretia.hr.eat.net.YFAjaxCallBack;
import cn.dorretia.hr.eat.tools.ImageAppendUtil;

import com.ly.quickdev.library.adapter.ListBaseRecyclerAdapter;

public class TrainClassSearchResultActivity extends BaseRecyclerViewActivity<TrainClassBean>{
    private final String TAG = "searchclassresulttag";
    /**
     * Set in beforeLoadData; loadData sends it as the search term, so it has to be read before the
     * first request.
     */
    private String searchText;
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        ActivityCollector.addActivity(this);
        super.setContentView(R.layout.fragment_search_result_train_class);
        setAcTitle("搜索结果");
        showBack();
    }

    @Override
    public void beforeLoadData() {
        super.beforeLoadData();
        searchText = getIntent().getStringExtra("search_text");
    }

    @Override
    public View getView(ViewGroup parent, int viewType) {
        View view = null;
        // Only types 0 and 1 are produced by getItemViewType; any other value would yield a null
        // view.
        switch (viewType) {
            case 0:
                view = getActivity().getLayoutInflater().inflate(R.layout.train_class_item, parent, false);
                break;
            case 1:
                view = getActivity().getLayoutInflater().inflate(R.layout.list_load_more, parent, false);
                break;
        }
        return view;
    }

    // 1 marks the load-more footer row after the last item, 0 a data row
    @Override
    public int getItemViewType(int position) {
        if(position == mList.size()){
            return 1;
        }else {
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        // One row more than the base count holds the footer. For example, with 10 loaded classes
        // there are 11 rows and position 10 is the footer.
        return super.getItemCount()+1;
    }

    @Override
    public void convertObject2View(ListBaseRecyclerAdapter.YFViewHolder holder, final int position) {
        // The size check keeps an empty list from being indexed.
        if (holder.getItemViewType() == 0 && mList.size() > 0) {
            holder.setText(R.id.class_name, mList.get(position).getPxbName());
            holder.setText(R.id.train_level, "级别:" + mList.get(position).getXmLevelLabel());
            holder.setText(R.id.train_dw, "承办单位:" + mList.get(position).getCbDeptname());
            holder.setText(R.id.train_time,"开班时间:"+mList.get(position).getBegda());

            ImageView coverImg = (ImageView) holder.getView(R.id.class_cover);
            // The cover image address is built from the class id (pxbid), not taken from a field
            // of the bean.
            AppContext.displayTrainAvatar(coverImg, ImageAppendUtil.getIcon(mList.get(position).getPxbid()));

            // An applyed value of "01" shows icon_duihao; any other value shows icon_tanhao.
            if (mList.get(position).getApplyed().equals("01")) {
                ((ImageView) holder.getView(R.id.has_checked)).setImageResource(R.drawable.icon_duihao);
            } else {
                ((ImageView) holder.getView(R.id.has_checked)).setImageResource(R.drawable.icon_tanhao);
            }
            holder.getView(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isCheckIn picks the destination; both destinations get the same two extras.
                    if (mList.get(position).isCheckIn()){
                        startActivity(new Intent(getActivity(), TrainClassCenterActivity.class)
                                .putExtra("id", mList.get(position).getPxbid())
                                .putExtra("cover_url", mList.get(position).getPxddId()));
                    } else {
                                            startActivity(new Intent(getActivity(), TrainClassDetailsActivity.class)
                    .putExtra("id", mList.get(position).getPxbid())
                    .putExtra("cover_url", mList.get(position).getPxddId()));
                    }
                }
            });
        } else if (holder.getItemViewType() == 1) {
            // For example, with totalCount 25 and 20 loaded the footer and its button show; once
            // all 25 are loaded it is hidden.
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
    public void onItemClick(ListBaseRecyclerAdapter.YFViewHolder holder, TrainClassBean trainClassBean, final int position, long id) {

    }

    @Override
    public void loadData() {
        mYFHttpClient.searchClass(getActivity(), loginManager.getUserPernr(), searchText, new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {
                Log.i(TAG, "onReceiveData: "+data);
                handleData(data, TrainClassBean.class);
                // setListAdapter runs on both success and error, so the list (and its footer) is
                // refreshed either way.
                setListAdapter();
            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
                Log.i(TAG, "onReceiveError: ");
                setListAdapter();
            }
        }, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen, including the first start, sends a fresh search, so changes
        // such as apply state are fetched again.
        loadData();
    }
}
