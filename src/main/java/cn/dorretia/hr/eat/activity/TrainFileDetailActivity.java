/*
 * Shows the record of one training taken, passed as a Parcelable CollectClassBean under the
 * "parcelable" extra. onCreate uses the class name as the title, and initView then fills each
 * labelled text view from the bean. Empty text fields show a placeholder through getString, empty
 * numeric fields show "0" through getInt, and the start and end timestamps are formatted by
 * stampToDate, which turns 0 into an empty string.
 */
package cn.dorretia.hr.eat.activity;

import android.os.Bundle;

import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.bean.CollectClassBean;
import cn.dorretia.hr.eat.manager.ActivityCollector;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TrainFileDetailActivity extends BaseActivity {
    CollectClassBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        setContentView(R.layout.fragment_train_file_detail);
        // The launching intent must carry this extra; the next line reads the name from it
        // straight away.
        bean = (CollectClassBean) getIntent().getParcelableExtra("parcelable");
        setActitle(bean.getPxbName());
        showBack();
        initView();
    }

    private void initView() {
        setTextViewText(R.id.train_unit,"送培单位："+getString(bean.getDeptname()));
        setTextViewText(R.id.train_content, "培训内容："+getString(bean.getContent()));
        // Shown as "start~end"; a zero timestamp leaves that side blank, e.g. begda 0 gives
        // "~2020/05/01"-style text with nothing before the tilde.
        setTextViewText(R.id.train_time,"培训时间："+stampToDate(bean.getBegda())+"~"+stampToDate(bean.getEndda()));
        setTextViewText(R.id.train_location,"培训地点："+getString(bean.getPxddName()));
        setTextViewText(R.id.train_length, "培训学时："+getString(bean.getXs()));
        setTextViewText(R.id.train_score, "培训学分："+getString(bean.getXf()));
        // Four attendance counts go into one line, and each one falls back to "0" when empty.
        setTextViewText(R.id.check_out_data,"出勤数据：" +
                        "全勤"+getInt(bean.getKqOk())+"天"
                        +" 缺勤"+getInt(bean.getKqNook())+"天"
                        +" 旷课"+getInt(bean.getKqKk())+"天"
                        +" 迟到"+getInt(bean.getKqCd())+"次");

        setTextViewText(R.id.learn_attitude,"学习态度："+getString(bean.getXxtd()));
        setTextViewText(R.id.follow_rules,"遵章守纪："+getString(bean.getZzsjqk()));
        setTextViewText(R.id.theory_score,"理论考试成绩"+getInt(bean.getLlkscj())+"分");
        setTextViewText(R.id.manage_score,"实际操作成绩"+getInt(bean.getSckscj())+"分");
        setTextViewText(R.id.total_score,"综合成绩"+getInt(bean.getZhpdcj()));

    }

    /**
     * s is read as milliseconds since the epoch and formatted as yyyy/MM/dd in the device's
     * default time zone; 0 is treated as "no date" and gives "".
     */
    public String stampToDate(long s){
        String res;
        if (s==0l){
            res = "";
        }else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
            Date date = new Date(s);
            res = simpleDateFormat.format(date);
        }
        return res;
    }
    /**
     * Overloads Context.getString(int) with a String parameter; it expects a non-null string and
     * swaps "" for a placeholder text.
     */
    public String getString (String string){
        String res;
        if (string.length() == 0){
            res =  "暂无数据";
        }else {
            res =string;
        }
        return res;
    }
    /**
     * Does no number parsing: "" becomes "0" and any other text, e.g. "85", is returned as it is.
     */
    public String getInt (String string){
        String res;
        if (string.length() == 0){
            res =  "0";
        }else {
            res =string;
        }
        return res;
    }
}
