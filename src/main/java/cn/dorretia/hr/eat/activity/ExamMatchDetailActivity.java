/*
 * Shows one exam match and controls when it can be started. onCreate reads the record from the
 * intent and asks the server for its time. The difference from the device clock is stored in
 * distance, then setData fills the views and greys the button if the answer window has closed. A
 * click checks the corrected time against the window, which lasts the time limit plus two minutes.
 * Inside the window, after a random delay, it fetches the questions, shuffles them within their
 * type groups and hands them to ExamMatchItemsActivity, then finishes.
 */
package cn.dorretia.hr.eat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.bean.ExamMatch;
import cn.dorretia.hr.eat.bean.ExamMatchQuestion;
import cn.dorretia.hr.eat.manager.ActivityCollector2;
import cn.dorretia.hr.eat.net.YFAjaxCallBack;
import cn.dorretia.hr.eat.tools.EdDateUtil;

import com.ly.quickdev.library.utils.JsonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class ExamMatchDetailActivity extends BaseActivity {


    @Bind(R.id.tv_bankName)
    TextView tv_bankName;
    @Bind(R.id.tv_time)
    TextView tvTime;
    private ExamMatch.RecordsBean bean;
    @Bind(R.id.btn_ks)
    Button btn_ks;
    /**
     * Server time minus device time, in ms. It stays -1 until getSystemTime succeeds, and a click
     * before then uses that value as the offset.
     */
    private long distance = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_match_detail);
        ActivityCollector2.addActivity(this);
        ButterKnife.bind(this);
        setActitle("考试竞赛详情");
        showBack();
        // The record is the Parcelable sent as "bean" by the list page.
        bean = getIntent().getParcelableExtra("bean");
        // setData runs only from the success callback, so if the server time cannot be read the
        // texts stay empty.
        getSystemTime();
    }

    private void setData() {
        tv_bankName.setText(bean.getBankName());
        // The string round trip gives back the same value as getEffectiveDate.
        long effectiveMillis=Long.parseLong(String.valueOf(bean.getEffectiveDate()));
        tvTime.setText(stampToDate(effectiveMillis));

        long effectiveDate = bean.getEffectiveDate();
        // The window closes two minutes after the time limit. With a limit of 30, windowMinutes is
        // 32 and endTime = effectiveDate + 1,920,000 ms.
        int windowMinutes = bean.getTimeLimitMinute() + 2;
        long endTime = effectiveDate + 60 * windowMinutes * 1000;
        // Device time moved onto the server clock. For example, a device time of 1,000,000 with a
        // distance of 5,000 gives 1,005,000.
        long systemTime = System.currentTimeMillis() + distance;
        if (systemTime >= endTime) {
            btn_ks.setBackgroundResource(R.drawable.gray_corner);
            // A shadow radius of 0 removes the shadow. The button stays clickable, and
            // onViewClicked repeats the time check and shows the closed message.
            btn_ks.setShadowLayer(0, 0, 0, -1);
        }
    }

    public String stampToDate(long s) {
        String res;
        if (s==0){
            return "";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        Date date = new Date(s);
        res = simpleDateFormat.format(date);
        return res;
    }

    @OnClick(R.id.btn_ks)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_ks:
                long effectiveDate = bean.getEffectiveDate();
                int windowMinutes = bean.getTimeLimitMinute() + 2;
                long endTime = effectiveDate + 60 * windowMinutes * 1000;
                long systemTime = System.currentTimeMillis() + distance;
                // There are three cases: after the window, before the start, or inside the window.
                if (systemTime >= endTime) {
                    showToast("答题截止时间已过");
                } else if (systemTime < effectiveDate) {
                    showToast("竞赛将于" + stampToDate(effectiveDate) + "开始");
                } else {
                    getQuestionsAfterRandomSeconds();
                    //点击后立刻disable掉这个button
                    btn_ks.setClickable(false);
                    btn_ks.setBackgroundResource(R.drawable.gray_corner);
                    btn_ks.setShadowLayer(0, 0, 0, -1);
                }
                break;
        }
    }

    private void getSystemTime() {
        mYFHttpClient.getSystemTime(this, loginManager.getUserPernr(), new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {
                // data holds the server time as epoch milliseconds; a non-numeric value makes
                // parseLong throw.
                long systemDate = Long.parseLong(data);
                EdDateUtil.parseDate("yyyy年MM月dd日 HH:mm:ss", systemDate);
                long deviceTime = System.currentTimeMillis();
                distance = systemDate - deviceTime;
                setData();
            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
                // Only a toast is shown, and distance keeps -1.
                showToast("获取考试结果失败");
            }
        }, false);
    }

    private void getQuestionsAfterRandomSeconds() {
        showProgressDialog("正在加载试题信息...");
        Random r = new Random();
        // The delay is 0 to 1999 ms, chosen anew for each click.
        int mills = r.nextInt(2000);
        final Timer timer = new Timer();
        // run() executes on the Timer's background thread, not the main thread; the thread ends
        // with its one task.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The timer is cancelled after its single run, so its thread ends.
                timer.cancel();
                getQuestions();
            }
        }, mills);
    }

    private void getQuestions() {

        mYFHttpClient.getExamMatchQuestions(this, loginManager.getUserPernr(), bean.getId(), new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {
                cancelProgressDialog();
                // Questions with types other than "01", "02" and "03" are left out of the result
                // below.
                ArrayList<ExamMatchQuestion> questions = (ArrayList<ExamMatchQuestion>) JsonUtils.parseList(data, ExamMatchQuestion.class);
                if (questions != null && questions.size() > 0) {

                    ArrayList<ExamMatchQuestion> single = new ArrayList<ExamMatchQuestion>();
                    ArrayList<ExamMatchQuestion> multi = new ArrayList<ExamMatchQuestion>();
                    ArrayList<ExamMatchQuestion> judge = new ArrayList<ExamMatchQuestion>();
                    ArrayList<ExamMatchQuestion> result = new ArrayList<ExamMatchQuestion>();
                    for (ExamMatchQuestion exam : questions) {
                        String questionType = exam.getQuestionType();
                        switch (questionType) {
                            case "01":
                                single.add(exam);
                                break;
                            case "02":
                                multi.add(exam);
                                break;
                            case "03":
                                judge.add(exam);
                                break;
                            default:
                                break;
                        }
                    }
                    // Questions are shuffled only within their type, and the groups always keep
                    // the order single, multi, judge. With 3 single and 2 multi questions, the
                    // first 3 are the singles in random order.
                    Collections.shuffle(single);
                    Collections.shuffle(multi);
                    Collections.shuffle(judge);
                    result.addAll(single);
                    result.addAll(multi);
                    result.addAll(judge);
                    Intent intent = new Intent(ExamMatchDetailActivity.this, ExamMatchItemsActivity.class);
                    intent.putParcelableArrayListExtra("list", result);
                    intent.putExtra("bean", bean);
                    startActivity(intent);
                    // Finishing keeps Back from returning to this page once the questions are
                    // shown.
                    finish();
                } else {
                    // With no questions, the dialog is closed but the button stays grey and
                    // unclickable.
                    showToast("获取题目失败");
                }
            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
                cancelProgressDialog();

                // Restores the clickable look that the click had taken away, so the user can try
                // again.
                btn_ks.setClickable(true);
                btn_ks.setBackgroundResource(R.drawable.kaoshi1);
                btn_ks.setShadowLayer(5, 0, 10, ContextCompat.getColor(ExamMatchDetailActivity.this, R.color.shadow_color));

                // The server's 400 code is shown as the match not having started yet.
                if (errorCode == 400) {
                    showToast("竞赛将于" + stampToDate(bean.getEffectiveDate()) + "开始");
                } else {
                    showToast(msg);
                }
            }
        }, false);

    }
}
