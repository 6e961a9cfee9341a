/*
 * Adapts an xUtils string request to YFAjaxCallBack. Replies from the network, or from cache when
 * allowed, are parsed as JSON objects with code, data and message fields. Code 200 is passed on as
 * data and any other code as an error. Every forwarded call carries the function name given to the
 * constructor, so one callback can serve several requests. Connection and timeout failures become
 * error code 0. A failure whose text contains "login expired(106)" finishes all activities, logs
 * the account out and opens LoginActivity. Any other failure becomes error code 3.
 */
package cn.dorretia.hr.eat.net;

import android.content.Context;
import android.content.Intent;

import cn.dorretia.hr.eat.AppContext;
import cn.dorretia.hr.eat.activity.LoginActivity;
import cn.dorretia.hr.eat.manager.ActivityCollector;
import cn.dorretia.hr.eat.manager.LoginManager;

import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class YFAjaxCallBackHolder implements Callback.CacheCallback<String> {
    public final static String TAG = "rivendata";
    private WeakReference<Context> mContext;
    private String mFunction;
    private YFAjaxCallBack mYFAjaxCall;

    private LoginManager loginManager;

    private boolean isCache = false;


    public YFAjaxCallBackHolder(Context context, String function, YFAjaxCallBack yfAjaxcall, boolean isCache) {
        loginManager = LoginManager.getInstance(context);
        mContext = new WeakReference<Context>(context);
        mFunction = function;
        mYFAjaxCall = yfAjaxcall;
        this.isCache = isCache;
    }

    /**
     * When isCache is false the cached text is dropped unparsed, so only the network reply reaches
     * the callback.
     */
    @Override
    public boolean onCache(String result) {//缓存成功回调
        if (!isCache) {
            return isCache;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.getInt("code");
            // data is read with get().toString(), so an object, array or number is passed on as
            // its JSON text. A missing code, data or message key throws JSONException.
            String data = jsonObject.get("data").toString();
            String msg = jsonObject.getString("message");
            if (code == 200) {
                onReceiveData(data, msg);
            } else {
                onReceiveError(code, msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Parse failures use error code 0, the same code connection timeouts get, so a
            // callback cannot tell the two apart by code alone.
            this.onReceiveError(0, e.toString());
        }
        return isCache;//true: 信任缓存数据, 不在发起网络请求; false不信任缓存数据.
    }

    @Override
    public void onSuccess(String result) {
        //请求结果解析和处理,根据状态码做不同的处理
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                int code = jsonObject.getInt("code");
                String data = jsonObject.get("data").toString();
                String msg = jsonObject.getString("message");
                if (code == 200) {
                    onReceiveData(data, msg);
                } else {
                    onReceiveError(code, msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                this.onReceiveError(0, e.toString());
            }
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        if (ex instanceof ConnectException || ex instanceof SocketTimeoutException) {//校验连接超时
            this.onReceiveError(0, "连接服务器超时，请检查您的网络连接然后重试");
        } else {
            String errorData = ex.toString();
            // Only the exception's toString text is searched, so the phrase must appear there
            // exactly.
            if (errorData.contains("login expired(106)")) {
                Intent intent = new Intent();
                intent.setClass(AppContext.getContext(), LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // All open activities are finished and the stored login cleared before
                // LoginActivity starts. FLAG_ACTIVITY_NEW_TASK is what Android requires when the
                // starting context is not an activity. No error reaches the callback on this path.
                ActivityCollector.finishAll();
                loginManager.quitAccount();
                loginManager.setLoginDate(null);
                AppContext.getContext().startActivity(intent);
            } else {
                this.onReceiveError(3, errorData);
            }
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }

    //收到数据
    public void onReceiveData(String data, String msg) {
        mYFAjaxCall.onReceiveData(mFunction, data, msg);
    }

    //接收错误
    public void onReceiveError(int errorCode, String msg) {
        mYFAjaxCall.onReceiveError(mFunction, errorCode, msg);
    }
}
