/*
 * Shows a training class's guide screen: cover image, class name, an optional training-base entry
 * and a text for students. It also has entries leading to lesson info, the schedule, sign-in and
 * assessment. onCreate reads the cover url, class id and flag extras, loads the cover image and
 * starts a chain of three requests: getApplyInfo, then getTrainInfo, then getText. Each request is
 * started from both callbacks of the one before it, so they run in that order even when one fails.
 * The progress dialog opened at the start is closed only by getText's callbacks.
 */
package cn.dorretia.hr.eat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorretia.hr.eat.AppContext;
import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.bean.ClassDetailApplybean;
import cn.dorretia.hr.eat.bean.Pg1DataBean;
import cn.dorretia.hr.eat.bean.TrainInfoBean;
import cn.dorretia.hr.eat.manager.ActivityCollector;
import cn.dorretia.hr.eat.manager.ActivityCollector_Org;
import cn.dorretia.hr.eat.net.YFAjaxCallBack;

import com.ly.quickdev.library.utils.JsonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TrainClassCenterActivity extends BaseActivity {

    @Bind(R.id.iv_t)
    ImageView ivT;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.train_base)
    TextView trainBase;
    @Bind(R.id.lesson_info)
    TextView lessonInfo;
    @Bind(R.id.train_plan)
    TextView trainPlan;
    @Bind(R.id.sign_in)
    TextView signIn;
    @Bind(R.id.assess)
    TextView assess;
    @Bind(R.id.to_students_text)
    TextView toStudentsText;
    /**
     * cover_url is used both to load the image and as the "logo" extra for the assessment screen.
     */
    private String cover_url;
    private String id;
    /**
     * logo and xcjj stay null until getTrainInfo receives data. They are passed on to
     * BaseIntroductionActivity along with pxbName.
     */
    private String logo;

    /**
     * Set again by the assess branch before each launch: 1 when a level-one user result exists,
     * otherwise 0.
     */
    private int hasResult;
    private String xcjj;
    private Intent intent;
    private String pxbName;
    /**
     * Comes from the "flag" extra and defaults to 0. A value of 1 turns the sign-in entry into a
     * toast instead of the scanner. The value is also passed to the assessment screen as "mark".
     */
    private int flags;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_train_class_center);
        ActivityCollector.addActivity(this);
        ActivityCollector_Org.addActivity(this);
        ButterKnife.bind(this);
        intent = getIntent();
        cover_url = intent.getStringExtra("cover_url");
        id = intent.getStringExtra("id");
        flags = intent.getIntExtra("flag", 0);
        // Loaded apart from the request chain. Errors are ignored, and the image view keeps
        // whatever the layout set.
        mYFHttpClient.getIcon(getApplicationContext(), loginManager.getUserPernr(), cover_url, new
                YFAjaxCallBack() {
                    @Override
                    public void onReceiveData(String function, String data, String msg) {
                        AppContext.displayAvatar(ivT, data);
                    }

                    @Override
                    public void onReceiveError(String function, int errorCode, String msg) {

                    }
                }, false);
        setActitle("培训指南");
        showBack();

        getApplyInfo(id);


    }

    private void getApplyInfo(final String id) {
        showProgressDialog("正在加载...");
        mYFHttpClient.getClassInfo(getActivity(), loginManager.getUserPernr(), id, new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {
                ClassDetailApplybean classDetailApplybean = JsonUtils.parse(data, ClassDetailApplybean.class);
                pxbName = classDetailApplybean.getPxbName();
                tvName.setText(pxbName);
                // The next step runs from both callbacks, so a failed class-info request still
                // loads the rest, with the name left unset.
                getTrainInfo(id);
            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
                getTrainInfo(id);
            }
        }, false);
    }

    private void getTrainInfo(final String id) {
        mYFHttpClient.getTrainInfo(getActivity(), loginManager.getUserPernr(), id, new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {
                // Both a null and the literal text "null" count as no training base. Either one
                // hides the entry and leaves logo and xcjj unchanged.
                if (data != null && !data.equals("null")) {
                    trainBase.setVisibility(View.VISIBLE);
                    TrainInfoBean trainInfoBean = JsonUtils.parse(data, TrainInfoBean.class);
                    logo = trainInfoBean.getId();
                    xcjj = trainInfoBean.getXcjj();
                } else {
                    trainBase.setVisibility(View.GONE);
                }
                getText(id);
            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
                trainBase.setVisibility(View.GONE);
                getText(id);
            }
        }, false);
    }

    private void getText(String id) {
        mYFHttpClient.getToStudents(getActivity(), loginManager.getUserPernr(), id, new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {
                // This is the chain's last step, so the dialog is closed here on success and on
                // error.
                setTextViewText(R.id.to_students_text, data);
                cancelProgressDialog();
            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
                cancelProgressDialog();
            }
        }, false);

    }

    @OnClick({R.id.lesson_info, R.id.train_plan, R.id.sign_in, R.id.assess, R.id.train_base})
    public void onViewClicked(View view) {
        Intent next;
        switch (view.getId()) {
            case R.id.train_base:
                next = new Intent(getActivity(), BaseIntroductionActivity.class).putExtra("logo", logo).putExtra
                        ("xcjj", xcjj).putExtra("pxbName", pxbName);
                startActivity(next);
                break;
            case R.id.lesson_info:
                next = new Intent(getActivity(), ClassInfoActivity.class)
                        .putExtra("id", id);
                startActivity(next);
                break;
            case R.id.train_plan:
                next = new Intent(getActivity(), TrainArrangeActivity.class)
                        .putExtra("id", id);
                startActivity(next);
                break;
            case R.id.sign_in:
                // With flags 1 the scanner is never opened and only the toast is shown.
                if (flags == 1) {
                    showToast("班主任无需签到");
                } else {
                    next = new Intent(getActivity(), FullScannerActivity.class)
                            .putExtra("id", id);
                    startActivity(next);
                }
                break;

            case R.id.assess:
                // Fetched on every tap. hasResult becomes 1 when the user already has a level-one
                // result, otherwise 0.
                mYFHttpClient.getPg1Detail(getActivity(), id, loginManager.getUserPernr(), new YFAjaxCallBack() {
                    @Override
                    public void onReceiveData(String function, String data, String msg) {
                        Pg1DataBean pg1DataBean = JsonUtils.parse(data, Pg1DataBean.class);
                        Pg1DataBean.PgLevel1BaseinfoBean pgLevel1Baseinfo = pg1DataBean
                                .getPgLevel1Baseinfo();
                        Object pgLevel1UserResult = pg1DataBean.getPgLevel1UserResult();
                        if (pgLevel1UserResult != null) {
                            hasResult = 1;
                        } else {
                            hasResult = 0;
                        }
                        // Sends the base info, cover_url as "logo", hasResult as "r", a fixed flag
                        // 1, flags as "mark", the base info's id as "pgid" and the class id as
                        // "pxbid".
                        startActivity(new Intent(getActivity(), LevelOneFillInActivity.class).putExtra
                                ("pgLevel1Baseinfo", pgLevel1Baseinfo).putExtra("logo", cover_url).putExtra("r", hasResult)
                                .putExtra("flag", 1).putExtra("mark", flags)
                                .putExtra("pgid", pgLevel1Baseinfo.getId()).putExtra("pxbid", id));
                    }

                    @Override
                    public void onReceiveError(String function, int errorCode, String msg) {
                        // Every error on this request shows the same not-yet-published message,
                        // whatever the cause.
                        showToast("暂未发布该评估");
                    }
                }, false);
                break;
        }
    }


    /**
     * Returns an empty string for 0. Any other value is read as milliseconds since the epoch and
     * formatted as year, month and day only, in the default time zone.
     */
    private String stampToDate(long s) {
        String res;
        if (s == 0) {
            res = "";
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
            Date date = new Date(s);
            res = simpleDateFormat.format(date);
        }
        return res;
    }
}
