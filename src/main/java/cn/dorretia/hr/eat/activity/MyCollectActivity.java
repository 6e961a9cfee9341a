/*
 * Lists the user's collected training items, followed by a footer row for loading more. loadData
 * fetches them for the current user number and passes the JSON to handleData. It then rebuilds the
 * adapter, and does so after an error toast as well. Each row shows title, level, start and end
 * dates and a cover image. Tapping a row opens TrainFileDetailActivity with that item.
 */
package cn.dorretia.hr.eat.activity;

import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.dorretia.hr.eat.AppContext;
import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.bean.CollectClassBean;
import cn.dorretia.hr.eat.manager.ActivityCollector;
import cn.dorretia.hr.eat.net.YFAjaxCallBack;
import cn.dorretia.hr.eat.tools.ImageAppendUtil;

import com.ly.quickdev.library.adapter.ListBaseRecyclerAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 我的收藏
 */
public class MyCollectActivity extends BaseRecyclerViewActivity<CollectClassBean> {
    @Override
    public void setContentView(@LayoutRes int id) {
        // The id passed in is ignored and fragment_my_train_file is always used; ActivityCollector
        // registration happens here too.
        ActivityCollector.addActivity(this);
        super.setContentView(R.layout.fragment_my_train_file);
        setAcTitle("我的收藏");
        showBack();
    }
    @Override
    public void loadData() {
        mYFHttpClient.getMyCollect(getActivity(), loginManager.getUserPernr(), new YFAjaxCallBack() {

            @Override
            public void onReceiveData(String function, String data, String msg) {
                MyCollectActivity.this.handleData(data, CollectClassBean.class);
                setListAdapter();
            }
            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
                showToast(msg);
                setListAdapter();
            }
        },false);
    }
    @Override
    public int getItemCount() {
        return super.getItemCount() + 1;
    }
    /*获取item类型，底部为显示加载更还是显示没有更多内容的View
    *last position+1
    * @see com.ly.quickdev.library.adapter.ListBaseRecyclerAdapter#getItemViewType(int)
    */
    @Override
    public int getItemViewType(int position) {
        // The footer sits at index mList.size(), which getItemCount makes valid by adding one.
        // With 10 items, positions 0–9 are items and position 10 is the footer.
        return position == mList.size() ? 1 : 0;
    }
    @Override
    public View getView(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case 1:
                view = getLayoutInflater().inflate(R.layout.list_load_more, parent, false);
                break;
            default:
                view = getLayoutInflater().inflate(R.layout.item_my_train_file, parent, false);
                break;
        }
        return view;
    }
    @Override
    public void convertObject2View(ListBaseRecyclerAdapter.YFViewHolder holder, int position) {
        if (holder.getItemViewType() == 0) {
            // Skips filling an item row while mList is empty.
            if (mList.size()>0){
            holder.setText(R.id.tv_title, mList.get(position).getContent());
            holder.setText(R.id.train_level, mList.get(position).getXmLevelLable());
            holder.setText(R.id.begin_time, "开始时间:" + stampToDate(mList.get(position).getBegda()));
            holder.setText(R.id.end_time, "结束时间:" + stampToDate(mList.get(position).getEndda()));
            ImageView coverImg = (ImageView) holder.getView(R.id.train_file_logo);
            // The cover address is built by ImageAppendUtil from the item's pxddId and the user
            // number.
            AppContext.displayAvatar(coverImg, ImageAppendUtil.appenImg(mList.get(position).getPxddId(), loginManager.getUserPernr()));
            }
        } else if (holder.getItemViewType() == 1) {
            // Load-more shows only while the server's totalCount exceeds the number of items
            // loaded; otherwise the footer collapses.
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
    public void onItemClick(ListBaseRecyclerAdapter.YFViewHolder holder, CollectClassBean data, int position, long itemId) {
        // The whole CollectClassBean goes to the detail screen as a parcelable extra under
        // "parcelable", read from mList by position.
        startActivity(new Intent(getActivity(), TrainFileDetailActivity.class).putExtra("parcelable",mList.get(position)));
    }

    /**
     * 0 means no date and gives "". Any other value is a millisecond timestamp formatted as
     * yyyy-MM-dd in the default time zone, so 86400000 gives 1970-01-02 in UTC.
     */
    public String stampToDate(long s){
        if (s==0){
            return "";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(s);
        return simpleDateFormat.format(date);
    }
}
