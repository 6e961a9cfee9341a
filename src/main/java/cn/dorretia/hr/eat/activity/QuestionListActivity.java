/*
 * Shows a paged list of question banks for the logged-in user, with a footer row that loads the
 * next page. On start, getZylb downloads the category dictionary, stores it through loginManager
 * and keeps its entries in subItems. Only then does it call loadQuestions, because each bound row
 * needs those entries to turn a category code into a cover drawable. mSkip is the page number
 * shared by loadQuestions, onLoadMore and onRefresh, and the server's totalCount decides whether
 * the footer offers more rows.
 */
package cn.dorretia.hr.eat.activity;

import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.bean.TestBankBean;
import cn.dorretia.hr.eat.bean.Zylbbean;
import cn.dorretia.hr.eat.manager.ActivityCollector;
import cn.dorretia.hr.eat.manager.LoginManager;
import cn.dorretia.hr.eat.net.YFAjaxCallBack;
import cn.dorretia.hr.eat.net.YFHttpClient;
import cn.dorretia.hr.eat.tools.PinyinUtils;

import com.ly.quickdev.library.adapter.ListBaseRecyclerAdapter;
import com.ly.quickdev.library.utils.JsonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class QuestionListActivity extends BaseRecyclerViewActivity<TestBankBean.RecordsBean> {

    /**
     * Dictionary entries pairing a category code (value) with a label (name); null until getZylb
     * succeeds, and getZy reads it while rows are bound.
     */
    private List<Zylbbean.SubItemsBean> subItems;

    /**
     * Holds whichever row's cover view was bound last; each bind overwrites it.
     */
    private ImageView coverImg;


    /**
     * The passed layout id is ignored and activity_my_initiated is used; the dictionary request
     * starts here while the screen is built.
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        ActivityCollector.addActivity(this);
        super.setContentView(R.layout.activity_my_initiated);

        setAcTitle("题库列表");

        findView(R.id.my_search).setVisibility(View.VISIBLE);
        findView(R.id.my_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), QuestionSearchActivity.class));
            }
        });
        showBack();
        getZylb();
    }

    /**
     * Left empty so nothing loads before the dictionary arrives; loading runs through getZylb and
     * then loadQuestions.
     */
    @Override
    public void loadData() {
    }

    public void loadQuestions() {
        showProgressDialog("正在加载...");

        StringBuffer buffer = new StringBuffer();
        // Page mSkip of size mMax with an empty zylb; e.g. mSkip 2 and mMax 10 give
        // "zylb=&cpage=2&pagesize=10".
        buffer.append("zylb=").append("&cpage=").append(mSkip).append("&pagesize=").append(mMax);

        mYFHttpClient.getTestList(getActivity(), LoginManager.getInstance(getActivity()).getUserPernr(),
                buffer.toString(), new YFAjaxCallBack() {
                    @Override
                    public void onReceiveData(String function, String data, String msg) {
                        cancelProgressDialog();
                        try {
                            JSONObject json = new JSONObject(data);
                            String listData = json.getString("records");
                            // total is the count held on the server and drives the footer check in
                            // convertObject2View.
                            totalCount = json.getInt("total");
                            handleData(listData, TestBankBean.RecordsBean.class);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs even after a parse failure, so the list is redrawn with whatever
                        // mList already holds.
                        setListAdapter();
                    }

                    @Override
                    public void onReceiveError(String function, int errorCode, String msg) {
                        cancelProgressDialog();
                        showToast(msg);
                        // Undoes the page step made by onLoadMore, so the next tap asks for the
                        // same page again; page 1 is never lowered.
                        if (mSkip > 1) {
                            mSkip--;
                        }
                    }
                }, false);
    }

    @Override
    public View getView(ViewGroup parent, int viewType) {
        // Type 1 is the load-more footer; any other type is a question-bank row.
        return (viewType == 1) ? getLayoutInflater().inflate(R.layout.list_load_more, parent, false) : getLayoutInflater().inflate(R.layout.item_question_bank, parent, false);
    }

    @Override
    public void convertObject2View(ListBaseRecyclerAdapter.YFViewHolder holder, int position) {
        if (holder.getItemViewType() == 0) {
            holder.setText(R.id.tv_name, mList.get(position).getRemark() == null ? "" : mList.get(position).getRemark());
            holder.getView(R.id.tv_zylb).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_zylb, "项目名称：" + mList.get(position).getPname());
            long createdate = mList.get(position).getCreatedate();
            String effectiveDate = mList.get(position).getEffectiveDate();
            // An empty effective date falls back to the creation stamp; otherwise the string is
            // parsed as epoch milliseconds, and a non-numeric value throws NumberFormatException.
            if (TextUtils.isEmpty(effectiveDate)) {
                holder.setText(R.id.tv_date, "创建时间：" + stampToDate(createdate));
            } else {
                holder.setText(R.id.tv_date, "生效时间：" + stampToDate(Long.parseLong(effectiveDate)));
            }

            coverImg = (ImageView) holder.getView(R.id.class_cover);
            // Category code to label via getZy, label to pinyin, pinyin to a drawable of that
            // name; getIdentifier returns 0 when no such drawable exists.
            String pinYin = PinyinUtils.getPinYin(getZy(mList.get(position).getZylb()));
            int drawable = getResources().getIdentifier(pinYin, "drawable", getPackageName());
            coverImg.setImageResource(drawable);
        } else if (holder.getItemViewType() == 1) {
            // More is offered only while fewer rows are held than the server total, e.g. 10 of 23
            // keeps the footer, 23 of 23 hides it.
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
        ++mSkip;
        loadQuestions();
    }

    @Override
    public void onRefresh() {
        // Without the dictionary yet, it is asked for again and loads the page itself.
        mSkip = 1;
        if (subItems == null) {
            getZylb();
        } else {
            loadQuestions();
        }
    }

    /**
     * Linear search of the dictionary; it returns the code unchanged when no entry matches and
     * requires subItems to be set already.
     */
    private String getZy(String zylb) {
        for (int i = 0; i < subItems.size(); i++) {
            if (subItems.get(i).getValue().equals(zylb)) {
                zylb = subItems.get(i).getName();
                break;
            }
        }
        return zylb;
    }

    @Override
    public int getItemViewType(int position) {
        // The position just past the last item is the footer, e.g. with 5 items position 5 is type
        // 1.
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
        return super.getItemCount() + 1;
    }

    @Override
    public void onItemClick(ListBaseRecyclerAdapter.YFViewHolder viewHolder, TestBankBean.RecordsBean item, int position, long id) {
        // Passes the bank id with k 4; QuestionResultActivity opens the same screen with k 2 and
        // 3.
        startActivity(new Intent(getActivity(), QutionWrongActivity.class).putExtra("id", item.getId()).putExtra("k", 4));
    }

    private void getZylb() {
        RequestParams params = new RequestParams("http://" + YFHttpClient.SERVER_DOMAIN + "sysDataDict/DICT_TYPE_PG_L2_ZYLB");

        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                // Returning false lets xUtils go on to the network rather than settle for a cached
                // reply.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    // The reply is stored first and parsed back from the store, so
                    // QuestionSearchActivity can read the same dictionary later.
                    loginManager.saveZylb(result);
                    Zylbbean parse = JsonUtils.parse(loginManager.getZylb(), Zylbbean.class);
                    subItems = parse.getSubItems();
                    // The first page loads only once subItems is set; an empty reply loads
                    // nothing.
                    loadQuestions();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showToast(ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
