/*
 * Runs the check-in screen for one training class, with the class id, cover URL, class name and an
 * already-checked-in flag taken from the launching intent. An already checked-in user sees a
 * disabled button and a read-only room number fetched from the server. Otherwise check-in takes
 * two taps. The first tap opens the scanner, and when the scanned code equals the class id, the
 * room field opens for input. The next tap posts the check-in, then locks the screen and refreshes
 * the current-class data kept in loginManager.
 */
package cn.dorretia.hr.eat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.dorretia.hr.eat.AppContext;
import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.bean.CurrentTrainningBean;
import cn.dorretia.hr.eat.manager.ActivityCollector;
import cn.dorretia.hr.eat.net.YFAjaxCallBack;

import com.ly.quickdev.library.utils.JsonUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AppLySignActivity extends BaseActivity {

    /**
     * Request code for the scanner; onActivityResult acts only on results that carry it.
     */
    private static final int SCAN_REQUEST = 99;

    @Bind(R.id.sign_in_cover)
    ImageView signInCover;
    @Bind(R.id.check_in)
    Button checkIn;
    @Bind(R.id.room_no)
    EditText roomNo;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.ll_userPernr)
    LinearLayout llUserPernr;
    @Bind(R.id.ll_idnum)
    LinearLayout llIdnum;
    /**
     * The class id is sent as pxbid on check-in, is used to look up the room number and is
     * compared with the scanned code.
     */
    private String id;
    private boolean isCheckedIn;
    private String logoUrl;
    // Set once the scanned code matches this class
    private boolean scanPassed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        setContentView(R.layout.fragment_apply_sign);
        setActitle("报到签字");
        // The binder fills the @Bind fields, so it must run after setContentView and before the
        // first use of tvName below.
        ButterKnife.bind(this);
        showBack();
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        logoUrl = intent.getStringExtra("cover_url");
        isCheckedIn = intent.getBooleanExtra("is_checkedin", false);
        String pxbName = intent.getStringExtra("pxbName");
        tvName.setText(pxbName);

        // The cover is fetched only when a URL was passed, and a failed fetch is ignored, leaving
        // the ImageView as the layout set it.
        if (!TextUtils.isEmpty(logoUrl)) {
            mYFHttpClient.getIcon(getApplicationContext(), loginManager.getUserPernr(), logoUrl, new YFAjaxCallBack() {
                @Override
                public void onReceiveData(String function, String data, String msg) {
                    AppContext.displayAvatar(signInCover, data);
                }

                @Override
                public void onReceiveError(String function, int errorCode, String msg) {

                }

            }, false);
        }
        setTextViewText(R.id.name, loginManager.getSavedUsername());
        // Both branches keep the room field disabled; only a matching scan in onActivityResult
        // enables it.
        if (isCheckedIn) {
            roomNo.setEnabled(false);
            checkIn.setText("已报到");
            checkIn.setBackgroundResource(R.drawable.can_not_press);
            checkIn.setEnabled(false);
            // Shows the room number already on record, with false keeping the field read-only once
            // the reply arrives.
            getRoomeNo(false);
        } else {
            roomNo.setEnabled(false);
            checkIn.setText("报到签字");
            checkIn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // scanPassed is false until a scanned code matches the class id, so the first
                    // tap always opens the scanner and later taps submit.
                    if(scanPassed){
                        checkIn();
                    }else{
                        startActivityForResult(new Intent(getActivity(), FullScannerActivity.class).putExtra("id", "baodao"), SCAN_REQUEST);
                    }
                }
            });
        }
        checkIn.setVisibility(View.VISIBLE);
    }

    /**
     * Fetches this user's room number for the class, writes it into roomNo and then sets the
     * field's enabled state from isEditable. An error only shows a toast and leaves the field as
     * it was.
     */
    private void getRoomeNo(final boolean isEditable) {
        mYFHttpClient.getRoomNo(getActivity(), loginManager.getUserPernr(), id, new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {
                roomNo.setText(data);
                roomNo.setEnabled(isEditable);
            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
                showToast(msg);
            }
        }, false);
    }

    /**
     * Posts pernr, pxbid and the typed room number as one JSON string. Success marks the button as
     * checked in and then refreshes the saved current-class state.
     */
    public void checkIn() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("pernr", loginManager.getUserPernr());
            jsonObject.put("pxbid", id);
            jsonObject.put("roomnum", roomNo.getText());
        } catch (JSONException e) {
            // A JSONException is only printed, and the request still goes out with whatever keys
            // were put before it.
            e.printStackTrace();
        }

        // Both callbacks below close this dialog.
        showProgressDialog("请稍后...");
        mYFHttpClient.checkInClass(getActivity(), loginManager.getUserPernr(), jsonObject.toString(), new YFAjaxCallBack() {

            @Override
            public void onReceiveData(String function, String data, String msg) {
                cancelProgressDialog();
                showToast("报到成功！");
                // Sets the static isApply flag on CurrentTrainClassesActivity.
                CurrentTrainClassesActivity.isApply = true;
                // Reloads the stored room number with editing off, so the field is locked again
                // after a successful submit.
                getRoomeNo(false);
                checkIn.setText("已报到");
                checkIn.setBackgroundResource(R.drawable.can_not_press);
                checkIn.setEnabled(false);
                getCurrentCheckedInClass();
            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
                showToast(msg);
                cancelProgressDialog();
            }


        }, false);


    }

    /**
     * Refreshes the current checked-in class in loginManager. The first entry of the returned list
     * supplies the saved class id, and its pxddId is saved as the class logo. An empty list or an
     * error clears both values to "" and sets the has-checked-in flag to false.
     */
    public void getCurrentCheckedInClass() {

        mYFHttpClient.getCurrentCheckedClass(getActivity(), loginManager.getUserPernr(), new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {
                List<CurrentTrainningBean> currentTrainningBeen = JsonUtils.parseList(data, CurrentTrainningBean.class);
                if (!currentTrainningBeen.isEmpty()) {
                    String id = currentTrainningBeen.get(0).getId();
                    loginManager.saveCurrentCheckedInClassId(id);
                    String pxddId = currentTrainningBeen.get(0).getPxddId();
                    loginManager.saveCurrentClassLogo(pxddId);
                    loginManager.setHasCheckedInClass(true);


                } else {
                    loginManager.setHasCheckedInClass(false);
                    loginManager.saveCurrentCheckedInClassId("");
                    loginManager.saveCurrentClassLogo("");

                }
            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {

                loginManager.saveCurrentCheckedInClassId("");
                loginManager.saveCurrentClassLogo("");

                loginManager.setHasCheckedInClass(false);
            }
        }, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled scan or any other request code is ignored.
        if (requestCode == SCAN_REQUEST && resultCode == RESULT_OK) {
            String contents = data.getStringExtra("contents");
            // On a match the room number is fetched in editable mode, and the field is enabled at
            // once instead of waiting for that reply.
            if (contents.equals(id)) {
                getRoomeNo(true);
                scanPassed = true;
                roomNo.setEnabled(true);
                showToast("请输入房间号完成报道");
            } else {
                showToast("请检查是否是本培训班");
            }

        }
    }
}
