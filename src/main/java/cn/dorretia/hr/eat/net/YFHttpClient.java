package cn.dorretia.hr.eat.net;

import android.content.Context;
import android.support.annotation.Nullable;

import cn.dorretia.hr.eat.BuildConfig;

import java.io.File;

import org.xutils.common.Callback;

/**
 * 服务器交互接口
 */

public interface YFHttpClient {

    String SERVER_DOMAIN = Server.SERVER_DOMAIN;
    String SERVER_DOMAIN_1 = Server.SERVER_DOMAIN_1;
    String SERVER_DOMAIN_SHOW_IMG = "http://" + Server.SERVER_DOMAIN;
    String SERVER_DOMAIN_SHOW_IMG_NEWS = "http://" + Server.SERVER_DOMAIN_1;
    String URL_SERVER_SHENG = "http://" + YFHttpClient.SERVER_DOMAIN + "app/";
    String URL_SERVER_NEWS = "http://" + YFHttpClient.SERVER_DOMAIN_1 + "app/user/";
    String URL_SERVER_USER = "http://" + YFHttpClient.SERVER_DOMAIN_1;
    String URL_SERVER_ZYLB = "http://" + YFHttpClient.SERVER_DOMAIN;
    String URL_LOGIN = YFHttpClient.URL_SERVER_SHENG + "user/login";


    /**
     * 获取用户信息
     */
    void getUserInfo(Context context, String function, YFAjaxCallBack callBack, boolean isCache);

    /**
     * 获取人员列表
     *
     * @param context
     * @param function
     * @param classId
     * @param callBack
     * @param isCache
     */
    void getStudentsList(Context context, String function, String classId, YFAjaxCallBack callBack, boolean isCache);


    void checkInClass(Context context, String function, String hisId, YFAjaxCallBack callBack, boolean isCache);

    /**
     * 签到
     *
     * @param context
     * @param function
     * @param hisId
     * @param callBack
     * @param isCache
     */
    void signInClass(final Context context, String function, String hisId, YFAjaxCallBack callBack, boolean isCache);

    /**
     * 绑定新手机
     *
     * @param context
     * @param function
     * @param map      userId
     *                 mNewPhoneNum
     * @param callBack
     * @param isCache
     */
    void bangDingPhone(Context context, String function, String map, YFAjaxCallBack callBack, boolean isCache);

    void getPhoneCode(Context context, String function, String mPhone, YFAjaxCallBack callBack, boolean isCache);

    void getAllUnReadMsg(Context context, String function, YFAjaxCallBack callBack, boolean isCache);

    void setMsgRead(Context context, String function, String id, YFAjaxCallBack callBack, boolean isCache);

    void setMsgDel(Context context, String function, String id, YFAjaxCallBack callBack, boolean isCache);

    void getAllMsg(Context context, String function, YFAjaxCallBack callBack, boolean isCache);

    /**
     * 根据课程老师ID课程查找班级
     * 必须传 ”region“
     *
     * @param context
     * @param function
     * @param map      zy
     *                 courseId
     *                 teacherId
     *                 pageindex
     * @param callBack
     * @param isCache
     */
    void getTestList(Context context, String function, String map, YFAjaxCallBack callBack, boolean isCache);

    /**
     * 获取已报名的课程
     */
    void getAllApplyedClass(Context context, String function, YFAjaxCallBack callBack, boolean isCache);

    void getClassInfo(Context context, String function, String classId, YFAjaxCallBack callBack, boolean isCache);

    /**
     * 获取课评
     *
     * @param context
     * @param function
     * @param classId
     * @param callBack
     * @param isCache
     */
    void getComment(Context context, String function, String classId, YFAjaxCallBack callBack, boolean isCache);

    void setPingJia(Context context, String function, final String requestStr, YFAjaxCallBack callBack, boolean isCache);

    void getNews(Context context, YFAjaxCallBack callBack, boolean isCache);

    /**
     * @param context
     * @param function
     * @param pageSize
     * @param pageNum
     * @param callBack
     * @param isCache
     */
    void getNews(Context context, String function, int pageSize, int pageNum, YFAjaxCallBack callBack, boolean isCache);

