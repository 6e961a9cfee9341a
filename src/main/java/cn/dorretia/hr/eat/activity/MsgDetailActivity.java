/*
 * Shows one message received under "msg_detail" and reports it as read. When the message carries a
 * training class id (pxbid), it also loads that class's data so the action button can open the
 * right screen. msgType chooses the target: "01" opens the class details and "03" opens the
 * check-in screen. getApplyInfo fills classDetailApplybean asynchronously, and go2TrainClass does
 * nothing until that is set.
 */
package cn.dorretia.hr.eat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.bean.ClassDetailApplybean;
import cn.dorretia.hr.eat.bean.MsgBean;
import cn.dorretia.hr.eat.manager.ActivityCollector;
import cn.dorretia.hr.eat.net.YFAjaxCallBack;

import com.ly.quickdev.library.utils.JsonUtils;

public class MsgDetailActivity extends BaseActivity {
    private final String TAG = "msgdetailtag";
    @Bind(R.id.train_class)
    TextView msgContent;
    @Bind(R.id.check_in)
    Button trainClass;
    private MsgBean msgBean;
    ClassDetailApplybean classDetailApplybean;
    private String msgType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        setContentView(R.layout.fragment_msg_detail);
        ButterKnife.bind(this);
        showBack();
        // The caller must put a MsgBean under this key, as MsgCenterActivity does; every later
        // step dereferences msgBean.
        msgBean = getIntent().getParcelableExtra("msg_detail");
        // This request only logs its outcome; the screen does not wait for it.
        setRead();
        setActitle("消息详情");
        setTextViewText(R.id.train_class, msgBean.getContent());
        msgType =msgBean.getMsgType();
        // msgType picks the button label; any other type hides the button at this point.
        if (msgType.equals("01")){
            trainClass.setText("报名");
        }else {
            if (msgType.equals("03")){
                trainClass.setText("报到");
            } else {
                trainClass.setVisibility(View.GONE);
            }
        }


        // This check runs after the label choice and overrides its visibility. A non-empty pxbid
        // shows the button whatever msgType is, and an empty one hides it. The class info is
        // requested only when a pxbid is present.
        if (!TextUtils.isEmpty(msgBean.getPxbid())) {
            trainClass.setVisibility(View.VISIBLE);
            getApplyInfo();
        }else {
            trainClass.setVisibility(View.GONE);
        }
    }

    private void setRead() {
        mYFHttpClient.setMsgRead(getActivity(), loginManager.getUserPernr(), msgBean.getMsgId(), new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {
                Log.i(TAG, "onReceiveData: " + data);
            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
                Log.i(TAG, "onReceiveError: " + msg);
            }
        }, false);
    }

    private void getApplyInfo() {
        // Both callbacks close the progress dialog, so a finished request never leaves it showing.
        showProgressDialog("正在加载...");
        mYFHttpClient.getClassInfo(getActivity(), loginManager.getUserPernr(), msgBean.getPxbid(), new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {
                Log.i(TAG, "onReceiveData: " + data);
                // Once this parse succeeds, go2TrainClass stops returning early.
                classDetailApplybean = JsonUtils.parse(data, ClassDetailApplybean.class);
                cancelProgressDialog();
            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
                Log.i(TAG, "onReceiveError: " + msg);
                cancelProgressDialog();
            }
        }, false);
    }

    @OnClick(R.id.check_in)
    public void go2TrainClass() {
        // class info has not been loaded (request failed or still pending)
        if (classDetailApplybean == null) {
            return;
        }
        // Both targets receive the class id and cover URL, and check-in also gets the checked-in
        // state and class name. Any type other than "03" and "01" does nothing.
        switch (msgType){
            case "03":
                Intent intent = new Intent(getActivity(),AppLySignActivity.class);
                intent.putExtra("id", msgBean.getPxbid());
                intent.putExtra("cover_url", classDetailApplybean.getLogoUrl());
                intent.putExtra("is_checkedin", classDetailApplybean.isCheckIn());
                intent.putExtra("pxbName", classDetailApplybean.getPxbName());
                startActivity(intent);
                break;
            case "01":
                startActivity(new Intent(getActivity(),TrainClassDetailsActivity.class)
                        .putExtra("id",msgBean.getPxbid())
                        .putExtra("cover_url",classDetailApplybean.getLogoUrl()));
            break;
        default:
            break;
    }

    }
}
