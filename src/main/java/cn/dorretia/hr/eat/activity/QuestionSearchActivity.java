/*
 * Searches question banks by name and optional category, showing paged results with the same row
 * and footer layout as QuestionListActivity. Categories come from the dictionary stored through
 * loginManager, with a "全部" entry of empty value placed first. A popup built by showpop,
 * handleLogic and MyAdapter lets the user pick one, which only sets value and the label. Pressing
 * Enter records key, sets searched, resets mSkip and calls loadData; before that, loadData sends
 * no request.
 */
package cn.dorretia.hr.eat.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.bean.TestBankBean;
import cn.dorretia.hr.eat.bean.Zylbbean;
import cn.dorretia.hr.eat.manager.ActivityCollector;
import cn.dorretia.hr.eat.manager.LoginManager;
import cn.dorretia.hr.eat.net.YFAjaxCallBack;
import cn.dorretia.hr.eat.tools.PinyinUtils;
import cn.dorretia.hr.eat.view.CustomPopWindow;

import com.ly.quickdev.library.adapter.ListBaseRecyclerAdapter;
import com.ly.quickdev.library.utils.JsonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionSearchActivity extends BaseRecyclerViewActivity<TestBankBean.RecordsBean> {

    /**
     * Entries for the popup and for getZy; replaced in setContentView by the parsed list that has
     * "全部" at index 0.
     */
    private List<Zylbbean.SubItemsBean> subItemsBeans = new ArrayList<>();
    /**
     * Category code sent as zylb; "" is the start state and matches the "全部" entry.
     */
    private String value = "";
    /**
     * Search text from the last Enter press; null before any search.
     */
    private String key;
    /**
     * Gate for loadData: while false, the adapter is bound empty and no request is sent.
     */
    private boolean searched = false;
    private TextView tvZylb;
    /**
     * Rebuilt on each showpop; the click listeners dismiss whichever instance is current.
     */
    public CustomPopWindow mCustomPopWindow;

    /**
     * The passed layout id is ignored in favour of activity_my_initiated, here with the search bar
     * shown in place of a title.
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        ActivityCollector.addActivity(this);
        super.setContentView(R.layout.activity_my_initiated);
        findView(R.id.ll_mysearch).setVisibility(View.VISIBLE);
        findView(R.id.back2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //点击选择专业类别
        tvZylb = (TextView) findView(R.id.tv_lb);
        tvZylb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showpop();
            }
        });
        // Reads the dictionary stored with saveZylb, which QuestionListActivity does after its
        // request; the added entry with value "" lets the user clear the category filter.
        Zylbbean parse = JsonUtils.parse(loginManager.getZylb(), Zylbbean.class);
        Zylbbean.SubItemsBean item = new Zylbbean.SubItemsBean();
        item.setName("全部");
        item.setValue("");
        parse.getSubItems().add(0, item);
        subItemsBeans = parse.getSubItems();
        getView(R.id.et_mysearch).setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Acts only on key release, so one Enter press runs one search; returning false
                // leaves the event to other handlers.
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    InputMethodManager imm = (InputMethodManager)
                            getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // loadData percent-encodes the text into the query string.
                    key = getEditText(R.id.et_mysearch);
                    searched = true;
                    // Each new search starts again from page 1.
                    mSkip = 1;
                    loadData();

                }
                return false;
            }
        });
    }

    /**
     * 加载popwindow
     */
    private void showpop() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_zylb, null);
        handleLogic(contentView);
        // handleLogic runs before mCustomPopWindow is assigned; that works because its listener
        // reads the field only later, on a click.
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .enableBackgroundDark(true)//弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.9f) // 控制亮度
                .size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                .showAsDropDown(tvZylb);
    }

    public void handleLogic(View contentView) {

        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        MyAdapter adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
        //===========================set listener================
        contentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mCustomPopWindow.dissmiss();
            }
        });
    }

    /**
     * 加载数据
     */
    @Override
    public void loadData() {
        // Before the first search, the list is bound empty and swipe refresh is turned off.
        if (searched) {
            showProgressDialog("正在加载...");
            StringBuffer buffer = new StringBuffer();
            // E.g. key "fire safety", value "", mSkip 1, mMax 10 give
            // "pname=fire%20safety&zylb=&cpage=1&pagesize=10"; value is appended as it is.
            buffer.append("pname=").append(Uri.encode(key)).append("&zylb=").append(value).append("&cpage=").append(mSkip).append("&pagesize=").append(mMax);
            mYFHttpClient.getTestList(getActivity(), LoginManager.getInstance(getActivity()).getUserPernr(),
                    buffer.toString(), new YFAjaxCallBack() {
                        @Override
                        public void onReceiveData(String function, String data, String msg) {
                            cancelProgressDialog();
                            try {
                                JSONObject json = new JSONObject(data);
                                String listData = json.getString("records");
                                totalCount = json.getInt("total");
                                handleData(listData, TestBankBean.RecordsBean.class);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            setListAdapter();
                            // Swipe refresh is switched on only once a search has returned.
                            enableSwipeRefresh(true);
                        }

                        @Override
                        public void onReceiveError(String function, int errorCode, String msg) {
                            cancelProgressDialog();
                            showToast(msg);
                            // Undoes onLoadMore's page step so the same page is retried; the
                            // adapter is still rebound after the failure.
                            if (mSkip > 1) {
                                mSkip--;
                            }
                            setListAdapter();
                        }
                    }, false);
        } else {
            setListAdapter();
            enableSwipeRefresh(false);
        }

    }

    @Override
    public View getView(ViewGroup parent, int viewType) {
        return (viewType == 1) ? getLayoutInflater().inflate(R.layout.list_load_more, parent, false) : getLayoutInflater().inflate(R.layout.item_question_bank, parent, false);
    }

    @Override
    public void convertObject2View(ListBaseRecyclerAdapter.YFViewHolder holder, int position) {
        if (holder.getItemViewType() == 0) {
            holder.setText(R.id.tv_name, mList.get(position).getRemark() == null ? "" : mList.get(position).getRemark());
            holder.getView(R.id.tv_zylb).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_zylb, "项目名称：" + mList.get(position).getPname());
            long createdate = mList.get(position).getCreatedate();
            // Unlike QuestionListActivity, only the creation date is shown, never an effective
            // date.
            holder.setText(R.id.tv_date, "创建时间：" + stampToDate(createdate));
            ImageView coverImg = (ImageView) holder.getView(R.id.class_cover);
            // Category code to label via getZy, label to pinyin, pinyin to a drawable of that
            // name; getIdentifier returns 0 when none matches.
            String pinYin = PinyinUtils.getPinYin(getZy(mList.get(position).getZylb()));
            int drawable = getResources().getIdentifier(pinYin, "drawable", getPackageName());
            coverImg.setImageResource(drawable);
        } else if (holder.getItemViewType() == 1) {
            // Footer offers more only while fewer rows are held than the server total, e.g. 10 of
            // 23 shown.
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
    public void onLoadMore() {
        // Reuses the current key and value, so a category picked after the search applies from the
        // next page on.
        ++mSkip;
        loadData();
    }

    /**
     * Linear search over the entries including "全部"; a row with an empty code maps to "全部", and an
     * unknown code is returned unchanged.
     */
    private String getZy(String zylb) {
        for (int i = 0; i < subItemsBeans.size(); i++) {
            if (subItemsBeans.get(i).getValue().equals(zylb)) {
                zylb = subItemsBeans.get(i).getName();
                break;
            }
        }
        return zylb;
    }

    @Override
    public int getItemViewType(int position) {
        // The position just past the last item is the footer row.
        return position == mList.size() ? 1 : 0;
    }

    /**
     * Formats epoch milliseconds as yyyy-MM-dd in the default time zone; 0 yields an empty string.
     */
    public String stampToDate(long s) {
        String res = "";
        if (s == 0) {
            return "";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(s);
        res = simpleDateFormat.format(date);
        return res;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer row.
        return super.getItemCount() + 1;
    }

    @Override
    public void onItemClick(ListBaseRecyclerAdapter.YFViewHolder viewHolder, TestBankBean.RecordsBean item, int position, long id) {
        // Opens the same screen as a row tap in QuestionListActivity, with the bank id and k 4.
        startActivity(new Intent(getActivity(), QutionWrongActivity.class).putExtra("id", item.getId()).putExtra("k", 4));
    }

    /**
     * Lists every dictionary entry with "全部" first; picking one stores its code in value, shows
     * its name on tvZylb and closes the popup without reloading.
     */
    private class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_p_zylb, null));
        }

        //进行控件赋值
        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            holder.tv.setText(subItemsBeans.get(position).getName());
            holder.tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is fixed at bind time, so the listener reads the entry that this
                    // row showed.
                    value = subItemsBeans.get(position).getValue();
                    String name = subItemsBeans.get(position).getName();
                    tvZylb.setText(name);

                    mCustomPopWindow.dissmiss();

                }
            });

        }

        //返回数组大小
        @Override
        public int getItemCount() {
            return subItemsBeans.size();
        }
    }

    //控件声明
    private class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_lb);
        }
    }
}
