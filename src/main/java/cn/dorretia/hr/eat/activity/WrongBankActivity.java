/*
 * Shows the user's wrong-answer sets, with one extra footer row for paging. loadData fetches
 * getWrongList into the list, and each row shows the set name, its creation date and, when
 * present, the wrong-answer count. The delete button calls delMistake, which removes the row
 * locally only after the server confirms, and tapping the row body opens QutionWrongActivity with
 * the set id and k=1. For sets with mstype "01", onItemClick fetches the test with
 * getPg2WrongTest, copies the answers onto the questions with getNewList, posts them as a sticky
 * HistoryDetailEvent and adds HistoryDetailsFragment above the content.
 */
package cn.dorretia.hr.eat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.bean.HistroyDetailBean;
import cn.dorretia.hr.eat.bean.WrongBankBean;
import cn.dorretia.hr.eat.event.HistoryDetailEvent;
import cn.dorretia.hr.eat.fragment.HistoryDetailsFragment;
import cn.dorretia.hr.eat.net.YFAjaxCallBack;
import cn.dorretia.hr.eat.tools.EventBusUtils;

import com.ly.quickdev.library.adapter.ListBaseRecyclerAdapter;
import com.ly.quickdev.library.utils.JsonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class WrongBankActivity extends BaseRecyclerViewActivity<WrongBankBean> {

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(R.layout.fragment_class_info);
        setAcTitle("错题库");
        showBack();

    }

    @Override
    public void loadData() {
        // On error the message is shown and the list stays as it was.
        mYFHttpClient.getWrongList(getActivity(), loginManager.getUserPernr(), new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {
                handleData(data, WrongBankBean.class);
                // The reply goes through handleData with WrongBankBean before the adapter is
                // refreshed.
                setListAdapter();
            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
                showToast(msg);
                setListAdapter();
            }
        }, false);

    }

    @Override
    public int getItemCount() {
        // Adds the footer row; for example, 5 sets give 6 rows, with position 5 as the footer.
        return super.getItemCount() + 1;
    }

    // 1 marks the load-more footer row after the last item, 0 a data row
    @Override
    public int getItemViewType(int position) {
        if (position == mList.size()) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public View getView(ViewGroup parent, int viewType) {
        View view = null;
        // Any type other than 1 falls to the default branch and gets the set row layout.
        switch (viewType) {
            case 1:
                view = getActivity().getLayoutInflater().inflate(R.layout.list_load_more, parent, false);
                break;
            default:
                view = getActivity().getLayoutInflater().inflate(R.layout.item_wrong_bank, parent, false);
        }
        return view;
    }

    /**
     * Same 0-means-empty rule as elsewhere, but formatted with year, month and day characters
     * instead of slashes.
     */
    public String stampToDate(long s) {
        String res;
        if (s == 0l) {
            res = "";
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
            Date date = new Date(s);
            res = simpleDateFormat.format(date);
        }
        return res;
    }

    @Override
    public void convertObject2View(ListBaseRecyclerAdapter.YFViewHolder holder, final int position) {
        // The size check keeps an empty list from being indexed when a data row is bound.
        if (holder.getItemViewType() == 0 && mList.size() > 0) {
            long createdate = mList.get(position).getCreatedate();
            holder.setText(R.id.tv_title,mList.get(position).getSetname());
            holder.setText(R.id.tv_date,stampToDate(createdate));

            String wcount = mList.get(position).getWcount();
            // When wcount is null the count text is left unset.
            if (wcount!=null){
                holder.setText(R.id.tv_wro_num,"错题数："+wcount);
            }

            holder.getView(R.id.btn_del).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                     // The id identifies the set on the server, and the position is used to remove
                     // the local row after success.
                     delMistake(mList.get(position).getId(),position);
                }
            });

            holder.getView(R.id.ll_wrong).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // k=1 is passed along as an extra with the set id.
                    startActivity(new Intent(getActivity(), QutionWrongActivity.class)
                            .putExtra("id",mList.get(position).getId())
                            .putExtra("k", 1));
                }
            });

        } else if (holder.getItemViewType() == 1) {
            // The footer button shows only while totalCount exceeds the loaded count, e.g. 12 of
            // 30 loaded.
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

    private void delMistake(String id,final int position) {
        // The dialog is cancelled in both callbacks, so it never stays up after the request ends.
        showProgressDialog("正在删除...");
        mYFHttpClient.delMistake(getApplicationContext(), loginManager.getUserPernr(), id, new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {
                cancelProgressDialog();
                showToast("删除成功");
                // The row is removed only on success; notifyDataSetChanged rebinds every row, so
                // each click listener gets the current position again.
                mList.remove(position);
                notifyDataSetChanged();
            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
                cancelProgressDialog();
                showToast("删除失败");
            }
        }, false);
    }

    @Override
    public void onItemClick(ListBaseRecyclerAdapter.YFViewHolder holder, WrongBankBean bean, final int position, long id) {
        // Only sets with mstype "01" react here; for any other value the click does nothing.
        if (bean.getMstype().equals("01")) {
            mYFHttpClient.getPg2WrongTest(getActivity(), loginManager.getUserPernr(), bean.getId(), new YFAjaxCallBack() {
                @Override
                public void onReceiveData(String function, String data, String msg) {
                    HistroyDetailBean parse = JsonUtils.parse(data, HistroyDetailBean.class);
                    List<HistroyDetailBean.AnswersBean> answers = parse.getAnswers();
                    List<HistroyDetailBean.QuestionsBean> records = parse.getQuestions();
                    // Answers must be merged before posting, so the event's question list already
                    // carries each user answer.
                    getNewList(answers, records);
                    // Posted as sticky so the fragment created just below can still receive it
                    // after it registers.
                    EventBusUtils.postSticky(new HistoryDetailEvent(records));
                    Bundle bundle = new Bundle();
                    bundle.putInt("k", 1);
                    HistoryDetailsFragment fragment = new HistoryDetailsFragment();
                    fragment.setArguments(bundle);
                    // Adding over android.R.id.content covers the whole screen, and the back stack
                    // entry lets Back remove the fragment and show the list again.
                    getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment)
                            .addToBackStack(null).commit();
                }

                @Override
                public void onReceiveError(String function, int errorCode, String msg) {

                }
            }, false);
        }
    }

    // Copies each user answer onto the question it belongs to
    private void getNewList(List<HistroyDetailBean.AnswersBean> answers, List<HistroyDetailBean.QuestionsBean> questions) {
        // Compares every question with every answer by id; if two answers share a pqid, the later
        // one in the list wins. For example, with answers for q1 "A" and then q1 "C", question q1
        // ends with "C".
        for (int i = 0; i < questions.size(); i++) {
            for (int j = 0; j < answers.size(); j++) {
                if (answers.get(j).getPqid().equals(questions.get(i).getId())) {
                    questions.get(i).setUserans(answers.get(j).getUseranswer());
                }
            }
        }
    }
}
