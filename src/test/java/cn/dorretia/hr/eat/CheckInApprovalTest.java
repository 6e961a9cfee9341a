/*
 * Exercises check-in, sign-in, enrolment and leave approval, and forwarding a class notice to
 * chosen people, against the server behind AppTest. Tests reach screens as a user would, through
 * the main screen, a tab or entry, and the approval hub, using main, hub, approvals and
 * currentClasses, and they find list rows by visible text through row. A scan is simulated by
 * answering the scanner request that the check-in button starts with a result Intent; sign-in
 * calls the scanner activity's handleResult directly. Outcomes are checked through toasts and by
 * reading server.db rows with find. The h1200dp qualifier gives a tall screen, so more rows fit
 * and get laid out.
 */
package cn.dorretia.hr.eat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorretia.hr.eat.activity.AppLySignActivity;
import cn.dorretia.hr.eat.activity.AppropvalActivity;
import cn.dorretia.hr.eat.activity.BaoMSPActivity;
import cn.dorretia.hr.eat.activity.CurrentTrainClassesActivity;
import cn.dorretia.hr.eat.activity.FullScannerActivity;
import cn.dorretia.hr.eat.activity.LeaveDetailActivity;
import cn.dorretia.hr.eat.activity.LoginActivity;
import cn.dorretia.hr.eat.activity.MyApproveActivity;
import cn.dorretia.hr.eat.activity.MyInitiatedActivity;
import cn.dorretia.hr.eat.activity.OrgCostructActivity;
import cn.dorretia.hr.eat.activity.TrainClassDetailsActivity;
import cn.dorretia.hr.eat.manager.LoginManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** Issue 6: check-in, sign-up and leave approval, forwarding a class notice. */
@Config(qualifiers = "h1200dp")
public class CheckInApprovalTest extends AppTest {

    /**
     * Class P002's name; rows for it are matched by this text.
     */
    private static final String P002 = "2027年班组长能力提升班";

    @Test
    public void currentClassesShowTheirCheckInState() {
        CurrentTrainClassesActivity list = currentClasses("10001");
        View row = row(list, P002);
        assertEquals("开班时间:2027-04-10", text(row, R.id.train_time));
        // getCreatedFromResId tells which drawable the state icon came from: icon_tanhao while not
        // checked in, icon_duihao after check-in.
        assertEquals(R.drawable.icon_tanhao, shadowOf(((ImageView) row.findViewById(R.id.has_checked))
                .getDrawable()).getCreatedFromResId());
        // A pending enrolment (李四, P001) is not a current class.
        assertNull(MainActivityTest.findText(list.findViewById(android.R.id.content), "2027年安全生产管理培训班"));
    }

    @Test
    public void checksInByScanningTheClassCodeAndTypingTheRoom() {
        // Right after a login on the login screen, the check-in screen shows the user's name.
        LoginActivity login = login("13800000001");
        // The login screen finishes once it opens the main screen, which is then taken from its
        // started activities.
        waitFor("main screen", login::isFinishing);
        CurrentTrainClassesActivity list = currentClasses(next(login, MainActivity.class));
        click(row(list, P002));
        AppLySignActivity sign = next(list, AppLySignActivity.class);
        assertEquals("张三", text(sign.getWindow().getDecorView(), R.id.name));
        View room = sign.findViewById(R.id.room_no);

        // Another class's code is refused, and the room stays locked.
        scan(sign, "P001");
        assertEquals("请检查是否是本培训班", toast());
        assertFalse(room.isEnabled());

        scan(sign, "P002");
        // The matching code unlocks the room field and prompts for it.
        assertEquals("请输入房间号完成报道", toast());
        assertTrue(room.isEnabled());
        type(room, "302");
        click(sign.findViewById(R.id.check_in));
        waitForToast("报到成功！");
        // Check-in also saves this class as the current one, which arrives asynchronously and so
        // is awaited.
        waitFor("checked in", () -> "P002".equals(LoginManager.getInstance(null).getCurrentCheckedInClassId()));
        waitFor("room read-only", () -> !room.isEnabled());
        assertEquals("已报到", text(sign.getWindow().getDecorView(), R.id.check_in));
        JsonObject enrolment = find("enrolments", "pxbid", "P002");
        assertTrue(enrolment.get("checkIn").getAsBoolean());
        assertEquals("302", enrolment.get("room").getAsString());

        // The list shows it checked in; the class opens with the room read-only.
        list = currentClasses("10001");
        View checked = row(list, P002);
        assertEquals(R.drawable.icon_duihao, shadowOf(((ImageView) checked.findViewById(R.id.has_checked))
                .getDrawable()).getCreatedFromResId());
        click(checked);
        AppLySignActivity again = next(list, AppLySignActivity.class);
        // The reopened screen fills the saved room from the server and keeps it disabled.
        waitFor("room shown", () -> "302".equals(text(again.getWindow().getDecorView(), R.id.room_no)));
        assertFalse(again.findViewById(R.id.room_no).isEnabled());
    }

