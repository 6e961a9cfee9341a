/*
 * Shows the outcome of a finished question-bank attempt from Intent extras: name, submit time,
 * wrong count, questions done out of the total, and score. examtype decides which score and review
 * views stay visible. Three buttons pass userResultId on to QutionWrongActivity or
 * QuestionBankActivity.
 */
package cn.dorretia.hr.eat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.manager.ActivityCollector;

public class QuestionResultActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        setContentView(R.layout.fragment_question_result);
        setActitle("题库中心");
        showBack();
        Intent intent = getIntent();
        String toDate = intent.getStringExtra("toDate");
        // Final so the click listeners can capture them; a missing string extra is null and shows
        // as "null" in the labels.
        final String name = intent.getStringExtra("name");
        final String userResultId = intent.getStringExtra("userResultId");
        String examtype = intent.getStringExtra("examtype");
        // Missing int extras default to 0.
        int wrongcount = intent.getIntExtra("wrongcount", 0);
        int currentcount = intent.getIntExtra("currentcount", 0);
        int totalcount = intent.getIntExtra("totalcount", 0);
        int score = intent.getIntExtra("score", 0);

        TextView date = (TextView) getView(R.id.tv_date);
        TextView wroNum = (TextView) getView(R.id.tv_wro_num);
        TextView num = (TextView) getView(R.id.tv_num);
        TextView mScore = (TextView) getView(R.id.tv_score);
        TextView mTvName = (TextView) getView(R.id.tv_name);

        mTvName.setText("题库名称:" + name);
        date.setText("提交时间:" + toDate);
        wroNum.setText("错  题  数:" + wrongcount);
        num.setText("做  题  数:" + currentcount + "/" + totalcount);
        // "0" hides the score block and both tv_1 and tv_2, "1" hides tv_2 and the jxdt button; an
        // empty or other value leaves all of them shown.
        if (!TextUtils.isEmpty(examtype)) {

            if (examtype.equals("0")) {
                getView(R.id.ll_fs).setVisibility(View.GONE);
                getView(R.id.tv_1).setVisibility(View.GONE);
                getView(R.id.tv_2).setVisibility(View.GONE);
            } else if (examtype.equals("1")) {
                getView(R.id.tv_2).setVisibility(View.GONE);
                getView(R.id.tv_jxdt).setVisibility(View.GONE);
            }
        }
        // Made a String because TextView.setText(int) would treat the number as a resource id.
        mScore.setText(score + "");


        getView(R.id.tv_his).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // tv_his uses k 2 and btn_ck uses k 3 for the same screen on this result id.
                startActivity(new Intent(getActivity(), QutionWrongActivity.class).putExtra("id", userResultId).putExtra("k", 2));
            }
        });
        getView(R.id.tv_jxdt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reopens QuestionBankActivity for the same result, with key jxdt and flag 00.
                startActivity(new Intent(getActivity(), QuestionBankActivity.class).putExtra("userResultId", userResultId).putExtra("key", "jxdt").putExtra("name", name).putExtra("flag", "00"));
            }
        });
        getView(R.id.btn_ck).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), QutionWrongActivity.class).putExtra("id", userResultId).putExtra("k", 3));
            }
        });
    }
}
