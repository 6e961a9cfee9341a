/*
 * Shows the signed-in user's profile summary and opens the matching activity when a menu entry is
 * tapped. onViewCreated requests the user info for the stored pernr. When the response arrives,
 * the real name is saved in loginManager and initView fills the name, study hours, credits and
 * points. Clicks reach onViewClicked through the ButterKnife binding made in onCreateView and
 * released in onDestroyView.
 */
package cn.dorretia.hr.eat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.activity.FeedBackActivity;
import cn.dorretia.hr.eat.activity.MyApproveActivity;
import cn.dorretia.hr.eat.activity.MyInfoActivity;
import cn.dorretia.hr.eat.activity.MyOpenFileActivity;
import cn.dorretia.hr.eat.activity.MyQuestionnaireActivity;
import cn.dorretia.hr.eat.activity.MyTrainFileActivity;
import cn.dorretia.hr.eat.activity.SettingsActivity;
import cn.dorretia.hr.eat.bean.UserFileInfoBean;
import cn.dorretia.hr.eat.net.YFAjaxCallBack;

import com.ly.quickdev.library.utils.JsonUtils;

public class MineFragment extends BaseFragment {

    private final String TAG = "getUserInfoTAG";
    private TextView tv_name;
    /**
     * Holds the last parsed user info. initView reads it, so it is only filled after a successful
     * response.
     */
    private UserFileInfoBean userInfoBean;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * Adds nothing to the base class. The profile is fetched once in onViewCreated, not on each
     * resume.
     */
    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setFragmentTitle("我的");
        getUserInfo();
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        mYFHttpClient.getUserInfo(getActivity(), loginManager.getUserPernr(), new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {
                userInfoBean = JsonUtils.parse(data, UserFileInfoBean.class);
                //保存用户名信息
                loginManager.saveUserName(userInfoBean.getRealname());

                // Views are filled only after the data arrives, so until then the layout shows its
                // default content.
                initView();
            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
                // Errors are only logged, and the profile views keep their defaults.
                Log.i(TAG, "onReceiveError: " + msg);
            }
        }, false);
    }

    /**
     * The avatar is always the bundled head_src drawable, not an image from the response. A null
     * field appears as the text null after its label, for example 学分：null.
     */
    private void initView() {
        ((ImageView)(getView(R.id.head_logo))).setImageResource(R.drawable.head_src);
        setTextViewText(R.id.name, userInfoBean.getRealname());
        setTextViewText(R.id.learn_length, "学习时长：" + userInfoBean.getXs());
        setTextViewText(R.id.learn_score, "学分：" + userInfoBean.getXf());
        setTextViewText(R.id.credits, "积分：" + userInfoBean.getJf());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after the base class has inflated the view. This is what attaches the
        // click listeners declared by @OnClick.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding together with the view it was made for.
        ButterKnife.unbind(this);
    }


    /**
     * The annotation ids and the cases below cover the same seven entries. Any other id falls
     * through the switch and does nothing.
     */
    @OnClick({R.id.my_info, R.id.my_train_file, R.id.my_open_file, R.id.my_questionnaire, R.id.my_approve, R.id.my_feedback, R.id.settings})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.my_info:
                startActivity(new Intent(getActivity(), MyInfoActivity.class));
                break;
            case R.id.my_train_file:
                startActivity(new Intent(getActivity(), MyTrainFileActivity.class));
                break;
            case R.id.my_open_file:
                startActivity(new Intent(getActivity(), MyOpenFileActivity.class));
                break;
            case R.id.my_questionnaire:
                startActivity(new Intent(getActivity(), MyQuestionnaireActivity.class));
                break;
            case R.id.my_approve:
                startActivity(new Intent(getActivity(), MyApproveActivity.class));
                break;
            case R.id.my_feedback:
                startActivity(new Intent(getActivity(), FeedBackActivity.class));
                break;
            case R.id.settings:
                startActivity(new Intent(getActivity(), SettingsActivity.class));
                break;
        }
    }
}
