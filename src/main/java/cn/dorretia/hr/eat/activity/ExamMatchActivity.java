/*
 * Lists exam matches page by page, with a footer row for load more and a search button. The first
 * load is chained: setContentView calls getZylb, which fetches the major-type dictionary, saves it
 * through loginManager, parses subItems and only then calls loadBanks. loadBanks requests page
 * mSkip of size mMax filtered by bankName, clears the list on page 1 and decides from the page
 * size whether the footer offers more. onRefresh and onLoadMore move mSkip. Each row's cover image
 * goes from majorType through getZy and pinyin to a drawable name. EventBus delivers
 * QuestionnaireEvent to catchEvent between registration in setContentView and unregistration in
 * onDestroy.
 */
package cn.dorretia.hr.eat.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.bean.ExamMatch;
import cn.dorretia.hr.eat.bean.Zylbbean;
import cn.dorretia.hr.eat.event.QuestionnaireEvent;
import cn.dorretia.hr.eat.manager.LoginManager;
import cn.dorretia.hr.eat.net.YFAjaxCallBack;
import cn.dorretia.hr.eat.net.YFHttpClient;
import cn.dorretia.hr.eat.tools.PinyinUtils;

import com.ly.quickdev.library.adapter.ListBaseRecyclerAdapter;
import com.ly.quickdev.library.utils.JsonUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ExamMatchActivity<T> extends BaseRecyclerViewActivity<ExamMatch.RecordsBean> {
    private ImageView iv_search;
    /**
     * Set only by loadBanks; controls whether the footer shows its load-more button.
     */
    private boolean shouldLoadMore = false;
    /**
     * Null until getZylb succeeds. Rows exist only after loadBanks, which first runs from getZylb,
     * so getZy has the list when rows are bound.
     */
    private List<Zylbbean.SubItemsBean> subItems;
    /** The name filter sent with each page; null lists every match. */
    protected String bankName;
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.activity_my_questionnaire);
        setAcTitle("考试竞赛");
        // Registered here and unregistered in onDestroy, so catchEvent receives events only while
        // this screen exists.
        EventBus.getDefault().register(this);
        iv_search= (ImageView) findViewById(R.id.my_search);
        iv_search.setVisibility(View.VISIBLE);
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ExamMatchActivity.this,ExamMatchSearchActivity.class));
            }
        });
        showBack();
        // Starts the chain that ends in the first loadBanks.
        getZylb();
    }

    /**
     * Left empty, as is loadData below, so the base class hooks start no load; pages come only
     * through getZylb, onRefresh and onLoadMore.
     */
    @Override
    public void beforeLoadData() {
    }

    @Override
    public int getItemCount() {
        // One extra position for the footer row.
        return super.getItemCount() + 1;
    }

    @Override
    public View getView(ViewGroup parent, int viewType) {
        View itemView;
        switch (viewType) {
            case 1:
                // Type 1 is the footer, and every other type gets a question bank row.
                itemView = getActivity().getLayoutInflater().inflate(R.layout.list_load_more, parent, false);
                break;
            default:
                itemView = getActivity().getLayoutInflater().inflate(R.layout.item_question_bank, parent, false);
                break;
        }
        return itemView;
    }

    @Override
    public void loadData() {
    }

    @Override
    public int getItemViewType(int position) {
        // The position just past the last record (mList.size()) is the footer.
        return position == mList.size() ? 1 : 0;
    }

    public void loadBanks() {
        // The dialog is closed in both the data and the error callback.
        showProgressDialog("正在加载...");
        mYFHttpClient.getExamMatchList(getActivity(), LoginManager.getInstance(getActivity())
                .getUserPernr(), mSkip,mMax, bankName,
                new YFAjaxCallBack() {
                    @Override
                    public void onReceiveData(String function, String data, String msg) {
                        cancelProgressDialog();
                        ExamMatch examMatch = JsonUtils.parse(data, ExamMatch.class);
                        // Page 1 means a fresh start, so earlier records are dropped before the
                        // new ones are added.
                        if (mSkip==1) {
                            mList.clear();
                        }
                        // A page with no records shows a toast and hides the footer, but the list
                        // stays as it was.
                        if (examMatch.getRecords()==null||examMatch.getRecords().size()==0) {
                            showToast("没有更多数据了");
                            shouldLoadMore=false;
                            setListAdapter();
                        }else {
                            // A page of at least 10 records is taken to mean more may follow. For
                            // example, 10 records keep the footer and 7 hide it.
                            shouldLoadMore = examMatch.getRecords().size() >= 10;
                            mList.addAll(examMatch.getRecords());
                            setListAdapter();
                        }
                    }

                    @Override
                    public void onReceiveError(String function, int errorCode, String msg) {
                        cancelProgressDialog();
                        // A failed next page is asked for again by the next load more.
                        if (mSkip > 1) mSkip--;
                        showToast(msg);
                    }
                }, false);

    }
    private String getZy(String zylb){
        // Linear search of the dictionary by value. When no entry matches, the code itself is
        // returned, so an unknown majorType is passed on unchanged.
        for (int i = 0; i < subItems.size(); i++) {
            if(subItems.get(i).getValue().equals(zylb)){
                return subItems.get(i).getName();
            }
        }
        return zylb;
    }
    private void getZylb() {
        // The dictionary is read from the server domain plus a fixed dictionary path.
        RequestParams params = new RequestParams("http://" + YFHttpClient.SERVER_DOMAIN + "sysDataDict/DICT_TYPE_PG_L2_ZYLB");
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // An empty response loads nothing and leaves subItems null.
                if (!TextUtils.isEmpty(result)) {
                    // The result is saved first and then read back from loginManager before
                    // parsing.
                    loginManager.saveZylb(result);
                    Zylbbean zylbbean = JsonUtils.parse(loginManager.getZylb(), Zylbbean.class);
                    subItems = zylbbean.getSubItems();
                    loadBanks();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On error only a toast is shown. subItems stays null, so the next onRefresh asks
                // for the dictionary again.
                showToast(ex.getMessage());
            }
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }
            @Override
            public void onFinished() {
            }
            @Override
            public boolean onCache(String result) {
                    return false;
            }
        });
    }


    @Override
    public void convertObject2View(ListBaseRecyclerAdapter.YFViewHolder holder,final int position) {
        if (holder.getItemViewType() == 0) {
            // A null bank name is shown as an empty string.
            holder.setText(R.id.tv_name,mList.get(position).getBankName()==null ? "" :mList.get(position).getBankName());
            holder.setText(R.id.tv_date,"生效时间："+stampToDate(mList.get(position).getEffectiveDate()));
            //设置头像
            ImageView coverImg= (ImageView) holder.getView(R.id.class_cover);
            // The drawable name is the pinyin of the dictionary name for the record's majorType.
            // getIdentifier returns 0 when no drawable has that name.
            String pinYin= PinyinUtils.getPinYin(getZy(mList.get(position).getMajorType()));
            int coverId=getResources().getIdentifier(pinYin,"drawable",getPackageName());
            coverImg.setImageResource(coverId);
        } else if (holder.getItemViewType() == 1) {
            // The footer offers more only while the last page was full (see loadBanks).
            if (shouldLoadMore) {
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
    public void onRefresh() {
            // A refresh restarts at page 1, which also clears the list in loadBanks. Without the
            // dictionary yet, it is asked for again and loads the page itself.
            mSkip=1;
            if (subItems == null) {
                getZylb();
            } else {
                loadBanks();
            }
    }

    @Override
    public void onLoadMore() {
            // The page number advances before the request. A failed request steps it back.
            mSkip++;
            loadBanks();
    }

    /**
     * Formats epoch milliseconds in the device's default time zone. A value of 0 gives an empty
     * string.
     */
    public String stampToDate(long s) {
        String res;
        if (s==0){
            return "";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date(s);
        res = simpleDateFormat.format(date);
        return res;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void catchEvent(QuestionnaireEvent questionnaireEvent) {
        // Only a submit's event (no answer) counts: its position value is compared with record ids
        // as a string, and matching records are marked "01".
        questionnaireEvent.getPosition();
        if (questionnaireEvent.getAnswer() != null) return;
        for (int a = 0; a < mList.size(); a++) {
            ExamMatch.RecordsBean recordsBean = mList.get(a);
            if (recordsBean.getId().equals(String.valueOf(questionnaireEvent.getPosition()))) {
                recordsBean.setStatus("01");
                mList.set(a,recordsBean);
            }
        }
        // The whole list is redrawn because any number of records may have changed status.
        notifyDataSetChanged();
    }
    @Override
    public void onItemClick(ListBaseRecyclerAdapter.YFViewHolder holder,ExamMatch.RecordsBean recordsBean, int position, long id) {
        // Status "00" opens the detail page, where the match can be started. Any other status,
        // including the "01" set by catchEvent, opens the result page.
        if(recordsBean.getStatus().equals("00")){
            startActivity(new Intent(this, ExamMatchDetailActivity.class).putExtra("bean",recordsBean));
        }else{
            startActivity(new Intent(this, ExamMatchResultActivity.class).putExtra("bean",recordsBean));
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
