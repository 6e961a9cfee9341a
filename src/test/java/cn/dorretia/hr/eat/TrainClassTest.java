/*
 * Robolectric tests that drive the training class tab and the screens it opens. Each test starts
 * from classTab, which logs in as user 10001, opens the tab and waits for the first class name.
 * Test data lives in server.db, the JSON tree the stub server answers from. Tests change its
 * enrolments, classes and task entries before or during a flow to set up a state, then check both
 * the screen and what the server stored. Rows are found by their visible name and climbed up to
 * the enclosing item_layout. A row's applied icon is identified by the drawable resource it was
 * created from.
 */
package cn.dorretia.hr.eat;

import static cn.dorretia.hr.eat.MainActivityTest.findText;
import static cn.dorretia.hr.eat.MainActivityTest.hasText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import cn.dorretia.hr.eat.activity.BaseIntroductionActivity;
import cn.dorretia.hr.eat.activity.ClassInfoActivity;
import cn.dorretia.hr.eat.activity.RegistrationRecordsActivity;
import cn.dorretia.hr.eat.activity.TrainArrangeActivity;
import cn.dorretia.hr.eat.activity.TrainClassCenterActivity;
import cn.dorretia.hr.eat.activity.TrainClassDetailsActivity;
import cn.dorretia.hr.eat.activity.TrainClassSearchResultActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Training class jobs (issue 5): list, search, details and sign-up, schedule, class centre, arrangement. */
@Config(qualifiers = "h1200dp") // every row of the lists on screen
public class TrainClassTest extends AppTest {

    private static final String SAFETY = "2027年安全生产管理培训班"; // P001, open for sign-up
    private static final String LEADERS = "2027年班组长能力提升班"; // P002, 10001 approved

