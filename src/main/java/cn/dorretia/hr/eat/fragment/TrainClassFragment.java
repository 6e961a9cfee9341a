/*
 * Fetches the logged-in user's full list of training classes and shows them in a recycler list
 * that ends in a load-more row. It also opens a class screen when a row is tapped, or a search
 * screen when text is entered. loadData asks the HTTP client for the list by the user's pernr,
 * hands the reply to handleData and rebuilds the adapter. The adapter then calls getItemCount,
 * getItemViewType, getView and convertObject2View to size, inflate and fill each row. The static
 * isBao flag lets other code ask for one reload on the next onResume.
 */
package cn.dorretia.hr.eat.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import cn.dorretia.hr.eat.AppContext;
import cn.dorretia.hr.eat.MainActivity;
import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.activity.TrainClassCenterActivity;
import cn.dorretia.hr.eat.activity.TrainClassDetailsActivity;
import cn.dorretia.hr.eat.activity.TrainClassSearchResultActivity;
import cn.dorretia.hr.eat.bean.TrainClassBean;
import cn.dorretia.hr.eat.net.YFAjaxCallBack;
import cn.dorretia.hr.eat.tools.ImageAppendUtil;

import com.ly.quickdev.library.adapter.ListBaseRecyclerAdapter;

/**
 * 全部培训班 列表
 */
public class TrainClassFragment extends BaseRecyclerViewFragment<TrainClassBean> {
    private final String TAG = "AllTrainClassestag";

    private ImageView coverImg;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_train_class;
    }

    @Override
    public void loadData() {
        // The request is keyed by the user's pernr. Both callbacks end in setListAdapter, so the
        // list is redrawn even when nothing new arrived.
        mYFHttpClient.getAllTrainClasses(getActivity(), loginManager.getUserPernr(), new YFAjaxCallBack(){
            @Override
            public void onReceiveData(String function, String data, String msg) {
                // An empty reply is treated as a timeout: a toast is shown and mList is not
                // touched, so the previous rows stay on screen.
                if (TextUtils.isEmpty(data)) {
                    showToast("获取培训班列表超时");
                    setListAdapter();
                } else {
                    handleData(data,TrainClassBean.class);
                    setListAdapter();
                    // After parsing, the number of loaded classes is stored through loginManager
                    // as a string; for example, 12 rows are saved as "12".
                    loginManager.saveNum(mList.size()+"");
                }
            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
                setListAdapter();
            }
        }, false);
    }

    /**
     * This flag is static, so every instance shares it. Other code can set it to true to make the
     * next onResume reload the list.
     */
    public static boolean isBao=false;
    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared once the reload starts, so later resumes do not fetch again until it
        // is set anew.
        if(isBao){
            loadData();
            isBao=false;
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //显示搜索按钮
        setSearchVisible();
        getView(R.id.my_ring).setVisibility(View.GONE);
        ((MainActivity) getActivity()).unread.setVisibility(View.GONE);
        getView(R.id.search_edit).setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // onKey fires for both the press and the release of Enter. Acting only on
                // ACTION_UP runs the search once per press.
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_UP) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is closed with the window token of the focused view, so a view
                    // must hold focus when Enter is released.
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    String text = getEditText(R.id.search_edit);
                    if (TextUtils.isEmpty(text)) {
                        showToast("请输入搜索条件！");
                    } else {
                        // The entered text reaches the search result screen under the extra key
                        // "search_text".
                        startActivity(new Intent(getActivity(), TrainClassSearchResultActivity.class).putExtra("search_text", text));
                    }
                }

                // Returning false leaves the key event unconsumed, so the edit text still handles
                // it normally.
                return false;
            }
        });
    }
    @Override
    public int getItemCount() {
        //有加载更多按钮的，比平常的条目数多1个
        return super.getItemCount() + 1;
    }

    /**
     * For example, with 10 classes in mList, positions 0–9 are class rows of type 0 and position
     * 10 is the load-more row of type 1.
     */
    @Override
    public int getItemViewType(int position) {
        //加载更多的条目类型为1
        //其它为0
        return position == mList.size() ? 1 : 0;
    }

    @Override
    public View getView(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case 1://加载更多按钮
                view = getActivity().getLayoutInflater().inflate(R.layout.list_load_more, parent, false);
                break;
            default://其它条目
                view = getActivity().getLayoutInflater().inflate(R.layout.train_class_item, parent, false);
                break;
        }

        return view;
    }

    @Override
    public void convertObject2View(ListBaseRecyclerAdapter.YFViewHolder holder, int position) {
        // Class rows are filled only when mList has entries. The cover URL is built from the class
        // id by ImageAppendUtil.getIcon.
        if (holder.getItemViewType() == 0&&mList.size()>0) {
            holder.setText(R.id.class_name, mList.get(position).getPxbName());
            holder.setText(R.id.train_level, "级别:" + mList.get(position).getXmLevelLabel());
            holder.setText(R.id.train_dw, "承办单位:" + mList.get(position).getCbDeptname());
            holder.setText(R.id.train_time, "开班时间:" + mList.get(position).getBegda());
            coverImg= (ImageView) holder.getView(R.id.class_cover);
            AppContext.displayTrainAvatar(coverImg, ImageAppendUtil.getIcon(mList.get(position).getPxbid()));
            // Apply status "01" shows icon_duihao; any other value shows icon_tanhao.
            if(mList.get(position).getApplyed().equals("01")){
                ((ImageView)holder.getView(R.id.has_checked)).setImageResource(R.drawable.icon_duihao);
            }else{
                ((ImageView)holder.getView(R.id.has_checked)).setImageResource(R.drawable.icon_tanhao);
            }
            holder.getView(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isCheckIn picks the target screen: checked-in classes open
                    // TrainClassCenterActivity and the rest open TrainClassDetailsActivity. Both
                    // receive the class id as "id" and getPxddId as "cover_url", read at the
                    // position the row was bound with.
                    if(mList.get(position).isCheckIn()){
                        startActivity(new Intent(getActivity(), TrainClassCenterActivity.class)
                        .putExtra("id", mList.get(position).getPxbid())
                        .putExtra("cover_url", mList.get(position).getPxddId()));
                    }else{
                        startActivity(new Intent(getActivity(), TrainClassDetailsActivity.class)
                        .putExtra("id", mList.get(position).getPxbid())
                        .putExtra("cover_url", mList.get(position).getPxddId()));
                    }

                }
            });
        } else if (holder.getItemViewType() == 1) {
            //如果当前列表的条目数没有超过总数
            //显示加载更多的按钮
            if (totalCount > mList.size()) {
                // For example, with totalCount 25 and 20 rows loaded, the button shows and a tap
                // calls onLoadMore. Once 25 rows are loaded, the row is hidden.
                holder.getView(R.id.load_more_layout).setVisibility(View.VISIBLE);
                holder.getView(R.id.load_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击加载更多按钮时的响应
                        onLoadMore();
                    }
                });
            } else {
                //反之隐藏加载更多的按钮
                holder.getView(R.id.load_more_layout).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemClick(ListBaseRecyclerAdapter.YFViewHolder holder, TrainClassBean item, int position, long id) {
        if (holder.getItemViewType() == 2) {
            startActivity(new Intent(getActivity(), TrainClassDetailsActivity.class));
        }
    }
}
