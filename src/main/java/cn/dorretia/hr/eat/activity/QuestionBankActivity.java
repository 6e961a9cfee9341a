/*
 * Runs one answer session. loadData asks the server for a paper, either continuing a result id or
 * starting a paper id, and hands its questions to showQuestions, which shows the first one and, in
 * exam mode with a time, starts a countdown. The shown question's index lives in current; once
 * questions are loaded, each button press first copies the on-screen answer into that question's
 * bean with saveAnswer, then moves or submits. submit sends only answered questions through send,
 * and on success onSubmitted opens the result screen with the returned counts and closes this one.
 */
package cn.dorretia.hr.eat.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.bean.BaseQuestionBean;
import cn.dorretia.hr.eat.manager.ActivityCollector;
import cn.dorretia.hr.eat.net.YFAjaxCallBack;
import cn.dorretia.hr.eat.tools.EdDateUtil;

import com.google.gson.Gson;
import com.ly.quickdev.library.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 答题: one question a page. key "startDt" starts a run of paperId, key "jxdt" continues the
 * unanswered questions of userResultId. flag "01" is an exam, timed by "time" minutes and handed in
 * at 0; "00" is practice. Handing in opens QuestionResultActivity.
 */
public class QuestionBankActivity extends BaseActivity {

    /**
     * Indexed by the numeric qtype minus one, so "01" maps to index 0 and "05" to index 4; a code
     * outside "01" to "05" falls out of range.
     */
    private static final String[] TYPES = {"单选题", "多选题", "判断题", "填空题", "简答题"};