    /**
     * 登录
     *
     * @param context
     * @param function
     * @param name
     * @param password
     * @param deviceId
     * @param type                  type	String	登录类型：职员：1；学员：2；
     * @param callBack
     * @param isCache
     */
    void login(Context context, String function, String name, String password, String type, String deviceId,
               YFAjaxCallBack callBack, boolean isCache);

    /**
     * 获取等待审批的课程
     *
     * @param context
     * @param function
     * @param callBack
     * @param isCache
     */
    void getApplyedPxb(Context context, String function, YFAjaxCallBack callBack, boolean isCache);

    /**
     * 获取当前可以审批的课程
     *
     * @param context
     * @param function
     * @param callBack
     * @param isCache
     */
    void getDspPxb(Context context, String function, YFAjaxCallBack callBack, boolean isCache);

    /**
     * 获取待审批的请假条
     *
     * @param context
     * @param function
     * @param callBack
     * @param isCache
     */
    void getDspName(Context context, String function, String method, YFAjaxCallBack callBack, boolean isCache);


    /**
     * 获取系统时间
     *
     * @param context
     * @param function
     * @param callBack
     * @param isCache
     */
    void getSystemTime(Context context, String function, YFAjaxCallBack callBack, boolean isCache);

    /**
     * 获取历史考试
     *
     * @param context
     * @param function
     * @param classid
     * @param page
     * @param pageSize
     * @param callBack
     * @param isCache
     */
    void getHisTest(Context context, String function, String classid, int page, int pageSize, YFAjaxCallBack callBack, boolean isCache);

    /**
     * 根据classid schedule_item_id null ispass 获取老师课程安排、查询详情
     *
     * @param context
     * @param function
     * @param requestStr
     * @param callBack
     * @param isCache
     */
    void getClassSchedule(Context context, String function, String requestStr, YFAjaxCallBack callBack, boolean isCache);

    /**
     * 获取课堂纪律审批详情
     *
     * @param context
     * @param function
     * @param wdpxid
     * @param callBack
     * @param isCache
     */
    void getJsInfo(Context context, String function, String wdpxid, YFAjaxCallBack callBack, boolean isCache);


    /**
     * 根据评估ID获取评估相关信息
     *
     * @param context
     * @param function
     * @param plaid
     * @param callBack
     * @param isCache
     */
    void getPlan(Context context, String function, String plaid, YFAjaxCallBack callBack, boolean isCache);


    /**
     * 获取评估者自评页面数据
     *
     * @param context
     * @param function
     * @param plaid
     * @param callBack
     * @param isCache
     */
    void getPg1Detail(Context context, String function, String plaid, YFAjaxCallBack callBack, boolean isCache);

    /**
     * getPg1Questions 获取评估问卷详情
     *
     * @param context
     * @param function
     * @param plaid
     * @param callBack
     * @param isCache
     */
    void getPg1Questions(Context context, String function, String plaid, YFAjaxCallBack callBack, boolean isCache);

    /**
     * 评估者自评
     *
     * @param context
     * @param function
     * @param requestStr
     * @param callBack
     * @param isCache
     */
    void submit1(Context context, String function, String requestStr, String state, String plaid, YFAjaxCallBack callBack, boolean isCache);

    /**
     * 评估申请审批
     *
     * @param context
     * @param function
     * @param callBack
     * @param isCache
     */
    void spList(Context context, String function, YFAjaxCallBack callBack, boolean isCache);

    /**
     * 评估申请审批
     *
     * @param context
     * @param function
     * @param requestStr
     * @param callBack
     * @param isCache
     */
    void tySp(Context context, String function, String requestStr, YFAjaxCallBack callBack, boolean isCache);

    /**
     * 销假
     *
     * @param context
     * @param function
     * @param requestStr
     * @param callBack
     * @param isCache
     */
    void qjImg(Context context, String function, String requestStr, YFAjaxCallBack callBack, boolean isCache);

    /**
     * 被领导审批
     *
     * @param context
     * @param function
     * @param requestStr
     * @param callBack
     * @param isCache
     */
    void leave(Context context, String function, String requestStr, YFAjaxCallBack callBack, boolean isCache);

    /**
     * 获取审批页面老师列表
     *
     * @param context
     * @param function
     * @param requestStr
     * @param callBack
     * @param isCache
     */
    void getToStudents(Context context, String function, String requestStr, YFAjaxCallBack callBack, boolean isCache);

