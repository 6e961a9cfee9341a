/*
 * Robolectric tests of the main tab screen: a saved login opens it directly, an expired login
 * sends the user back to the login screen, and every tab and entry opens the screen it belongs to.
 * Each test sets the saved login with loggedInAs first, then starts MainActivity through the
 * shared AppTest helpers. Screens are reached by clicking views found either by id or by their
 * exact visible text through findText. findText walks the view tree depth first and skips anything
 * not VISIBLE. A tab counts as open only when its fragment, looked up by tag, is visible.
 */
package cn.dorretia.hr.eat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dorretia.hr.eat.activity.AppropvalActivity;
import cn.dorretia.hr.eat.activity.ChangePhoneActivity;
import cn.dorretia.hr.eat.activity.CheckPhoneAndRanActivity;
import cn.dorretia.hr.eat.activity.CurrentTrainClassesActivity;
import cn.dorretia.hr.eat.activity.ExamMatchActivity;
import cn.dorretia.hr.eat.activity.FeedBackActivity;
import cn.dorretia.hr.eat.activity.GradeAppActivity;
import cn.dorretia.hr.eat.activity.LoginActivity;
import cn.dorretia.hr.eat.activity.MsgCenterActivity;
import cn.dorretia.hr.eat.activity.MyApproveActivity;
import cn.dorretia.hr.eat.activity.MyCollectActivity;
import cn.dorretia.hr.eat.activity.MyInfoActivity;
import cn.dorretia.hr.eat.activity.MyInitiatedActivity;
import cn.dorretia.hr.eat.activity.MyOpenFileActivity;
import cn.dorretia.hr.eat.activity.MyQuestionnaireActivity;
import cn.dorretia.hr.eat.activity.MyTrainFileActivity;
import cn.dorretia.hr.eat.activity.PlanActivity;
import cn.dorretia.hr.eat.activity.QuestionListActivity;
import cn.dorretia.hr.eat.activity.RegistrationRecordsActivity;
import cn.dorretia.hr.eat.activity.SettingsActivity;
import cn.dorretia.hr.eat.activity.TestListActivity;
import cn.dorretia.hr.eat.activity.WrongBankActivity;
import cn.dorretia.hr.eat.manager.LoginManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MainActivityTest extends AppTest {

    /**
     * Starts MainActivity and fails if it finished at once, since a finishing main screen has
     * handed off elsewhere; callers must call loggedInAs before this.
     */
    private MainActivity mainScreen() {
        MainActivity main = start(MainActivity.class);
        assertFalse("a saved login opens the main screen", main.isFinishing());
        return main;
    }

    /** Opens a tab and waits for its fragment to show. */
    private static void openTab(MainActivity main, int tab, String tag) {
        // The tag must match the tag the tab's fragment is registered under, and isVisible is
        // checked as well as presence, so a fragment that is added but hidden does not count as
        // open.
        click(main.findViewById(tab));
        waitFor(tag, () -> main.getSupportFragmentManager().findFragmentByTag(tag) != null
                && main.getSupportFragmentManager().findFragmentByTag(tag).isVisible());
    }

    @Test
    public void savedLoginGoesStraightToTheTabsAndSendsTheToken() {
        // The test passes only if the stub server answers the profile request for this saved user
        // with the expected name.
        loggedInAs("10001");
        MainActivity main = mainScreen();
        // The Mine tab asks the server for the profile, which needs the token.
        openTab(main, R.id.tab_mine, "MineFragment");
        waitFor("profile", () -> hasText(main.findViewById(R.id.main_content), "张三"));
        // No activity was started, so the accepted token caused no redirect to the login screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void expiredLoginReturnsToTheLoginScreen() {
        loggedInAs("10001");
        server.reset(); // the server no longer knows the saved token
        // The home tab's first requests (unread count, news) already meet the expired login.
        MainActivity main = start(MainActivity.class);
        // Finishing marks the redirect, so the started intent is read only after the wait and is
        // already queued.
        waitFor("login screen", () -> main.isFinishing());
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The expiry also clears the saved login, so LoginManager reports the user as logged out.
        assertFalse(LoginManager.getInstance(null).isLogin());
        // The other request meets it too; its answer must not land in the next test.
        waitFor("second expiry", () -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null);
    }

    @Test
    public void everyScreenIsReachableFromTheStart() {
        loggedInAs("10001");
        MainActivity main = mainScreen();
        // These three tabs are only checked to show their fragment; nothing inside them is
        // clicked.
        openTab(main, R.id.tab_train_class, "TrainClassFragment");
        openTab(main, R.id.tab_current_train, "CurrentTrainFragment");
        openTab(main, R.id.tab_microlecture, "MicrolectureFragment");

        openTab(main, R.id.tab_home, "HomeFragment");
        // Each row pairs the exact visible label of a home entry with the activity it must open;
        // two labels lead to PlanActivity, so that screen is reached twice from different entries.
        Object[][] home = {{"当前培训班", CurrentTrainClassesActivity.class}, {"报名记录", RegistrationRecordsActivity.class},
                {"考试竞赛", ExamMatchActivity.class}, {"题库中心", TestListActivity.class},
                {"试题库", QuestionListActivity.class}, {"错题本", WrongBankActivity.class},
                {"省培训计划", PlanActivity.class}, {"本单位计划", PlanActivity.class}, {"我的收藏", MyCollectActivity.class}};
        for (Object[] entry : home) {
            // A missing or hidden label makes findText return null for that entry.
            click(findText(main.findViewById(R.id.main_content), (String) entry[0]));
            opens(main, (Class<?>) entry[1]);
        }
        // The message entry is clicked by its id, not by its text.
        click(main.findViewById(R.id.my_layout));
        opens(main, MsgCenterActivity.class);

        openTab(main, R.id.tab_mine, "MineFragment");
        // Mine entries are matched by view id, so the loop casts the boxed value back to Integer.
        Object[][] mine = {{R.id.my_info, MyInfoActivity.class}, {R.id.my_train_file, MyTrainFileActivity.class},
                {R.id.my_open_file, MyOpenFileActivity.class}, {R.id.my_questionnaire, MyQuestionnaireActivity.class},
                {R.id.my_feedback, FeedBackActivity.class}};
        for (Object[] entry : mine) {
            click(main.findViewById((Integer) entry[0]));
            opens(main, (Class<?>) entry[1]);
        }
        // The approval and settings screens open sub-screens of their own, so the returned
        // activity is kept and clicked on instead of main.
        click(main.findViewById(R.id.my_approve));
        Activity approve = opens(main, MyApproveActivity.class);
        click(approve.findViewById(R.id.my_approval));
        opens(approve, AppropvalActivity.class);
        click(approve.findViewById(R.id.my_initiated));
        opens(approve, MyInitiatedActivity.class);
        click(main.findViewById(R.id.settings));
        Activity settings = opens(main, SettingsActivity.class);
        click(settings.findViewById(R.id.change_phone));
        opens(settings, ChangePhoneActivity.class);
        click(settings.findViewById(R.id.grade_app));
        opens(settings, GradeAppActivity.class);

        // Registration starts from the login screen, so that screen is started directly rather
        // than reached through the tabs.
        LoginActivity login = start(LoginActivity.class);
        click(login.findViewById(R.id.btn_regist));
        opens(login, CheckPhoneAndRanActivity.class);
    }

    /** The screen from started last is of that type, and opens. */
    private static Activity opens(Activity from, Class<?> type) {
        // asSubclass turns the Class<?> from the tables into an Activity class and throws
        // ClassCastException if an entry is not an activity.
        Activity opened = next(from, type.asSubclass(Activity.class));
        assertNotNull(opened.getWindow().getDecorView());
        // An activity that finished straight away, for example by redirecting, fails with its
        // simple name in the message.
        assertFalse(type.getSimpleName() + " closed at once", opened.isFinishing());
        return opened;
    }

    /**
     * Package-visible so that TrainClassTest can reuse both helpers.
     */
    static boolean hasText(View view, String text) {
        return findText(view, text) != null;
    }

    /** The shown view whose text is exactly that. */
    static View findText(View view, String text) {
        // A hidden or gone view ends the search for its whole subtree, so text inside an invisible
        // parent is never found.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The match is on the whole text, so a label with a prefix or extra spaces is not found.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Children are searched in order, so when a text appears twice the first match in
            // depth-first order wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
