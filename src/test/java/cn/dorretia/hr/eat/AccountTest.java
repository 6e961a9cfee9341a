/*
 * Drives the account screens end to end against AppTest's stub server. Each test starts from a
 * saved login or from the login screen, taps through the screens, and checks both what they show
 * and what the server's db stores. mineTab and settings reach the Mine tab and the settings
 * screen, user reads a field of a server user record, and confirm taps the positive button of the
 * latest dialog. Answers reach the main looper only after the requests finish, so the tests wait
 * for visible results rather than assume them.
 */
package cn.dorretia.hr.eat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.dorretia.hr.eat.activity.ChangePhoneActivity;
import cn.dorretia.hr.eat.activity.CheckPhoneAndRanActivity;
import cn.dorretia.hr.eat.activity.FeedBackActivity;
import cn.dorretia.hr.eat.activity.GradeAppActivity;
import cn.dorretia.hr.eat.activity.LoginActivity;
import cn.dorretia.hr.eat.activity.MyInfoActivity;
import cn.dorretia.hr.eat.activity.PhoneCheckActivity;
import cn.dorretia.hr.eat.activity.RegistActivity;
import cn.dorretia.hr.eat.activity.SettingsActivity;
import cn.dorretia.hr.eat.manager.LoginManager;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Account jobs (issue 4): the Mine tab and its screens, registration, phone binding, log out. */
public class AccountTest extends AppTest {

