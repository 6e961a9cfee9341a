/*
 * Turns the app's server calls into asynchronous xUtils HTTP requests. Nearly every public method
 * concatenates a path from its arguments under a base address, passes it to getBaseParams, may add
 * form fields, raw body content or a save file path, and then dispatches a GET, POST or DELETE
 * through x.http(). getBaseParams percent-encodes the address and attaches the stored token, a
 * JSON content type, a retry count and a connect timeout, so every request built through it shares
 * the state held by the single instance. getTokenFromServer builds its request directly, so none
 * of those settings apply to it. Results reach the caller either through a YFAjaxCallBackHolder or
 * YFAjaxFileCallBackHolder that wraps the caller's callback, or through the caller's own xUtils
 * callback.
 */
package cn.dorretia.hr.eat.net;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Used as a singleton. The token field is read on every call to getBaseParams, so changing it
 * affects every request built afterwards, from any screen.
 */
public class YFHttpClientImpl implements YFHttpClient {

  private static final String TAG = "rivenhttp";

  /**
   * Created lazily by getInstance and kept for the life of the process. Nothing here clears it, so
   * the token stays until setToken replaces it.
   */
  private static YFHttpClientImpl sYFHttpClient;

  /**
   * Token
   */
  private String token;

  private Context mContext;

  private YFHttpClientImpl() {
  }

  /**
   * Creates the instance on the first call and returns that same object after that. Values given
   * to init and setToken on it are therefore seen by every later caller.
   */
  public static YFHttpClientImpl getInstance() {
    if (sYFHttpClient == null) {
      sYFHttpClient = new YFHttpClientImpl();
    }
    return sYFHttpClient;
  }

  /**
   * Static and independent of the singleton. It reads a string meta-data entry from this app's own
   * manifest. It returns null when ctx is null, when the package has no meta-data bundle, when the
   * key is absent or not a string, or when the package lookup fails.
   */
  public static String getChannelName(Context ctx) {
    if (ctx == null) {
      return null;
    }
    String channelName = null;
    try {
      PackageManager packageManager = ctx.getPackageManager();
      if (packageManager != null) {
        // GET_META_DATA is required here. Without it Android leaves ApplicationInfo.metaData null,
        // and the method would always return null.
        ApplicationInfo applicationInfo =
            packageManager.getApplicationInfo(ctx.getPackageName(),
                PackageManager.GET_META_DATA);
        if (applicationInfo != null) {
          if (applicationInfo.metaData != null) {
            channelName = applicationInfo.metaData.getString("UMENG_CHANNEL");
          }
        }
      }
    } catch (PackageManager.NameNotFoundException e) {
      // The failure is only printed. channelName is still null, so the caller receives null rather
      // than an exception.
      e.printStackTrace();
    }
    return channelName;
  }

  /**
   * Keeps the given Context on the instance. A later call replaces it, and the request methods
   * below take their own Context argument.
   */
  public void init(Context context) {
    mContext = context;
  }

  /**
   * Stores the value that getBaseParams sends as the Authorization header. A null or empty value
   * drops that header from requests built afterwards. A request built before the change keeps the
   * header it was given.
   */
  public void setToken(String token) {
    this.token = token;
  }

  /**
   * Shared first step for almost every request. The address goes through Uri.encode with an
   * allowed set that includes '%', '/', '?', '&', '=' and '#'. Because of that, the URL's
   * structure survives and escapes made earlier pass through unchanged instead of becoming %25XX.
   * For example, "findPxb/a%20b" stays as it is, while a raw "a b" becomes "a%20b". The context
   * argument is not read here. Each call returns a fresh RequestParams, so callers can add fields
   * without affecting one another.
   */
  private RequestParams getBaseParams(Context context, String domain) {

    // Text (e.g. Chinese) in a path or query goes out percent-encoded as UTF-8, on every HTTP stack.
    RequestParams params = new RequestParams(Uri.encode(domain, ":/?&=%#+,;@$"));

    // The token is used as the whole header value with no scheme prefix: a stored token "abc" is
    // sent as "Authorization: abc". An empty string counts as no token.
    if (!TextUtils.isEmpty(token)) {
      params.setHeader("Authorization",
          token);
    }
    // Set on every request built here, whatever the HTTP method and whether the body is raw
    // content or form fields added later.
    params.setHeader("Content-Type", "application/json;charset=UTF-8");
    // xUtils may retry a failed request up to 3 times before it reports the error to the callback.
    params.setMaxRetryCount(3);
    // 15 * 1000 = 15000 ms, which limits how long opening the connection may take. No read timeout
    // is set here.
    params.setConnectTimeout(15 * 1000);
    return params;
  }

