/*
 * Robolectric tests that log in as a staff number, start MainActivity and tap through course,
 * training-record, class-centre, collection and plan screens. Each step waits with waitFor until
 * the screen shows what the stub server returns. Some tests first change server.db, the JSON the
 * server answers from, so that a screen loads other data. Before each test, setup starts
 * FileDownloader's service by hand and empties the app's download folder. The helpers course() and
 * download() share that folder through the folder field, and teardown destroys the service.
 */
package cn.dorretia.hr.eat;

import static cn.dorretia.hr.eat.MainActivityTest.findText;
import static cn.dorretia.hr.eat.MainActivityTest.hasText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.dorretia.hr.eat.activity.ClassDetailInfoActivity;
import cn.dorretia.hr.eat.activity.ClassInfoActivity;
import cn.dorretia.hr.eat.activity.CommentsListActivity;
import cn.dorretia.hr.eat.activity.MyCollectActivity;
import cn.dorretia.hr.eat.activity.MyOpenFileActivity;
import cn.dorretia.hr.eat.activity.MyTrainFileActivity;
import cn.dorretia.hr.eat.activity.OpenVideoActivity;
import cn.dorretia.hr.eat.activity.PlanActivity;
import cn.dorretia.hr.eat.activity.PlanDetailActivity;
import cn.dorretia.hr.eat.activity.TrainClassCenterActivity;
import cn.dorretia.hr.eat.activity.TrainFileDetailActivity;

import com.google.gson.JsonObject;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.ly.quickdev.library.adapter.ListBaseRecyclerAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

/** Course details, comments and files; training records, head-teacher classes, collections, plans. */
public class CourseTest extends AppTest {

    private ServiceController<FileDownloadService.SharedMainProcessService> downloads;
    /**
     * The app's download directory, read from its BASE_PATH; tests look here for saved files and
     * compare their bytes.
     */
    private File folder;

    @Before
    public void downloadServiceAndEmptyFolder() throws Exception {
        // Robolectric starts no service: the test does the host's part for FileDownloader.
        downloads = Robolectric.buildService(FileDownloadService.SharedMainProcessService.class).create().startCommand(0, 1);
        // BASE_PATH is a private static field, so it is opened by reflection and read with
        // get(null).
        Field base = ClassDetailInfoActivity.class.getDeclaredField("BASE_PATH");
        base.setAccessible(true);
        folder = new File((String) base.get(null));
        // The app keeps the folder of its first run; Robolectric gives each test its own storage.
        ShadowEnvironment.setExternalStorageDirectory(folder.getParentFile().getParentFile().toPath());
        // listFiles returns null when the folder does not exist yet, and the loop guard allows for
        // that. Files left by an earlier test would make a tap open them at once instead of
        // downloading.
        File[] old = folder.listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
    }

    @After
    public void stopDownloadService() {
        downloads.destroy();
    }

    @Test
    public void courseShowsTeachersRatingAndPagedComments() {
        // Nine comments are added for course K002 before the screen loads; the count of 12 awaited
        // below includes comments the server already held.
        for (int i = 0; i < 9; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("kcid", "K002");
            c.addProperty("sname", "学员" + i);
            c.addProperty("commentDate", "2027-03-05");
            c.addProperty("commentContent", "评论" + i);
            c.addProperty("fs", 90);
            server.db.getAsJsonArray("courseComments").add(c);
        }
        ClassDetailInfoActivity detail = course();
        // The count is filled in asynchronously, so the other fields are read only after it
        // appears.
        waitFor("rating", () -> "12".equals(text(detail, R.id.comment_num)));
        assertEquals("90.0", text(detail, R.id.stores));
        assertEquals(4.5f, ((RatingBar) detail.findViewById(R.id.average_score)).getRating(), 0.01);
        View teachers = detail.findViewById(R.id.llinfo);
        waitFor("teachers", () -> hasText(teachers, "高级工程师"));
        assertTrue(hasText(teachers, "钱老师") && hasText(teachers, "孙老师") && hasText(teachers, "培训师"));

        // The list shows ten comments per page plus a load-more row, so the second page brings the
        // adapter up to 12 items.
        click(detail.findViewById(R.id.see_more_comments));
        CommentsListActivity comments = next(detail, CommentsListActivity.class);
        waitFor("first page", () -> hasText(content(comments), "案例讲得透彻"));
        RecyclerView list = ListBaseRecyclerAdapter.findRecyclerView(content(comments));
        assertEquals("ten comments and the load-more row", 11, list.getAdapter().getItemCount());
        // The load-more row at position 10 must be laid out before findViewById can reach it; idle
        // lets the layout pass run.
        list.scrollToPosition(10);
        idle();
        click(list.findViewById(R.id.load_more));
        waitFor("second page", () -> list.getAdapter().getItemCount() == 12);
    }