    /** The main screen of a saved login (with its phone, as LoginActivity stores it), on the Mine tab. */
    private static MainActivity mineTab(String pernr) {
        // Stores a server token and pernr, so MainActivity starts logged in without showing the
        // login screen.
        loggedInAs(pernr);
        LoginManager.getInstance(null).savePhoneNo(user(pernr, "phone"));
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.tab_mine));
        // The profile loads asynchronously; the points line, built from the record's jf value,
        // signals that the profile answer has been shown.
        waitFor("profile", () -> MainActivityTest.hasText(main.findViewById(R.id.main_content), "积分：" + user(pernr, "jf")));
        return main;
    }

    private static SettingsActivity settings(String pernr) {
        MainActivity main = mineTab(pernr);
        click(main.findViewById(R.id.settings));
        // next opens the screen the click started and fails if it is of another type.
        return next(main, SettingsActivity.class);
    }

    /** A value of the user's record on the server. */
    private static String user(String pernr, String key) {
        // Scans the seeded users in order. It returns null when no record has that pernr, and
        // fails with a NullPointerException if the record lacks the key.
        for (com.google.gson.JsonElement user : server.db.getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("pernr").getAsString().equals(pernr)) {
                return user.getAsJsonObject().get(key).getAsString();
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Confirms the dialog the screen shows last. */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the looper so that the request the confirmation starts is actually sent.
        idle();
    }

    @Test
    public void mineTabShowsTheProfile() {
        // The expected texts are the stub server's seed data for user 10002.
        MainActivity main = mineTab("10002");
        assertEquals("李四", text(main, R.id.name));
        assertEquals("学习时长：20", text(main, R.id.learn_length));
        assertEquals("学分：8", text(main, R.id.learn_score));
    }

    @Test
    public void myInfoShowsNameAndMaskedPhone() {
        MainActivity main = mineTab("10002");
        click(main.findViewById(R.id.my_info));
        MyInfoActivity info = next(main, MyInfoActivity.class);
        assertEquals("李四", text(info, R.id.name));
        // Only the first three and the last four digits of the phone stay visible.
        assertEquals("138****0002", text(info, R.id.phone_no));
    }

    @Test
    public void feedbackIsStoredAndAnEmptyDescriptionRefused() {
        MainActivity main = mineTab("10001");
        click(main.findViewById(R.id.my_feedback));
        FeedBackActivity feedback = next(main, FeedBackActivity.class);
        click(feedback.findViewById(R.id.submit_feedback));
        // Validation checks the type first and then the description; neither refusal reaches the
        // server, as the empty feedbacks array shows.
        assertEquals("请选择问题类型！", toast());
        ((RadioGroup) feedback.findViewById(R.id.feedback_type)).check(3);
        // The stored type "03" asserted below comes from the radio button id 3 checked here.
        click(feedback.findViewById(R.id.submit_feedback));
        assertEquals("请描述问题！", toast());
        assertEquals(0, server.db.getAsJsonArray("feedbacks").size());

        type(feedback.findViewById(R.id.ques_describe), "按钮文字看不清");
        click(feedback.findViewById(R.id.submit_feedback));
        // Submitting asks for confirmation first; nothing is sent until the positive button is
        // tapped.
        confirm();
        waitForToast("提交成功");
        assertTrue(feedback.isFinishing());
        JsonObject stored = server.db.getAsJsonArray("feedbacks").get(0).getAsJsonObject();
        assertEquals("10001", stored.get("pernr").getAsString());
        assertEquals("03", stored.get("wtlx").getAsString());
        assertEquals("按钮文字看不清", stored.get("wtms").getAsString());
    }

    private static GradeAppActivity gradeApp(SettingsActivity settings, String average) {
        click(settings.findViewById(R.id.grade_app));
        GradeAppActivity grade = next(settings, GradeAppActivity.class);
        // GradeAppActivity loads the average after it starts, so the exact text is awaited.
        waitFor("average " + average, () -> text(grade, R.id.average_score_1).equals(average));
        return grade;
    }

    @Test
    public void ratingTheAppMovesTheAverage() {
        SettingsActivity settings = settings("10001");
        // Two stored scores, 80 and 60; the requests go out with "//app/user/...".
        GradeAppActivity grade = gradeApp(settings, "平均得分:70.0");
        // The bar shows the average on a five-star scale: 70 out of 100 gives 3.5 stars.
        assertEquals(3.5f, ((RatingBar) grade.findViewById(R.id.average_score)).getRating(), 0.01f);
        ((RatingBar) grade.findViewById(R.id.grade_score)).setRating(5);
        click(grade.findViewById(R.id.submit_score));
        confirm();
        waitForToast("提交成功");
        // A fresh grade screen is opened from the same settings screen, so the average comes from
        // a new request.
        grade = gradeApp(settings, "平均得分:80.0");
        // A second rating replaces the user's first.
        ((RatingBar) grade.findViewById(R.id.grade_score)).setRating(2);
        // Two stars count as 40. Replacing the earlier 100 gives (80+60+40)/3 = 60, where adding a
        // fourth score would give 70.
        click(grade.findViewById(R.id.submit_score));
        confirm();
        waitForToast("提交成功");
        gradeApp(settings, "平均得分:60.0");
    }

    @Test
    public void noStoredScoresShowNoAverage() {
        // Gson's add replaces the seeded appScores member with an empty object, so the server has
        // no scores to average.
        server.db.add("appScores", new JsonObject());
        SettingsActivity settings = settings("10001");
        click(settings.findViewById(R.id.grade_app));
        GradeAppActivity grade = next(settings, GradeAppActivity.class);
        // The latest dialog closing is taken as the sign that the answer has been handled.
        waitFor("answer", () -> !ShadowDialog.getLatestDialog().isShowing());
        // With no scores, the bar stays at 0 and the screen stays open instead of failing.
        assertEquals(0f, ((RatingBar) grade.findViewById(R.id.average_score)).getRating(), 0f);
        assertFalse(grade.isFinishing());
    }

    private static ChangePhoneActivity changePhone(String oldPhone, String newPhone) {
        SettingsActivity settings = settings("10001");
        click(settings.findViewById(R.id.change_phone));
        ChangePhoneActivity change = next(settings, ChangePhoneActivity.class);
        type(change.findViewById(R.id.old_phone_number), oldPhone);
        type(change.findViewById(R.id.new_phone_number), newPhone);
        click(change.findViewById(R.id.send_check_code));
        // The code row becomes visible only once the server has accepted the send request.
        waitFor("code sent", () -> change.findViewById(R.id.ll_yzm).getVisibility() == View.VISIBLE);
        return change;
    }

    @Test
    public void changedPhoneIsTheOneTheNextLoginTakes() {
        ChangePhoneActivity change = changePhone("13800000001", "13900000001");
        // smsCodeOf reads the code the stub server sent to the new number.
        type(change.findViewById(R.id.phone_check_code), server.smsCodeOf("13900000001"));
        click(change.findViewById(R.id.change_phone_next));
        waitForToast("修改成功");
        assertTrue(change.isFinishing());
        // The locally saved phone follows the change immediately.
        assertEquals("13900000001", LoginManager.getInstance(null).getPhoneNo());

        // login logs out first and then logs in with the new phone; the login screen finishing
        // means it went on to the main screen.
        LoginActivity login = login("13900000001");
        waitFor("main screen", login::isFinishing);
        assertEquals("10001", LoginManager.getInstance(null).getUserPernr());
        // The old number no longer belongs to any user, so the server answers "not registered".
        login("13800000001");
        waitForToast("该手机号未注册");
    }

    @Test
    public void changingPhoneRefusesAWrongCode() {
        ChangePhoneActivity change = changePhone("13800000001", "13900000001");
        // The server never sent this code; the screen stays open and the server record keeps the
        // old phone.
        type(change.findViewById(R.id.phone_check_code), "000000");
        click(change.findViewById(R.id.change_phone_next));
        waitForToast("验证码错误");
        assertFalse(change.isFinishing());
        assertEquals("13800000001", user("10001", "phone"));
    }

    /** The registration screen's first page, from the login screen. */
    private static CheckPhoneAndRanActivity registration() {
        // Since no login is saved after the reset, starting MainActivity leads to the login
        // screen.
        LoginActivity login = next(start(MainActivity.class), LoginActivity.class);
        click(login.findViewById(R.id.btn_regist));
        return next(login, CheckPhoneAndRanActivity.class);
    }

    @Test
    public void registersWithAScannedRandomCode() {
        CheckPhoneAndRanActivity check = registration();
        click(check.findViewById(R.id.iv_sys));
        ShadowActivity.IntentForResult scan = shadowOf(check).getNextStartedActivityForResult();
        // The scanner is launched with request code 1 and the extra id "random"; the result below
        // is delivered back against that same intent.
        assertEquals(1, scan.requestCode);
        assertEquals("random", scan.intent.getStringExtra("id"));
        // The camera's part: the scanner answers the code it read.
        shadowOf(check).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("contents", "R4K7Q2"));
        // The scanned contents fill the random code field.
        assertEquals("R4K7Q2", text(check, R.id.et_random_code));
        // Clears the scanner launch, so the wait below sees only the next page being started.
        shadowOf(check).clearNextStartedActivities();
        type(check.findViewById(R.id.et_phone), "13900000004");
        click(check.findViewById(R.id.btn_down));
        // The next page starts only after the server has checked the code and the phone.
        waitFor("next page", () -> shadowOf(check).peekNextStartedActivity() != null);

        // codesThen fills in the captcha and the SMS code on the registration page, then taps
        // register.
        RegistActivity regist = codesThen(next(check, RegistActivity.class), "13900000004", R.id.btn_regist);
        waitFor("main screen", regist::isFinishing);
        next(regist, MainActivity.class);
        // The server created user 10004 for the phone, and the app is now logged in as that user.
        assertEquals("10004", LoginManager.getInstance(null).getUserPernr());
        assertEquals("13900000004", user("10004", "phone"));
        assertFalse("a random code is valid once", server.db.getAsJsonObject("randomCodes").has("R4K7Q2"));
    }

    @Test
    public void randomCodeMustBeKnownAndThePhoneUnbound() {
        CheckPhoneAndRanActivity check = registration();
        // An empty random code is refused on the screen, before any request is made.
        click(check.findViewById(R.id.btn_down));
        assertEquals("请输入随机码", toast());
        // A seeded code paired with a phone that is already bound is refused with the "already
        // bound" toast.
        type(check.findViewById(R.id.et_random_code), "M8P3T6");
        type(check.findViewById(R.id.et_phone), "13800000003");
        click(check.findViewById(R.id.btn_down));
        waitForToast("该手机号已绑定");
        // An unknown code paired with a free phone is refused as invalid.
        type(check.findViewById(R.id.et_random_code), "XXXXXX");
        type(check.findViewById(R.id.et_phone), "13900000005");
        click(check.findViewById(R.id.btn_down));
        waitForToast("随机码无效");
        // None of the three refusals started the next page.
        assertNull(shadowOf(check).getNextStartedActivity());
    }

    @Test
    public void portalLoginBindsAPhoneAndEntersTheApp() {
        // These launch extras stand for a portal login, which LoginActivity handles without the
        // SMS login.
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("loginInfo", "ticket-7f3a9c").putExtra("checkCode", "1").putExtra("userName", "周八");
        LoginActivity login = next(start(MainActivity.class, launch), LoginActivity.class);
        // The login screen finishes by itself and opens the phone binding screen.
        waitFor("binding screen", login::isFinishing);
        PhoneCheckActivity bind = next(login, PhoneCheckActivity.class);
        type(bind.findViewById(R.id.check_phone_number), "13900000006");
        click(bind.findViewById(R.id.send_check_code));
        // The toast repeats sequence number 1 of the code that was sent.
        waitForToast("序号1的验证码已发送");
        type(bind.findViewById(R.id.check_code), server.smsCodeOf("13900000006"));
        click(bind.findViewById(R.id.check_code_btn));
        // A correct code binds the phone, closes the binding screen and opens the main screen.
        waitFor("main screen", bind::isFinishing);
        next(bind, MainActivity.class);
        LoginManager loginManager = LoginManager.getInstance(null);
        assertEquals("10006", loginManager.getUserPernr());
        assertTrue(loginManager.isLogin());
        assertEquals("13900000006", user("10006", "phone"));

        // The portal's ticket is valid once.
        loginManager.quitAccount();
        // The same launch intent is used again: the server refuses the used login info, and the
        // login screen stays open.
        login = next(start(MainActivity.class, launch), LoginActivity.class);
        waitForToast("登录信息无效");
        assertFalse(login.isFinishing());
    }

    @Test
    public void logoutReturnsToTheLoginScreen() {
        SettingsActivity settings = settings("10001");
        // Logging out clears the saved login, closes settings and opens the login screen.
        click(settings.findViewById(R.id.logout));
        next(settings, LoginActivity.class);
        assertTrue(settings.isFinishing());
        assertFalse(LoginManager.getInstance(null).isLogin());
    }
}
