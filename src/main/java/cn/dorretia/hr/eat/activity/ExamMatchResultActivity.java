/*
 * Shows the contest result for one exam: name, submit time and score come from the "recordsBean"
 * extra or, when that extra is absent, from a server fetch of the first result record. Tapping
 * "tv_his" opens ExamMatchHistoryActivity with that record, but only once a release time has
 * passed. That time is judged against the local clock corrected by the server clock offset held in
 * distance. getSystemTime fills the offset asynchronously on every creation, so a tap before it
 * returns uses the uncorrected local clock.
 */
package cn.dorretia.hr.eat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.bean.ExamMatch;
import cn.dorretia.hr.eat.bean.ExamMatchResult;
import cn.dorretia.hr.eat.manager.ActivityCollector;
import cn.dorretia.hr.eat.net.YFAjaxCallBack;
import cn.dorretia.hr.eat.tools.EdDateUtil;

import com.ly.quickdev.library.utils.JsonUtils;

/*
* 竞赛结果
*/

public class ExamMatchResultActivity extends BaseActivity {

    /**
     * Contest entry from the "bean" extra; its id drives getResult, and its effective date and
     * time limit set when the answers open.
     */
    private ExamMatch.RecordsBean bean;
    /**
     * The record shown; it stays null until the extra or getResult supplies it, and the history
     * tap refuses to go on while it is null.
     */
    private ExamMatchResult.RecordsBean recordsBean;

    private TextView tv_date;
    private ExamMatchResult result;
    private TextView tv_score;
    private TextView tv_name;
    /**
     * Server time minus local time in milliseconds; it stays zero until getSystemTime succeeds.
     */
    private long distance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        setContentView(R.layout.fragment_question_result);
        setActitle("竞赛结果");
        showBack();
        bean = getIntent().getParcelableExtra("bean");
        recordsBean = getIntent().getParcelableExtra("recordsBean");

        tv_date = getView(R.id.tv_date);
        tv_score = getView(R.id.tv_score);

        tv_name = getView(R.id.tv_name);
        // The shared result layout carries question-result widgets this screen does not use, so
        // they are hidden.
        getView(R.id.tv_2).setVisibility(View.GONE);
        getView(R.id.tv_jxdt).setVisibility(View.GONE);
        getView(R.id.btn_ck).setVisibility(View.GONE);
        getView(R.id.tv_wro_num).setVisibility(View.GONE);
        getView(R.id.tv_num).setVisibility(View.GONE);
        getView(R.id.tv_his).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recordsBean == null) {
                    showToast("获取考试结果失败");
                } else {
                    long effectiveDate = bean.getEffectiveDate();
                    int timeLimitMinute = bean.getTimeLimitMinute();

                    // Answers open two time limits plus two minutes after the effective date; with
                    // a 30-minute limit that is 3,600,000 + 120,000 = 3,720,000 ms later.
                    long time = effectiveDate + timeLimitMinute * 2 * 60 * 1000 + 2 * 60 * 1000;
                    // Local clock shifted by the server offset, so a wrong device clock does not
                    // move the moment answers open.
                    long systemDate = System.currentTimeMillis() + distance;
                    if (systemDate < time) {
                        // 提示

                        String timeLine = EdDateUtil.getCountDownTime(time - systemDate);
                        // The remaining milliseconds are shown as a countdown before the answers
                        // can be viewed.
                        showToast(timeLine + "后查看答案");


                    } else {
                        startActivity(new Intent(ExamMatchResultActivity.this, ExamMatchHistoryActivity.class)
                                .putExtra("bean", recordsBean));
                    }
                }
            }
        });
        if (recordsBean == null) {
            getResult();
        } else {
            tv_name.setText("试题名称：" + recordsBean.getBankName());
            tv_date.setText("提交时间：" + EdDateUtil.parseDate("yyyy年MM月dd日 HH:mm", recordsBean.getEndTime()));
            tv_score.setText(recordsBean.getScore() + "分");
        }
        // Runs after the result is set up; it only updates distance and never touches the views.
        getSystemTime();
    }

    private void getSystemTime() {
        mYFHttpClient.getSystemTime(this, loginManager.getUserPernr(), new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {
                long systemDate = Long.parseLong(data);
                EdDateUtil.parseDate("yyyy年MM月dd日 HH:mm:ss", systemDate);

                long now = System.currentTimeMillis();
                // A server time of 10,000 against a local 9,400 gives a distance of 600, which is
                // added to later local readings.
                distance = systemDate - now;
            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
                showToast("获取考试结果失败");
            }
        }, false);
    }


    private void getResult() {
        mYFHttpClient.getExamMatchResult(this, loginManager.getUserPernr(), bean.getId(), "1", "10", new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {
                result = JsonUtils.parse(data, ExamMatchResult.class);
                // Only the first returned record is shown. An empty list is a failed fetch.
                if (result.getRecords().isEmpty()) {
                    showToast("获取考试结果失败");
                    return;
                }
                recordsBean = result.getRecords().get(0);
                tv_name.setText("试题名称：" + recordsBean.getBankName());
                tv_date.setText("提交时间：" + EdDateUtil.parseDate("yyyy年MM月dd日 HH:mm", recordsBean.getEndTime()));
                tv_score.setText(recordsBean.getScore() + "分");
            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
                showToast("获取考试结果失败");
            }
        }, false);
    }
}
