/*
 * Shows the outcome of a second-level assessment and opens HistoryDetailsFragment with either the
 * wrong answers or the full answer history. Both paths fetch a HistroyDetailBean for the stored
 * pg2id "id" and the user's pernr. Each path merges answers into questions with getNewList, posts
 * the questions as a sticky HistoryDetailEvent and swaps in the detail fragment through
 * MainActivity. The bundle key "k" is 0 after btn_ck and 1 after tv_his_detail.
 */
package cn.dorretia.hr.eat.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorretia.hr.eat.MainActivity;
import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.bean.HistroyDetailBean;
import cn.dorretia.hr.eat.event.HistoryDetailEvent;
import cn.dorretia.hr.eat.event.StringEvent;
import cn.dorretia.hr.eat.manager.LoginManager;
import cn.dorretia.hr.eat.net.YFAjaxCallBack;
import cn.dorretia.hr.eat.tools.EventBusUtils;

import com.ly.quickdev.library.utils.JsonUtils;

import java.util.List;

public class LevelTwoAssessResultFragment extends BaseFragment {
    private List<HistroyDetailBean.QuestionsBean> questions;
    private String id;
    private String pernr;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_level_two_assess_result;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setFragmentTitle("二级评估");
        showBack();
        Bundle arguments = getArguments();
        // The score comes in under the key "name". getInt returns 0 when the key is absent, which
        // picks the same branch as a real score of 0.
        int score = arguments.getInt("name");
        String pxName = arguments.getString("pxName");
        LinearLayout lltext = getView(R.id.lltext);
        Button mBtnCk = getView(R.id.btn_ck);
        LinearLayout llfs = getView(R.id.llfs);
        TextView title = getView(R.id.tv_title);
        title.setText(pxName);
        // Only one section is made visible, and neither is hidden here, so both depend on the
        // layout's initial visibility.
        if (score == 0) {
            lltext.setVisibility(View.VISIBLE);
        } else {
            llfs.setVisibility(View.VISIBLE);
        }
        // id and pernr are set before the listeners exist, so both requests read filled fields.
        id = pg2id.getString("id", "");
        pernr = LoginManager.getInstance(getActivity()).getUserPernr();
        getView(R.id.tv_his_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        mBtnCk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                showProgressDialog("正在加载...");
                mYFHttpClient.getuserWrongAnswers(getActivity(), pernr, id, new YFAjaxCallBack() {
                    @Override
                    public void onReceiveData(String function, String data, String msg) {
                        HistroyDetailBean histroyDetailBean = JsonUtils.parse(data, HistroyDetailBean.class);
                        questions = histroyDetailBean.getQuestions();
                        List<HistroyDetailBean.AnswersBean> answers = histroyDetailBean.getAnswers();
                        // The merge runs before the post so the event carries questions with
                        // userans and aid filled in.
                        getNewList(answers, questions);
                        EventBusUtils.postSticky(new HistoryDetailEvent(questions));
                        // The result the wrong answers are added from (HistoryDetailsFragment's btn_add).
                        EventBusUtils.postSticky(new StringEvent(getArguments().getString("userResultId")));
                        cancelProgressDialog();
                        Bundle bundle = new Bundle();
                        // k = 0 marks the wrong-answer view. The cast below needs the host
                        // activity to be MainActivity.
                        bundle.putInt("k", 0);
                        ((MainActivity) getActivity()).showFragment("CurrentTrainFragment", LevelTwoAssessResultFragment.this, new HistoryDetailsFragment(), bundle);
                    }

                    @Override
                    public void onReceiveError(String function, int errorCode, String msg) {
                        // Failure only closes the dialog, and no message is shown.
                        cancelProgressDialog();
                    }
                }, false);
            }
        });
    }

    /**
     * Same flow as the btn_ck handler, but against the full answer history, without the
     * StringEvent, and with k = 1.
     */
    private void getData() {
        showProgressDialog("正在加载...");
        mYFHttpClient.getuserAnswersHistory(getActivity(), pernr, id, new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {
                HistroyDetailBean histroyDetailBean = JsonUtils.parse(data, HistroyDetailBean.class);
                questions = histroyDetailBean.getQuestions();
                List<HistroyDetailBean.AnswersBean> answers = histroyDetailBean.getAnswers();
                getNewList(answers, questions);
                EventBusUtils.postSticky(new HistoryDetailEvent(questions));
                cancelProgressDialog();
                Bundle bundle = new Bundle();
                bundle.putInt("k", 1);
                ((MainActivity) getActivity()).showFragment("CurrentTrainFragment", LevelTwoAssessResultFragment.this, new HistoryDetailsFragment(), bundle);
            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
                cancelProgressDialog();
            }
        }, false);
    }

    /**
     * For each question, this scans every answer and copies useranswer and id from those whose
     * pqid equals the question id. A later match overwrites an earlier one, and questions with no
     * match keep their previous values. For example, questions q1 and q2 with one answer {pqid q2,
     * useranswer B, id a7} leave q1 unchanged and give q2 userans B and aid a7. Each pqid must be
     * non-null, since equals is called on it.
     */
    private void getNewList(List<HistroyDetailBean.AnswersBean> answers, List<HistroyDetailBean.QuestionsBean> questions) {
        for (int i = 0; i < questions.size(); i++) {
            for (int j = 0; j < answers.size(); j++) {
                if (answers.get(j).getPqid().equals(questions.get(i).getId())) {
                    questions.get(i).setUserans(answers.get(j).getUseranswer());
                    questions.get(i).setAid(answers.get(j).getId());
                }
            }
        }
    }
}