    /**
     * 获取评估审批
     *
     * @param context
     * @param function
     * @param requestStr
     * @param callBack
     * @param isCache
     */
    void getTokenFromServer(Context context, String function, String requestStr, String planId, YFAjaxCallBack callBack, boolean isCache);

    /**
     * 评估者整理
     *
     * @param context
     * @param function plaid
     * @param callBack
     * @param isCache
     */
    void creatPreview(Context context, String function, String requestStr, YFAjaxCallBack callBack, boolean isCache);


    /**
     * 获取自动生成档案图片
     *
     * @param context
     * @param function plaid
     * @param callBack
     * @param isCache
     */
    void getImage(Context context, String function, Callback.CommonCallback callback, final boolean isCache);

    /**
     * 获取自动生成档案描述
     *
     * @param context
     * @param function plaid
     * @param callBack
     * @param isCache
     */
    void getNewsDetail(Context context, String function, String map, YFAjaxCallBack callBack, boolean isCache);

    /**
     * 获取自动生成档案描述
     *
     * @param context
     * @param function plaid
     * @param callBack
     * @param isCache
     */
    void getPg2Detail(Context context, String function, String map, YFAjaxCallBack callBack, boolean isCache);


    // 获取问卷详情
    void getPg2Questions(Context context, String function, String principalNum, YFAjaxCallBack callBack, boolean isCache);

    /**
     * 获取问题列表
     */
    void getQuebank(Context context, String functin, YFAjaxCallBack callBack, boolean isCache);


    /**
     * 获取调研问卷提交到服务器
     */
    void submit(Context context, String functin, String map, String stateType, YFAjaxCallBack callBack, boolean isCache);


    // 获取考试列表
    void getTestList2(Context context, String functin, int page, int pageSize, YFAjaxCallBack callBack, boolean isCache);


    // 开始考试提交到服务器
    void startDT(Context context, String functin, String map, String stateType, YFAjaxCallBack callBack, boolean isCache);

    // 开始考试
    void tJDT(Context context, String functin, String map, String stateType, String name, boolean isFinish, YFAjaxCallBack callBack, boolean isCache);

    // 考试题目列表
    void getTestDetail(Context context, String function, String map, YFAjaxCallBack callBack, boolean isCache);

    // 结束考试
    void delTest(Context context, String function, String isFinish, YFAjaxCallBack callBack, boolean isCache);

    void getQuestionnaireList(Context context, String function, int map, YFAjaxCallBack callBack, boolean isCache);

    void submitComment(Context context, String function, String userId, String parentId, Callback.CommonCallback<String> callback, final boolean isCache);

    // 课程平时结束考试
    void tJDTlx(Context context, String function, String map, String stateType, String name, boolean isFinish, YFAjaxCallBack callBack, boolean isCache);

    void searchClass(Context context, String function, String becherid, YFAjaxCallBack callBack, boolean isCache);

    // 提交老师修改班级申请
    void pxbFk(Context context, String function, String map, YFAjaxCallBack callBack, boolean isCache);

    // 获取审批反馈
    void getClassTraffic(Context context, String function, String classId, YFAjaxCallBack callBack, boolean isCache);

    // 提交纸卷式问卷
    void tjTwoFill(Context context, String function, String requestStr, String method, YFAjaxCallBack callBack, boolean isCache);

    // 提交纸卷式考试
    void tjWrong(Context context, String function, String requestStr, YFAjaxCallBack callBack, boolean isCache);

    // 查询个人作息规则
    void getTrainManageRules(Context context, String function, String staffId, YFAjaxCallBack callBack, boolean isCache);

    void getOrgConstructs(Context context, String function, String orgId, YFAjaxCallBack callBack, boolean isCache);

    void getWarmNoticement(Context context, String function, String courseId, YFAjaxCallBack callBack, boolean isCache);

    void getQuestionnaireQuestionList(Context context, String function, String requestStr, String questionnaireNo, YFAjaxCallBack callBack, boolean isCache);

    void getRoomNo(Context context, String function, String userId, YFAjaxCallBack callBack, boolean isCache);

