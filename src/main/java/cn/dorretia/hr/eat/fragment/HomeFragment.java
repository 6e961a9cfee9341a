/*
 * Builds the home tab: a clickable message header, a grid of buttons that each start one screen,
 * and a news list supplied by BaseRecyclerViewFragment. onViewCreated wires the header and the
 * buttons and fetches the unread count. loadData fetches news, rewrites the NewsDAO cache on
 * success and falls back to that cache on error. The static ismsg flag makes onResume fetch the
 * unread count once more.
 */
package cn.dorretia.hr.eat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;

import cn.dorretia.hr.eat.MainActivity;
import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.activity.CurrentTrainClassesActivity;
import cn.dorretia.hr.eat.activity.ExamMatchActivity;
import cn.dorretia.hr.eat.activity.MsgCenterActivity;
import cn.dorretia.hr.eat.activity.MyCollectActivity;
import cn.dorretia.hr.eat.activity.NewsDetailActivity;
import cn.dorretia.hr.eat.activity.PlanActivity;
import cn.dorretia.hr.eat.activity.QuestionListActivity;
import cn.dorretia.hr.eat.activity.RegistrationRecordsActivity;
import cn.dorretia.hr.eat.activity.TestListActivity;
import cn.dorretia.hr.eat.activity.WrongBankActivity;
import cn.dorretia.hr.eat.bean.NewsItemBean;
import cn.dorretia.hr.eat.db.NewsDAO;
import cn.dorretia.hr.eat.net.YFAjaxCallBack;

import com.ly.quickdev.library.adapter.ListBaseRecyclerAdapter;

import java.util.List;

/**
 * 首页: the message centre with the unread badge, the entries to the training and exam screens,
 * and the latest news (cached for when the server cannot be reached).
 */
public class HomeFragment extends BaseRecyclerViewFragment<NewsItemBean> {

    /** Set after a message is read, so the unread badge is fetched again on resume. */
    public static boolean ismsg;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setFragmentTitle("首页");
        getView(R.id.my_layout).setVisibility(View.VISIBLE);
        getView(R.id.my_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MsgCenterActivity.class));
            }
        });
        // Buttons are appended in call order, so the grid shows them in this order; moving a line
        // moves its button.
        addEntry("当前培训班", new Intent(getActivity(), CurrentTrainClassesActivity.class));
        addEntry("报名记录", new Intent(getActivity(), RegistrationRecordsActivity.class));
        addEntry("考试竞赛", new Intent(getActivity(), ExamMatchActivity.class));
        addEntry("题库中心", new Intent(getActivity(), TestListActivity.class));
        addEntry("试题库", new Intent(getActivity(), QuestionListActivity.class));
        addEntry("错题本", new Intent(getActivity(), WrongBankActivity.class));
        // Both plan buttons open PlanActivity and differ only in the "id" extra, "0" versus "1".
        addEntry("省培训计划", new Intent(getActivity(), PlanActivity.class).putExtra("id", "0"));
        addEntry("本单位计划", new Intent(getActivity(), PlanActivity.class).putExtra("id", "1"));
        addEntry("我的收藏", new Intent(getActivity(), MyCollectActivity.class));
        // The badge is fetched every time the view is created, regardless of ismsg.
        getUnReadMsg();
    }

    /**
     * Creates a fresh Button on each call and appends it to home_entries. The Intent is captured
     * once, and that same Intent object is started on every tap. Calling this twice with the same
     * name gives two buttons.
     */
    private void addEntry(String name, final Intent intent) {
        Button button = new Button(getActivity());
        button.setText(name);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(intent);
            }
        });
        GridLayout entries = (GridLayout) getView(R.id.home_entries);
        entries.addView(button);
    }

    @Override
    public void onResume() {
        super.onResume();
        // ismsg is cleared before the request, so each time the flag is set it leads to exactly
        // one refetch, even if that request fails.
        if (ismsg) {
            ismsg = false;
            getUnReadMsg();
        }
    }

    /** The server answers with the number of unread messages. */
    private void getUnReadMsg() {
        mYFHttpClient.getAllUnReadMsg(getActivity(), loginManager.getUserPernr(), new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {
                // The instanceof test is also false when the fragment is detached and
                // getActivity() returns null, so a late reply does nothing. data must be a decimal
                // integer string: "3" makes the badge VISIBLE, and "0" makes it GONE.
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).unread.setVisibility(Integer.parseInt(data) > 0 ? View.VISIBLE : View.GONE);
                }
            }

            // On error the badge is left as it was.
            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
            }
        }, false);
    }

    @Override
    public View getView(ViewGroup parent, int viewType) {
        // Uses the platform two-line item layout; convertObject2View fills its text1 and text2
        // views.
        return getActivity().getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
    }

    @Override
    public void convertObject2View(ListBaseRecyclerAdapter.YFViewHolder holder, int position) {
        holder.setText(android.R.id.text1, mList.get(position).getShortnewname());
        holder.setText(android.R.id.text2, stampToDate(mList.get(position).getPublishdate()));
    }

    @Override
    public void onItemClick(ListBaseRecyclerAdapter.YFViewHolder holder, NewsItemBean item, int position, long id) {
        startActivity(new Intent(getActivity(), NewsDetailActivity.class).putExtra("id", item.getId()).putExtra("type", "【新闻】"));
    }

    /** The first page of news; it replaces the cache, which is shown when the request fails. */
    @Override
    public void loadData() {
        // mSkip and mMax come from the base class and set which slice of news is requested.
        mYFHttpClient.getNews(getActivity(), loginManager.getUserPernr(), mSkip, mMax, new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {
                handleData(data, NewsItemBean.class);
                // The cache is rewritten after handleData, so it stores the list just handled.
                // Deleting first means the cache holds only that list, with no older entries
                // alongside it.
                NewsDAO newsDAO = new NewsDAO(getActivity());
                newsDAO.deleteNews();
                newsDAO.insertNews(mList);
                newsDAO.close();
                setListAdapter();
            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
                NewsDAO newsDAO = new NewsDAO(getActivity());
                List<NewsItemBean> cached = newsDAO.queryNews();
                newsDAO.close();
                // A null cache leaves mList as it was; otherwise the cached list replaces it. The
                // adapter is set in both cases, so the list still refreshes.
                if (cached != null) {
                    mList.clear();
                    mList.addAll(cached);
                }
                setListAdapter();
            }
        }, false);
    }
}
