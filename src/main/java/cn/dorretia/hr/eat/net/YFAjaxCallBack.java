package cn.dorretia.hr.eat.net;

/**
 * 执行请求回调接口
 */

public interface YFAjaxCallBack {
    /**
     * @param function  请求方法名称
     * @param errorCode 错误代码
     * @param msg       错误信息
     */
    void onReceiveError(String function, int errorCode, String msg);

    /**
     * @param function 请求方法名称
     * @param data     请求返回数据
     * @param msg      响应信息
     */
    void onReceiveData(String function, String data, String msg);
}
