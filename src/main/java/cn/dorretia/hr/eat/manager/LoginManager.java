/*
 * Stores the logged-in user's session and profile in the private "user_info" SharedPreferences,
 * through one lazily created instance. The user JSON, pernr, password and phone number are
 * AES-encrypted with AESUtil on save and decrypted with the same key string on read. Other values
 * are kept as plain strings or booleans. Login state depends only on the token: isLogin is true
 * while a non-empty token is stored, and quitAccount clears it.
 */
package cn.dorretia.hr.eat.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.dorretia.hr.eat.AppContext;
import cn.dorretia.hr.eat.bean.ClassDetailApplybean;
import cn.dorretia.hr.eat.bean.UserBean;
import cn.dorretia.hr.eat.bean.UserFileInfoBean;
import cn.dorretia.hr.eat.tools.AESUtil;

import com.ly.quickdev.library.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录 用户信息管理
 */

public class LoginManager {
    private SharedPreferences mSharedPreferences;
    /**
     * Created on the first getInstance call and reused after that.
     */
    static LoginManager sLoginManager;

    private LoginManager(Context context) {
        mSharedPreferences = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
    }

    public static final LoginManager getInstance(Context context) {
        // The context argument is not used. The instance is built from AppContext's context, so
        // one preferences file backs every caller.
        if (sLoginManager == null) {
            sLoginManager = new LoginManager(AppContext.getContext());
        }
        return sLoginManager;
    }

