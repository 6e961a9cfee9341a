/*
 * Shows the logged-in user's training records as a list that ends in a load-more footer row.
 * loadData requests the records for the user's pernr, passes the response and
 * CollectClassBean.class to handleData, and then calls setListAdapter. Position mList.size() is
 * the extra type 1 footer, and every other position binds a record's title, level, start and end
 * dates and cover icon. Tapping a record opens TrainFileDetailActivity with the whole bean.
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

public class MyTrainFileActivity extends BaseRecyclerViewActivity<CollectClassBean> {


    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Registers with ActivityCollector; layoutResID is ignored and this fixed layout is always
        // set.
        ActivityCollector.addActivity(this);
        super.setContentView(R.layout.fragment_my_train_file);
        setAcTitle("我的培训档案");
        showBack();
    }

    @Override
    public void loadData() {
        mYFHttpClient.getWdpxda(getActivity(), loginManager.getUserPernr(), new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {
                handleData(data, CollectClassBean.class);
                setListAdapter();
            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
                showToast(msg);
                // setListAdapter is called after the toast as well, so the adapter step runs on
                // both paths.
                setListAdapter();
            }
        }, false);

    }

    @Override
    public int getItemCount() {
        // The extra position is the footer that getItemViewType marks as type 1.
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 8 loaded records, position 8 is the footer and positions 0 to 7 are records.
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
    public void convertObject2View(ListBaseRecyclerAdapter.YFViewHolder holder, final int position) {
        // Record rows are bound only when the list has entries, so the footer alone never indexes
        // an empty list.
        if (holder.getItemViewType() == 0 && mList.size() > 0) {
            holder.setText(R.id.tv_title, mList.get(position).getPxbName());
            holder.setText(R.id.train_level, mList.get(position).getXmLevelLable());
            // Dates of 0 come back from stampToDate as empty, leaving just the label.
            holder.setText(R.id.begin_time, "开始时间"+":" + stampToDate(mList.get(position).getBegda()));
            holder.setText(R.id.end_time,"结束时间" + ":"+stampToDate(mList.get(position).getEndda()));
            ImageView coverImg = (ImageView) holder.getView(R.id.train_file_logo);
            // The cover icon is keyed by getPxbid, not by a record id.
            AppContext.displayTrainAvatar(coverImg, ImageAppendUtil.getIcon(mList.get(position).getPxbid()));
        } else if (holder.getItemViewType() == 1) {
            // The footer shows, with its click calling onLoadMore, only while totalCount exceeds
            // the number loaded, e.g. 10 of 30; at 30 of 30 it is hidden.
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
    public void onItemClick(ListBaseRecyclerAdapter.YFViewHolder holder, CollectClassBean bean, int position, long id) {
        // Sends the whole bean under the "parcelable" key, so the detail screen needs no second
        // lookup.
        startActivity(new Intent(getActivity(), TrainFileDetailActivity.class)
                .putExtra("parcelable", mList.get(position)));

    }


    /**
     * Converts milliseconds to yyyy/MM/dd in the default time zone, e.g. 86400000 gives 1970/01/02
     * in a UTC zone; 0 gives an empty string.
     */
    public String stampToDate(long s) {
        String res;
        if (s == 0) {
            res = "";
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
            Date date = new Date(s);
            res = simpleDateFormat.format(date);
        }
        return res;

    }
}