    /**
     * Replaced wholesale by showQuestions and empty until a paper arrives, which onClick checks
     * before touching current.
     */
    protected List<BaseQuestionBean> questions = new ArrayList<>();
    protected String userResultId;
    /**
     * Index of the shown question; saveAnswer writes to it and send reads its id, so showQuestion
     * must have set it first.
     */
    private int current;
    /**
     * Null when no countdown runs; cancelled after a successful submit and in onDestroy.
     */
    private CountDownTimer timer;
    private String name;
    /**
     * True only for flag "01"; selects the timer and the tJDT call over tJDTlx.
     */
    private boolean exam;
    /**
     * Sent to startDT and passed on to the result screen as examtype.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered so ActivityCollector.finishAll, as called on logout in SettingsActivity, also
        // closes this screen.
        ActivityCollector.addActivity(this);
        setContentView(R.layout.activity_question_bank);
        showBack();
        getView(R.id.tv_up).setOnClickListener(this);
        getView(R.id.tv_down).setOnClickListener(this);
        getView(R.id.btn_apply).setOnClickListener(this);
        // Runs after the layout and listeners are set, so the callback can draw into existing
        // views.
        loadData();
    }

    protected void loadData() {
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        exam = "01".equals(intent.getStringExtra("flag"));
        // "1" exam, "0" practice; continuing (jxdt) is practice only.
        type = intent.hasExtra("type") ? intent.getStringExtra("type") : "0";
        // Minutes, and may be null; only used when exam is true.
        final Integer time = (Integer) intent.getSerializableExtra("time");
        setActitle(name);
        YFAjaxCallBack callBack = new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {
                Paper paper = JsonUtils.parse(data, Paper.class);
                userResultId = paper.userResultId;
                // Minutes become milliseconds: 30 gives 30 × 60 × 1000 = 1,800,000. Practice runs
                // or a missing time pass 0 and so start no timer.
                showQuestions(paper.questions, exam && time != null ? time * 60 * 1000L : 0);
            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
                showToast(msg);
            }
        };
        // Continuing uses the stored result id; any other key starts the paper with the given
        // type.
        if ("jxdt".equals(intent.getStringExtra("key"))) {
            mYFHttpClient.jxdt(this, loginManager.getUserPernr(), intent.getStringExtra("userResultId"), callBack, false);
        } else {
            mYFHttpClient.startDT(this, loginManager.getUserPernr(), intent.getStringExtra("paperId"), type, callBack, false);
        }
    }

    /** Shows the first question, and counts millis down to handing in when it is above 0. */
    protected void showQuestions(List<BaseQuestionBean> list, long millis) {
        // Nothing to answer, so leave at once instead of showing an empty page.
        if (list == null || list.isEmpty()) {
            showToast("没有需要作答的题目");
            finish();
            return;
        }
        questions = list;
        showQuestion(0);
        if (millis > 0) {
            getView(R.id.time).setVisibility(View.VISIBLE);
            // Ticks every 1000 ms to refresh the remaining time.
            timer = new CountDownTimer(millis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    setTextViewText(R.id.time, "剩余时间：" + EdDateUtil.getCountDownTime(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    setTextViewText(R.id.time, "时间到");
                    showToast("时间到，自动提交");
                    // Otherwise the answer on screen at time-out would be lost, since only button
                    // presses save it; the hand-in then goes out without asking.
                    saveAnswer();
                    submit();
                }
            }.start();
        }
    }

    /** Options are lettered from A; a judgement question has A 对 and B 错. */
    private void showQuestion(int position) {
        current = position;
        BaseQuestionBean question = questions.get(position);
        String qtype = question.getQtype();
        String answer = question.getUserans() == null ? "" : question.getUserans();
        setTextViewText(R.id.tv_size, (position + 1) + "/" + questions.size());
        // For example, qtype "02" parses to 2 and shows TYPES[1].
        setTextViewText(R.id.tv_type, TYPES[Integer.parseInt(qtype) - 1]);
        setTextViewText(R.id.tv_title, (position + 1) + "、" + question.getContent());
        RadioGroup single = getView(R.id.rg_single);
        LinearLayout multi = getView(R.id.ll_multi);
        // Clearing before removing leaves the group with no checked id. The new buttons reuse the
        // ids A, B and so on, so a stale checked id would point at one of them.
        single.clearCheck();
        single.removeAllViews();
        multi.removeAllViews();
        // Types "04" and "05" take free text; returning early leaves both option containers empty.
        boolean written = "04".equals(qtype) || "05".equals(qtype);
        EditText text = getView(R.id.et_briefAnswering);
        text.setVisibility(written ? View.VISIBLE : View.GONE);
        // Blanked for choice questions so the hidden field holds no earlier question's text.
        text.setText(written ? answer : "");
        if (written) {
            return;
        }
        // Judgement questions get the fixed options 对 and 错. Others split selections on the
        // literal "$;$", escaped for the regex, so "x$;$y$;$z" yields A x, B y, C z.
        String[] options = "03".equals(qtype) ? new String[]{"对", "错"} : question.getSelections().split("\\$;\\$");
        for (int i = 0; i < options.length; i++) {
            char letter = (char) ('A' + i);
            // Type "02" gets check boxes in ll_multi; every other type gets radio buttons in
            // rg_single.
            CompoundButton option = "02".equals(qtype) ? new CheckBox(this) : new RadioButton(this);
            // The letter is the id, so the radio group keeps one choice.
            option.setId(letter);
            // The tag keeps the letter as a Character for saveAnswer to append.
            option.setTag(letter);
            option.setText(letter + "、" + options[i]);
            ("02".equals(qtype) ? multi : single).addView(option);
            // Restores a saved answer: with "AC" stored, A and C are checked, and an empty answer
            // checks nothing.
            option.setChecked(answer.indexOf(letter) >= 0);
        }
    }

    /** The shown question's answer: the checked letters, e.g. "AC", or the written text. */
    private void saveAnswer() {
        // Reads the views that showQuestion built, so it must run before the next showQuestion
        // replaces them.
        BaseQuestionBean question = questions.get(current);
        EditText text = getView(R.id.et_briefAnswering);
        // A visible text field marks types "04" and "05". The text is stored trimmed, so blanks
        // alone count as unanswered.
        if (text.getVisibility() == View.VISIBLE) {
            question.setUserans(text.getText().toString().trim());
            return;
        }
        // RadioGroup extends LinearLayout, so one loop reads either container.
        LinearLayout options = getView("02".equals(question.getQtype()) ? R.id.ll_multi : R.id.rg_single);
        StringBuilder answer = new StringBuilder();
        // Children are in letter order, so checking C and then A still yields "AC"; with nothing
        // checked the answer is the empty string.
        for (int i = 0; i < options.getChildCount(); i++) {
            CompoundButton option = (CompoundButton) options.getChildAt(i);
            if (option.isChecked()) {
                answer.append(option.getTag());
            }
        }
        question.setUserans(answer.toString());
    }

    @Override
    public void onClick(View v) {
        // Nothing is loaded yet, or the load failed; saveAnswer would otherwise index an empty
        // list.
        if (questions.isEmpty()) {
            return;
        }
        // Saved before every action, so moving or submitting keeps what is on screen.
        saveAnswer();
        switch (v.getId()) {
            case R.id.tv_up:
                if (current == 0) {
                    showToast("已经是第一题了");
                } else {
                    showQuestion(current - 1);
                }
                break;
            case R.id.tv_down:
                if (current == questions.size() - 1) {
                    showToast("已经是最后一题了");
                } else {
                    showQuestion(current + 1);
                }
                break;
            case R.id.btn_apply:
                // Counts null or empty answers, the same test submit uses to leave questions out.
                int unanswered = 0;
                for (BaseQuestionBean question : questions) {
                    if (TextUtils.isEmpty(question.getUserans())) {
                        unanswered++;
                    }
                }
                new AlertDialog.Builder(this)
                        .setMessage(unanswered > 0 ? "还有" + unanswered + "题未作答，是否确认提交？" : "是否确认提交？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                submit();
                            }
                        })
                        .show();
                break;
        }
    }

    /** Hands in the answered questions as [{"qid":…,"useranswer":…}]. */
    private void submit() {
        // Only non-empty answers are sent; with none, the list serialises to [].
        List<Map<String, String>> answers = new ArrayList<>();
        for (BaseQuestionBean question : questions) {
            if (!TextUtils.isEmpty(question.getUserans())) {
                Map<String, String> answer = new HashMap<>();
                answer.put("qid", question.getId());
                answer.put("useranswer", question.getUserans());
                answers.add(answer);
            }
        }
        showProgressDialog("正在提交...");
        // The progress dialog closes on both outcomes but the timer stops only on success, so
        // after a failed manual submit the countdown can still hand in.
        send(new Gson().toJson(answers), new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {
                cancelProgressDialog();
                if (timer != null) {
                    timer.cancel();
                }
                onSubmitted(data);
            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
                cancelProgressDialog();
                showToast(msg);
            }
        });
    }

    /**
     * Picks tJDT for exams and tJDTlx for practice, and also passes the id of the question shown
     * at submit time.
     */
    protected void send(String jsonAnswer, YFAjaxCallBack callBack) {
        String qid = questions.get(current).getId();
        if (exam) {
            mYFHttpClient.tJDT(this, loginManager.getUserPernr(), userResultId, jsonAnswer, qid, true, callBack, false);
        } else {
            mYFHttpClient.tJDTlx(this, loginManager.getUserPernr(), userResultId, jsonAnswer, qid, true, callBack, false);
        }
    }

    /**
     * The counts come from the server reply. Finishing afterwards means back does not return to a
     * handed-in run.
     */
    protected void onSubmitted(String data) {
        Result result = JsonUtils.parse(data, Result.class);
        startActivity(new Intent(this, QuestionResultActivity.class)
                .putExtra("toDate", EdDateUtil.getNowStr())
                .putExtra("name", name)
                .putExtra("userResultId", userResultId)
                .putExtra("examtype", type)
                .putExtra("wrongcount", result.wrongcount)
                .putExtra("currentcount", result.currentcount)
                .putExtra("totalcount", result.totalcount)
                .putExtra("score", result.score));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so onFinish cannot save and submit after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /** What startDT and jxdt answer. */
    private static class Paper {
        /**
         * Kept as userResultId and used by the submit calls and the result screen.
         */
        String userResultId;
        List<BaseQuestionBean> questions;
    }

    /** What tJDT and tJDTlx answer once a run is handed in. */
    private static class Result {
        int wrongcount;
        int currentcount;
        int totalcount;
        int score;
    }
}
