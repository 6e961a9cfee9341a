/*
 * Shows the full details of one training plan, fetched by the id that PlanActivity passes in the
 * "id" extra. A progress dialog covers the request and is closed on both outcomes. On success each
 * labelled text view is filled from the parsed PlanBean; on error the server message is shown as a
 * toast.
 */
package cn.dorretia.hr.eat.activity;

import android.os.Bundle;
import android.util.Log;

import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.bean.PlanBean;
import cn.dorretia.hr.eat.net.YFAjaxCallBack;

import com.ly.quickdev.library.utils.JsonUtils;

public class PlanDetailActivity extends BaseActivity {

    private PlanBean plan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_detail);
        String id = getIntent().getStringExtra("id");
        setActitle("计划详情");
        showBack();
        showProgressDialog("");
        mYFHttpClient.getPlanDetail(this, id, new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {
                Log.i("data", "onReceiveData: " + data);
                cancelProgressDialog();
                plan = JsonUtils.parse(data, PlanBean.class);
                setTextViewText(R.id.train_name, "培训名称：" + plan.getPxname());
                setTextViewText(R.id.train_type, "培训类别：" + plan.getPxtype());
                // The level goes through getcj instead of showing the raw code.
                setTextViewText(R.id.train_level, "培训层级：" + getcj(plan.getPxcj()));
                setTextViewText(R.id.train_goal, "培训目的：" + plan.getPxmd());
                setTextViewText(R.id.train_target, "培训对象：" + plan.getPxdx());
                setTextViewText(R.id.train_quota, "培训名额：" + plan.getPxme());
                setTextViewText(R.id.train_time, "培训开始时间：" + plan.getPxbegintime());
                setTextViewText(R.id.train_time2, "培训结束时间：" + plan.getPxbendtime());
                setTextViewText(R.id.train_location, "培训地点：" + plan.getPxdd());
                setTextViewText(R.id.tv_class_teacher, "班主任姓名：" + plan.getBzr());
                setTextViewText(R.id.tv_class_phone, "班主任电话：" + plan.getLxdh());
            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
                cancelProgressDialog();
                showToast(msg);
            }
        }, false);
    }

    /**
     * Maps a level code to a display string. "01", "02" and "03" each have their own string, and
     * any other code, such as "04", gets the last one.
     */
    private String getcj(String cj) {
        return cj.equals("01") ? "国网公司级" : cj.equals("02") ? "网省级" : cj.equals("03") ? "地市级" : "县级";
    }
}
