/*
 * Shows a second-level assessment's title, dates, time limit and description from the fragment
 * arguments. Its start button loads the questions before the answer screen opens. The click sends
 * a request keyed by the stored pg2id "id" value and the user's pernr. On success, the parsed
 * question list is posted as a sticky event, and LevelTwoFillInActivity starts with the user
 * result id, time limit and name as extras. On failure, the progress dialog closes and the server
 * message is shown as a toast.
 */
package cn.dorretia.hr.eat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorretia.hr.eat.AppContext;
import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.activity.LevelTwoFillInActivity;
import cn.dorretia.hr.eat.bean.BaseQuestionBean;
import cn.dorretia.hr.eat.bean.Pg2TestBean;
import cn.dorretia.hr.eat.event.Pg2QuestionEvent;
import cn.dorretia.hr.eat.net.YFAjaxCallBack;
import cn.dorretia.hr.eat.tools.EventBusUtils;

import com.ly.quickdev.library.utils.JsonUtils;

import java.util.List;

public class LevelTwoAssessFragment extends BaseFragment {
    /**
     * Fixed banner image address, used in place of any image from the arguments.
     */
    private String path="https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=1891652328,4280900176&fm=26&gp=0.jpg";
    /**
     * Kept as a field so the request callback can forward it. getInt gives 0 when the arguments
     * lack costtime, which then shows as 0 minutes.
     */
    private int costtime;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_level_two_assess;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setFragmentTitle("二级评估");
        showBack();
        Bundle arguments = getArguments();
        //前页面传递过来的
        final String pxName = arguments.getString("pxName");
        String BegdaDate = arguments.getString("BegdaDate");
        String EnddaDate = arguments.getString("EnddaDate");
        String ms = arguments.getString("ms");
         costtime = arguments.getInt("costtime");

        ImageView mIv_Banner_Level_Two_Assess = getView(R.id.iv_banner_level_two_assess);
        Button mBtn_Level_Two_start = getView(R.id.btn_Level_two_start);
        TextView mtvDate = getView(R.id.tv_date);
        TextView mtvCostTime = getView(R.id.tv_date2);
        TextView mtvTitle = getView(R.id.tv_title);
        TextView pgsm = getView(R.id.tv_pgsm);
        mtvTitle.setText(pxName);
        // The time limit is shown in minutes, for example a costtime of 30 gives 作答时间：30分钟.
        mtvCostTime.setText("作答时间："+costtime+"分钟");
        mtvDate.setText("日期："+BegdaDate+"至"+EnddaDate);
        pgsm.setText(ms);
        AppContext.displayAvatar(mIv_Banner_Level_Two_Assess,path);
        mBtn_Level_Two_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog("正在加载...");
                String pernr = loginManager.getUserPernr();
                // Empty string when nothing is stored under "id". It is sent to the request
                // unchanged.
                String id = pg2id.getString("id", "");
                mYFHttpClient.getPg2Questions(getActivity(), id, pernr, new YFAjaxCallBack() {
                    @Override
                    public void onReceiveData(String function, String data, String msg) {
                        // The dialog is closed first, so it goes away even if parsing below fails.
                        cancelProgressDialog();
                        Pg2TestBean pg2TestBean = JsonUtils.parse(data, Pg2TestBean.class);
                        List<BaseQuestionBean> pgLevel2Questions = pg2TestBean.getPgLevel2Questions();
                        // The parsed bean and its user result must be non-null here, since getId
                        // is called on them directly.
                        String userResultID = pg2TestBean.getPgLevel2UserResult().getId();
                        // Posted sticky so the list stays available to subscribers that register
                        // after this call. Only the ids and scalar values travel in the Intent.
                        EventBusUtils.postSticky(new Pg2QuestionEvent(pgLevel2Questions));
                        startActivity(new Intent(getActivity(), LevelTwoFillInActivity.class)
                                .putExtra("userResultID",userResultID)
                                .putExtra("costtime",costtime)
                                .putExtra("pxName",pxName));
                    }

                    @Override
                    public void onReceiveError(String function, int errorCode, String msg) {
                        cancelProgressDialog();
                        showToast(msg);
                    }
                },false);
            }
        });
    }
}
