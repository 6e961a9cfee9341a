/*
 * Declares the client's server calls and the base URLs they build on. Most calls take a Context,
 * usually a pernr string, request-specific arguments, a YFAjaxCallBack and an isCache flag. The
 * callback receives the function name with either data and message, or an error code and message.
 * getImage and submitComment take an xUtils Callback.CommonCallback instead. The nested Server
 * class fills both domains once in its static initializer, first from the build type and then from
 * the hr.server system property. The URL constants are built from those domains when the interface
 * is initialised.
 */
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

    /**
     * Reading Server.SERVER_DOMAIN runs Server's static block first, so these constants see its
     * final domains. A later change to hr.server does not alter them.
     */
    String SERVER_DOMAIN = Server.SERVER_DOMAIN;
    String SERVER_DOMAIN_1 = Server.SERVER_DOMAIN_1;
    String SERVER_DOMAIN_SHOW_IMG = "http://" + Server.SERVER_DOMAIN;
    String SERVER_DOMAIN_SHOW_IMG_NEWS = "http://" + Server.SERVER_DOMAIN_1;
    String URL_SERVER_SHENG = "http://" + YFHttpClient.SERVER_DOMAIN + "app/";
    String URL_SERVER_NEWS = "http://" + YFHttpClient.SERVER_DOMAIN_1 + "app/user/";
    String URL_SERVER_USER = "http://" + YFHttpClient.SERVER_DOMAIN_1;
    String URL_SERVER_ZYLB = "http://" + YFHttpClient.SERVER_DOMAIN;
    /**
     * Interface fields initialise in order, and a qualified name compiles even as a forward
     * reference. Moving this line above URL_SERVER_SHENG would therefore build "nulluser/login".
     */
    String URL_LOGIN = YFHttpClient.URL_SERVER_SHENG + "user/login";


    /**
     * 获取用户信息
     */
    void getUserInfo(Context context, String pernr, YFAjaxCallBack callBack, boolean isCache);

    /**
     * 获取人员列表
     *
     * @param context
     * @param pernr
     * @param pxbId
     * @param callBack
     * @param isCache
     */
    void getStudentsList(Context context, String pernr, String pxbId, YFAjaxCallBack callBack, boolean isCache);


    /**
     * This takes pxbUser where signInClass takes a classId; baoDao below has the same parameter
     * list. If an implementation hands isCache to YFAjaxCallBackHolder, true delivers a cached
     * reply and returns true from onCache, which tells xUtils to skip the network request.
     */
    void checkInClass(Context context, String pernr, String pxbUser, YFAjaxCallBack callBack, boolean isCache);

    /**
     * 签到
     *
     * @param context
     * @param pernr
     * @param classId
     * @param callBack
     * @param isCache
     */
    void signInClass(final Context context, String pernr, String classId, YFAjaxCallBack callBack, boolean isCache);

    /**
     * 绑定新手机
     *
     * @param context
     * @param pernr
     * @param bindingPhoneNum      userId
     *                 mNewPhoneNum
     * @param callBack
     * @param isCache
     */
    void bangDingPhone(Context context, String pernr, String bindingPhoneNum, YFAjaxCallBack callBack, boolean isCache);

    /**
     * Takes no pernr: the phone number and the image check code are its only request arguments.
     */
    void getPhoneCode(Context context, String imgCheckCode, String phoneNum, YFAjaxCallBack callBack, boolean isCache);

    /**
     * Pairs with getAllMsg below; both take only pernr, while setMsgRead and setMsgDel add a
     * message id.
     */
    void getAllUnReadMsg(Context context, String pernr, YFAjaxCallBack callBack, boolean isCache);

    /**
     * msgId is a String; the reply comes back through callBack's onReceiveData or onReceiveError.
     */
    void setMsgRead(Context context, String pernr, String msgId, YFAjaxCallBack callBack, boolean isCache);

    /**
     * Same arguments as setMsgRead.
     */
    void setMsgDel(Context context, String pernr, String msgId, YFAjaxCallBack callBack, boolean isCache);

    /**
     * Takes no paging arguments, unlike the pernr getNews overload, getHisTest and getTestList2,
     * which pass page numbers and sizes as ints.
     */
    void getAllMsg(Context context, String pernr, YFAjaxCallBack callBack, boolean isCache);

    /**
     * 根据课程老师ID课程查找班级
     * 必须传 ”region“
     *
     * @param context
     * @param pernr
     * @param conditionBean      zy
     *                 courseId
     *                 teacherId
     *                 pageindex
     * @param callBack
     * @param isCache
     */
    void getTestList(Context context, String pernr, String conditionBean, YFAjaxCallBack callBack, boolean isCache);

    /**
     * 获取已报名的课程
     */
    void getAllApplyedClass(Context context, String pernr, YFAjaxCallBack callBack, boolean isCache);

    /**
     * Same argument shape as getClassSchedule and getSignInRecordList: pernr and a classId string.
     */
    void getClassInfo(Context context, String pernr, String classId, YFAjaxCallBack callBack, boolean isCache);

    /**
     * 获取课评
     *
     * @param context
     * @param pernr
     * @param kcid
     * @param callBack
     * @param isCache
     */
    void getComment(Context context, String pernr, String kcid, YFAjaxCallBack callBack, boolean isCache);

    /**
     * pxbKcPjBean is passed as a String, not an object. A final modifier on an interface method
     * parameter binds no implementation.
     */
    void setPingJia(Context context, String pernr, final String pxbKcPjBean, YFAjaxCallBack callBack, boolean isCache);

    /**
     * Overload with no pernr or paging; the other getNews takes pernr, page and pagesize as ints.
     */
    void getNews(Context context, YFAjaxCallBack callBack, boolean isCache);

    /**
     * @param context
     * @param pernr
     * @param page
     * @param pagesize
     * @param callBack
     * @param isCache
     */
    void getNews(Context context, String pernr, int page, int pagesize, YFAjaxCallBack callBack, boolean isCache);

    /**
     * 登录
     *
     * @param context
     * @param imgCheckCode
     * @param phone
     * @param phoneCheckCode
     * @param phoneInfo
     * @param loginCode                  type	String	登录类型：职员：1；学员：2；
     * @param callBack
     * @param isCache
     */
    void login(Context context, String imgCheckCode, String phone, String phoneCheckCode, String loginCode, String phoneInfo,
               YFAjaxCallBack callBack, boolean isCache);

    /**
     * 获取等待审批的课程
     *
     * @param context
     * @param pernr
     * @param callBack
     * @param isCache
     */
    void getApplyedPxb(Context context, String pernr, YFAjaxCallBack callBack, boolean isCache);

    /**
     * 获取当前可以审批的课程
     *
     * @param context
     * @param pernr
     * @param callBack
     * @param isCache
     */
    void getDspPxb(Context context, String pernr, YFAjaxCallBack callBack, boolean isCache);

    /**
     * 获取待审批的请假条
     *
     * @param context
     * @param pernr
     * @param callBack
     * @param isCache
     */
    void getDspName(Context context, String pernr, String taskid, YFAjaxCallBack callBack, boolean isCache);


    /**
     * 获取系统时间
     *
     * @param context
     * @param pernr
     * @param callBack
     * @param isCache
     */
    void getSystemTime(Context context, String pernr, YFAjaxCallBack callBack, boolean isCache);

    /**
     * 获取历史考试
     *
     * @param context
     * @param pernr
     * @param userResultId
     * @param cpage
     * @param pagesize
     * @param callBack
     * @param isCache
     */
    void getHisTest(Context context, String pernr, String userResultId, int cpage, int pagesize, YFAjaxCallBack callBack, boolean isCache);

    /**
     * 根据classid schedule_item_id null ispass 获取老师课程安排、查询详情
     *
     * @param context
     * @param pernr
     * @param classId
     * @param callBack
     * @param isCache
     */
    void getClassSchedule(Context context, String pernr, String classId, YFAjaxCallBack callBack, boolean isCache);

    /**
     * 获取课堂纪律审批详情
     *
     * @param context
     * @param pernr
     * @param jsbh
     * @param callBack
     * @param isCache
     */
    void getJsInfo(Context context, String pernr, String jsbh, YFAjaxCallBack callBack, boolean isCache);


    /**
     * 根据评估ID获取评估相关信息
     *
     * @param context
     * @param pernr
     * @param type
     * @param callBack
     * @param isCache
     */
    void getPlan(Context context, String pernr, String type, YFAjaxCallBack callBack, boolean isCache);


    /**
     * 获取评估者自评页面数据
     *
     * @param context
     * @param pxbid
     * @param pernr
     * @param callBack
     * @param isCache
     */
    void getPg1Detail(Context context, String pxbid, String pernr, YFAjaxCallBack callBack, boolean isCache);

    /**
     * getPg1Questions 获取评估问卷详情
     *
     * @param context
     * @param pgid
     * @param pernr
     * @param callBack
     * @param isCache
     */
    void getPg1Questions(Context context, String pgid, String pernr, YFAjaxCallBack callBack, boolean isCache);

    /**
     * 评估者自评
     *
     * @param context
     * @param json
     * @param userResultId
     * @param callBack
     * @param isCache
     */
    void submit1(Context context, String json, String userResultId, String jy, String pernr, YFAjaxCallBack callBack, boolean isCache);

    /**
     * 评估申请审批
     *
     * @param context
     * @param pernr
     * @param callBack
     * @param isCache
     */
    void spList(Context context, String pernr, YFAjaxCallBack callBack, boolean isCache);

    /**
     * 评估申请审批
     *
     * @param context
     * @param pernr
     * @param taskId
     * @param callBack
     * @param isCache
     */
    void tySp(Context context, String pernr, String taskId, YFAjaxCallBack callBack, boolean isCache);

    /**
     * 销假
     *
     * @param context
     * @param pernr
     * @param qjid
     * @param callBack
     * @param isCache
     */
    void qjImg(Context context, String pernr, String qjid, YFAjaxCallBack callBack, boolean isCache);

    /**
     * 被领导审批
     *
     * @param context
     * @param pernr
     * @param json
     * @param callBack
     * @param isCache
     */
    void leave(Context context, String pernr, String json, YFAjaxCallBack callBack, boolean isCache);

    /**
     * 获取审批页面老师列表
     *
     * @param context
     * @param pernr
     * @param pxbId
     * @param callBack
     * @param isCache
     */
    void getToStudents(Context context, String pernr, String pxbId, YFAjaxCallBack callBack, boolean isCache);

    /**
     * 获取评估审批
     *
     * @param context
     * @param token
     * @param code
     * @param callBack
     * @param isCache
     */
    void getTokenFromServer(Context context, String token, String code, String name, YFAjaxCallBack callBack, boolean isCache);

    /**
     * 评估者整理
     *
     * @param context
     * @param pernr plaid
     * @param callBack
     * @param isCache
     */
    void creatPreview(Context context, String pernr, String paperId, YFAjaxCallBack callBack, boolean isCache);


    /**
     * 获取自动生成档案图片
     *
     * @param context
     * @param url plaid
     * @param callBack
     * @param isCache
     */
    void getImage(Context context, String url, Callback.CommonCallback callBack, final boolean isCache);

    /**
     * 获取自动生成档案描述
     *
     * @param context
     * @param pernr plaid
     * @param callBack
     * @param isCache
     */
    void getNewsDetail(Context context, String pernr, String newsId, YFAjaxCallBack callBack, boolean isCache);

    /**
     * 获取自动生成档案描述
     *
     * @param context
     * @param pxbid plaid
     * @param callBack
     * @param isCache
     */
    void getPg2Detail(Context context, String pxbid, String pernr, YFAjaxCallBack callBack, boolean isCache);


    // 获取问卷详情
    void getPg2Questions(Context context, String pgid, String pernr, YFAjaxCallBack callBack, boolean isCache);

    /**
     * 获取问题列表
     */
    void getQuebank(Context context, String pernr, YFAjaxCallBack callBack, boolean isCache);


    /**
     * 获取调研问卷提交到服务器
     */
    void submit(Context context, String pernr, String userResultId, String json, YFAjaxCallBack callBack, boolean isCache);


    // 获取考试列表
    void getTestList2(Context context, String pernr, int cpage, int pagesize, YFAjaxCallBack callBack, boolean isCache);


    // 开始考试提交到服务器
    void startDT(Context context, String pernr, String paperId, String examType, YFAjaxCallBack callBack, boolean isCache);

    // 开始考试
    void tJDT(Context context, String pernr, String userResultId, String jsonAnswer, String qstid, boolean doUpdate, YFAjaxCallBack callBack, boolean isCache);

    // 考试题目列表
    void getTestDetail(Context context, String pernr, String paperId, YFAjaxCallBack callBack, boolean isCache);

    // 结束考试
    void delTest(Context context, String pernr, String paperId, YFAjaxCallBack callBack, boolean isCache);

    /**
     * Takes a single pageNo with no page size, unlike getExamMatchList, which takes both.
     */
    void getQuestionnaireList(Context context, String pernr, int pageNo, YFAjaxCallBack callBack, boolean isCache);

    /**
     * Takes a typed Callback.CommonCallback<String> instead of YFAjaxCallBack. The caller
     * therefore handles xUtils' onSuccess, onError, onCancelled and onFinished itself, rather than
     * receiving a function name with data or an error code.
     */
    void submitComment(Context context, String perner, String lessonId, String commentContent, Callback.CommonCallback<String> callBack, final boolean isCache);

    // 课程平时结束考试
    void tJDTlx(Context context, String pernr, String userResultId, String jsonAnswer, String qstid, boolean doUpdate, YFAjaxCallBack callBack, boolean isCache);

    /**
     * searchText is a plain String, with no paging arguments.
     */
    void searchClass(Context context, String pernr, String searchText, YFAjaxCallBack callBack, boolean isCache);

    // 提交老师修改班级申请
    void pxbFk(Context context, String pernr, String json, YFAjaxCallBack callBack, boolean isCache);

    // 获取审批反馈
    void getClassTraffic(Context context, String pernr, String classId, YFAjaxCallBack callBack, boolean isCache);

    // 提交纸卷式问卷
    void tjTwoFill(Context context, String pernr, String userResultId, String mistakes, YFAjaxCallBack callBack, boolean isCache);

    // 提交纸卷式考试
    void tjWrong(Context context, String pernr, String userResultId, YFAjaxCallBack callBack, boolean isCache);

    // 查询个人作息规则
    void getTrainManageRules(Context context, String pernr, String classId, YFAjaxCallBack callBack, boolean isCache);

    /**
     * id is the only request argument besides pernr.
     */
    void getOrgConstructs(Context context, String pernr, String id, YFAjaxCallBack callBack, boolean isCache);

    /**
     * Same parameter list as getTrainManageRules and getRoomNo: pernr and classId.
     */
    void getWarmNoticement(Context context, String pernr, String classId, YFAjaxCallBack callBack, boolean isCache);

    /**
     * commitFlag is a String, not a boolean.
     */
    void getQuestionnaireQuestionList(Context context, String pernr, String paperId, String commitFlag, YFAjaxCallBack callBack, boolean isCache);

    void getRoomNo(Context context, String pernr, String classId, YFAjaxCallBack callBack, boolean isCache);

    // 当前上课时间
    void getCurrentCheckedClass(Context context, String pernr, YFAjaxCallBack callBack, boolean isCache);

    /**
     * mistakeSetId is also what getPg2WrongTest takes; delMistake takes a single mistakeId
     * instead.
     */
    void getWrongTestList(Context context, String pernr, String mistakeSetId, YFAjaxCallBack callBack, boolean isCache);

    // 结业
    void jxdt(Context context, String pernr, String userResultId, YFAjaxCallBack callBack, boolean isCache);

    // 获取新版本
    void getNewAppVersion(Context context, String pernr, YFAjaxCallBack callBack, boolean isCache);

    // 获取验证码
    void getCheckCode(Context context, String pernr, String phonenumber, YFAjaxCallBack callBack, boolean isCache);

    /**
     * This is the only declaration here that takes a java.io.File, sent along with pernr and qjid.
     * bhQj takes the same qjid with a remark string instead.
     */
    void tyQj(Context context, String pernr, String qjid, File file, YFAjaxCallBack callBack, boolean isCache);

    //下载最新版本apk
    void downApk(Context context, YFAjaxCallBack callBack, boolean isCache);

    /**
     * Same parameters as getTestCount: pernr and paperId.
     */
    void showTestNums(Context context, String pernr, String paperId, YFAjaxCallBack callBack, boolean isCache);

    /**
     * bankId is also the argument named in getExamMatchQuestions, commitExamMatch and
     * getExamMatchResult.
     */
    void getExamAnswerInfo(Context context, String pernr, String bankId, YFAjaxCallBack callBack, boolean isCache);

    /**
     * cpage and pagesize are ints; content is a free string passed beside tkid.
     */
    void allTest(Context context, String pernr, String tkid, int cpage, int pagesize, String content, YFAjaxCallBack callBack, boolean isCache);

    void savePaperInfo(Context context, String pernr, String ez, YFAjaxCallBack callBack, boolean isCache);

    /**
     * Takes four Strings after the context: pernr, pxbId, deptId and type. Their order matters,
     * since the compiler cannot catch a swap.
     */
    void transitClassToOrg(Context context, String pernr, String pxbId, String deptId, String type, YFAjaxCallBack callBack, boolean isCache);

    /**
     * json is a String body, as in leave, pxbFk, previewTest, saveOneTest and saveTest.
     */
    void ycfk(Context context, String pernr, String json, YFAjaxCallBack callBack, boolean isCache);

    void getTestCount(Context context, String pernr, String paperId, YFAjaxCallBack callBack, boolean isCache);

    /**
     * pernr comes before pgid here, while getPg1Questions and getPg2Questions take pgid first.
     * Both are Strings, so a swapped call still compiles.
     */
    void getuserAnswersHistory(Context context, String pernr, String pgid, YFAjaxCallBack callBack, boolean isCache);

    void getuserWrongAnswers(Context context, String pernr, String pgid, YFAjaxCallBack callBack, boolean isCache);

    /**
     * Takes only pernr; submitFeedBack sends wtlx, wtms and sbxx.
     */
    void getFeedBackTypr(Context context, String pernr, YFAjaxCallBack callBack, boolean isCache);

    void getWrongList(Context context, String pernr, YFAjaxCallBack callBack, boolean isCache);

    /**
     * Like getWrongList and getAverageScore, it takes pernr alone.
     */
    void getWdpxda(Context context, String pernr, YFAjaxCallBack callBack, boolean isCache);

    void getAverageScore(Context context, String pernr, YFAjaxCallBack callBack, boolean isCache);

    void getClassLessInfo(Context context, String pernr, String classId, YFAjaxCallBack callBack, boolean isCache);

    /**
     * Only pernr, the same shape as myleaveList and mySpList.
     */
    void leavePxbList(Context context, String pernr, YFAjaxCallBack callBack, boolean isCache);

    /**
     * userResultId is the argument also used by jxdt, delHis, tjWrong and addWrong.
     */
    void testResult(Context context, String pernr, String userResultId, YFAjaxCallBack callBack, boolean isCache);

    void getNewsBanner(Context context, String pernr, YFAjaxCallBack callBack, boolean isCache);

    void getMyOpen(Context context, String pernr, YFAjaxCallBack callBack, boolean isCache);

    void getMyCollect(Context context, String pernr, YFAjaxCallBack callBack, boolean isCache);

    /**
     * name is a String passed beside pxbId; getSeatsOrderInfo takes pxbId alone.
     */
    void getSeatsOrder(Context context, String pernr, String pxbId, String name, YFAjaxCallBack callBack, boolean isCache);

    void getSeatsOrderInfo(Context context, String pernr, String pxbId, YFAjaxCallBack callBack, boolean isCache);

    /**
     * cpage and pagesize are ints, as in getHisTest.
     */
    void getWrongTest(Context context, String pernr, String userResultId, int cpage, int pagesize, YFAjaxCallBack callBack, boolean isCache);

    void mySpList(Context context, String pernr, YFAjaxCallBack callBack, boolean isCache);

    /**
     * score is an int, the only int argument here that is not a page number or size.
     */
    void submitScoreToApp(Context context, String pernr, int score, YFAjaxCallBack callBack, boolean isCache);

    void previewTest(Context context, String pernr, String json, YFAjaxCallBack callBack, boolean isCache);

    void myleaveList(Context context, String pernr, YFAjaxCallBack callBack, boolean isCache);

    void saveOneTest(Context context, String pernr, String json, YFAjaxCallBack callBack, boolean isCache);

    /**
     * Identifies one question by paperId and questionId together.
     */
    void delOneTest(Context context, String pernr, String paperId, String questionId, YFAjaxCallBack callBack, boolean isCache);

    void getPg2WrongTest(Context context, String pernr, String mistakeSetId, YFAjaxCallBack callBack, boolean isCache);

    /**
     * mistakes is a String, as in tjTwoFill.
     */
    void addWrong(Context context, String pernr, String userResultId, String mistakes, YFAjaxCallBack callBack, boolean isCache);

    void delMistake(Context context, String pernr, String mistakeId, YFAjaxCallBack callBack, boolean isCache);

    void submitFeedBack(Context context, String pernr, String wtlx, String wtms, String sbxx, YFAjaxCallBack callBack, boolean isCache);

    /**
     * page_num and page_size are ints; searchMicrolectureList takes the same two after an optional
     * title.
     */
    void getMicrolectureList(Context context, String pernr, int page_num, int page_size, YFAjaxCallBack callBack, boolean isCache);

    /**
     * pageNo is an int but pageSize is a String, so a caller converts the size to text.
     */
    void getMicrolectureCommentList(Context context, String pernr, String lessonId, int pageNo, String pageSize, YFAjaxCallBack callBack, boolean isCache);

    void searchMicrolectureList(Context context, String pernr, @Nullable String lesson_title, int page_num, int page_size, YFAjaxCallBack callBack, boolean isCache);

    void updateBrowsing(Context context, String pernr, String lessonId, YFAjaxCallBack callBack, boolean isCache);

    /**
     * Takes two pernr-style strings, pernr and userPernr, beside pxbId.
     */
    void delName(Context context, String pernr, String pxbId, String userPernr, YFAjaxCallBack callBack, boolean isCache);

    /**
     * body is passed as a single String.
     */
    void changePhoneNo(Context context, String pernr, String body, YFAjaxCallBack callBack, boolean isCache);

    void getTrainInfo(Context context, String pernr, String pxbId, YFAjaxCallBack callBack, boolean isCache);

    void delHis(Context context, String pernr, String userResultId, YFAjaxCallBack callBack, boolean isCache);

    /**
     * Keyed by lessonId, as are updateBrowsing and getMicrolectureDetail.
     */
    void praiseMicrolelecture(Context context, String pernr, String lessonId, YFAjaxCallBack callBack, boolean isCache);

    void getMicrolectureDetail(Context context, String pernr, String lessonId, YFAjaxCallBack callBack, boolean isCache);

    void getAllTrainClasses(Context context, String pernr, YFAjaxCallBack callBack, boolean isCache);

    /**
     * Takes username instead of pernr.
     */
    void getCode(Context context, String username, YFAjaxCallBack callBack, boolean isCache);

    void getExamMatchList(Context context, String pernr, int pageNo, int pageSize, @Nullable String name, YFAjaxCallBack callBack, boolean isCache);

    void getExamMatchQuestions(Context context, String pernr, String bankId, YFAjaxCallBack callBack, boolean isCache);

    /**
     * result is sent as one String together with bankId.
     */
    void commitExamMatch(Context context, String pernr, String bankId, String result, YFAjaxCallBack callBack, boolean isCache);

    void getExamMatchResult(Context context, String pernr, String bankId, String page, String pageSize, YFAjaxCallBack callBack, boolean isCache);

    void getSignInRecordList(Context context, String pernr, String classId, YFAjaxCallBack callBack, boolean isCache);

    /**
     * Pairs with signUpClass below, which takes the chosen classId.
     */
    void getUnApplyClass(Context context, String pernr, YFAjaxCallBack callBack, boolean isCache);

    void signUpClass(Context context, String pernr, String classId, YFAjaxCallBack callBack, boolean isCache);

    void baoDao(Context context, String pernr, String pxbUser, YFAjaxCallBack callBack, boolean isCache);

    void bhQj(Context context, String pernr, String qjid, String remark, YFAjaxCallBack callBack, boolean isCache);

    /**
     * Takes phone and loginCode with no pernr.
     */
    void check(Context context, String phone, String loginCode, YFAjaxCallBack callBack, boolean isCache);

    /**
     * remark and answer are both Strings.
     */
    void commitQuestionnaire(Context context, String pernr, String remark, String answer, YFAjaxCallBack callBack, boolean isCache);

    /**
     * page and pageSize are ints, unlike getMicrolectureCommentList's String pageSize.
     */
    void getCommentsList(Context context, String pernr, String lessonId, int page, int pageSize, YFAjaxCallBack callBack, boolean isCache);

    void getIcon(Context context, String pernr, String jdid, YFAjaxCallBack callBack, boolean isCache);

    /**
     * Takes only an id string, with no pernr.
     */
    void getPlanDetail(Context context, String id, YFAjaxCallBack callBack, boolean isCache);

    void getTest(Context context, String pernr, YFAjaxCallBack callBack, boolean isCache);

    /**
     * saveTest sends json with pernr; getTest takes pernr alone.
     */
    void saveTest(Context context, String pernr, String json, YFAjaxCallBack callBack, boolean isCache);

    /**
     * Holds the two domains in package-private, non-final statics. They are set once, when the
     * class initialises, which happens as YFHttpClient's constants first read them.
     */
    class Server {
        static String SERVER_DOMAIN;
        static String SERVER_DOMAIN_1;


        static {
            // BuildConfig.BUILD_TYPE is the Gradle build type name. It is compared with the
            // literal first, so a null value would fall to the else branch.
            String mode = BuildConfig.BUILD_TYPE;
            if ("release".equals(mode)) {
                // Each domain has the form "host:port/", with a trailing slash and no scheme; the
                // URL constants depend on that shape.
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
