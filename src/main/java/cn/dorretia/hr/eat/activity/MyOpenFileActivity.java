/*
 * Shows the logged-in user's open-class records as a list that ends in a load-more footer row.
 * loadData requests the records for the user's pernr and passes the response and
 * OpenFileBean.class to handleData, then calls setListAdapter. getItemCount, getItemViewType and
 * getView add one extra position at index mList.size() with view type 1, and convertObject2View
 * turns that position into the footer. Tapping a record opens TrainClassCenterActivity with flag
 * 1.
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
import cn.dorretia.hr.eat.bean.OpenFileBean;
import cn.dorretia.hr.eat.manager.ActivityCollector;
import cn.dorretia.hr.eat.net.YFAjaxCallBack;
import cn.dorretia.hr.eat.tools.ImageAppendUtil;

import com.ly.quickdev.library.adapter.ListBaseRecyclerAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyOpenFileActivity extends BaseRecyclerViewActivity<OpenFileBean> {


    /**
     * Holds the cover view of the row bound most recently; each bind overwrites it.
     */
    private ImageView coverImg;

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Registers with ActivityCollector; the layoutResID argument is not used, and this fixed
        // layout is always set.
        ActivityCollector.addActivity(this);
        super.setContentView(R.layout.fragment_my_train_file);
        setAcTitle("我的开班档案");
        showBack();
    }

    @Override
    public void loadData() {
        mYFHttpClient.getMyOpen(getActivity(), loginManager.getUserPernr(), new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {
                Log.i("onReceiveData", "onReceiveData: "+data);
                handleData(data, OpenFileBean.class);
                setListAdapter();
            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
                showToast(msg);
                // setListAdapter runs on failure as well as on success, so the adapter step
                // happens however the request ends.
                setListAdapter();
            }
        }, false);

    }

    @Override
    public int getItemCount() {
        // One more than the base count, because the last position is the footer row.
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 loaded records, positions 0 to 9 are type 0 and position 10 is the type 1
        // footer.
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
                view = getActivity().getLayoutInflater().inflate(R.layout.train_class_item, parent, false);
                break;
        }
        return view;
    }

    @Override
    public void convertObject2View(ListBaseRecyclerAdapter.YFViewHolder holder, final int position) {
        // The size check keeps an empty list from being indexed when only the footer exists.
        if (holder.getItemViewType() == 0 && mList.size() > 0) {
            holder.setText(R.id.class_name, mList.get(position).getPxbName());
            holder.setText(R.id.train_level,"级别" + ":" + mList.get(position).getXmLevelLabel());
            holder.setText(R.id.train_dw, "承办单位"+":" + mList.get(position).getCbDeptname());
            holder.setText(R.id.train_time, "开班时间"+":" + stampToDate(mList.get(position).getBegda()));
            coverImg = (ImageView) holder.getView(R.id.class_cover);
            AppContext.displayTrainAvatar(coverImg, ImageAppendUtil.getIcon(mList.get(position).getId()));
        } else if (holder.getItemViewType() == 1) {
            // The footer shows, and its click calls onLoadMore, only while totalCount exceeds the
            // loaded count. For example it shows at 20 of 25 and is hidden at 20 of 20.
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
    public void onItemClick(ListBaseRecyclerAdapter.YFViewHolder holder, OpenFileBean bean, int position, long id) {
        // Passes the record id, its getPxddId value under the "cover_url" key, and flag 1.
        startActivity(new Intent(getActivity(), TrainClassCenterActivity.class)
                .putExtra("id", mList.get(position).getId()).putExtra("cover_url", mList.get(position).getPxddId()).putExtra("flag", 1));
    }

    /**
     * Formats a millisecond timestamp as yyyy/MM/dd in the default time zone, so 86400000 gives
     * 1970/01/02 in a UTC zone. A value of 0 yields an empty string, which leaves only the label
     * text on screen.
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