    @Test
    public void browsesClassesAndPullsToRefresh() throws Exception {
        MainActivity main = classTab();
        // LEADERS, already approved for this user, shows icon_duihao, while SAFETY, still open,
        // shows icon_tanhao.
        assertEquals(R.drawable.icon_duihao, mark(main, LEADERS));
        assertEquals(R.drawable.icon_tanhao, mark(main, SAFETY));
        assertTrue(hasText(main.getWindow().getDecorView(), "开班时间:2027-03-01"));

        // The new class is a deep copy of the first stored class with only its id and name
        // changed, so every other field the list reads is present and the original entry stays
        // untouched.
        JsonObject added = server.db.getAsJsonArray("classes").get(0).getAsJsonObject().deepCopy();
        added.addProperty("pxbid", "P009");
        added.addProperty("pxbName", "2027年新增培训班");
        server.db.getAsJsonArray("classes").add(added);
        SwipeRefreshLayout swipe = classList(main).findViewById(R.id.swipe_refresh);
        // The added class exists only in server.db, so it appears only if the pull refetches from
        // the server; the spinner must also have stopped afterwards.
        pull(swipe);
        waitText(main, "2027年新增培训班");
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void searchesClassesByName() {
        MainActivity main = classTab();
        search(main, "班组长");
        TrainClassSearchResultActivity found = next(main, TrainClassSearchResultActivity.class);
        // Only the matching class may appear among the results, so the other name is checked to be
        // absent.
        waitText(found, LEADERS);
        assertFalse(hasText(found.getWindow().getDecorView(), SAFETY));

        // A search with no hits still opens a result screen, which reports the empty answer with a
        // toast and shows no rows.
        search(main, "无此培训");
        TrainClassSearchResultActivity none = next(main, TrainClassSearchResultActivity.class);
        waitForToast("没有更多数据了");
        assertFalse(hasText(none.getWindow().getDecorView(), LEADERS));
    }

    @Test
    public void enrolsWithFeedbackThenShowsAsApplied() {
        MainActivity main = classTab();
        TrainClassDetailsActivity details = open(main, SAFETY, TrainClassDetailsActivity.class);
        // The notice number appears only once the details have loaded, so later clicks act on a
        // filled screen.
        waitText(details, "通知编号：培通〔2027〕3号");
        click(waitText(details, "请报名"));
        // Signing up first shows a feedback dialog; its text goes into et_fknr and btn_sure
        // submits it, and then the confirming AlertDialog is accepted with its positive button.
        Dialog feedback = ShadowDialog.getLatestDialog();
        type(feedback.findViewById(R.id.et_fknr), "希望增加案例课");
        click(feedback.findViewById(R.id.btn_sure));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        waitText(details, "已报名");
        // Once applied, the apply button is disabled, so a second sign-up cannot start from this
        // screen.
        assertFalse(details.findViewById(R.id.btn_apply).isEnabled());
        // The feedback may reach server.db after the label has changed, so the test waits for the
        // classFeedback array before reading its first entry.
        waitFor("feedback stored", () -> server.db.has("classFeedback"));
        assertEquals("希望增加案例课", server.db.getAsJsonArray("classFeedback").get(0).getAsJsonObject()
                .get("backcontent").getAsString());

        // Back on the class tab.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        // Pausing then resuming main replays returning to it; the list must reload on resume for
        // SAFETY's icon to change.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        waitFor("applied mark", () -> mark(main, SAFETY) == R.drawable.icon_duihao);
        click(main.findViewById(R.id.tab_home));
        click(waitText(main, "报名记录"));
        RegistrationRecordsActivity records = next(main, RegistrationRecordsActivity.class);
        // The records list must now hold both the new sign-up and the earlier approved one.
        waitText(records, SAFETY);
        waitText(records, LEADERS);
    }

    @Test
    public void showsScheduleAndTrafficGuide() {
        TrainClassDetailsActivity details = open(classTab(), SAFETY, TrainClassDetailsActivity.class);
        // Tab 1 must show the course schedule and tab 2 the travel guide, as the awaited texts
        // show.
        tab(details, 1);
        waitText(details, "课程名称：安全生产法解读");
        waitText(details, "开始时间：14:00  结束时间：17:00");
        tab(details, 2);
        waitText(details, "火车站乘地铁2号线至培训中心站，A出口步行300米。");
    }

    @Test
    public void opensClassCentreAndItsEntries() {
        // After centre has marked the enrolment as checked in, the same class row opens
        // TrainClassCenterActivity rather than the details screen opened in the other tests.
        TrainClassCenterActivity centre = centre("P001", SAFETY);
        waitText(centre, "各位学员：欢迎参加安全生产管理培训班，请按时参加各项学习。");
        click(centre.findViewById(R.id.train_base));
        waitText(next(centre, BaseIntroductionActivity.class), "省培训中心位于市区东部，有教室12间、宿舍200间。");
        click(centre.findViewById(R.id.lesson_info));
        // Each entry is clicked on centre itself, so the centre stays the source while each
        // sub-screen opens.
        ClassInfoActivity courses = next(centre, ClassInfoActivity.class);
        waitText(courses, "授课教师：钱老师,孙老师");
        click(centre.findViewById(R.id.train_plan));
        waitText(next(centre, TrainArrangeActivity.class), "培训计划");
    }

    @Test
    public void showsArrangementTabsAndOpensTheSeatChart() {
        TrainClassCenterActivity centre = centre("P001", SAFETY);
        click(centre.findViewById(R.id.train_plan));
        TrainArrangeActivity arrange = next(centre, TrainArrangeActivity.class);
        waitText(arrange, "课程名称：事故案例分析");
        waitText(arrange, "城区供电公司"); // the students tab: 张三, checked in, room 302
        // The room that centre stored, 302, must be shown for the checked-in student.
        assertTrue(hasText(arrange.getWindow().getDecorView(), "302"));
        tab(arrange, 2);
        View download = arrange.findViewById(R.id.down_load_file);
        // The download view becomes visible only after the seat-chart data has loaded on tab 2.
        waitFor("seat chart", () -> download.getVisibility() == View.VISIBLE);
        click(download);
        // peek leaves the intent queued, so the next line can take it with getNextStartedActivity.
        waitFor("viewer", () -> shadowOf(arrange).peekNextStartedActivity() != null);
        Intent viewer = shadowOf(arrange).getNextStartedActivity();
        assertEquals("image/*", viewer.getType());
        // The viewer intent points at the downloaded file; its name and byte length must match the
        // stub server's seats-P001.png, which shows the file was saved whole.
        File chart = new File(viewer.getData().getPath());
        assertEquals("座次表.png", chart.getName());
        assertEquals(new File("stubs/server/files/seats-P001.png").length(), chart.length());
        tab(arrange, 3);
        waitText(arrange, "请携带身份证报到，培训期间注意天气变化。");
        tab(arrange, 4);
        waitText(arrange, "学员须按时上课，不得无故缺勤；请假须经班主任批准。");
    }

    @Test
    public void classWithoutBaseNoticesOrSeatsShowsWhatItHas() {
        // For P002 the centre hides train_base, tab 3 shows the empty-content text and no download
        // button appears.
        TrainClassCenterActivity centre = centre("P002", LEADERS);
        waitText(centre, "欢迎参加班组长能力提升班。");
        assertEquals(View.GONE, centre.findViewById(R.id.train_base).getVisibility());
        click(centre.findViewById(R.id.train_plan));
        TrainArrangeActivity arrange = next(centre, TrainArrangeActivity.class);
        tab(arrange, 3);
        waitText(arrange, "暂无内容");
        assertEquals(View.GONE, arrange.findViewById(R.id.down_load_file).getVisibility());
    }

    @Test
    public void signUpStatesAndRefusals() {
        // Status 02 on the approved enrolment is set before the app loads, so the row shows
        // icon_tanhao and the details show the refused text.
        enrolment("10001", "P002").addProperty("status", "02");
        MainActivity main = classTab();
        assertEquals(R.drawable.icon_tanhao, mark(main, LEADERS));
        waitText(open(main, LEADERS, TrainClassDetailsActivity.class), "审核未通过");
        // A class whose sign-up period has passed shows the expired label instead of the apply
        // button.
        waitText(open(main, "2026年新员工入职培训班", TrainClassDetailsActivity.class), "报名过期");

        // Signed up elsewhere meanwhile: the server refuses a second sign-up with its message.
        TrainClassDetailsActivity details = open(main, SAFETY, TrainClassDetailsActivity.class);
        View apply = waitText(details, "请报名");
        // The enrolment is added after the details screen has loaded, so the app still offers the
        // apply button while the server already holds a status-00 enrolment for this user.
        server.db.getAsJsonArray("enrolments").add(JsonParser.parseString(
                "{pernr:'10001',pxbid:'P001',status:'00',checkIn:false,room:''}"));
        click(apply);
        // This time the feedback dialog is cancelled, so the sign-up goes ahead without feedback
        // and no classFeedback array may appear.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        waitForToast("已报名该培训班");
        assertFalse(server.db.has("classFeedback"));

        // The approver finished the class's sign-up approval meanwhile: no new sign-up is taken.
        server.db.getAsJsonArray("enrolments").remove(enrolment("10001", "P001"));
        // Setting stepStatus to 01 on the first bmTasks entry makes the server refuse with the
        // approval-finished message.
        server.db.getAsJsonArray("bmTasks").get(0).getAsJsonObject().addProperty("stepStatus", "01");
        click(apply);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        waitForToast("报名审核已完成，不再接受报名");
    }

    // ---- helpers ----

    private static MainActivity classTab() {
        // Every test passes through here, so all of them run as user 10001 with the class tab
        // loaded.
        loggedInAs("10001");
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.tab_train_class));
        waitText(main, SAFETY);
        return main;
    }

    private static View classList(MainActivity main) {
        // The class list lives in the fragment tagged TrainClassFragment; its root view holds the
        // swipe layout and the search field.
        return main.getSupportFragmentManager().findFragmentByTag("TrainClassFragment").getView();
    }

    /** Checks the user in (as the check-in job would) and opens the class centre from the class tab. */
    private static TrainClassCenterActivity centre(String pxbid, String name) {
        // An existing enrolment is updated in place and a missing one is added first, so both an
        // enrolled and an unenrolled class work.
        JsonObject e = enrolment("10001", pxbid);
        if (e == null) {
            e = new JsonObject();
            e.addProperty("pernr", "10001");
            e.addProperty("pxbid", pxbid);
            server.db.getAsJsonArray("enrolments").add(e);
        }
        e.addProperty("status", "01");
        e.addProperty("checkIn", true);
        e.addProperty("room", "302");
        // classTab runs after the data change, so the list's first load already sees the check-in.
        TrainClassCenterActivity centre = open(classTab(), name, TrainClassCenterActivity.class);
        waitText(centre, name);
        return centre;
    }

    private static JsonObject enrolment(String pernr, String pxbid) {
        // Returns the first enrolment matching both user and class, or null when there is none;
        // the result is the live entry in server.db, so changes to it reach the server.
        for (JsonElement e : server.db.getAsJsonArray("enrolments")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("pernr").getAsString().equals(pernr) && o.get("pxbid").getAsString().equals(pxbid)) {
                return o;
            }
        }
        return null;
    }

    private static View waitText(Activity activity, String text) {
        waitFor(text, () -> hasText(activity.getWindow().getDecorView(), text));
        return findText(activity.getWindow().getDecorView(), text);
    }

    private static View row(Activity activity, String name) {
        View view = waitText(activity, name);
        // Climbs from the text view through its parents to the enclosing item_layout, so the click
        // lands on the whole row.
        while (view.getId() != R.id.item_layout) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static <T extends Activity> T open(Activity list, String name, Class<T> type) {
        click(row(list, name));
        return next(list, type);
    }

    /** The applied mark of a class's row. */
    private static int mark(Activity activity, String name) {
        ImageView mark = row(activity, name).findViewById(R.id.has_checked);
        // getCreatedFromResId gives the drawable resource the icon was loaded from, which the
        // tests compare with R.drawable ids.
        return shadowOf(mark.getDrawable()).getCreatedFromResId();
    }

    private static void search(MainActivity main, String text) {
        TextView edit = classList(main).findViewById(R.id.search_edit);
        type(edit, text);
        // The field is made the current focus before the Enter key-up is dispatched, and idle lets
        // the search open its result screen.
        shadowOf(main).setCurrentFocus(edit);
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    private static void tab(Activity activity, int index) {
        ((TabLayout) activity.findViewById(R.id.tablayout)).getTabAt(index).select();
        idle();
    }
}
