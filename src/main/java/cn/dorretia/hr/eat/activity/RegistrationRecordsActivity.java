/*
 * Lists the training classes the logged-in user has applied for, with a search bar that opens a
 * separate results screen. loadData requests the records by the user's personnel number and passes
 * the response to the base class through handleData and setListAdapter. The adapter shows one row
 * per record plus one footer at the end, which offers to load more while totalCount is larger than
 * the number loaded. Tapping a row opens the details for that class.
 */
package cn.dorretia.hr.eat.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import cn.dorretia.hr.eat.AppContext;
import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.bean.TrainClassBean;
import cn.dorretia.hr.eat.manager.ActivityCollector;
import cn.dorretia.hr.eat.manager.LoginManager;
import cn.dorretia.hr.eat.net.YFAjaxCallBack;
import cn.dorretia.hr.eat.tools.ImageAppendUtil;

import com.ly.quickdev.library.adapter.ListBaseRecyclerAdapter;

public class RegistrationRecordsActivity extends BaseRecyclerViewActivity<TrainClassBean> {
    private final String TAG = "classwaitforapplytag";

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Registered so that ActivityCollector.finishAll can close this screen.
        ActivityCollector.addActivity(this);
        // The layoutResID argument is ignored and this layout is always used; the view lookups
        // below depend on its ids.
        super.setContentView(R.layout.fragment_current_train_class);
        getView(R.id.my_ring).setVisibility(View.GONE);
        findView(R.id.ll_search).setVisibility(View.VISIBLE);
        getView(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        getView(R.id.et_search).setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only the release of Enter is handled, so one key press starts one search rather
                // than one on key down and one on key up.
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden through the window token of whichever view currently
                    // has focus.
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    String searchText = getEditText(R.id.et_search);
                    if (TextUtils.isEmpty(searchText)) {
                        showToast("请输入搜索条件！");
                    } else {
                        startActivity(new Intent(getActivity(), TrainClassSearchResultActivity.class).putExtra("search_text", searchText));
                    }
                }
                // Returning false leaves the key event unconsumed, so the search field still gets
                // its normal handling.
                return false;
            }
        });
    }

    @Override
    public View getView(ViewGroup parent, int viewType) {
        View view = null;
        // Type 0 is a class row and type 1 is the load-more footer; any other type returns null.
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

    @Override
    public int getItemViewType(int position) {
        // The position just past the data is the footer: with 3 records, positions 0 to 2 are rows
        // and position 3 is the footer.
        return position == mList.size() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // One extra slot is added for the footer, so an empty list still has one item.
        return super.getItemCount() + 1;
    }

    @Override
    public void convertObject2View(ListBaseRecyclerAdapter.YFViewHolder holder, final int position) {
        // Row binding is skipped when the list is empty, which keeps the get calls below inside
        // the list.
        if (holder.getItemViewType() == 0 && mList.size() > 0) {
            holder.setText(R.id.class_name, mList.get(position).getPxbName());
            holder.setText(R.id.train_level, "级别:" + mList.get(position).getXmLevelLabel());
            holder.setText(R.id.train_dw, "承办单位:" + mList.get(position).getCbDeptname());
            holder.setText(R.id.train_time, "开班时间:" + mList.get(position).getBegda());
            // An applied status of "01" shows a tick icon; any other value shows an exclamation
            // icon.
            if (mList.get(position).getApplyed().equals("01")) {
                ((ImageView) holder.getView(R.id.has_checked)).setImageResource(R.drawable.icon_duihao);
            } else {
                ((ImageView) holder.getView(R.id.has_checked)).setImageResource(R.drawable.icon_tanhao);
            }
            ImageView cover = (ImageView) holder.getView(R.id.class_cover);
            // The cover image comes from the class id through ImageAppendUtil.getIcon.
            AppContext.displayTrainAvatar(cover, ImageAppendUtil.getIcon(mList.get(position).getPxbid()));
            holder.getView(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the details screen with extra "id" from getPxbid and extra "cover_url"
                    // from getPxddId.
                    startActivity(new Intent(getApplicationContext(), TrainClassDetailsActivity.class)
                            .putExtra("id",mList.get(position).getPxbid())
                            .putExtra("cover_url",mList.get(position).getPxddId()));
                }
            });
        } else if (holder.getItemViewType() == 1) {
            // The footer shows only while more records remain: with totalCount 25 and 10 loaded it
            // is visible, and once all 25 are loaded it is hidden.
            if (totalCount > mList.size()) {
                holder.getView(R.id.load_more_layout).setVisibility(View.VISIBLE);
                holder.getView(R.id.load_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onLoadMore();
                    }
                });
            } else {
                holder.getView(R.id.load_more_layout).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemClick(ListBaseRecyclerAdapter.YFViewHolder holder, TrainClassBean obj, int position, long id) {

    }

    @Override
    public void loadData() {
        // The login manager is fetched here because its user number is the key for the request.
        loginManager = LoginManager.getInstance(getActivity());
        mYFHttpClient.getApplyedPxb(getActivity(), loginManager.getUserPernr(), new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {
                Log.i(TAG, "onReceiveData: " + data);
                // handleData parses the response into TrainClassBean records. setListAdapter runs
                // on both success and error, so the list and footer still appear after a failed
                // request.
                handleData(data, TrainClassBean.class);
                setListAdapter();
            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
                showToast(msg);
                setListAdapter();
            }
        }, false);
    }
}
