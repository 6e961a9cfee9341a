/*
 * Shows a first-level assessment from the values passed in the fragment arguments, and starts the
 * fill-in screen for it. onViewCreated reads the argument strings and writes them into the title,
 * date and description views. It then loads the banner from the logo value and wires the start
 * button. Only pgid and pxbid go on to LevelOneFillInActivity. The other values are used here for
 * display only.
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
import cn.dorretia.hr.eat.activity.LevelOneFillInActivity;
import cn.dorretia.hr.eat.tools.ImageAppendUtil;

public class LevelOneAssessFragment extends BaseFragment {
    private final String[] imageArray = {
            "https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=3689295147,509373218&fm=26&gp=0.jpg",
            "https://ss3.bdstatic.com/70cFv8Sh_Q1YnxGkpoWK1HF6hhy/it/u=3213173117,1110903080&fm=26&gp=0.jpg",
            "https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=1781594915,1366698269&fm=26&gp=0.jpg",
            "https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=1891652328,4280900176&fm=26&gp=0.jpg",
    };
    @Override
    public int getLayoutId() {
        return R.layout.fragment_level_one_assess;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setFragmentTitle("一级评估");
        // getArguments() returns null when the fragment was created without a Bundle, so the
        // caller must set one before this runs. A key that is absent just yields null.
        Bundle arguments = getArguments();
        //前页面传递过来的
        final String pxName = arguments.getString("pxName");
        String BegdaDate = arguments.getString("BegdaDate");
        String EnddaDate = arguments.getString("EnddaDate");
        String pgsm = arguments.getString("pgsm");
        String logo = arguments.getString("logo");
        // pgid and pxbid are final because the click listener below captures them.
        final String pgid = arguments.getString("pgid");
        final String pxbid = arguments.getString("pxbid");
        showBack();
        ImageView mIv_Banner_Level_One_Assess = getView(R.id.iv_banner_level_one_assess);
        Button mBtn_Level_one_start = getView(R.id.btn_Level_one_start);
        TextView mtvDate = getView(R.id.tv_date);
        TextView mtvTitle = getView(R.id.tv_title);
        TextView tv_pgsm = getView(R.id.tv_pgsm);
        mtvTitle.setText(pxName);
        // A missing date is concatenated as the text null, so an absent BegdaDate shows as
        // 日期:null至 followed by the end date.
        mtvDate.setText("日期:"+BegdaDate+"至"+EnddaDate);
        tv_pgsm.setText(pgsm);
        // The raw logo value goes through ImageAppendUtil.appenImg before it is loaded, instead of
        // being used as is.
        AppContext.displayAvatar(mIv_Banner_Level_One_Assess, ImageAppendUtil.appenImg(logo));
        mBtn_Level_one_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), LevelOneFillInActivity.class).putExtra("pgid", pgid).putExtra("pxbid", pxbid));
            }
        });
    }
}
