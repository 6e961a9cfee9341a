/*
 * Shows one questionnaire passed in the "bean" intent extra and opens its question screen. The
 * join button reads as a viewing action when the commit flag is "1" and as an entry action
 * otherwise. Either way it launches QuestionnaireItemsActivity with the same bean. While alive,
 * the activity listens on the default EventBus for a commit-over QuestionnaireEvent, then relabels
 * the button and sets the flag to "1".
 */
package cn.dorretia.hr.eat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.bean.Questionnaire;
import cn.dorretia.hr.eat.event.QuestionnaireEvent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class QuestionnaireDetailActivity extends BaseActivity {
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_publisher)
    TextView tv_publisher;
    @Bind(R.id.tv_publishTime)
    TextView tv_publishTime;
    @Bind(R.id.tv_description)
    TextView tv_description;
    @Bind(R.id.tv_commitTime)
    TextView tv_commitTime;
    @Bind(R.id.btn_join)
    Button btn_join;


    Questionnaire mQuestionnaire;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questionnaire_detail);
        // Views must be bound before initView writes text into them.
        ButterKnife.bind(this);
        initView();
        showBack();
        EventBus.getDefault().register(this);
        setActitle("问卷详情");
    }
    private void initView(){
        // getParcelableExtra returns null when the extra is absent, and the getter call on the
        // next line would then throw.
        mQuestionnaire = getIntent().getParcelableExtra("bean");
        tv_name.setText(mQuestionnaire.getPaperName());
        tv_publisher.setText(mQuestionnaire.getPaperCreator());
        tv_publishTime.setText(mQuestionnaire.getPaperCreateDate());
        tv_description.setText("简介："+mQuestionnaire.getPaperIntro());

        tv_commitTime.setText(mQuestionnaire.getCommitDate());
        btn_join.setText("1".equals(mQuestionnaire.getCommitFlag())? "查看问卷":"进入问卷");
    }

    @Override
    @OnClick(R.id.btn_join)
    public void onClick(View view) {
        startActivity(new Intent(QuestionnaireDetailActivity.this,QuestionnaireItemsActivity.class).putExtra("bean",mQuestionnaire));
    }
    /**
     * Sets the flag on the same object that onClick passes on, so a later tap opens the items
     * screen with its submit button hidden.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void catchEvent(QuestionnaireEvent event) {
        if(event.isCommitOver()){
            btn_join.setText("查看问卷");
            mQuestionnaire.setCommitFlag("1");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so a destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }
}
