/*
 * Shows the average app score and lets the user submit their own. The server and the rating bars
 * use different scales: a score is the rating times 20. getAverageScore divides the received value
 * by 20 for the bar, and submit multiplies the chosen rating by 20 and sends it as an int. Each
 * request shows a progress dialog that both of its callbacks dismiss.
 */
package cn.dorretia.hr.eat.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.manager.ActivityCollector;
import cn.dorretia.hr.eat.manager.LoginManager;
import cn.dorretia.hr.eat.net.YFAjaxCallBack;

public class GradeAppActivity extends BaseActivity {
    @Bind(R.id.average_score)
    RatingBar averageScore;
    @Bind(R.id.grade_score)
    RatingBar gradeScore;
    @Bind(R.id.average_score_1)
    TextView showAverage;
    LoginManager loginManager = LoginManager.getInstance(this);
    private final String TAG = "getAverageScoretag";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        setContentView(R.layout.activity_grade_app);
        setActitle("给我打分");
        showBack();
        getAverageScore();
    }

    private void getAverageScore(){
        showProgressDialog("正在加载...");
        mYFHttpClient.getAverageScore(this, loginManager.getUserPernr(), new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {
                // An empty reply leaves the bar and label untouched but still closes the progress
                // dialog.
                if(!TextUtils.isEmpty(data)){
                    float score = Float.parseFloat(data);
                    showAverage.setText("平均得分:"+score);
                    // An average of 85 shows as a rating of 4.25.
                    averageScore.setRating(score/20);
                    Log.i(TAG, "onReceiveData: "+data);
                }
                cancelProgressDialog();
            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
                Log.i(TAG, "onReceiveError: "+msg);
                showToast(msg);
                cancelProgressDialog();
            }
        },false);
    }
    @OnClick(R.id.submit_score)
    public void submitScore(){
        // The prompt shows the score as a float, so a rating of 3.5 reads "70.0".
        AlertDialog dialog = new AlertDialog.Builder(this).setMessage("确定提交评分"+gradeScore.getRating()*20.0F+"吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        submit();

                    }
                }).setNegativeButton("取消", null).create();
        dialog.show();
    }

    private void submit(){
        showProgressDialog("正在提交...");
        // The int cast drops any fraction; a rating of 3.5 sends 70.
        mYFHttpClient.submitScoreToApp(this, loginManager.getUserPernr(), (int)(gradeScore.getRating()*20.0F), new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {
                Log.i(TAG, "onReceiveData: submit"+data);
                cancelProgressDialog();
                showToast("提交成功");
                // The screen closes only after a successful submit; on error it stays open and
                // shows the server message.
                finish();
            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
                Log.i(TAG, "onReceiveError: submit"+msg);
                showToast(msg);
                cancelProgressDialog();
            }
        }, false);
    }
}