  /**
   * GET of one page for pernr. The ints are written as decimal text, so page_num 2 and page_size
   * 20 give ".../user/<pernr>/pageNum/2/pageSize/20/list".
   */
  @Override public void getMicrolectureList(Context context, String pernr, int page_num,
      int page_size, YFAjaxCallBack callBack, boolean isCache) {
    RequestParams params =
        getBaseParams(context, URL_SERVER_SHENG + "user/" + pernr + "/"
            + "pageNum/" + page_num
            + "/pageSize/" + page_size
            + "/list");
    // A new holder wraps the caller's callback together with the base address and isCache, and
    // xUtils reports the outcome to that holder. The other methods follow the same pattern.
    x.http().get(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  /**
   * Uri.encode with no allowed set also escapes '/', so a title "a/b" stays one segment, "a%2Fb".
   * getBaseParams then leaves that escape alone because it allows '%'.
   */
  @Override
  public void searchMicrolectureList(Context context, String pernr, @Nullable String lesson_title,
      int page_num, int page_size, YFAjaxCallBack callBack, boolean isCache) {
    // lesson_title is free text in the path, so it goes percent-encoded; a null title becomes the
    // segment "null".
    RequestParams params =
        getBaseParams(context, URL_SERVER_SHENG + "user/" + pernr + "/"
            + "lessonTitle/" + Uri.encode(lesson_title) + "/pageNum/" + page_num
            + "/pageSize/" + page_size + "/list");
    x.http().get(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  @Override
  public void getMicrolectureDetail(Context context, String pernr, String lessonId,
      YFAjaxCallBack callBack, boolean isCache) {
    // GET for one lessonId under the user. The lessonId is placed in the path as given.
    RequestParams params =
        getBaseParams(context, URL_SERVER_SHENG + "user/" + pernr + "/"
            + "lessonId/" + lessonId
            + "/detail");
    x.http().get(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  /**
   * POST with an empty body. The path alone carries pernr and lessonId.
   */
  @Override
  public void updateBrowsing(Context context, String pernr, String lessonId, YFAjaxCallBack callBack,
      boolean isCache) {
    RequestParams params =
        getBaseParams(context, URL_SERVER_SHENG + "user/" + pernr + "/"
            + "lessonId/" + lessonId
            + "/browsing");
    x.http().post(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  /**
   * Builds on the browsing path and appends commentContent as further segments. The caller's own
   * String callback goes straight to xUtils, without a holder or base address.
   */
  @Override public void submitComment(Context context, String perner, String lessonId,
      String commentContent, Callback.CommonCallback<String> callBack, boolean isCache) {
    RequestParams params =
        getBaseParams(context, URL_SERVER_SHENG + "user/" + perner + "/"
            + "lessonId/" + lessonId
            + "/browsing"
            + "/commentContent/" + commentContent);
    x.http().post(params, callBack);
  }

  @Override
  public void praiseMicrolelecture(Context context, String  pernr, String lessonId,
      YFAjaxCallBack callBack, boolean isCache) {
    RequestParams params =
        getBaseParams(context, URL_SERVER_SHENG + "user/" + pernr + "/"
            + "lessonId/" + lessonId
            + "/praise");
    x.http().post(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  // 获取服务器token
  @Override
  public void getTokenFromServer(Context context, String token, String code, String name,
      YFAjaxCallBack callBack, boolean isCache) {
    // Built directly rather than through getBaseParams. This request therefore has no
    // Authorization or JSON Content-Type header, no retry or timeout setting, and no encoding of
    // URL_LOGIN. The token argument is only the loginInfo form field, and the stored token field
    // is not read.
    RequestParams params = new RequestParams(URL_LOGIN);
    // checkCode and userName travel as request headers, while loginInfo travels as a form field.
    params.setHeader("checkCode", code);
    params.setHeader("userName", name);
    params.addBodyParameter("loginInfo", token);
    x.http().post(params, new YFAjaxCallBackHolder(context, URL_LOGIN, callBack, isCache));
  }

  // 登录验证
  @Override
  public void login(Context context, String imgCheckCode, String phone, String phoneCheckCode,
      String loginCode, String phoneInfo,
      YFAjaxCallBack callBack, boolean isCache) {
    // POST of five form fields to "user/login/". Any stored token is still attached by
    // getBaseParams.
    RequestParams params = getBaseParams(context, URL_SERVER_SHENG + "user/" + "login/");
    params.addBodyParameter("imgCheckCode", imgCheckCode);
    params.addBodyParameter("phone", phone);
    params.addBodyParameter("phoneCheckCode", phoneCheckCode);
    params.addBodyParameter("loginCode", loginCode);
    params.addBodyParameter("phoneInfo", phoneInfo);

    x.http().post(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  // 获取验证码
  @Override
  public void getPhoneCode(Context context, String imgCheckCode, String phoneNum,
      YFAjaxCallBack callBack, boolean isCache) {
    // GET with the phone number, then the image check code, as path segments before "/checkcode".
    RequestParams params = getBaseParams(context, URL_SERVER_SHENG
        + "user/"
        + "phone/"
        + phoneNum
        + "/imgCheckCode/"
        + imgCheckCode
        + "/checkcode");
    x.http().get(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  @Override
  public void getUnApplyClass(Context context, String pernr, YFAjaxCallBack callBack,
      boolean isCache) {
    // GET for pernr with a fixed final segment. There are no paging arguments.
    RequestParams params = getBaseParams(context, URL_SERVER_SHENG
        + "user/"
        + pernr
        + "/"
        + "currentUnSignUpPxb");
    x.http().get(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  @Override
  public void searchClass(Context context, String pernr, String searchText, YFAjaxCallBack callBack,
      boolean isCache) {
    // Java requires every platform to support UTF-8, so the catch below is not reached in practice
    // and pxbqc holds the encoded text.
    String pxbqc = null;
    try {
      // The search text is free input that becomes a path segment, so it is encoded first.
      // URLEncoder applies form encoding, whose "+" for a space a path keeps as a plus, so the
      // space goes as %20: "a b" becomes "a%20b", and Chinese text becomes %XX escapes of its
      // UTF-8 bytes.
      pxbqc = URLEncoder.encode(searchText, "UTF-8").replace("+", "%20");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }

    // The %20 and %XX escapes made above reach the server encoded once, because getBaseParams
    // keeps '%' as it is.
    RequestParams params = getBaseParams(context,
        URL_SERVER_SHENG + "user/" + pernr + "/findPxb/" + pxbqc);
    x.http().get(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  // 查询 classId 班级信息
  @Override
  public void getClassInfo(Context context, String pernr, String classId, YFAjaxCallBack callBack,
      boolean isCache) {
    // getClassInfo, getClassSchedule and getClassTraffic share ".../user/<pernr>/pxb/<classId>/"
    // and differ only in the last segment: info, rc or jtzn.
    RequestParams params =
        getBaseParams(context, URL_SERVER_SHENG + "user/" + pernr + "/pxb/" + classId + "/info");
    x.http().get(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  @Override
  public void getComment(Context context, String pernr, String kcid, YFAjaxCallBack callBack,
      boolean isCache) {
    // kcid is the last path segment, after the fixed "pxkc/getPingJiaJg" part.
    RequestParams params =
        getBaseParams(context,
            URL_SERVER_SHENG + "user/" + pernr + "/pxkc/getPingJiaJg/" + kcid);
    x.http().get(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  // 查询 classId 班级日程
  @Override
  public void getClassSchedule(Context context, String pernr, String classId,
      YFAjaxCallBack callBack, boolean isCache) {
    RequestParams params =
        getBaseParams(context, URL_SERVER_SHENG + "user/" + pernr + "/pxb/" + classId + "/rc");
    x.http().get(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  // 查询 classId 交通指南
  @Override
  public void getClassTraffic(Context context, String pernr, String classId, YFAjaxCallBack callBack,
      boolean isCache) {
    RequestParams params =
        getBaseParams(context, URL_SERVER_SHENG + "user/" + pernr + "/pxb/" + classId + "/jtzn");
    x.http().get(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  // 报名班级
  @Override
  public void signUpClass(Context context, String pernr, String classId, YFAjaxCallBack callBack,
      boolean isCache) {
    // Signing up is a POST with an empty body. The classId in the path selects the target.
    RequestParams params = getBaseParams(context,
        URL_SERVER_SHENG + "user/" + pernr + "/pxb/" + classId + "/signup");
    x.http().post(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  @Override
  public void getCurrentCheckedClass(Context context, String pernr, YFAjaxCallBack callBack,
      boolean isCache) {
    // The path ends with a slash after "dqpxb". Here the slash is kept as written because
    // getBaseParams allows '/'.
    RequestParams params =
        getBaseParams(context, URL_SERVER_SHENG + "user/" + pernr + "/pxb/dqpxb/");
    x.http().get(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  @Override
  public void checkInClass(Context context, String pernr, String pxbUser, YFAjaxCallBack callBack,
      boolean isCache) {
    // Sends pxbUser as the raw request body through setBodyContent. baoDao posts to this same
    // path, but as a form field named jsonAnswer.
    RequestParams params =
        getBaseParams(context, URL_SERVER_SHENG + "user/" + pernr + "/bdqd/setBaoDao");

    params.setBodyContent(pxbUser);

    x.http().post(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  @Override
  public void getAllMsg(Context context, String pernr, YFAjaxCallBack callBack, boolean isCache) {
    RequestParams params =
        getBaseParams(context, URL_SERVER_SHENG + "user/" + pernr + "/allMsg");
    x.http().get(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  @Override
  public void getIcon(Context context, String pernr, String jdid, YFAjaxCallBack callBack,
      boolean isCache) {
    // jdid is the final segment. The response is handled by the file holder instead of the plain
    // holder.
    RequestParams params =
        getBaseParams(context, URL_SERVER_SHENG + "user/" + pernr + "/pxb/getJgImg/" + jdid);
    x.http()
        .get(params, new YFAjaxFileCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  @Override
  public void getAllUnReadMsg(Context context, String pernr, YFAjaxCallBack callBack,
      boolean isCache) {
    RequestParams params = getBaseParams(context, URL_SERVER_SHENG + "user/" + pernr + "/unReadMsg");
    // 1000 * 60 * 60 * 2 = 7,200,000 ms, or 2 hours, which xUtils uses as the cache lifetime for
    // this GET. The product fits in an int, so no long is needed.
    params.setCacheMaxAge(1000 * 60 * 60 * 2);
    x.http().get(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  @Override
  public void getToStudents(Context context, String pernr, String pxbId, YFAjaxCallBack callBack,
      boolean isCache) {
    // GET under the "pxzn/<pxbId>" group. getClassLessInfo, getTrainManageRules,
    // getWarmNoticement, getRoomNo and getStudentsList use the same group with other final
    // segments.
    RequestParams params =
        getBaseParams(context, URL_SERVER_SHENG + "user/" + pernr + "/pxzn/" + pxbId + "/zxy");
    x.http().get(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  @Override
  public void getAllApplyedClass(Context context, String pernr, YFAjaxCallBack callBack,
      boolean isCache) {
    RequestParams params =
        getBaseParams(context, URL_SERVER_SHENG + "user/" + pernr + "/pxb/dbd");
    x.http().get(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  @Override
  public void signInClass(Context context, String pernr, String classId, YFAjaxCallBack callBack,
      boolean isCache) {
    // POST with an empty body. classId follows "bdqd/setQianDao/". getSignInRecordList reads the
    // matching list under "bdqd/getQianDaoList/".
    RequestParams params = getBaseParams(context, URL_SERVER_SHENG
        + "user/"
        + pernr
        + "/bdqd/"
        + "setQianDao/"
        + classId);
    x.http().post(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  @Override
  public void getClassLessInfo(Context context, String pernr, String classId, YFAjaxCallBack callBack,
      boolean isCache) {
    RequestParams params =
        getBaseParams(context, URL_SERVER_SHENG + "user/" + pernr + "/pxzn/" + classId + "/kc");
    x.http().get(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  @Override
  public void getTrainManageRules(Context context, String pernr, String classId, YFAjaxCallBack callBack,
      boolean isCache) {
    RequestParams params =
        getBaseParams(context, URL_SERVER_SHENG + "user/" + pernr + "/pxzn/" + classId + "/pxglgd");
    x.http().get(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  @Override
  public void getWarmNoticement(Context context, String pernr, String classId, YFAjaxCallBack callBack,
      boolean isCache) {
    RequestParams params =
        getBaseParams(context, URL_SERVER_SHENG + "user/" + pernr + "/pxzn/" + classId + "/wxts");
    x.http().get(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  @Override
  public void getSignInRecordList(Context context, String pernr, String classId, YFAjaxCallBack callBack,
      boolean isCache) {
    RequestParams params = getBaseParams(context, URL_SERVER_SHENG
        + "user/"
        + pernr
        + "/bdqd"
        + "/getQianDaoList/"
        + classId);
    x.http().get(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  @Override
  public void getAllTrainClasses(Context context, String pernr, YFAjaxCallBack callBack,
      boolean isCache) {
    RequestParams params =
        getBaseParams(context, URL_SERVER_SHENG + "user/" + pernr + "/" + "currentAllPxb");
    x.http().get(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  @Override
  public void setMsgRead(Context context, String pernr, String msgId, YFAjaxCallBack callBack,
      boolean isCache) {
    // Marks one message read with a bodiless POST to ".../msg/<msgId>/read". setMsgDel targets
    // ".../msg/<msgId>" without the "/read" suffix.
    RequestParams params =
        getBaseParams(context, URL_SERVER_SHENG + "user/" + pernr + "/msg/" + msgId + "/read");
    x.http().post(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  @Override
  public void setMsgDel(Context context, String pernr, String msgId, YFAjaxCallBack callBack,
      boolean isCache) {
    RequestParams params =
        getBaseParams(context, URL_SERVER_SHENG + "user/" + pernr + "/msg/" + msgId);
    // Sent as HTTP DELETE through the generic request call, which takes the method as its first
    // argument.
    x.http().request(HttpMethod.DELETE, params,
        new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  // 端上用户获取教室地址
  @Override
  public void getRoomNo(Context context, String pernr, String classId, YFAjaxCallBack callBack,
      boolean isCache) {
    RequestParams params =
        getBaseParams(context, URL_SERVER_SHENG + "user/" + pernr + "/pxzn/" + classId + "/room");
    x.http().get(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  // 获取短信验证码
  @Override
  public void getCheckCode(Context context, String pernr, String phonenumber,
      YFAjaxCallBack callBack, boolean isCache) {
    // Unlike getPhoneCode, this path carries pernr and no image check code, and it ends in
    // "/checkCode".
    RequestParams params = getBaseParams(context, URL_SERVER_SHENG
        + "user/"
        + pernr
        + "/"
        + "phone/"
        + phonenumber
        + "/checkCode");
    x.http().get(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  @Override
  public void changePhoneNo(Context context, String pernr, String body, YFAjaxCallBack callBack,
      boolean isCache) {
    RequestParams params =
        getBaseParams(context, URL_SERVER_SHENG + "user/" + pernr + "/" + "modifPhoneNum");
    // The caller's body string becomes the raw request body, sent under the JSON content type set
    // by getBaseParams.
    params.setBodyContent(body);
    x.http().post(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  @Override
  public void submit(Context context, String pernr, String userResultId, String json,
      YFAjaxCallBack callBack, boolean isCache) {
    // userResultId is the final segment of this "pg2" path. The answers go separately as the
    // jsonAnswer form field.
    RequestParams params = getBaseParams(context,
        URL_SERVER_SHENG + "user/" + pernr + "/pg2/userAnswers/push/userResultId/" + userResultId);
    params.addBodyParameter("jsonAnswer", json);
    x.http().post(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  @Override
  public void baoDao(Context context, String pernr, String pxbUser, YFAjaxCallBack callBack,
      boolean isCache) {
    RequestParams params = getBaseParams(context,
        URL_SERVER_SHENG + "user/" + pernr + "/bdqd/setBaoDao");
    // Same path as checkInClass, but pxbUser travels as the form field jsonAnswer rather than as
    // raw body content.
    params.addBodyParameter("jsonAnswer", pxbUser);
    x.http().post(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  // 绑定手机号码
  @Override
  public void bangDingPhone(Context context, String pernr, String bindingPhoneNum,
      YFAjaxCallBack callBack, boolean isCache) {
    RequestParams params = getBaseParams(context,
        URL_SERVER_SHENG + "user/" + pernr + "/bindingPhoneNum");

    // The phone number string is the entire raw body, with no field name.
    params.setBodyContent(bindingPhoneNum);

    x.http().post(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  @Override
  public void setPingJia(Context context, String pernr, String pxbKcPjBean, YFAjaxCallBack callBack,
      boolean isCache) {
    RequestParams params = getBaseParams(context,
        URL_SERVER_SHENG + "user/" + pernr + "/pxkc/setPingJia");
    // The rating data string is posted as the raw body.
    params.setBodyContent(pxbKcPjBean);
    x.http().post(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  @Override
  public void submit1(Context context, String json, String userResultId, String jy,
      String pernr, YFAjaxCallBack callBack, boolean isCache) {
    // Stays null only if the encoding call throws. Java guarantees UTF-8 support, so in practice
    // it holds the encoded text.
    String jy_url = null;
    try {
      // jy is free text placed in the path, so it is encoded first, a space as %20 since a path
      // keeps "+" as a plus: "ok good" becomes "ok%20good".
      jy_url = URLEncoder.encode(jy, "UTF-8").replace("+", "%20");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }

    RequestParams params = getBaseParams(context,
        URL_SERVER_SHENG
            + "user/"
            + pernr
            + "/pg1/userAnswers/push/userResultId/"
            + userResultId
            + "/jy/"
            + jy_url);
    // The answers go as the jsonAnswer form field, while the free-text jy travels in the path
    // after "/jy/".
    params.addBodyParameter("jsonAnswer", json);
    x.http().post(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  @Override
  public void getPg1Questions(Context context, String pgid, String pernr, YFAjaxCallBack callBack,
      boolean isCache) {
    // getPg1Questions and getPg2Questions differ only in the "pg1" or "pg2" segment. Both still
    // use "pg2Questions" further along the path.
    RequestParams params = getBaseParams(context,
        URL_SERVER_SHENG + "user/" + pernr + "/pg1/pg2Questions/findBy/pgid/" + pgid);
    x.http().get(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  @Override
  public void getTrainInfo(Context context, String pernr, String pxbId, YFAjaxCallBack callBack,
      boolean isCache) {
    RequestParams params = getBaseParams(context,
        URL_SERVER_SHENG + "user/" + pernr + "/pxb/" + pxbId + "/pxjdInfo");
    x.http().get(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  @Override
  public void getPg2Questions(Context context, String pgid, String pernr, YFAjaxCallBack callBack,
      boolean isCache) {
    RequestParams params = getBaseParams(context,
        URL_SERVER_SHENG + "user/" + pernr + "/pg2/pg2Questions/findBy/pgid/" + pgid);
    x.http().get(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  @Override
  public void getPg1Detail(Context context, String pxbid, String pernr, YFAjaxCallBack callBack,
      boolean isCache) {
    // getPg1Detail and getPg2Detail likewise differ only in the pg1 or pg2 segment, with pxbid
    // last.
    RequestParams params = getBaseParams(context,
        URL_SERVER_SHENG + "user/" + pernr + "/pg1/baseInfo/findBy/pxbid/" + pxbid);
    x.http().get(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  @Override
  public void getPg2Detail(Context context, String pxbid, String pernr, YFAjaxCallBack callBack,
      boolean isCache) {
    RequestParams params = getBaseParams(context,
        URL_SERVER_SHENG + "user/" + pernr + "/pg2/baseInfo/findBy/pxbid/" + pxbid);
    x.http().get(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  @Override
  public void getWdpxda(Context context, String pernr, YFAjaxCallBack callBack, boolean isCache) {
    RequestParams params = getBaseParams(context, URL_SERVER_SHENG + "user/" + pernr + "/wd/wdpxda");
    x.http().get(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  /**
   * 获取个人开课班级
   */
  @Override
  public void getMyOpen(Context context, String pernr, YFAjaxCallBack callBack, boolean isCache) {
    RequestParams params =
        getBaseParams(context, URL_SERVER_SHENG + "user/" + pernr + "/bzr/currentAllPxb");
    x.http().get(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  /**
   * 获取个人收藏
   */
  @Override
  public void getMyCollect(Context context, String pernr, YFAjaxCallBack callBack, boolean isCache) {
    RequestParams params =
        getBaseParams(context, URL_SERVER_SHENG + "user/" + pernr + "/wd/wdsc");
    x.http().get(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  @Override
  public void getUserInfo(Context context, String pernr, YFAjaxCallBack callBack, boolean isCache) {
    RequestParams params = getBaseParams(context, URL_SERVER_SHENG + "user/" + pernr + "/wd/grda");
    x.http().get(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  @Override
  public void getuserAnswersHistory(Context context, String pernr, String pgid,
      YFAjaxCallBack callBack, boolean isCache) {
    // GET for one pgid. getuserWrongAnswers uses the parallel "mistake/pg2/mistakeUserAnswer"
    // path.
    RequestParams params = getBaseParams(context,
        URL_SERVER_SHENG
            + "user/"
            + pernr
            + "/pg2/userAnswersHistory/findBy/pgid/"
            + pgid);
    x.http().get(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  @Override
  public void getuserWrongAnswers(Context context, String pernr, String pgid,
      YFAjaxCallBack callBack, boolean isCache) {
    RequestParams params = getBaseParams(context,
        URL_SERVER_SHENG
            + "user/"
            + pernr
            + "/mistake/pg2/mistakeUserAnswer/findBy/pgid/"
            + pgid);
    x.http().get(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  @Override
  public void addWrong(Context context, String pernr, String userResultId, String mistakes,
      YFAjaxCallBack callBack, boolean isCache) {
    // Posts the mistakes string as a form field. tjTwoFill builds the same path and body.
    RequestParams params = getBaseParams(context,
        URL_SERVER_SHENG
            + "user/"
            + pernr
            + "/mistake/pg2/mistakeQuestions/push/userResultId/"
            + userResultId);
    params.addBodyParameter("mistakes", mistakes);
    x.http().post(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  @Override
  public void getNewsBanner(Context context, String pernr, YFAjaxCallBack callBack, boolean isCache) {
    // The news base address is followed directly by pernr, with no "user/" segment as the
    // URL_SERVER_SHENG calls have.
    RequestParams params = getBaseParams(context, URL_SERVER_NEWS + pernr + "/" + "news/lunbImg");
    // 1000L * 60 * 60 * 12 = 43,200,000 ms, or 12 hours, of cache lifetime for this GET. getNews
    // below uses the same value.
    params.setCacheMaxAge(1000L * 60 * 60 * 12);
    x.http().get(params, new YFAjaxCallBackHolder(context, URL_SERVER_NEWS, callBack, isCache));
  }

  @Override
  public void getNewsDetail(Context context, String pernr, String newsId, YFAjaxCallBack callBack,
      boolean isCache) {
    RequestParams params = getBaseParams(context,
        URL_SERVER_NEWS + pernr + "/" + "news/" + newsId + "/newsInfo");
    x.http().get(params, new YFAjaxCallBackHolder(context, URL_SERVER_NEWS, callBack, isCache));
  }

  @Override
  public void getNews(Context context, String pernr, int page, int pagesize, YFAjaxCallBack callBack,
      boolean isCache) {
    // page and pagesize are written in that order: page 1 and size 10 give
    // "<pernr>/news/1/10/PageNews".
    RequestParams params = getBaseParams(context, URL_SERVER_NEWS
        + pernr
        + "/"
        + "news/"
        + page
        + "/"
        + pagesize
        + "/PageNews");
    params.setCacheMaxAge(1000L * 60 * 60 * 12);
    x.http().get(params, new YFAjaxCallBackHolder(context, URL_SERVER_NEWS, callBack, isCache));
  }

  @Override public void getTestList(Context context, String pernr, String conditionBean,
      YFAjaxCallBack callBack, boolean isCache) {
    // conditionBean is appended after '?' as a ready-made query string. getBaseParams keeps '?',
    // '&' and '=', so "a=1&b=x y" arrives as "?a=1&b=x%20y". The words before the '?' are fixed
    // path text, not filled-in values.
    RequestParams params = getBaseParams(context,
        URL_SERVER_SHENG + "user" + "/" + pernr + "/exam/paper/findBy/pname/zylb/cpage/pagesize"
            + "?" + conditionBean);
    x.http().get(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  @Override public void startDT(Context context, String pernr, String paperId, String examType,
      YFAjaxCallBack callBack, boolean isCache) {

    RequestParams params = getBaseParams(context,
        URL_SERVER_SHENG
            + "user"
            + "/"
            + pernr
            + "/exam/paper/findBy/paperId/"
            + paperId
            + "/"
            + examType);
    x.http().get(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  @Override public void tJDT(Context context, String pernr, String userResultId, String jsonAnswer,
      String qstid, boolean doUpdate, YFAjaxCallBack callBack, boolean isCache) {
    // doUpdate is rendered as the text true or false in the last segment, for example
    // ".../moveTo/doUpdate/true".
    RequestParams params = getBaseParams(context,
        URL_SERVER_SHENG
            + "user/"
            + pernr
            + "/exam/userAnswers/push/userResultId/"
            + userResultId
            + "/moveTo"
            + "/doUpdate/"
            + doUpdate);
    params.addBodyParameter("jsonAnswer", jsonAnswer);
    x.http().post(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  @Override public void tJDTlx(Context context, String pernr, String userResultId, String jsonAnswer,
      String qstid, boolean doUpdate, YFAjaxCallBack callBack, boolean isCache) {
    // qstid sits between "moveTo/" and "/doUpdate/" here, so qstid 7 with doUpdate false ends the
    // path in "/moveTo/7/doUpdate/false".
    RequestParams params = getBaseParams(context,
        URL_SERVER_SHENG
            + "user"
            + "/"
            + pernr
            + "/exam/userAnswersForLX"
            + "/push/userResultId/"
            + userResultId
            + "/moveTo/"
            + qstid
            + "/doUpdate/"
            + doUpdate);
    params.addBodyParameter("jsonAnswer", jsonAnswer);
    x.http().post(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  @Override
  public void getQuebank(Context context, String pernr, YFAjaxCallBack callBack, boolean isCache) {
    RequestParams params =
        getBaseParams(context, URL_SERVER_SHENG + "user/" + pernr + "/exam/userResultHistory/findBy");
    x.http().get(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  @Override
  public void getAverageScore(Context context, String pernr, YFAjaxCallBack callBack,
      boolean isCache) {
    // Uses URL_SERVER_USER as the base and POSTs with no body, even though the call only reads
    // data.
    RequestParams params =
        getBaseParams(context, URL_SERVER_USER + "/app/user/" + pernr + "/personal/average");
    x.http()
        .post(params, new YFAjaxCallBackHolder(context, URL_SERVER_USER, callBack, isCache));
  }

  @Override
  public void submitScoreToApp(Context context, String pernr, int score, YFAjaxCallBack callBack,
      boolean isCache) {
    // pernr appears twice in the path: pernr 123 and score 90 give
    // "/app/user/123/personal/123/90".
    RequestParams params = getBaseParams(context, URL_SERVER_USER
        + "/app/user/"
        + pernr
        + "/personal/"
        + pernr
        + "/"
        + score);
    x.http()
        .post(params, new YFAjaxCallBackHolder(context, URL_SERVER_USER, callBack, isCache));
  }

  @Override
  public void getFeedBackTypr(Context context, String pernr, YFAjaxCallBack callBack,
      boolean isCache) {
    RequestParams params = getBaseParams(context, URL_SERVER_USER
        + "/app/user/"
        + pernr
        + "/personal"
        + "/getFeedBackType");
    x.http()
        .post(params, new YFAjaxCallBackHolder(context, URL_SERVER_USER, callBack, isCache));
  }

  @Override public void submitFeedBack(Context context, String pernr, String wtlx, String wtms,
      String sbxx, YFAjaxCallBack callBack, boolean isCache) {
    // The three arguments travel as form fields under the same names: wtlx, wtms and sbxx.
    RequestParams params =
        getBaseParams(context, URL_SERVER_USER + "app/user/" + pernr + "/yjfk/cmit");
    params.addBodyParameter("wtlx", wtlx);
    params.addBodyParameter("wtms", wtms);
    params.addBodyParameter("sbxx", sbxx);
    x.http()
        .post(params, new YFAjaxCallBackHolder(context, URL_SERVER_USER, callBack, isCache));
  }

  @Override public void getCommentsList(Context context, String pernr, String lessonId, int page,
      int pageSize, YFAjaxCallBack callBack, boolean isCache) {
    // pageSize comes before page: lessonId L1, page 3 and pageSize 20 give
    // ".../getPingJia/L1/20/3".
    RequestParams params =
        getBaseParams(context, URL_SERVER_SHENG + "user/" + pernr
            + "/pxkc/getPingJia" + "/" + lessonId + "/" + pageSize + "/" + page);
    x.http().get(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  @Override
  public void getOrgConstructs(Context context, String pernr, String id, YFAjaxCallBack callBack,
      boolean isCache) {
    RequestParams params = getBaseParams(context,
        URL_SERVER_SHENG + "/user/" + pernr + "/dept" + "/" + id + "/deptOrPersonTreeNode");
    x.http().get(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  @Override public void transitClassToOrg(Context context, String pernr, String pxbId, String deptId,
      String type, YFAjaxCallBack callBack, boolean isCache) {
    // type is placed before deptId: ".../forwarded/pxb/<pxbId>/<type>/<deptId>". Swapping the
    // arguments changes the target.
    RequestParams params = getBaseParams(context, URL_SERVER_SHENG
        + "user/"
        + pernr
        + "/forwarded/pxb/"
        + pxbId
        + "/"
        + type
        + "/"
        + deptId);
    x.http().post(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  @Override public void jxdt(Context context, String pernr, String userResultId,
      YFAjaxCallBack callBack, boolean isCache) {
    RequestParams params = getBaseParams(context,
        URL_SERVER_SHENG
            + "user/"
            + pernr
            + "/exam/question/findBy/userResultId/"
            + userResultId);
    // GET of the questions for one userResultId, with no paging.
    x.http().get(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  @Override
  public void getWrongList(Context context, String pernr, YFAjaxCallBack callBack, boolean isCache) {
    // The last segment is the fixed text "pernr", not the value of the pernr argument. The
    // argument appears only after "user/".
    RequestParams params = getBaseParams(context,
        URL_SERVER_SHENG + "user/" + pernr + "/mistake/mistakeSet/findBy/" + "pernr");
    x.http().get(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  @Override public void getWrongTest(Context context, String pernr, String userResultId, int cpage,
      int pagesize, YFAjaxCallBack callBack, boolean isCache) {
    // cpage, then pagesize, follow "/pager/". cpage 2 and pagesize 15 end the path in
    // "/pager/2/15".
    RequestParams params = getBaseParams(context,
        URL_SERVER_SHENG
            + "user"
            + "/"
            + pernr
            + "/mistake/exam/mistakeUserAnswer/findBy/userResultId/"
            + userResultId
            + "/pager/"
            + cpage
            + "/"
            + pagesize);
    x.http().get(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  @Override
  public void getPg2WrongTest(Context context, String pernr, String mistakeSetId, YFAjaxCallBack callBack, boolean isCache) {
    RequestParams params = getBaseParams(context,
        URL_SERVER_SHENG + "user/" + pernr + "/mistake/pg2/mistakeUserAnswer/findBy/mistakeSetId/" + mistakeSetId);
    x.http().get(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  @Override public void getHisTest(Context context, String pernr, String userResultId, int cpage,
      int pagesize, YFAjaxCallBack callBack, boolean isCache) {
    RequestParams params = getBaseParams(context,
        URL_SERVER_SHENG
            + "user"
            + "/"
            + pernr
            + "/exam/questions/findBy/userResultId/"
            + userResultId
            + "/pager/"
            + cpage
            + "/"
            + pagesize);
    x.http().get(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  @Override public void getWrongTestList(Context context, String pernr, String mistakeSetId,
      YFAjaxCallBack callBack, boolean isCache) {
    RequestParams params = getBaseParams(context,
        URL_SERVER_SHENG
            + "user/"
            + pernr
            + "/mistake"
            + "/exam/mistakeUserAnswer/findBy/mistakeSetId/"
            + mistakeSetId
            + "/pager/");
    // The path ends at "/pager/" with no page numbers, unlike getWrongTest and getHisTest.
    x.http().get(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  @Override public void tjWrong(Context context, String pernr, String userResultId,
      YFAjaxCallBack callBack, boolean isCache) {
    RequestParams params = getBaseParams(context,
        URL_SERVER_SHENG + "user/" + pernr + "/mistake/exam/mistakeQuestions/push/userResultId/" + userResultId);
    // POST with an empty body. tjTwoFill uses the "pg2" variant of this path and adds a mistakes
    // form field.
    x.http().post(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  @Override public void tjTwoFill(Context context, String pernr, String userResultId, String mistakes,
      YFAjaxCallBack callBack, boolean isCache) {
    RequestParams params = getBaseParams(context,
        URL_SERVER_SHENG + "user/" + pernr + "/mistake/pg2/mistakeQuestions/push/userResultId/" + userResultId);
    params.addBodyParameter("mistakes", mistakes);
    x.http().post(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  @Override
  public void getNewAppVersion(Context context, String pernr, YFAjaxCallBack callBack,
      boolean isCache) {
    // Begins with "appVer/" instead of "user/", and ends with the fixed platform segment
    // "Android".
    RequestParams params =
        getBaseParams(context, URL_SERVER_SHENG + "appVer/" + pernr + "/" + "appNewVersion/Android");
    x.http().get(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  @Override
  public void getApplyedPxb(Context context, String pernr, YFAjaxCallBack callBack,
      boolean isCache) {
    RequestParams params =
        getBaseParams(context, URL_SERVER_SHENG + "user" + "/" + pernr + "/currentAllApplyedPxb");
    x.http().get(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  /**
   * 获取学员名单
   */
  @Override
  public void getStudentsList(Context context, String pernr, String pxbId, YFAjaxCallBack callBack,
      boolean isCache) {
    RequestParams params =
        getBaseParams(context, URL_SERVER_SHENG + "user/" + pernr + "/pxzn" + "/" + pxbId + "/xymd");
    x.http().get(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  /**
   * 获取教师信息
   */
  @Override
  public void getJsInfo(Context context, String pernr, String jsbh, YFAjaxCallBack callBack,
      boolean isCache) {
    RequestParams params =
        getBaseParams(context, URL_SERVER_SHENG + "user" + "/" + pernr + "/pxzn" + "/" + jsbh
            + "/info");
    x.http().get(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  /**
   * 验证码
   */
  @Override
  public void getCode(Context context, String username, YFAjaxCallBack callBack,
      boolean isCache) {

    // 验证码图片保存到外部存储的 code 目录
    File externalDir = Environment.getExternalStorageDirectory();

    // The folder sits directly under the root of external storage.
    String path = externalDir.getAbsolutePath() + "/" + "code/";

    File saveDir = new File(path);

    // Created on demand. The result of mkdirs is not checked before the download path is built.
    if (!saveDir.exists()) saveDir.mkdirs();

    // Each call names its file with the current millisecond count, such as
    // ".../code/<millis>.jpg". As a result, repeated calls write separate files rather than
    // overwriting one.
    path = saveDir.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";

    // This path uses username in place of pernr. The date query carries the current time, so no
    // two calls request the same URL.
    RequestParams params = getBaseParams(context, URL_SERVER_SHENG
        + "user"
        + "/"
        + username
        + "/imgCheckCode"
        + "?date="
        + new Date().getTime());

    // xUtils writes the response body to this file, and the file holder receives the outcome.
    params.setSaveFilePath(path);

    x.http()
        .get(params, new YFAjaxFileCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  /**
   * 下载新版apk
   *
   * @param context
   * @param callBack
   * @param isCache
   */
  @Override
  public void downApk(Context context, YFAjaxCallBack callBack, boolean isCache) {
    // No user segment is used. The address is built on SERVER_DOMAIN_SHOW_IMG with a fixed query
    // string, and the file holder handles the result.
    RequestParams params = getBaseParams(context,
        SERVER_DOMAIN_SHOW_IMG + "/andoridApk/dowload?appName=Andorid");
    x.http().get(params,
        new YFAjaxFileCallBackHolder(context, SERVER_DOMAIN_SHOW_IMG, callBack, isCache));
  }

  /**
   * 获取新闻列表
   *
   * @param context
   * @param callBack
   * @param isCache
   */
  @Override
  public void getNews(Context context, YFAjaxCallBack callBack, boolean isCache) {
    // Overload with no pernr. It fetches a fixed "/WJName" resource under the news base address.
    RequestParams params = getBaseParams(context, URL_SERVER_NEWS + "/WJName");
    x.http().get(params,
        new YFAjaxCallBackHolder(context, SERVER_DOMAIN_SHOW_IMG, callBack, isCache));
  }

  @Override
  public void getSeatsOrderInfo(Context context, String pernr, String pxbId, YFAjaxCallBack callBack, boolean isCache) {
    // GET for pxbId under "pxzn", ending in "seatsOrderFileInfo". getSeatsOrder then downloads
    // from the sibling "seatsOrder" path.
    RequestParams params =
        getBaseParams(context, URL_SERVER_SHENG + "user" + "/" + pernr + "/pxzn/"+pxbId+"/seatsOrderFileInfo");
    x.http().get(params,
        new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  @Override
  public void getSeatsOrder(Context context, String pernr, String pxbId, String name, YFAjaxCallBack callBack, boolean isCache) {

    // 座次表保存到下载目录的课件文件夹
    File externalDir = Environment.getExternalStorageDirectory();

    // Resolves to "<external root>/Download/课件/", shared by every seating-chart download.
    String path = externalDir.getAbsolutePath()+"/"+Environment.DIRECTORY_DOWNLOADS+"/课件/";

    File saveDir = new File(path);

    if (!saveDir.exists()) saveDir.mkdirs();

    // name comes from the caller and may contain path segments, so the target is resolved against
    // saveDir before anything is requested.
    File target = new File(saveDir, name);

    // When the target lies outside saveDir, the method returns without a request and without
    // calling callBack. For example, "../a.pdf" resolves into Download itself and fails the check,
    // and an empty name resolves to saveDir itself, which also fails.
    if (!isInsideDir(saveDir, target)) return;

    path = target.getAbsolutePath();

    RequestParams params = getBaseParams(context, URL_SERVER_SHENG + "user" + "/" + pernr + "/pxzn/"+pxbId+"/seatsOrder");

    params.setSaveFilePath(path);

    x.http()
        .get(params, new YFAjaxFileCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  /**
   * Resolves both paths canonically, which removes ".." and follows symlinks, and then compares
   * them by prefix.
   */
  private static boolean isInsideDir(File dir, File file) {
    try {
      // Adding the separator stops a sibling folder from matching by prefix: with dir "/x/课件", the
      // file "/x/课件2/a" does not start with "/x/课件/".
      String base = dir.getCanonicalPath() + File.separator;
      return file.getCanonicalPath().startsWith(base);
    } catch (IOException e) {
      // Any error resolving either path counts as outside, so getSeatsOrder skips the download.
      return false;
    }
  }

  /**
   * 获取计划明细
   *
   * @param context
   * @param id
   * @param callBack
   * @param isCache
   */
  @Override
  public void getPlanDetail(Context context, String id, YFAjaxCallBack callBack, boolean isCache) {
    // Uses a "pm" prefix instead of "user/". The single id argument fills the path position where
    // getPlan puts pernr.
    RequestParams params = getBaseParams(context, URL_SERVER_SHENG + "pm" + "/" + id + "/currentAllJH");
    x.http().get(params,
        new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  /**
   * 查询计划列表
   *
   * @param context
   * @param pernr
   * @param type
   * @param callBack
   * @param isCache
   */
  @Override
  public void getPlan(Context context, String pernr, String type, YFAjaxCallBack callBack, boolean isCache) {
    // type is placed after pernr: ".../pm/<pernr>/<type>/currentAllJH".
    RequestParams params = getBaseParams(context, URL_SERVER_SHENG + "pm" + "/" + pernr + "/" + type + "/currentAllJH");
    x.http().get(params,
        new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  /**
   * 获取考试类型
   *
   * @param context
   * @param pernr
   * @param callBack
   * @param isCache
   */
  @Override
  public void getTest(Context context, String pernr, YFAjaxCallBack callBack, boolean isCache) {
    RequestParams params = getBaseParams(context, URL_SERVER_SHENG + "user" + "/" + pernr + "/exam/paper/findPaper");
    x.http().get(params,
        new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  /**
   * 获取考试详细信息
   *
   * @param context
   * @param pernr
   * @param paperId
   * @param callBack
   * @param isCache
   */
  @Override
  public void getTestDetail(Context context, String pernr, String paperId, YFAjaxCallBack callBack, boolean isCache) {
    // paperId sits between pernr and "/exam", unlike the "exam/paper/findBy/paperId" path that
    // startDT uses.
    RequestParams params = getBaseParams(context, URL_SERVER_SHENG + "user" + "/" + pernr + "/" + paperId + "/exam/showZdyPaperinfo");
    x.http().get(params,
        new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  /**
   * 获取试卷题数
   *
   * @param context
   * @param pernr
   * @param paperId
   * @param callBack
   * @param isCache
   */
  @Override
  public void getTestCount(Context context, String pernr, String paperId, YFAjaxCallBack callBack, boolean isCache) {
    RequestParams params = getBaseParams(context, URL_SERVER_SHENG + "user" + "/" + pernr + "/" + paperId + "/exam/paper/findQusInfo");
    x.http().get(params,
        new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  /**
   * 保存所选题号
   *
   * @param context
   * @param pernr
   * @param json
   * @param callBack
   * @param isCache
   */
  @Override
  public void saveTest(Context context, String pernr, String json, YFAjaxCallBack callBack, boolean isCache) {
    // The selected question numbers are posted as a raw JSON body. The trailing slash in the path
    // is kept because getBaseParams allows '/'.
    RequestParams params = getBaseParams(context, URL_SERVER_SHENG + "user" + "/" + pernr + "/exam/paper/savePaperInfo/");
    params.setBodyContent(json);
    x.http().post(params,
        new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  /**
   * 预览考试试题
   *
   * @param context
   * @param pernr
   * @param json
   * @param callBack
   * @param isCache
   */
  @Override
  public void previewTest(Context context, String pernr, String json, YFAjaxCallBack callBack, boolean isCache) {
    RequestParams params = getBaseParams(context, URL_SERVER_SHENG + "user"
        + "/" + pernr + "/exam/paper/showPaperInfo/");
    params.setBodyContent(json);
    x.http().post(params,
        new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  /**
   * 提交试题异常反馈
   *
   * @param context
   * @param pernr
   * @param json
   * @param callBack
   * @param isCache
   */
  @Override
  public void ycfk(Context context, String pernr, String json, YFAjaxCallBack callBack, boolean isCache) {
    RequestParams params = getBaseParams(context, URL_SERVER_SHENG + "user"
        + "/" + pernr + "/exam/paper/saveQuestionYCFK/");
    params.setBodyContent(json);
    x.http().post(params,
        new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  /**
   * 获取考试列表2
   *
   * @param context
   * @param pernr
   * @param cpage
   * @param pagesize
   * @param callBack
   * @param isCache
   */
  @Override
  public void getTestList2(Context context, String pernr, int cpage, int pagesize, YFAjaxCallBack callBack, boolean isCache) {
    // cpage comes before pagesize at the end of the path.
    RequestParams params = getBaseParams(context, URL_SERVER_SHENG + "user" + "/" + pernr + "/exam/showZdyPaperlb/" + cpage + "/" + pagesize);
    x.http().get(params,
        new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  /**
   * 查询所有题目
   *
   * @param context
   * @param pernr
   * @param tkid
   * @param cpage
   * @param pagesize
   * @param content
   * @param callBack
   * @param isCache
   */
  @Override
  public void allTest(Context context, String pernr, String tkid, int cpage, int pagesize, String content, YFAjaxCallBack callBack, boolean isCache) {
    RequestParams params = getBaseParams(context,
        URL_SERVER_SHENG + "user/" + pernr + "/" + tkid + "/exam/showAllQuestionsByTkid/" + cpage + "/" + pagesize);
    // content is added only when it is non-null and non-empty, so a blank search sends no content
    // field.
    if (!TextUtils.isEmpty(content)) {
      params.addBodyParameter("content", content);
    }
    x.http().get(params,
        new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  /**
   * 查询考试排名
   *
   * @param context
   * @param pernr
   * @param userResultId
   * @param callBack
   * @param isCache
   */
  @Override
  public void testResult(Context context, String pernr, String userResultId, YFAjaxCallBack callBack, boolean isCache) {
    // GET for userResultId, which sits before "/exam" in the path.
    RequestParams params = getBaseParams(context, URL_SERVER_SHENG + "user/" + pernr + "/" + userResultId + "/exam/showExamResultInfo");
    x.http().get(params,
        new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  /**
   * 删除历史考试
   *
   * @param context
   * @param pernr
   * @param userResultId
   * @param callBack
   * @param isCache
   */
  @Override
  public void delHis(Context context, String pernr, String userResultId, YFAjaxCallBack callBack, boolean isCache) {
    // The deletion is requested with GET, unlike setMsgDel and delName, which use HTTP DELETE.
    RequestParams params = getBaseParams(context, URL_SERVER_SHENG + "user/" + pernr + "/" + userResultId + "/exam/deleteUserReultById");
    x.http().get(params,
        new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  /**
   * 删除错题
   *
   * @param context
   * @param pernr
   * @param mistakeId
   * @param callBack
   * @param isCache
   */
  @Override
  public void delMistake(Context context, String pernr, String mistakeId, YFAjaxCallBack callBack, boolean isCache) {
    // Also a GET. mistakeId sits before "/exam/deleteMistakeById".
    RequestParams params = getBaseParams(context, URL_SERVER_SHENG + "user/" + pernr + "/" + mistakeId + "/exam/deleteMistakeById");
    x.http().get(params,
        new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  /**
   * 删除创建的考试
   *
   * @param context
   * @param pernr
   * @param paperId
   * @param callBack
   * @param isCache
   */
  @Override
  public void delTest(Context context, String pernr, String paperId, YFAjaxCallBack callBack, boolean isCache) {
    RequestParams params = getBaseParams(context, URL_SERVER_SHENG + "user/" + pernr + "/" + paperId + "/exam/deletePaperById");
    x.http().get(params,
        new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  /**
   * 我的审批
   *
   * @param context
   * @param pernr
   * @param callBack
   * @param isCache
   */
  @Override
  public void spList(Context context, String pernr, YFAjaxCallBack callBack, boolean isCache) {
    // GET of the approval list, with no paging. getDspPxb reads the "sp/bm" branch below it.
    RequestParams params = getBaseParams(context, URL_SERVER_SHENG + "user/" + pernr + "/sp");
    x.http().get(params,
        new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  /**
   * 获取可请假的培训班列表
   *
   * @param context
   * @param pernr
   * @param callBack
   * @param isCache
   */
  @Override
  public void leavePxbList(Context context, String pernr, YFAjaxCallBack callBack, boolean isCache) {
    RequestParams params = getBaseParams(context, URL_SERVER_SHENG + "user/" + pernr + "/pxb/qj");
    x.http().get(params,
        new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  /**
   * 获取我的请假记录
   *
   * @param context
   * @param pernr
   * @param callBack
   * @param isCache
   */
  @Override
  public void myleaveList(Context context, String pernr, YFAjaxCallBack callBack, boolean isCache) {
    RequestParams params = getBaseParams(context, URL_SERVER_SHENG + "user/" + pernr + "/myQjList");
    x.http().get(params,
        new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  /**
   * 获取请假审批列表
   *
   * @param context
   * @param pernr
   * @param callBack
   * @param isCache
   */
  @Override
  public void mySpList(Context context, String pernr, YFAjaxCallBack callBack, boolean isCache) {
    RequestParams params = getBaseParams(context, URL_SERVER_SHENG + "user/" + pernr + "/spQjList");
    x.http().get(params,
        new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  /**
   * 请假
   *
   * @param context
   * @param pernr
   * @param json
   * @param callBack
   * @param isCache
   */
  @Override
  public void leave(Context context, String pernr, String json, YFAjaxCallBack callBack, boolean isCache) {
    // The leave request is posted as a raw JSON body under ".../user/<pernr>/qj".
    RequestParams params = getBaseParams(context, URL_SERVER_SHENG + "user/" + pernr + "/qj");
    params.setBodyContent(json);
    x.http().post(params,
        new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  /**
   * 驳回请假
   *
   * @param context
   * @param pernr
   * @param qjid
   * @param remark
   * @param callBack
   * @param isCache
   */
  @Override
  public void bhQj(Context context, String pernr, String qjid, String remark, YFAjaxCallBack callBack, boolean isCache) {
    // pernr travels both in the path and again as a form field, next to qjid and remark.
    RequestParams params = getBaseParams(context, URL_SERVER_SHENG + "user/" + pernr + "/spKqQjBh");
    params.addBodyParameter("pernr", pernr);
    params.addBodyParameter("qjid", qjid);
    params.addBodyParameter("remark", remark);
    x.http().post(params,
        new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  /**
   * 通过请假
   *
   * @param context
   * @param pernr
   * @param qjid
   * @param file
   * @param callBack
   * @param isCache
   */
  @Override
  public void tyQj(Context context, String pernr, String qjid, File file, YFAjaxCallBack callBack, boolean isCache) {
    // The File is added as a body field next to pernr and qjid.
    RequestParams params = getBaseParams(context, URL_SERVER_SHENG + "user/" + pernr + "/spKqQj");
    params.addBodyParameter("pernr", pernr);
    params.addBodyParameter("qjid", qjid);
    params.addBodyParameter("file", file);
    x.http().post(params,
        new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  /**
   * 获取请假照片
   *
   * @param context
   * @param pernr
   * @param qjid
   * @param callBack
   * @param isCache
   */
  @Override
  public void qjImg(Context context, String pernr, String qjid, YFAjaxCallBack callBack, boolean isCache) {
    // qjid is added as a body field on this GET, and the file holder receives the result.
    RequestParams params = getBaseParams(context, URL_SERVER_SHENG + "user/" + pernr + "/dowQjd");
    params.addBodyParameter("qjid", qjid);
    x.http().get(params,
        new YFAjaxFileCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  /**
   * 保存单个题目
   *
   * @param context
   * @param pernr
   * @param json
   * @param callBack
   * @param isCache
   */
  @Override
  public void saveOneTest(Context context, String pernr, String json, YFAjaxCallBack callBack, boolean isCache) {
    // The single question is posted as a raw JSON body.
    RequestParams params = getBaseParams(context, URL_SERVER_SHENG + "user/" + pernr + "/exam/paper/saveQuestionForApp");
    params.setBodyContent(json);
    x.http().post(params,
        new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  /**
   * 保存经考试设置
   *
   * @param context
   * @param pernr
   * @param ez
   * @param callBack
   * @param isCache
   */
  @Override
  public void savePaperInfo(Context context, String pernr, String ez, YFAjaxCallBack callBack, boolean isCache) {
    RequestParams params = getBaseParams(context, URL_SERVER_SHENG + "user/" + pernr + "/exam/paper/savePaperInfoForZDY");
    // The ez string is the entire raw body.
    params.setBodyContent(ez);
    x.http().post(params,
        new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  /**
   * 删除单个题目
   *
   * @param context
   * @param pernr
   * @param paperId
   * @param questionId
   * @param callBack
   * @param isCache
   */
  @Override
  public void delOneTest(Context context, String pernr, String paperId, String questionId, YFAjaxCallBack callBack, boolean isCache) {
    // A GET whose last segment is questionId placed right after "/exam/", with paperId before
    // "/exam".
    RequestParams params = getBaseParams(context, URL_SERVER_SHENG + "user/" + pernr + "/" + paperId + "/exam/" + questionId);
    x.http().get(params,
        new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  /**
   * 创建预览
   *
   * @param context
   * @param pernr
   * @param paperId
   * @param callBack
   * @param isCache
   */
  @Override
  public void creatPreview(Context context, String pernr, String paperId, YFAjaxCallBack callBack, boolean isCache) {
    // creatPreview and showTestNums share ".../user/<pernr>/<paperId>/exam/" and differ only in
    // the last segment.
    RequestParams params = getBaseParams(context, URL_SERVER_SHENG + "user/" + pernr + "/" + paperId + "/exam/showPaperInfoForZDYSJ");
    x.http().get(params,
        new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  /**
   * 显示试题数量
   *
   * @param context
   * @param pernr
   * @param paperId
   * @param callBack
   * @param isCache
   */
  @Override
  public void showTestNums(Context context, String pernr, String paperId, YFAjaxCallBack callBack, boolean isCache) {
    RequestParams params = getBaseParams(context, URL_SERVER_SHENG + "user/" + pernr + "/" + paperId + "/exam/showPaperInfo_show");
    x.http().get(params,
        new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  /**
   * 培训班反馈
   *
   * @param context
   * @param pernr
   * @param json
   * @param callBack
   * @param isCache
   */
  @Override
  public void pxbFk(Context context, String pernr, String json, YFAjaxCallBack callBack, boolean isCache) {
    // The feedback JSON is posted as the raw body under the "pxb" group.
    RequestParams params = getBaseParams(context, URL_SERVER_SHENG + "user/" + pernr + "/pxb/savePxbBackInfo");
    params.setBodyContent(json);
    x.http().post(params,
        new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  /**
   * 查询此手机号是否被绑定
   *
   * @param context
   * @param phone
   * @param loginCode
   * @param callBack
   * @param isCache
   */
  @Override
  public void check(Context context, String phone, String loginCode, YFAjaxCallBack callBack,
      boolean isCache) {
    // No pernr is sent. phone and loginCode go as form fields to "user/checkBinding".
    RequestParams params =
        getBaseParams(context,URL_SERVER_SHENG + "user" + "/checkBinding" );
    params.addBodyParameter("phone", phone);
    params.addBodyParameter("loginCode", loginCode);
    x.http().post(params,
        new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  /**
   * 同意报名审批
   *
   * @param context
   * @param pernr
   * @param taskId
   * @param callBack
   * @param isCache
   */
  @Override
  public void tySp(Context context, String pernr, String taskId, YFAjaxCallBack callBack,
      boolean isCache) {
    // Approval is a bodiless POST to ".../sp/bm/<taskId>". getDspName reads
    // ".../sp/bm/<taskid>/list".
    RequestParams params = getBaseParams(context,URL_SERVER_SHENG + "user" + "/"+pernr+"/sp/bm/"+taskId);
    x.http().post(params,
        new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  /**
   * 获取问卷列表
   *
   * @param context
   * @param pernr
   * @param pageNo
   * @param callBack
   * @param isCache
   */
  @Override
  public void getQuestionnaireList(Context context, String pernr, int pageNo, YFAjaxCallBack callBack,
      boolean isCache) {
    // The path fixes the page size at 10, with pageSize before pageNum: pageNo 2 gives
    // ".../pageSize/10/pageNum/2/list".
    RequestParams params =
        getBaseParams(context, URL_SERVER_SHENG + "user"
            + "/" + pernr + "/pageSize/10/pageNum/" + pageNo + "/list");
    x.http().get(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  /**
   * 获取问卷问题列表
   */
  @Override
  public void getQuestionnaireQuestionList(Context context, String pernr, String paperId,
      String commitFlag, YFAjaxCallBack callBack,
      boolean isCache) {
    // The path carries 2 when commitFlag is null or empty and 1 otherwise: null gives
    // "/commitFlag/2/list", and "x" gives "/commitFlag/1/list".
    RequestParams params = getBaseParams(context,
        URL_SERVER_SHENG + "user/" + pernr + "/paperId/" + paperId + "/commitFlag/" + (
            TextUtils.isEmpty(commitFlag) ? 2 : 1) + "/list");
    x.http().get(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  /**
   * 获取微课评论列表
   */
  @Override
  public void getMicrolectureCommentList(Context context, String pernr, String lessonId, int pageNo,
      String pageSize, YFAjaxCallBack callBack,
      boolean isCache) {
    // The path fixes the page size at 10, with pageNum first: pageNo 3 gives
    // ".../pageNum/3/pageSize/10/lessonId/<lessonId>/list".
    RequestParams params = getBaseParams(context,
        URL_SERVER_SHENG + "user/" + pernr + "/pageNum/" + pageNo + "/pageSize/" + 10 + "/lessonId" + "/" + lessonId + "/list");
    x.http().get(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  /**
   * 提交问卷
   */
  @Override
  public void commitQuestionnaire(Context context, String pernr, String remark, String answer, YFAjaxCallBack callBack,
      boolean isCache) {
    // remark is free text, so it is encoded as one path segment.
    RequestParams params = getBaseParams(context,
        URL_SERVER_SHENG + "user/" + pernr + "/remark/" + Uri.encode(remark) + "/list");
    // Marks the raw answer body as JSON before it is set. commitExamMatch sets the same flag after
    // setting its body.
    params.setAsJsonContent(true);
    params.setBodyContent(answer);
    x.http().post(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  /**
   * 获取练习赛列表
   *
   * @param context
   * @param pernr
   * @param pageNo
   * @param pageSize
   * @param name
   * @param callBack
   * @param isCache
   */
  @Override
  public void getExamMatchList(Context context, String pernr, int pageNo, int pageSize, @Nullable String name, YFAjaxCallBack callBack,
      boolean isCache) {
    String url = URL_SERVER_SHENG + "user/" + pernr + "/match";
    RequestParams params = getBaseParams(context, url);
    // bankName is left out only when name is null. An empty string is still sent as an empty
    // bankName.
    if (name != null) {
      params.addBodyParameter("bankName", name);
    }
    // The ints are converted to text because addBodyParameter takes strings.
    params.addBodyParameter("page", String.valueOf(pageNo));
    params.addBodyParameter("pageSize", String.valueOf(pageSize));
    x.http().get(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  /**
   * 获取练习赛题库
   */
  @Override
  public void getExamMatchQuestions(Context context, String pernr, String bankId,
      YFAjaxCallBack callBack,
      boolean isCache) {
    RequestParams params = getBaseParams(context,
        URL_SERVER_SHENG + "user/" + pernr
            + "/match/start/bank" + "/" + bankId);
    // A bodiless POST that starts a match on bankId. commitExamMatch posts to the matching
    // "/end/bank/<bankId>" path.
    x.http().post(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  /**
   * 提交练习赛答案
   */
  @Override
  public void commitExamMatch(Context context, String pernr, String bankId,
      String result,
      YFAjaxCallBack callBack,
      boolean isCache) {
    RequestParams params = getBaseParams(context,
        URL_SERVER_SHENG + "user/" + pernr + "/match" + "/end/bank/" + bankId);

    // The result string is the whole raw body, marked as JSON on the next line.
    params.setBodyContent(result);
    params.setAsJsonContent(true);

    x.http().post(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  /**
   * 获取练习赛答题结果
   */
  @Override
  public void getExamMatchResult(Context context, String pernr, String bankId, String page,
      String pageSize,
      YFAjaxCallBack callBack,
      boolean isCache) {
    RequestParams params = getBaseParams(context,
        URL_SERVER_SHENG + "user/" + pernr + "/match/his");
    // All three values go as body fields on a GET, while the path carries only pernr.
    params.addBodyParameter("bankId", bankId);
    params.addBodyParameter("page", page);
    params.addBodyParameter("pageSize", pageSize);
    x.http().get(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  @Override
  public void getExamAnswerInfo(Context context, String pernr, String bankId,
      YFAjaxCallBack callBack,
      boolean isCache) {
    RequestParams params = getBaseParams(context, URL_SERVER_SHENG + "user/" + pernr
        + "/match/" + bankId + "/" + "info");
    // GET of ".../match/<bankId>/info", a sibling of the start and end paths above.
    x.http().get(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  @Override
  public void getImage(Context context, String url, Callback.CommonCallback callBack, boolean isCache) {
    // The caller's full URL goes through getBaseParams, so it is encoded and gets the stored
    // token. The caller's xUtils callback is used directly, without a holder.
    RequestParams params = getBaseParams(context, url);
    x.http().get(params, callBack);
  }

  @Override
  public void getSystemTime(Context context, String pernr, YFAjaxCallBack callBack, boolean isCache) {
    RequestParams params =
        getBaseParams(context, URL_SERVER_SHENG + "user/" + pernr + "/" + "sysdate");
    // GET of the fixed "sysdate" segment under the user.
    x.http().get(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  @Override
  public void getDspPxb(Context context, String  pernr, YFAjaxCallBack callBack, boolean isCache) {
    // GET of pending entries under "sp/bm", the list that tySp and getDspName work from.
    RequestParams params = getBaseParams(context,URL_SERVER_SHENG + "user/" + pernr + "/sp/bm");
    x.http()
        .get(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  @Override
  public void getDspName(Context context, String pernr, String taskid, YFAjaxCallBack callBack, boolean isCache) {
    RequestParams params = getBaseParams(context,URL_SERVER_SHENG + "user/" + pernr + "/sp/bm/"+taskid+"/list");
    x.http()
        .get(params, new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }

  @Override
  public void delName(Context context, String pernr, String pxbId, String userPernr, YFAjaxCallBack callBack, boolean isCache) {
    // Builds ".../sp/bm/pxb/<pxbId>/user/<userPernr>". pernr names the caller, and userPernr names
    // the entry to remove.
    RequestParams params = getBaseParams(context,URL_SERVER_SHENG + "user/" + pernr + "/sp/bm/pxb/"+pxbId+"/user/"+userPernr);
    // Sent as HTTP DELETE, like setMsgDel.
    x.http().request(HttpMethod.DELETE, params,new YFAjaxCallBackHolder(context, URL_SERVER_SHENG, callBack, isCache));
  }
}
