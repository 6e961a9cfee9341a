/*
 * Reuses the question-bank exam screen for a level-two assessment. loadData only sets the title
 * and the result id and subscribes. The sticky Pg2QuestionEvent then delivers the questions on the
 * main thread, including when it was posted before this screen opened. Answers go to submit under
 * that result id, and success closes the screen.
 */
package cn.dorretia.hr.eat.activity;

import cn.dorretia.hr.eat.event.Pg2QuestionEvent;
import cn.dorretia.hr.eat.net.YFAjaxCallBack;
import cn.dorretia.hr.eat.tools.EventBusUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 二级评估答题: the questions LevelTwoAssessFragment posted, answered like an exam within
 * "costtime" minutes. After handing in, the assessment tab shows the result.
 */
public class LevelTwoFillInActivity extends QuestionBankActivity {

    @Override
    protected void loadData() {
        setActitle(getIntent().getStringExtra("pxName"));
        userResultId = getIntent().getStringExtra("userResultID");
        EventBusUtils.register(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MainThread)
    public void onMessage(Pg2QuestionEvent event) {
        // costtime minutes become milliseconds: 30 gives 30*60*1000 = 1,800,000. A missing extra
        // gives 0.
        showQuestions(event.message, getIntent().getIntExtra("costtime", 0) * 60 * 1000L);
    }

    @Override
    protected void send(String jsonAnswer, YFAjaxCallBack callBack) {
        mYFHttpClient.submit(this, loginManager.getUserPernr(), userResultId, jsonAnswer, callBack, false);
    }

    @Override
    protected void onSubmitted(String data) {
        showToast("提交成功");
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();
    }
}