    @Test
    public void videoDownloadsAndPlays() throws Exception {
        ClassDetailInfoActivity detail = course();
        download(detail, "法规解读.mp4");
        // The file is saved under its display name, yet it must match the stub server's law.mp4
        // byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/kj/law.mp4").toPath()),
                Files.readAllBytes(new File(folder, "法规解读.mp4").toPath()));
        // Answering 确定 to the completion dialog starts the player, which shows the file name as
        // its title.
        OpenVideoActivity video = next(detail, OpenVideoActivity.class);
        assertEquals("法规解读.mp4", ((cn.jzvd.JZVideoPlayerStandard) video.findViewById(R.id.jzVideo)).titleTextView.getText().toString());
    }

    @Test
    public void pictureOpensInTheViewerAndDocumentInWps() {
        ClassDetailInfoActivity detail = course();
        download(detail, "现场照片.png");
        // getNextStartedActivity consumes the intent, so the check after the second tap sees only
        // the intent from that tap.
        Intent viewer = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("image/*", viewer.getType());
        assertEquals(Uri.fromFile(new File(folder, "现场照片.png")), viewer.getData());
        // Already downloaded: a second tap opens it at once.
        click(downloadButton(detail, "现场照片.png"));
        assertEquals(viewer.getData(), shadowOf(detail).getNextStartedActivity().getData());

        download(detail, "讲义.pdf");
        Intent wps = shadowOf(detail).getNextStartedActivity();
        // Documents go to WPS by an explicit component, not through a chooser.
        assertEquals("cn.wps.moffice.documentmanager.PreStartActivity2", wps.getComponent().getClassName());
        assertEquals(Uri.fromFile(new File(folder, "讲义.pdf")), wps.getData());
    }

    @Test
    public void missingWpsOrServerFileIsReported() {
        ClassDetailInfoActivity detail = course();
        // The server has no file for 案例汇编.doc, so the app shows its error dialog and leaves no
        // partial file behind.
        click(downloadButton(detail, "案例汇编.doc"));
        waitFor("error dialog", () -> "文件同步中,请稍候再试".equals(message(ShadowDialog.getLatestDialog())));
        assertFalse(new File(folder, "案例汇编.doc").exists());

        // With checkActivities on, starting an activity that nothing resolves throws, which plays
        // the part of a phone without WPS.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        download(detail, "讲义.pdf");
        assertEquals("打开wps异常,请确保手机已安装WPS", toast());
        assertTrue(message(ShadowDialog.getLatestDialog()).startsWith("打开文件异常"));
    }

    @Test
    public void leavingDuringADownloadKeepsTheFileAndOffersNothing() throws Exception {
        ClassDetailInfoActivity detail = course();
        click(downloadButton(detail, "讲义.pdf"));
        // Back is tapped while the download is still running.
        click(detail.findViewById(R.id.back));
        assertTrue(detail.isFinishing());
        // The download goes on after the activity finishes; a non-empty file shows that it
        // completed.
        waitFor("file", () -> new File(folder, "讲义.pdf").length() > 0);
        for (int i = 0; i < 10; i++) { // the completed callback follows on the main looper
            idle();
            Thread.sleep(20);
        }
        // The finished activity must not raise the "download complete, open it?" dialog.
        assertNotEquals("下载完成，是否打开讲义.pdf?", message(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void trainingRecordAndItsDetail() {
        // User 10001 sees only their own records; the 2027 class belongs to someone else.
        MainActivity main = tab("10001", R.id.tab_mine, "MineFragment");
        click(main.findViewById(R.id.my_train_file));
        MyTrainFileActivity records = next(main, MyTrainFileActivity.class);
        openRow(records, "2026年新员工入职培训班");
        assertFalse(hasText(content(records), "2027年安全生产管理培训班"));
        TrainFileDetailActivity detail = next(records, TrainFileDetailActivity.class);
        // Each expected line doubles as its assertion's message, so a failure names the missing
        // text.
        for (String shown : new String[]{"送培单位：运维检修部", "培训学时：40", "理论考试成绩92分", "综合成绩优秀",
                "出勤数据：全勤8天 缺勤1天 旷课0天 迟到2次"}) {
            assertTrue(shown, hasText(content(detail), shown));
        }
    }

    @Test
    public void headTeacherOpensTheClassCentreWithoutSignIn() {
        // User 10003 is the head teacher of the classes listed here.
        MainActivity main = tab("10003", R.id.tab_mine, "MineFragment");
        click(main.findViewById(R.id.my_open_file));
        MyOpenFileActivity open = next(main, MyOpenFileActivity.class);
        waitFor("both classes", () -> hasText(content(open), "2027年班组长能力提升班"));
        assertFalse("李四's class", hasText(content(open), "2026年新员工入职培训班"));
        openRow(open, "2027年安全生产管理培训班");
        // peek leaves the intent queued, so next() can still open the class centre from it.
        Intent intent = shadowOf(open).peekNextStartedActivity();
        assertEquals("P001", intent.getStringExtra("id"));
        assertEquals("JD01", intent.getStringExtra("cover_url"));
        TrainClassCenterActivity centre = next(open, TrainClassCenterActivity.class);
        // Sign-in is refused for a head teacher, and no screen is started.
        click(centre.findViewById(R.id.sign_in));
        assertEquals("班主任无需签到", toast());
        assertNull(shadowOf(centre).getNextStartedActivity());
    }

    @Test
    public void collectedClassAndItsDetail() {
        MainActivity main = tab("10001", R.id.tab_home, "HomeFragment");
        click(findText(content(main), "我的收藏"));
        MyCollectActivity collect = next(main, MyCollectActivity.class);
        waitFor("recorded class", () -> hasText(content(collect), "公司制度、岗位职责与安全规程"));
        openRow(collect, "提升安全生产管理能力");
        TrainFileDetailActivity detail = next(collect, TrainFileDetailActivity.class);
        assertTrue(hasText(content(detail), "培训地点：省培训中心"));
        // A collected class with no training record shows 暂无数据 for the sending unit.
        assertTrue("no record yet", hasText(content(detail), "送培单位：暂无数据"));
    }

    @Test
    public void provinceAndUnitPlansAndADetail() {
        MainActivity main = tab("10001", R.id.tab_home, "HomeFragment");
        click(findText(content(main), "省培训计划"));
        PlanActivity province = next(main, PlanActivity.class);
        waitFor("plans", () -> hasText(content(province), "2027年财务管理培训"));
        assertFalse(hasText(content(province), "检修班组安全技能培训"));
        // The header row is a RecyclerView child like any other, but tapping it starts no
        // activity.
        openRow(province, "培训班名称");
        assertNull("the header row opens nothing", shadowOf(province).getNextStartedActivity());
        openRow(province, "2027年变电运维技能提升培训");
        PlanDetailActivity detail = next(province, PlanDetailActivity.class);
        waitFor("detail", () -> hasText(content(detail), "培训层级：网省级"));
        assertTrue(hasText(content(detail), "班主任电话：13800000003"));

        // The home fragment stays in main, so the second plan list opens from the same activity.
        click(findText(content(main), "本单位计划"));
        PlanActivity unit = next(main, PlanActivity.class);
        openRow(unit, "检修班组安全技能培训");
        assertFalse("another unit's plan", hasText(content(unit), "营销服务规范培训"));
        // Removal goes by index, so it depends on the order of the seeded plans.
        server.db.getAsJsonArray("plans").remove(2); // JH03 is withdrawn before its detail opens
        next(unit, PlanDetailActivity.class);
        waitForToast("计划不存在");
    }

    // ---- helpers ----

    /** The course as its class's list opens it: 我的 → 我的开班档案 → the class → 课程信息 → 事故案例分析. */
    private static ClassDetailInfoActivity course() {
        // Every course test runs as head teacher 10003 and ends on the same course.
        MainActivity main = tab("10003", R.id.tab_mine, "MineFragment");
        click(main.findViewById(R.id.my_open_file));
        MyOpenFileActivity open = next(main, MyOpenFileActivity.class);
        openRow(open, "2027年安全生产管理培训班");
        TrainClassCenterActivity centre = next(open, TrainClassCenterActivity.class);
        click(centre.findViewById(R.id.lesson_info));
        ClassInfoActivity courses = next(centre, ClassInfoActivity.class);
        openRow(courses, "事故案例分析");
        return next(courses, ClassDetailInfoActivity.class);
    }

    private static View downloadButton(Activity detail, String file) {
        // The file name's parent is the file row, and that row holds the download button.
        return ((View) findText(detail.findViewById(R.id.lesson_ppts), file).getParent()).findViewById(R.id.down_load_file);
    }

    /** Taps the file, waits for the download and answers 确定 to open it. */
    private static void download(Activity detail, String file) {
        click(downloadButton(detail, file));
        // The download runs in the background; the dialog text with the file name marks its
        // completion.
        waitFor("download of " + file, () -> ("下载完成，是否打开" + file + "?").equals(message(ShadowDialog.getLatestDialog())));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static String message(Dialog dialog) {
        // Gives null when there is no dialog, or when the latest one has been dismissed, so a
        // stale dialog never matches.
        TextView message = dialog == null || !dialog.isShowing() ? null : (TextView) dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    private static MainActivity tab(String pernr, int tab, String tag) {
        loggedInAs(pernr);
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(tab));
        // Fragments are attached asynchronously after the tab click, so the wait needs the
        // fragment both found and visible.
        waitFor(tag, () -> main.getSupportFragmentManager().findFragmentByTag(tag) != null
                && main.getSupportFragmentManager().findFragmentByTag(tag).isVisible());
        return main;
    }

    /** Waits for the list row showing that text and taps it. */
    private static void openRow(Activity list, String text) {
        waitFor(text, () -> hasText(content(list), text));
        View row = findText(content(list), text);
        // Climbs from the text view to the row that is a direct RecyclerView child, since taps are
        // handled on that item view; the text must lie inside a RecyclerView.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        click(row);
    }

    private static View content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