    // 当前上课时间
    void getCurrentCheckedClass(Context context, String function, YFAjaxCallBack callBack, boolean isCache);

    void getWrongTestList(Context context, String function, String requestStr, YFAjaxCallBack callBack, boolean isCache);

    // 结业
    void jxdt(Context context, String function, String map, YFAjaxCallBack callBack, boolean isCache);

    // 获取新版本
    void getNewAppVersion(Context context, String function, YFAjaxCallBack callBack, boolean isCache);

    // 获取验证码
    void getCheckCode(Context context, String function, String clssAssId, YFAjaxCallBack callBack, boolean isCache);

    void tyQj(Context context, String function, String recordId, File fromFile, YFAjaxCallBack callBack, boolean isCache);

    //下载最新版本apk
    void downApk(Context mContext, YFAjaxCallBack callBack, boolean isCache);

    void showTestNums(Context mContext, String function, String value, YFAjaxCallBack callBack, boolean isCache);

    void getExamAnswerInfo(Context mContext, String function, String value, YFAjaxCallBack callBack, boolean isCache);

    void allTest(Context mContext, String function, String mrequest, int limt, int page, String jxdt, YFAjaxCallBack callBack, boolean isCache);

    void savePaperInfo(Context mContext, String function, String value, YFAjaxCallBack callBack, boolean isCache);

    void transitClassToOrg(Context mContext, String function, String classId, String curUserId, String nextUserId, YFAjaxCallBack callBack, boolean isCache);

    void ycfk(Context mContext, String function, String requestStr, YFAjaxCallBack callBack, boolean isCache);

    void getTestCount(Context mContext, String function, String classId, YFAjaxCallBack callBack, boolean isCache);

    void getuserAnswersHistory(Context mContext, String function, String paperHisId, YFAjaxCallBack callBack, boolean isCache);

    void getuserWrongAnswers(Context mContext, String function, String paperHisId, YFAjaxCallBack callBack, boolean isCache);

    void getFeedBackTypr(Context mContext, String function, YFAjaxCallBack callBack, boolean isCache);

    void getWrongList(Context mContext, String function, YFAjaxCallBack callBack, boolean isCache);

    void getWdpxda(Context mContext, String function, YFAjaxCallBack callBack, boolean isCache);

    void getAverageScore(Context mContext, String function, YFAjaxCallBack callBack, boolean isCache);

    void getClassLessInfo(Context mContext, String method, String function, YFAjaxCallBack callBack, boolean isCache);

    void leavePxbList(Context mContext, String function, YFAjaxCallBack callBack, boolean isCache);

    void testResult(Context mContext, String method, String function, YFAjaxCallBack callBack, boolean isCache);

    void getNewsBanner(Context gContext, String function, YFAjaxCallBack callBack, boolean isCache);

    void getMyOpen(Context mContext, String function, YFAjaxCallBack callBack, boolean isCache);

    void getMyCollect(Context mContext, String function, YFAjaxCallBack callBack, boolean isCache);

    void getSeatsOrder(Context mContext, String function, String studyId, String date, YFAjaxCallBack callBack, boolean isCache);

    void getSeatsOrderInfo(Context mContext, String function, String studyId, YFAjaxCallBack callBack, boolean isCache);

    void getWrongTest(Context mContext, String function, String value, int page, int size, YFAjaxCallBack callBack, boolean isCache);

    void mySpList(Context mContext, String function, YFAjaxCallBack callBack, boolean isCache);

    void submitScoreToApp(Context mContext, String function, int score, YFAjaxCallBack callBack, boolean isCache);

    void previewTest(Context mContext, String function, String value, YFAjaxCallBack callBack, boolean isCache);

    void myleaveList(Context mContext, String function, YFAjaxCallBack callBack, boolean isCache);

    void saveOneTest(Context mContext, String function, String value, YFAjaxCallBack callBack, boolean isCache);

    void delOneTest(Context mContext, String function, String value, String isDel, YFAjaxCallBack callBack, boolean isCache);

    void getPg2WrongTest(Context mContext, String function, String value, YFAjaxCallBack callBack, boolean isCache);

    void addWrong(Context mContext, String function, String value, String isDel, YFAjaxCallBack callBack, boolean isCache);

    void delMistake(Context mContext, String function, String value, YFAjaxCallBack callBack, boolean isCache);

