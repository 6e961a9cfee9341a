/*
 * Lists the training classes the current user has applied for, with one extra footer row that can
 * ask for more. loadData fetches the classes for the user's pernr, hands the JSON to handleData to
 * fill mList, reverses the list and rebinds the adapter. getItemCount, getItemViewType and getView
 * together turn the last position into a footer, and convertObject2View fills either a class row
 * or that footer. The static isApply flag is set from another page, and makes the next onResume
 * reload once.
 */
package cn.dorretia.hr.eat.activity;

import android.content.Intent;
import android.support.annotation.LayoutRes;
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

import java.util.Collections;

/**
 * 当前开班
 */
public class CurrentTrainClassesActivity extends BaseRecyclerViewActivity<TrainClassBean> {


    /**
     * 从上个页面通知是否已经提交申请~
     */
    public static boolean isApply = false;

    /**
     * The layoutResID passed in is not used; the fixed fragment_current_train_class layout is set
     * instead, after the activity is registered with ActivityCollector.
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        ActivityCollector.addActivity(this);
        super.setContentView(R.layout.fragment_current_train_class);
        setAcTitle("当前培训班");
        showBack();

    }

    @Override
    public View getView(ViewGroup parent, int viewType) {
        View itemView = null;
        // Only view types 0 and 1 come from getItemViewType, so itemView is never left null in
        // practice.
        switch (viewType) {
            case 0:
                itemView = getLayoutInflater().inflate(R.layout.train_class_item, parent, false);
                break;
            case 1:
                itemView = getLayoutInflater().inflate(R.layout.list_load_more, parent, false);
                break;
        }
        return itemView;
    }

    @Override
    public int getItemViewType(int position) {
        // The extra position added by getItemCount equals mList.size(). With 3 classes, positions
        // 0 to 2 are class rows and position 3 is the footer.
        return position == mList.size() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // The added one is the footer, so even an empty list shows a single footer row.
        return super.getItemCount() + 1;
    }

    @Override
    public void convertObject2View(ListBaseRecyclerAdapter.YFViewHolder holder, final int position) {
        // The size check keeps an empty list from indexing mList for a type-0 row.
        if (holder.getItemViewType() == 0 && mList.size() > 0) {
            holder.setText(R.id.class_name, mList.get(position).getPxbName());
            holder.setText(R.id.train_level, "级别:" + mList.get(position).getXmLevelLabel());
            holder.setText(R.id.train_dw, "承办单位:" + mList.get(position).getCbDeptname());
            holder.setText(R.id.train_time, "开班时间:" + mList.get(position).getBegda());
            // The check-in state picks the tick icon or the exclamation icon.
            if (mList.get(position).isCheckIn()) {
                ((ImageView) holder.getView(R.id.has_checked)).setImageResource(R.drawable.icon_duihao);
            } else {
                ((ImageView) holder.getView(R.id.has_checked)).setImageResource(R.drawable.icon_tanhao);
            }
            // The listener captures position and reads mList when it is clicked, so the extras
            // come from the list as it is at click time.
            holder.getView(R.id.item_layout).setOnClickListener(new View.OnClickListener() {//跳转到详情页面
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(getActivity(), AppLySignActivity.class);
                    i.putExtra("id", mList.get(position).getPxbid());
                    // The "cover_url" extra carries the getPxddId value.
                    i.putExtra("cover_url", mList.get(position).getPxddId());
                    i.putExtra("is_checkedin", mList.get(position).isCheckIn());
                    i.putExtra("pxbName", mList.get(position).getPxbName());
                    startActivity(i);
                }
            });
            ImageView classCover = (ImageView) holder.getView(R.id.class_cover);
            // The cover image address is built by ImageAppendUtil from the class id.
            AppContext.displayTrainAvatar(classCover, ImageAppendUtil.getIcon(mList.get(position).getPxbid()));
        } else if (holder.getItemViewType() == 1) {
            // The footer stays visible only while totalCount is larger than the number of loaded
            // classes.
            if (totalCount > mList.size()) {
                holder.getView(R.id.load_more_layout).setVisibility(View.VISIBLE);
                holder.getView(R.id.load_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onLoadMore();
                    }
                });
            } else
                holder.getView(R.id.load_more_layout).setVisibility(View.GONE);
        }

    }

    /**
     * Left empty because row clicks are handled by the item_layout listener set in
     * convertObject2View.
     */
    @Override
    public void onItemClick(ListBaseRecyclerAdapter.YFViewHolder holder, TrainClassBean trainClassBean, int position, long id) {

    }

    @Override
    public void loadData() {
        mYFHttpClient.getAllApplyedClass(getActivity(), loginManager.getUserPernr(), new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {
                handleData(data, TrainClassBean.class);
                // handleData appends in server order, and the reverse flips it in place before the
                // rows are bound.
                Collections.reverse(mList);
                setListAdapter();
            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
                // The adapter is still set on error, so the footer row appears even with no data.
                setListAdapter();
            }
        }, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared after the reload so that later resumes do not fetch again.
        if (isApply) {
            loadData();
            isApply = false;
        }
    }

}