    @Test
    public void checkInAndSignInFollowTheEnrolment() {
        main("10001");
        // Signing in before checking in is refused.
        signIn("P002");
        waitForToast("请先报到");
        // A class whose enrolment is not approved, a missing room number, then a check-in.
        for (String[] c : new String[][]{{"P001", "304", "未报名该培训班或报名未通过"}, {"P002", " ", "请输入房间号"},
                {"P002", "305", "报到成功！"}}) {
            AppLySignActivity sign = start(AppLySignActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    AppLySignActivity.class).putExtra("id", c[0]).putExtra("cover_url", "JD02"));
            scan(sign, c[0]);
            type(sign.findViewById(R.id.room_no), c[1]);
            click(sign.findViewById(R.id.check_in));
            waitForToast(c[2]);
        }
        // Only the successful attempt wrote its room to the enrolment row.
        assertEquals("305", find("enrolments", "pxbid", "P002").get("room").getAsString());
        signIn("P002");
        waitForToast("签到成功");
        // Exactly one sign-in row is recorded.
        assertEquals(1, server.db.getAsJsonArray("signIns").size());
    }

    @Test
    public void approvesAnEnrolmentAfterRemovingAName() {
        // Seeds a pending enrolment (status 00) for user 10001 in P001, so the approver sees that
        // person among the names.
        JsonObject signUp = new JsonObject();
        signUp.addProperty("pernr", "10001");
        signUp.addProperty("pxbid", "P001");
        signUp.addProperty("status", "00");
        signUp.addProperty("checkIn", false);
        signUp.addProperty("room", "");
        server.db.getAsJsonArray("enrolments").add(signUp);

        AppropvalActivity approvals = approvals("10003");
        ((TabLayout) approvals.findViewById(R.id.tablayout)).getTabAt(1).select();
        click(row(approvals, "2027年安全生产管理培训班"));
        BaoMSPActivity names = next(approvals, BaoMSPActivity.class);
        click(row(names, "张三").findViewById(R.id.check));
        click(names.findViewById(R.id.btn_del));
        confirm();
        waitForToast("删除成功");
        waitFor("name removed", () -> MainActivityTest.findText(names.findViewById(android.R.id.content), "张三") == null);
        // The seeded object itself is read, since the server table holds the same JsonObject that
        // was added; removal sets its status to 02.
        assertEquals("02", signUp.get("status").getAsString());

        assertNotNull(row(names, "李四"));
        click(names.findViewById(R.id.btn_ty));
        confirm();
        waitForToast("审批通过");
        assertTrue(names.isFinishing());
        // Approving the remaining names sets task T001's stepStatus to 01.
        assertEquals("01", find("bmTasks", "tid", "T001").get("stepStatus").getAsString());
        // The requester's current classes now hold it.
        assertNotNull(row(currentClasses("10002"), "2027年安全生产管理培训班"));
    }

    @Test
    public void approvesAndRejectsLeaveRequests() {
        AppropvalActivity approvals = approvals("10003");
        // Leave rows are told apart by their start-time text.
        click(row(approvals, "开始时间:2027-04-11 08:30"));
        LeaveDetailActivity detail = next(approvals, LeaveDetailActivity.class);
        assertEquals("请假事由：家中有事", text(detail.getWindow().getDecorView(), R.id.tv_sy));
        click(detail.findViewById(R.id.btn_pass));
        waitForToast("审批通过");
        assertTrue(detail.isFinishing());

        click(row(approvals, "开始时间:2027-03-02 08:30"));
        LeaveDetailActivity other = next(approvals, LeaveDetailActivity.class);
        type(other.findViewById(R.id.et_remark), "会议请调期");
        click(other.findViewById(R.id.btn_reject));
        waitForToast("审批驳回");
        // Rejecting stores the typed remark on that leave row, QJ003.
        assertEquals("会议请调期", find("leaves", "qjid", "QJ003").get("remark").getAsString());

        // Reopened, the list shows both decisions.
        AppropvalActivity reopened = approvals("10003");
        assertEquals("审批通过", text(row(reopened, "开始时间:2027-04-11 08:30"), R.id.tv_tg));
        assertEquals("审批驳回", text(row(reopened, "开始时间:2027-03-02 08:30"), R.id.tv_tg));
    }

    @Test
    public void showsMyLeaveRequestsAndOneDetail() {
        MyApproveActivity hub = hub("10001");
        click(hub.findViewById(R.id.my_initiated));
        MyInitiatedActivity mine = next(hub, MyInitiatedActivity.class);
        assertEquals("待审批", text(row(mine, "开始时间:2027-04-11 08:30"), R.id.tv_tg));
        View done = row(mine, "开始时间:2027-04-13 13:30");
        assertEquals("审批通过", text(done, R.id.tv_tg));
        // Only the user's own requests are listed; another person's name does not appear.
        assertNull(MainActivityTest.findText(mine.findViewById(android.R.id.content), "李四"));

        click(done);
        LeaveDetailActivity detail = next(mine, LeaveDetailActivity.class);
        View content = detail.getWindow().getDecorView();
        assertEquals("审批意见：同意", text(content, R.id.tv_spyj));
        assertEquals("审批状态：审批通过", text(content, R.id.tv_status));
        // Opened from the user's own requests, the detail hides the approve and reject controls.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_approve).getVisibility());
    }

    @Test
    public void headTeacherForwardsTheClassNoticeToPeople() {
        MainActivity main = main("10003");
        openTab(main, R.id.tab_train_class, "TrainClassFragment");
        click(row(main, "2027年安全生产管理培训班"));
        TrainClassDetailsActivity details = next(main, TrainClassDetailsActivity.class);
        View transit = details.findViewById(R.id.transit);
        // The forward button becomes visible only once the class has loaded for a head teacher.
        waitFor("forward button", () -> transit.getVisibility() == View.VISIBLE);
        click(transit);
        OrgCostructActivity company = next(details, OrgCostructActivity.class);
        click(row(company, "城区供电公司"));
        OrgCostructActivity dept = next(company, OrgCostructActivity.class);
        // Waits for the department's people to load before select-all is tapped.
        row(dept, "张三");
        click(dept.findViewById(R.id.check_all_org));
        click(dept.findViewById(R.id.transit_sure));
        waitForToast("成功");
        // Confirming closes both organisation screens.
        assertTrue(company.isFinishing() && dept.isFinishing());
        StringBuilder to = new StringBuilder();
        for (JsonElement f : server.db.getAsJsonArray("forwards")) {
            assertEquals("P001", f.getAsJsonObject().get("pxbid").getAsString());
            to.append(f.getAsJsonObject().get("to").getAsString()).append(' ');
        }
        // Every forward row is for P001, and there is exactly one, addressed to 10001.
        assertEquals("10001 ", to.toString());
    }

    @Test
    public void orgLevelWithDepartmentsAndPeopleKeepsItsChoices() {
        main("10001");
        // Not the head teacher: no forward button.
        TrainClassDetailsActivity details = start(TrainClassDetailsActivity.class, new Intent(RuntimeEnvironment
                .getApplication(), TrainClassDetailsActivity.class).putExtra("id", "P001"));
        // settle is used because the button being hidden is also how it starts, so there is no
        // change to wait for.
        settle();
        assertEquals(View.GONE, details.findViewById(R.id.transit).getVisibility());

        OrgCostructActivity org = start(OrgCostructActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                OrgCostructActivity.class).putExtra("org_id", "00000102").putExtra("class_id", "P001"));
        View person = row(org, "张三");
        CheckBox all = (CheckBox) org.findViewById(R.id.check_all_org);
        assertEquals(View.VISIBLE, org.findViewById(R.id.transit_sure).getVisibility());
        assertEquals(View.VISIBLE, all.getVisibility());
        click(org.findViewById(R.id.transit_sure));
        // Confirming with nobody ticked is refused with this toast.
        waitForToast("未选择");
        // Ticking the one person ticks select-all; departments do not count.
        click(person.findViewById(R.id.check_org));
        assertTrue(all.isChecked());
        // A row recycled from a department's shows a person's box.
        RecyclerView list = (RecyclerView) person.getParent();
        // One holder of view type 0 is bound to position 1 and then position 0, so the same view
        // serves both kinds of row.
        RecyclerView.ViewHolder recycled = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(recycled, 1);
        list.getAdapter().bindViewHolder(recycled, 0);
        assertEquals(View.VISIBLE, recycled.itemView.findViewById(R.id.check_org).getVisibility());
        // A refresh clears the choices; select-all then ticks again.
        org.onRefresh();
        waitFor("reloaded", () -> !all.isChecked() && !((CheckBox) row(org, "张三").findViewById(R.id.check_org)).isChecked());
        click(all);
        assertTrue(((CheckBox) row(org, "张三").findViewById(R.id.check_org)).isChecked());
    }

    // ---- helpers ----

    private static MainActivity main(String pernr) {
        loggedInAs(pernr);
        return start(MainActivity.class);
    }

    private static void openTab(MainActivity main, int tab, String tag) {
        click(main.findViewById(tab));
        // The tab counts as open only when the fragment under this tag exists and is visible.
        waitFor(tag, () -> main.getSupportFragmentManager().findFragmentByTag(tag) != null
                && main.getSupportFragmentManager().findFragmentByTag(tag).isVisible());
    }

    private static CurrentTrainClassesActivity currentClasses(String pernr) {
        return currentClasses(main(pernr));
    }

    private static CurrentTrainClassesActivity currentClasses(MainActivity main) {
        // The current-classes screen is opened from the entry with this text on the main content.
        click(MainActivityTest.findText(main.findViewById(R.id.main_content), "当前培训班"));
        return next(main, CurrentTrainClassesActivity.class);
    }

    private static MyApproveActivity hub(String pernr) {
        MainActivity main = main(pernr);
        openTab(main, R.id.tab_mine, "MineFragment");
        click(main.findViewById(R.id.my_approve));
        return next(main, MyApproveActivity.class);
    }

    private static AppropvalActivity approvals(String pernr) {
        MyApproveActivity hub = hub(pernr);
        click(hub.findViewById(R.id.my_approval));
        return next(hub, AppropvalActivity.class);
    }

    /** The list row (a RecyclerView child) that shows the text, once it is there. */
    private static View row(Activity screen, String text) {
        // A one-element array, because the lambda cannot assign a local variable.
        View[] found = new View[1];
        waitFor(text, () -> {
            View v = MainActivityTest.findText(screen.getWindow().getDecorView(), text);
            // Climbs from the matched text view until its parent is the RecyclerView, giving the
            // whole row; v stays null while the text is not yet shown.
            while (v != null && !(v.getParent() instanceof RecyclerView)) {
                v = (View) v.getParent();
            }
            found[0] = v;
            return v != null;
        });
        return found[0];
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the check-in button, which opens the scanner; the camera's stand-in answers with the code. */
    private static void scan(AppLySignActivity sign, String code) {
        click(sign.findViewById(R.id.check_in));
        // Check-in starts the scanner for a result; its class and "baodao" extra are checked
        // before it is answered.
        Intent scanner = shadowOf(sign).getNextStartedActivityForResult().intent;
        assertEquals(FullScannerActivity.class.getName(), scanner.getComponent().getClassName());
        assertEquals("baodao", scanner.getStringExtra("id"));
        // receiveResult hands the code back in the contents extra, as a finished scan would.
        shadowOf(sign).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("contents", code));
        settle();
    }

    private static void signIn(String pxbid) {
        FullScannerActivity scanner = start(FullScannerActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                FullScannerActivity.class).putExtra("id", pxbid));
        // The class id is passed as the scanned text; the raw bytes and result points are null.
        scanner.handleResult(new Result(pxbid, null, null, BarcodeFormat.QR_CODE));
    }

    private static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Lets answers that change nothing visible arrive. */
    private static void settle() {
        // Idles repeatedly for 400 ms of wall-clock time, so background answers can land even
        // though nothing on screen changes.
        long end = System.currentTimeMillis() + 400;
        while (System.currentTimeMillis() < end) {
            idle();
        }
    }

    /**
     * Returns the first row of the table whose key field equals the value, or null if no row does.
     */
    private static JsonObject find(String table, String key, String value) {
        for (JsonElement e : server.db.getAsJsonArray(table)) {
            if (value.equals(e.getAsJsonObject().get(key).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
