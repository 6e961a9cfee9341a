/*
 * Shows the signed-in user's wrong-answer sets as a list that ends in a load-more footer, and
 * opens a review when a set is tapped. loadData asks the server for the list by the user's pernr
 * and rebuilds the adapter from the reply. convertObject2View binds rows from mList and shows or
 * hides the footer by comparing totalCount with mList.size(). Tapping a set of type "01" fetches
 * its paper, copies the user's answers onto its questions and shows HistoryDetailsFragment; any
 * other type opens QutionWrongActivity instead.
 */
package cn.dorretia.hr.eat.fragment.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import cn.dorretia.hr.eat.MainActivity;
import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.activity.QutionWrongActivity;
import cn.dorretia.hr.eat.bean.HistroyDetailBean;
import cn.dorretia.hr.eat.bean.WrongBankBean;
import cn.dorretia.hr.eat.event.HistoryDetailEvent;
import cn.dorretia.hr.eat.fragment.BaseRecyclerViewFragment;
import cn.dorretia.hr.eat.fragment.HistoryDetailsFragment;
import cn.dorretia.hr.eat.net.YFAjaxCallBack;
import cn.dorretia.hr.eat.tools.EventBusUtils;

import com.ly.quickdev.library.adapter.ListBaseRecyclerAdapter;
import com.ly.quickdev.library.utils.JsonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class WrongBankFragment extends BaseRecyclerViewFragment<WrongBankBean> {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_question_bank;
    }

    @Override
    public void loadData() {
        // On success the reply is parsed into WrongBankBean items before setListAdapter runs, so
        // the adapter is built from the new data. Errors are ignored and the list stays as it was.
        mYFHttpClient.getWrongList(getActivity(), loginManager.getUserPernr(), new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {
                handleData(data, WrongBankBean.class);
                setListAdapter();
            }

            @Override
            public void onReceiveError(String function, int errorCode, String description) {

            }
        }, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public int getItemCount() {
        // One extra position is reserved for the load-more footer, which getItemViewType places at
        // index mList.size().
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With three beans, positions 0 to 2 are rows of type 0 and position 3 is the footer of
        // type 1.
        return position == mList.size() ? 1 : 0;
    }

    @Override
    public View getView(ViewGroup parent, int viewType) {
        View itemView = null;
        // Type 0 and any unexpected type inflate a normal row; only type 1 inflates the footer.
        switch (viewType) {
            case 0:
            default:
                itemView = getActivity().getLayoutInflater().inflate(R.layout.item_wrong_bank, parent, false);
                break;
            case 1:
                itemView = getActivity().getLayoutInflater().inflate(R.layout.list_load_more, parent, false);
                break;
        }
        return itemView;
    }

    /**
     * 将时间戳转为字符串
     *
     * @param timeStamp 毫秒时间戳
     */
    @Override
    public String stampToDate(long timeStamp) {
        String res = "";
        // A zero stamp is treated as no date and yields an empty string instead of the epoch day.
        if (timeStamp == 0) {
            return res;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        Date date = new Date(timeStamp);
        res = simpleDateFormat.format(date);
        return res;
    }

    @Override
    public void convertObject2View(ListBaseRecyclerAdapter.YFViewHolder holder, int position) {
        // Rows are bound only when the list has data. A null wcount leaves the count text as the
        // holder already had it.
        if (holder.getItemViewType() == 0 && mList.size() > 0) {//0 普通项
            long createdate = mList.get(position).getCreatedate();
            holder.setText(R.id.tv_title, mList.get(position).getSetname());
            holder.setText(R.id.tv_date, stampToDate(createdate));
            String wcount = mList.get(position).getWcount();
            if (wcount != null) {
                holder.setText(R.id.tv_wro_num, "错题数：" + wcount);
            }
        } else if (holder.getItemViewType() == 1) {//1 加载更多
            // The footer is visible only while the server total exceeds the loaded count, and its
            // button then calls onLoadMore.
            if (totalCount > mList.size()) {
                holder.getView(R.id.load_more_layout).setVisibility(View.VISIBLE);
                holder.getView(R.id.load_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onLoadMore();
                    }
                });
            } else
                holder.getView(R.id.load_more_layout).setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(ListBaseRecyclerAdapter.YFViewHolder holder, WrongBankBean bean, int position, long id) {
        if (bean.getMstype().equals("01")) {
            mYFHttpClient.getPg2WrongTest(getActivity(), loginManager.getUserPernr(), bean.getId(), new YFAjaxCallBack() {
                @Override
                public void onReceiveData(String function, String data, String msg) {
                    //试卷详情
                    HistroyDetailBean histroyDetailBean = JsonUtils.parse(data, HistroyDetailBean.class);
                    //看正误
                    List<HistroyDetailBean.AnswersBean> answers = histroyDetailBean.getAnswers();
                    List<HistroyDetailBean.QuestionsBean> questions = histroyDetailBean.getQuestions();
                    // The answers must be merged before the event is posted, because the event
                    // carries this same question list.
                    getNewList(answers, questions);
                    EventBusUtils.postSticky(new HistoryDetailEvent(questions));
                    Bundle bundle = new Bundle();
                    // k=1 is passed to the new fragment as its arguments. The cast below requires
                    // the host activity to be MainActivity.
                    bundle.putInt("k", 1);
                    ((MainActivity) getActivity()).showFragment("CurrentTrainFragment", WrongBankFragment.this, new HistoryDetailsFragment(), bundle);
                }

                @Override
                public void onReceiveError(String function, int errorCode, String description) {

                }

            }, false);
        } else {
            startActivity(new Intent(getActivity(), QutionWrongActivity.class).putExtra("id", bean.getId()).putExtra("k", 1));
        }
    }

    /**
     * Copies each answer's useranswer onto the question whose id equals its pqid, changing the
     * questions in place. Every pair is compared, so q questions and a answers cost q*a checks. A
     * question with no match keeps its userans, and if several answers match, the last one wins.
     */
    private void getNewList(List<HistroyDetailBean.AnswersBean> answers, List<HistroyDetailBean.QuestionsBean> questions) {
        for (int i = 0; i < questions.size(); i++) {
            for (int j = 0; j < answers.size(); j++) {
                if (answers.get(j).getPqid().equals(questions.get(i).getId())) {
                    questions.get(i).setUserans(answers.get(j).getUseranswer());
                }
            }
        }
    }
}