    void submitFeedBack(Context mContext, String function, String orgCode, String content, String mFileLocationPic, YFAjaxCallBack callBack, boolean isCache);

    void getMicrolectureList(Context mContext, String function, int page, int size, YFAjaxCallBack callBack, boolean isCache);

    void getMicrolectureCommentList(Context mContext, String function, String microlectureId, int totalPages, String userId, YFAjaxCallBack callBack, boolean isCache);

    void searchMicrolectureList(Context mContext, String function, @Nullable String key, int page, int size, YFAjaxCallBack callBack, boolean isCache);

    void updateBrowsing(Context mContext, String function, String courseId, YFAjaxCallBack callBack, boolean isCache);

    void delName(Context mContext, String function, String name, String admin_key, YFAjaxCallBack callBack, boolean isCache);

    void changePhoneNo(Context mContext, String function, String map, YFAjaxCallBack callBack, boolean isCache);

    void getTrainInfo(Context mContext, String function, String trainPlanId, YFAjaxCallBack callBack, boolean isCache);

    void delHis(Context mContext, String function, String jsonStr, YFAjaxCallBack callBack, boolean isCache);

    void praiseMicrolelecture(Context mContext, String function, String microlectureId, YFAjaxCallBack callBack, boolean isCache);

    void getMicrolectureDetail(Context mContext, String function, String interviewId, YFAjaxCallBack callBack, boolean isCache);

    void getAllTrainClasses(Context mContext, String function, YFAjaxCallBack callBack, boolean isCache);

    void getCode(Context mContext, String function, YFAjaxCallBack callBack, boolean isCache);

    void getExamMatchList(Context mContext, String function, int examType, int page, @Nullable String examContent, YFAjaxCallBack callback, boolean isCache);

    void getExamMatchQuestions(Context mContext, String function, String examuuid, YFAjaxCallBack callback, boolean isCache);

    void commitExamMatch(Context mContext, String function, String examuuid, String answer, YFAjaxCallBack callback, boolean isCache);

    void getExamMatchResult(Context mContext, String function, String result_uuid, String score, String use_time, YFAjaxCallBack callback, boolean isCache);

    void getSignInRecordList(Context mContext, String function, String mRequest, YFAjaxCallBack callback, boolean isCache);

    void getUnApplyClass(Context mContext, String function, YFAjaxCallBack callback, boolean isCache);

    void signUpClass(Context mContext, String function, String classId, YFAjaxCallBack callback, boolean isCache);

    void baoDao(Context mContext, String function, String value, YFAjaxCallBack callBack, boolean isCache);

    void bhQj(Context mContext, String function, String recordId, String reason, YFAjaxCallBack callBack, boolean isCache);

    void check(Context mContext, String function, String value, YFAjaxCallBack callBack, boolean isCache);

    void commitQuestionnaire(Context mContext, String function, String questionnaireNo, String answer, YFAjaxCallBack callBack, boolean isCache);

    void getCommentsList(Context mContext, String function, String classId, int page, int size, YFAjaxCallBack callBack, boolean isCache);

    void getIcon(Context mContext, String function, String userId, YFAjaxCallBack callBack, boolean isCache);

    void getPlanDetail(Context mContext, String function, YFAjaxCallBack callBack, boolean isCache);

    void getTest(Context mContext, String function, YFAjaxCallBack callBack, boolean isCache);

    void saveTest(Context mContext, String function, String value, YFAjaxCallBack callBack, boolean isCache);

    class Server {
        static String SERVER_DOMAIN;
        static String SERVER_DOMAIN_1;


        static {
            String mode = BuildConfig.BUILD_TYPE;
            if ("release".equals(mode)) {
                SERVER_DOMAIN = "203.0.113.10:28081/";
                SERVER_DOMAIN_1 = "203.0.113.10:28081/";
            } else {
                SERVER_DOMAIN = "203.0.113.10:28081/";
                SERVER_DOMAIN_1 = "203.0.113.10:28081/";
            }
            // The setting hr.server ("host:port/") points both domains at another server.
            String server = System.getProperty("hr.server");
            if (server != null) {
                SERVER_DOMAIN = server;
                SERVER_DOMAIN_1 = server;
            }
        }

    }

}
