/*
 * Lists question-bank papers for one category. The category is chosen outside this fragment and
 * delivered as sticky EventBus events: StringEvent carries the value sent as zylb, and
 * StringNameEvent the name shown in the header. The fragment registers in onResume and unregisters
 * in onPause, which also clears value, and each StringEvent resets to page 1 and calls loadData.
 * loadData reads records and total from the JSON reply and ignores replies that no longer match
 * the current page or category. The list ends in a footer that offers load more while total
 * exceeds the loaded rows.
 */
package cn.dorretia.hr.eat.fragment.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.activity.TestDestailsActivity;
import cn.dorretia.hr.eat.bean.TestBankBean;
import cn.dorretia.hr.eat.event.StringEvent;
import cn.dorretia.hr.eat.event.StringNameEvent;
import cn.dorretia.hr.eat.fragment.BaseRecyclerViewFragment;
import cn.dorretia.hr.eat.manager.LoginManager;
import cn.dorretia.hr.eat.net.YFAjaxCallBack;
import cn.dorretia.hr.eat.tools.EventBusUtils;

import com.ly.quickdev.library.adapter.ListBaseRecyclerAdapter;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionBankFragment extends BaseRecyclerViewFragment<TestBankBean.RecordsBean> {


    /**
     * Header label for the category name. onCategoryName sets it, and ButterKnife binds it.
     */
    @Bind(R.id.tv_zylb)
    TextView tvZylb;
    /**
     * Category value sent as zylb. It is empty until a StringEvent arrives and is cleared again in
     * onPause.
     */
    private String value = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_question_bank;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering (once the views are bound) delivers any sticky StringEvent and
        // StringNameEvent at once, and the StringEvent triggers loadData. onPause undoes this.
        EventBusUtils.register(this);
    }

    @Override
    public void loadData() {
        // Both callbacks cancel the dialog before the stale check, so it closes even when a reply
        // is ignored.
        showProgressDialog("正在加载...");
        // The page and category asked for: an answer that comes after the list has moved on to
        // another (a second first page answering after load more) changes nothing.
        final int page = mSkip;
        final String zylb = value;
        StringBuffer query = new StringBuffer();
        // With value A1, page 2 and an mMax of 10, the query is zylb=A1&cpage=2&pagesize=10.
        query.append("zylb=").append(value).append("&cpage=").append(mSkip).append("&pagesize=").append(mMax);
        mYFHttpClient.getTestList(getActivity(),
                LoginManager.getInstance(getActivity()).getUserPernr(),
                query.toString(),
                new YFAjaxCallBack() {
                    @Override
                    public void onReceiveData(String function, String data, String msg) {
                        cancelProgressDialog();
                        if (page != mSkip || !zylb.equals(value)) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            // The reply's records string holds the rows and its total feeds
                            // totalCount for the footer. The records go to the base class's
                            // handleData.
                            listData = jsonObject.getString("records");
                            totalCount = jsonObject.getInt("total");
                            handleData(listData, TestBankBean.RecordsBean.class);
                        } catch (JSONException e) {
                            // A malformed reply only prints its stack trace, and the list is still
                            // redrawn below with what it held.
                            e.printStackTrace();
                        }
                        setListAdapter();
                    }

                    @Override
                    public void onReceiveError(String function, int errorCode, String msg) {
                        cancelProgressDialog();
                        if (page != mSkip || !zylb.equals(value)) {
                            return;
                        }
                        showToast(msg);
                        // A failed page is handed back: failing on page 3 leaves mSkip at 2, and
                        // page 1 stays at 1.
                        if (mSkip > 1) {
                            mSkip--;
                        }
                    }
                }, false);
    }

    /**
     * Runs on the main thread, and also at registration for the last posted event, so each resume
     * reloads the current category from page 1.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MainThread)
    public void onMessage(StringEvent event) {
        value = event.message;
        mSkip = 1;
        loadData();
    }

    /**
     * Needs tvZylb bound, which holds from onCreateView to onDestroyView.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MainThread)
    public void onCategoryName(StringNameEvent event) {
        tvZylb.setText(event.message);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer row at index mList.size().
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == mList.size() ? 1 : 0;
    }

    @Override
    public View getView(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case 1:
                view = getActivity().getLayoutInflater().inflate(R.layout.list_load_more, parent, false);
                break;

            default:
                view = getActivity().getLayoutInflater().inflate(R.layout.item_question_bank, parent, false);
                break;
        }
        return view;
    }

    @Override
    public void convertObject2View(ListBaseRecyclerAdapter.YFViewHolder holder, int position) {
        // Row views come from the holder, so this fills the row's own tv_zylb, not the header
        // field tvZylb. Both it and tv_date are made visible on each bind.
        if (holder.getItemViewType() == 0 && mList.size() > 0) {
            holder.setText(R.id.tv_name, mList.get(position).getPname());
            holder.getView(R.id.tv_zylb).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_zylb, mList.get(position).getZylb());
            holder.setText(R.id.tv_remark, mList.get(position).getRemark());
            holder.getView(R.id.tv_date).setVisibility(View.VISIBLE);
            long date = mList.get(position).getCreatedate();
            holder.setText(R.id.tv_date, stampToDate(date));
        } else if (holder.getItemViewType() == 1) {
            // Load more is offered only while totalCount from the last reply exceeds the rows
            // held, for example 30 against 20.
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
    public String stampToDate(long s) {
        String res;
        // Zero gives an empty string. Other values are milliseconds since the epoch, shown as
        // year, month and day with Chinese unit characters.
        if (s == 0) {
            res = "";
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
            Date date = new Date(s);
            res = simpleDateFormat.format(date);
        }
        return res;
    }

    @Override
    public void onItemClick(ListBaseRecyclerAdapter.YFViewHolder holder, TestBankBean.RecordsBean testBankBean, int position, long id) {
        // Opens the paper's detail, where it is taken as an exam or practised.
        startActivity(new Intent(getActivity(), TestDestailsActivity.class).putExtra("id", testBankBean.getId()).putExtra("type", "0"));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing value before unregistering means any reply still in flight fails the category
        // check and is dropped, unless its category was empty too.
        value = "";
        EventBusUtils.unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding after the base class builds the root fills tvZylb before onResume registers for
        // events.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets tvZylb back to null once the views are gone.
        ButterKnife.unbind(this);
    }
}
