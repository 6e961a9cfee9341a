/*
 * Shows one test paper's details and starts QuestionBankActivity in exam or practice mode.
 * onCreate binds the views, shows or hides the practice button from the "type" extra, then calls
 * getDetail. getDetail's callback fills the text views and stores the paper id, name and exam time
 * in fields. onViewClicked reads those fields, so it does nothing until that response has set
 * paperId.
 */
package cn.dorretia.hr.eat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.bean.TestDetailBean;
import cn.dorretia.hr.eat.manager.ActivityCollector2;
import cn.dorretia.hr.eat.net.YFAjaxCallBack;

import com.ly.quickdev.library.utils.JsonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TestDestailsActivity extends BaseActivity {


    @Bind(R.id.tv_zz)
    TextView tvZz;
    @Bind(R.id.tv_xgsj)
    TextView tvXgsj;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_jj)
    TextView tvJj;
    @Bind(R.id.btn_lx)
    Button btn_lx;
    private String examtime;
    private String paperId;
    private String pname;
    /**
     * Minutes passed to the exam screen. It is re-parsed from examtime on each exam-button tap.
     */
    private Integer examMinutes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_destails);
        ActivityCollector2.addActivity(this);
        ButterKnife.bind(this);
        setActitle("试题详情");
        showBack();
        Intent intent = getIntent();
        String id = intent.getStringExtra("id");
        String type = intent.getStringExtra("type");
        // "0".equals(type) also handles a null extra, so a missing "type" hides the practice
        // button, the same as any value other than "0".
        if ("0".equals(type)) {
            btn_lx.setVisibility(View.VISIBLE);
        } else {
            btn_lx.setVisibility(View.GONE);
        }
        // examtime, paperId and pname are set only when this response arrives. On error or before
        // it, taps do nothing.
        getDetail(id);

    }

    private void getDetail(String id) {
        showProgressDialog("");
        mYFHttpClient.getTestDetail(this, loginManager.getUserPernr(), id, new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {
                cancelProgressDialog();
                TestDetailBean parse = JsonUtils.parse(data, TestDetailBean.class);
                tvZz.setText("作者:" + parse.getSname());
                tvXgsj.setText("创建时间:" + stampToDate(parse.getCreatedate()));
                pname = parse.getPname();
                examtime = parse.getExamtime();
                paperId = parse.getId();
                tvTitle.setText(pname);
                // examtime is the raw string from the response with the minutes suffix appended,
                // so "60" is shown as 60 followed by that suffix.
                tvTime.setText(examtime+"分钟");
                tvJj.setText(parse.getRemark());

            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
                cancelProgressDialog();
                showToast(msg);
            }
        }, false);
    }

    /**
     * A value of 0 means no time and gives an empty string. Any other value is read as
     * milliseconds since the epoch and formatted with date and time in the default time zone.
     */
    public String stampToDate(long s) {
        String res;
        if (s == 0) {
            res = "";
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
            Date date = new Date(s);
            res = simpleDateFormat.format(date);
        }
        return res;
    }

    /**
     * Both buttons send the same paper id, name and key. The exam button (btn_ks) adds flag "01",
     * type "1" and the time limit, while the practice button sends flag "00" and type "0" and no
     * time.
     */
    @OnClick({R.id.btn_ks, R.id.btn_lx})
    public void onViewClicked(View view) {
        Intent intent;
        if (paperId == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_ks:
                if (!TextUtils.isEmpty(examtime)) {
                   // When examtime is empty, examMinutes keeps its previous value, which is null
                   // on the first tap, and that value is sent as "time".
                   examMinutes = Integer.valueOf(examtime);
                }
                intent = new Intent(getActivity(), QuestionBankActivity.class).putExtra("paperId", paperId).putExtra
                        ("name", pname).putExtra("key", "startDt").putExtra("flag", "01").putExtra("time",examMinutes).putExtra("type", "1");
                getActivity().startActivity(intent);
                break;
            case R.id.btn_lx:
                intent = new Intent(getActivity(), QuestionBankActivity.class).putExtra("paperId", paperId).putExtra("name",
                        pname).putExtra("key",  "startDt").putExtra("flag", "00").putExtra("type", "0");
                getActivity().startActivity(intent);
                break;
        }
    }

}