    public void saveUserInfo(String jsonStr) {
        try {
            String key = "PLACEHOLDER_KEY!";
            String eny = AESUtil.encrypt(jsonStr, key);

            // apply writes in the background. If encryption throws, nothing is written and the
            // earlier value stays.
            mSharedPreferences.edit().putString("user_info_str", eny).apply();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public UserBean getUserBean() {
        String userInfoJson = mSharedPreferences.getString("user_info_str", null);

        String key1 = "PLACEHOLDER_KEY!";
        try {
            // The stored value is ciphertext written by saveUserInfo. If decryption throws, the
            // exception is printed and userInfoJson keeps the raw stored text.
            userInfoJson = AESUtil.decrypt(userInfoJson, key1);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // No saved info, or an empty string, gives a blank UserBean instead of a parse.
        return TextUtils.isEmpty(userInfoJson) ? new UserBean() : JsonUtils.parse(userInfoJson, UserBean.class);
    }

    public String getLoginDate() {
        return mSharedPreferences.getString("loginDate", "");
    }

    public void setLoginDate(String loginDate) {
        mSharedPreferences.edit().putString("loginDate", loginDate).apply();
    }

    public void saveNum(String num) {
        mSharedPreferences.edit().putString("num", num).apply();
    }

    public String getNum() {
        return mSharedPreferences.getString("num", "");
    }

    public String getDate() {
        return mSharedPreferences.getString("Date", "");
    }

    public void setDate(String date) {
        mSharedPreferences.edit().putString("Date", date).apply();
    }

    /**
     * Returns the stored ciphertext as it is, not decrypted JSON; getUserBean gives the parsed
     * user.
     */
    public String getUserInfoJson() {
        return mSharedPreferences.getString("user_info_str", null);
    }

    public void saveUserPernr(String pernr) {
        try {
            String key = "PLACEHOLDER_KEY!";
            String eny = AESUtil.encrypt(pernr, key);
            // If encryption fails, the exception is swallowed and the previous pernr stays stored.
            mSharedPreferences.edit().putString("user_pernr", eny).apply();
        } catch (Exception e) {
        }

    }

    public void saveIdCardNo(String idCardNo) {
        mSharedPreferences.edit().putString("id_card_no", idCardNo).commit();
    }

    public String getIdCardNo() {
        return mSharedPreferences.getString("id_card_no", "");
    }

    public void saveUserName(String username) {
        mSharedPreferences.edit().putString("user_name", username).commit();
    }

    public String getSavedUsername() {
        return mSharedPreferences.getString("user_name", "");
    }

    public void saveUserPassword(String pass) {
        // An empty or null password is stored unencrypted, and getSavedUserpassword then returns
        // it as an empty string.
        if (TextUtils.isEmpty(pass)) {
            mSharedPreferences.edit().putString("user_password", pass).commit();
            return;
        }
        try {
            String key1 = "PLACEHOLDER_KEY!";
            String eny = AESUtil.encrypt(pass, key1);
            mSharedPreferences.edit().putString("user_password", eny).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getSavedUserpassword() {
        String saved = mSharedPreferences.getString("user_password", "");
        if (TextUtils.isEmpty(saved)) {
            return "";
        }
        try {
            String key1 = "PLACEHOLDER_KEY!";
            String pass = AESUtil.decrypt(saved, key1);
            // Falls back to the stored text when decryption returns null or throws, so a value
            // stored unencrypted is still returned.
            return pass == null ? saved : pass;
        } catch (Exception e) {
            return saved;
        }
    }

    public String getUserPernr() {
        String userPernr = null;
        try {
            String key1 = "PLACEHOLDER_KEY!";
            userPernr = AESUtil.decrypt(mSharedPreferences.getString("user_pernr", null), key1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null when decryption throws. WrongBankFragment passes this value to its server requests
        // as the user id.
        return userPernr;
    }

    public void saveUserFileInfo(String info) {
        mSharedPreferences.edit().putString("user_file_info", info).commit();
    }

    public UserFileInfoBean getUserFileInfoBean() {
        UserFileInfoBean bean = null;
        try {
            // Any parse failure is swallowed and null is returned, so callers must handle a
            // missing profile.
            bean = JsonUtils.parse(mSharedPreferences.getString("user_file_info", null), UserFileInfoBean.class);
        } catch (Exception e) {
        }
        return bean;
    }

    public void saveCurrentClassLogo(String url) {
        mSharedPreferences.edit().putString("current_class_logo", url).apply();
    }

    public String getCurrentClassLogo() {
        return mSharedPreferences.getString("current_class_logo", null);
    }

    public void saveCurrentClassInfo(String beanInfo) {
        mSharedPreferences.edit().putString("current_class_info", beanInfo).commit();
    }

    public String getCurrentClassInfo() {
        return mSharedPreferences.getString("current_class_info", null);
    }

    public ClassDetailApplybean getCurrentClassBean() {
        String beanInfo = getCurrentClassInfo();
        ClassDetailApplybean bean = new ClassDetailApplybean();
        if (beanInfo == null) {
            return bean;
        }
        try {
            // This is only a validity check. If nothing is saved or the text is not a JSON
            // object, the empty bean created above is returned.
            new JSONObject(beanInfo);
            bean = JsonUtils.parse(beanInfo, ClassDetailApplybean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }

    public String getCurrentCheckedInClassId() {
        return mSharedPreferences.getString("current_checked_class_id", null);
    }

    public void saveCurrentCheckedInClassId(String classId) {
        mSharedPreferences.edit().putString("current_checked_class_id", classId).commit();
    }

    public void setToken(String token) {
        mSharedPreferences.edit().putString("token", token).commit();
    }

    public void savePhoneNo(String phoneNo) {
        try {
            String key1 = "PLACEHOLDER_KEY!";
            String eny = AESUtil.encrypt(phoneNo, key1);
            mSharedPreferences.edit().putString("user_phone_no", eny).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getPhoneNo() {
        String phone = null;
        try {
            String key1 = "PLACEHOLDER_KEY!";
            phone = AESUtil.decrypt(mSharedPreferences.getString("user_phone_no", ""), key1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return phone;
    }

    public void setHasCheckedInClass(boolean b) {
        mSharedPreferences.edit().putBoolean("has_checked_in_class", b).commit();
    }

    /**
     * 设置消息推送状态
     *
     * @param open
     */
    public void setMsgPushOn(boolean open) {
        mSharedPreferences.edit().putBoolean("msg_push_on", open).commit();
    }

    /**
     * @return 消息推送是否开启
     */
    public boolean isMsgPushOn() {
        // Push counts as on until setMsgPushOn has stored a value.
        return mSharedPreferences.getBoolean("msg_push_on", true);
    }

    public boolean hasCheckInClass() {

        return mSharedPreferences.getBoolean("has_checked_in_class", false);
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    public void quitAccount() {
        // Only the token, phone and user name are reset. commit writes the token synchronously, so
        // isLogin is already false when this returns.
        mSharedPreferences.edit().putString("token", null).commit();
        mSharedPreferences.edit().putString("user_phone_no", "").apply();
        mSharedPreferences.edit().putString("user_name", "").commit();

    }

    public String getToken() {
        return mSharedPreferences.getString("token", null);
    }

    public void saveZylb(String zylb) {
        mSharedPreferences.edit().putString("zylb", zylb).apply();
    }

    public String getZylb() {
        return mSharedPreferences.getString("zylb", null);
    }
}
