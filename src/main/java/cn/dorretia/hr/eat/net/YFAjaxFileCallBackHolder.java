/*
 * Adapts an xUtils file download to YFAjaxCallBack. The downloaded File, or the cached one when
 * allowed, is passed on as its path string with the message "成功", tagged with the function name
 * from the constructor. Connection and timeout failures become error code 0 and other failures
 * error code 3, each also logged under TAG.
 */
package cn.dorretia.hr.eat.net;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.xutils.common.Callback;

/**
 * 文件下载
 */

public class YFAjaxFileCallBackHolder implements Callback.CacheCallback<File> {
    public final static String TAG = "rivendata";
    private WeakReference<Context> mContext;
    private String mFunction;
    private YFAjaxCallBack mYFAjaxCall;
    private boolean isCache = false;


    public YFAjaxFileCallBackHolder(Context context, String function, YFAjaxCallBack yfAjaxcall, boolean isCache) {
        mContext = new WeakReference<Context>(context);
        mFunction = function;
        mYFAjaxCall = yfAjaxcall;
        this.isCache = isCache;
    }

    @Override
    public boolean onCache(File result) {
        // Without the cache flag the cached file is not delivered: only the network answer is.
        if (!isCache) {
            return false;
        }
        try {
            // File.toString gives the path as the File was built. A null result throws
            // NullPointerException, which the catch reports as error code 0.
            onReceiveData(result.toString(), "成功");
        } catch (Exception e) {
            e.printStackTrace();
            this.onReceiveError(0, e.toString());
        }
        return isCache;
    }

    @Override
    public void onSuccess(File result) {
        //请求结果解析和处理,根据状态码做不同的处理
        try {
            // There is no null check here, unlike the string holder. A null result, or an
            // exception thrown inside the callback's own onReceiveData, lands in the catch and is
            // reported as error code 0.
            onReceiveData(result.toString(), "成功");
        } catch (Exception e) {
            e.printStackTrace();
            this.onReceiveError(0, e.toString());
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        if (ex instanceof ConnectException || ex instanceof SocketTimeoutException) {//校验连接超时
            this.onReceiveError(0, "连接服务器超时，请检查您的网络连接然后重试");
            Log.i(TAG, "onError: " + ex.toString());
        } else {
            String errorData = ex.toString();
            Log.i(TAG, "onError: " + errorData);
            this.onReceiveError(3, errorData);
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
