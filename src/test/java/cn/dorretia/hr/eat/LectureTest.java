/*
 * Exercises the micro-lecture, message and news screens for user 10001 through Robolectric against
 * the test server's JSON tables. tab starts the home screen and keeps it in main, so helpers that
 * open screens from home need tab, or another step that sets main, to run first. Tests edit live
 * server rows, found with row(table, key, value), so that a single request fails, then restore
 * them and check the retry. Most list checks count items including one footer row. Downloads are
 * checked as files on disk and news through the NewsDAO cache.
 */
package cn.dorretia.hr.eat;

import static cn.dorretia.hr.eat.MainActivityTest.findText;
import static cn.dorretia.hr.eat.MainActivityTest.hasText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorretia.hr.eat.activity.AddMicrolectureCommnets;
import cn.dorretia.hr.eat.activity.AppLySignActivity;
import cn.dorretia.hr.eat.activity.MicrolectureCommentListActivity;
import cn.dorretia.hr.eat.activity.MicrolectureDetailActivity;
import cn.dorretia.hr.eat.activity.MsgCenterActivity;
import cn.dorretia.hr.eat.activity.MsgDetailActivity;
import cn.dorretia.hr.eat.activity.NewsDetailActivity;
import cn.dorretia.hr.eat.activity.OpenVideoActivity;
import cn.dorretia.hr.eat.activity.TrainClassDetailsActivity;
import cn.dorretia.hr.eat.bean.NewsItemBean;
import cn.dorretia.hr.eat.db.NewsDAO;
import cn.dorretia.hr.eat.fragment.HomeFragment;

import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

/** Micro-lectures (微课 tab), messages (the home bell) and news (the home list), for 张三. */
public class LectureTest extends AppTest {

    /**
     * Set by tab, or directly in messagesBadgeReadAndDelete; messageCenter and openFirstLecture
     * read it, so it is null until one of those runs.
     */
    private MainActivity main;

    private View tab(int tab, String tag) {
        loggedInAs("10001");
        main = start(MainActivity.class);
        click(main.findViewById(tab));
        // The fragment must be both found by its tag and visible before its view is returned, and
        // getView is read only after that wait.
        waitFor(tag, () -> main.getSupportFragmentManager().findFragmentByTag(tag) != null
                && main.getSupportFragmentManager().findFragmentByTag(tag).isVisible());
        return main.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** Runs the looper a little longer, for answers that change nothing a test can wait on. */
    private static void settle() {
        // Ten rounds of idle plus a 20 ms sleep, about 200 ms, give background answers time to
        // reach the looper; an interrupt fails the test as an AssertionError.
        for (int i = 0; i < 10; i++) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling first makes the list bind that position; its holder is null until then, so the
        // wait polls for it.
        list.scrollToPosition(position);
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The server's row of that table whose key holds the value. */
    private static JsonObject row(String table, String key, String value) {
        // Returns the first matching JsonObject itself, so changes made to it change the server's
        // data; null when nothing matches. Every row must have the key and value must not be null.
        for (JsonElement e : server.db.getAsJsonArray(table)) {
            if (value.equals(e.getAsJsonObject().get(key).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject lecture(String lessonId) {
        return row("lectures", "lessonId", lessonId);
    }

    private static JsonObject msg(String msgId) {
        return row("messages", "msgId", msgId);
    }

    private MicrolectureDetailActivity openFirstLecture() {
        RecyclerView list = tab(R.id.tab_microlecture, "MicrolectureFragment").findViewById(R.id.recycler_view);
        waitFor("lectures", () -> hasText(list, "安全工器具的正确使用"));
        click(row(list, 0));
        MicrolectureDetailActivity detail = next(main, MicrolectureDetailActivity.class);
        waitFor("detail", () -> "安全工器具的正确使用".equals(text(detail, R.id.tv_detailTitle)));
        return detail;
    }

    /** The attachment's local copy, which would be opened without a download. */
    private static File downloaded(String name) throws Exception {
        // BASE_PATH is a private static field, so it is read by reflection with get(null) and the
        // name is appended as is; deleting the file first means any file found there later was
        // written during the test.
        Field base = MicrolectureDetailActivity.class.getDeclaredField("BASE_PATH");
        base.setAccessible(true);
        File file = new File(base.get(null) + name);
        file.delete();
        return file;
    }

    private static int imageRes(View image) {
        // The resource the drawable was created from tells which icon is shown.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void browseLecturesPageByPageAndSearchThem() {
        View tab = tab(R.id.tab_microlecture, "MicrolectureFragment");
        RecyclerView list = tab.findViewById(R.id.recycler_view);
        waitFor("first page", () -> hasText(list, "安全工器具的正确使用"));
        // settle lets the second page-1 answer land before rows are counted.
        settle(); // the tab loads page 1 on creation and again on resume
        assertTrue(hasText(row(list, 0), "安全") && hasText(row(list, 0), "40")); // tag and views
        assertEquals(10 + 1, list.getAdapter().getItemCount()); // ten rows and the load-more footer
        JsonElement lectures = server.db.remove("lectures"); // the second page fails once
        // With lectures removed the second page fails once; the table is then put back and load
        // more is tapped again.
        click(findText(row(list, 10), "加载更多"));
        waitFor("error shown", () -> toast() != null);
        server.db.add("lectures", lectures);
        click(findText(row(list, 10), "加载更多"));
        waitFor("second page", () -> list.getAdapter().getItemCount() > 11);
        settle();
        // The failed request added nothing, so the retry leaves 12 rows and the footer.
        assertEquals(12 + 1, list.getAdapter().getItemCount()); // each row once
        assertTrue(hasText(row(list, 11), "设备状态检修概述"));
        assertFalse("the last page hides load more", hasText(row(list, 12), "加载更多"));

        // Enter in the search field lists the titles holding the text, from page 1.
        EditText search = tab.findViewById(R.id.search_edit);
        // Enter key-up starts the search from page 1: 3 matching titles and the footer.
        search.setText("安全");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitFor("search", () -> list.getAdapter().getItemCount() == 3 + 1);
        assertTrue(hasText(row(list, 2), "高处作业安全防护"));
        // Text with a space, a slash or a question mark is searched as typed.
        lecture("L011").addProperty("lessonTitle", "高处作业 1/2?");
        search.setText("作业 1/2?");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitFor("search with a slash", () -> list.getAdapter().getItemCount() == 1 + 1);
        assertTrue(hasText(row(list, 0), "高处作业 1/2?"));
    }

    @Test
    public void openLikePlayAndDownloadALecture() throws Exception {
        File video = downloaded("安全工器具演示.mp4");
        File notes = downloaded("安全工器具讲义.pdf");
        MicrolectureDetailActivity detail = openFirstLecture();
        // Opening the lecture raises its view count from 40 to 41 both on screen and on the
        // server.
        waitFor("view counted", () -> "41".equals(text(detail, R.id.tv_viewNumber_old)));
        assertEquals(41, lecture("L001").get("browsingNum").getAsInt());
        assertEquals("安全", text(detail, R.id.tv_tag));
        assertEquals("2", text(detail, R.id.tv_commentNumber_old));

        View praise = detail.findViewById(R.id.iv_praise_old);
        // Each click toggles: the first adds a praise row for L001 and user 10001 and shows
        // microlecture_praise, the second removes it and shows microlecture_praise_white, leaving
        // one row.
        click(praise);
        waitFor("liked", () -> imageRes(praise) == R.drawable.microlecture_praise);
        assertTrue(server.db.getAsJsonArray("lecturePraises").toString().contains("{\"lessonId\":\"L001\",\"pernr\":\"10001\"}"));
        click(praise);
        waitFor("unliked", () -> imageRes(praise) == R.drawable.microlecture_praise_white);
        assertEquals(1, server.db.getAsJsonArray("lecturePraises").size()); // 李四's like of L002 only

        RecyclerView files = detail.findViewById(R.id.recyclerView);
        waitFor("attachments", () -> hasText(files, "安全工器具演示.mp4") && hasText(files, "安全工器具讲义.pdf"));
        // Row 0 downloads the video: the toast reports success and the local bytes must equal the
        // server's stub file.
        click(row(files, 0));
        waitFor("video opened", () -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals("课件加载成功", toast());
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/lecture/demo.mp4").toPath()),
                Files.readAllBytes(video.toPath()));
        OpenVideoActivity player = next(detail, OpenVideoActivity.class);
        JZVideoPlayerStandard jz = player.findViewById(R.id.jzVideo);
        // The player plays the local path, with the file name as title; start moves it to
        // preparing.
        assertEquals(video.getPath(), JZUtils.getCurrentFromDataSource(jz.dataSourceObjects, jz.currentUrlMapIndex));
        assertEquals("安全工器具演示.mp4", jz.titleTextView.getText().toString());
        click(jz.startButton);
        assertEquals(JZVideoPlayer.CURRENT_STATE_PREPARING, jz.currentState);

        // Row 1, the pdf, is handed to another app by intent; its data path is the local copy,
        // which must not be empty.
        click(row(files, 1));
        waitFor("document opened", () -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent wps = shadowOf(detail).getNextStartedActivity();
        assertEquals("cn.wps.moffice_eng", wps.getComponent().getPackageName());
        assertEquals(notes.getPath(), wps.getData().getPath());
        assertTrue(notes.length() > 0);
    }

    @Test
    public void aMissingAttachmentIsReportedAndNotOpened() throws Exception {
        File notes = downloaded("安全工器具讲义.pdf");
        MicrolectureDetailActivity detail = openFirstLecture();
        RecyclerView files = detail.findViewById(R.id.recyclerView);
        waitFor("attachments", () -> hasText(files, "安全工器具讲义.pdf"));
        // The enclosure is removed after the list shows it, so the click's download fails: a
        // toast, no started activity and no local file.
        lecture("L001").getAsJsonArray("enclosures").remove(1); // gone from the server
        click(row(files, 1));
        waitForToast("课件加载失败");
        settle();
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertFalse(notes.exists());
    }

    @Test
    public void readAndAddComments() {
        MicrolectureDetailActivity detail = openFirstLecture();
        click(detail.findViewById(R.id.iv_comment));
        MicrolectureCommentListActivity comments = next(detail, MicrolectureCommentListActivity.class);
        View list = comments.findViewById(R.id.recycler_view);
        waitFor("comments", () -> hasText(list, "讲得很清楚，演示视频很实用。") && hasText(list, "王五"));

        click(detail.findViewById(R.id.ll_comment_old));
        // Peeked rather than taken, so next can still open the add screen and the request intent
        // is kept for receiveResult.
        Intent request = shadowOf(detail).peekNextStartedActivityForResult().intent;
        AddMicrolectureCommnets add = next(detail, AddMicrolectureCommnets.class);
        // An empty submit only shows a toast; text with a space, % and / is then sent, and the add
        // screen finishes with RESULT_OK.
        click(add.findViewById(R.id.btn_submit));
        assertEquals("请输入评论内容", toast());
        type(add.findViewById(R.id.et_comment), "演示 直观，100%有用/建议收藏");
        click(add.findViewById(R.id.btn_submit));
        waitForToast("评论成功");
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // Feeding that result back to the detail raises its comment count from 2 to 3.
        shadowOf(detail).receiveResult(request, Activity.RESULT_OK, null);
        assertEquals("3", text(detail, R.id.tv_commentNumber_old));

        click(detail.findViewById(R.id.iv_comment));
        MicrolectureCommentListActivity again = next(detail, MicrolectureCommentListActivity.class);
        RecyclerView newList = again.findViewById(R.id.recycler_view);
        waitFor("my comment", () -> hasText(newList, "演示 直观，100%有用/建议收藏"));
        // The new comment comes first, with the logged-in user's name in the row.
        assertTrue(hasText(row(newList, 0), "张三"));
    }

    @Test
    public void aFailedCommentPageIsReportedAndAskedForAgain() {
        // Ten more comments for L001 plus the two seeded make 12: 10 and the footer on page one, 2
        // more on page two.
        for (int i = 0; i < 10; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("lessonId", "L001");
            c.addProperty("sname", "学员" + i);
            c.addProperty("commentDate", "2027-06-03 10:00");
            c.addProperty("commentContent", "评论" + i);
            server.db.getAsJsonArray("lectureComments").add(c);
        }
        MicrolectureDetailActivity detail = openFirstLecture();
        click(detail.findViewById(R.id.iv_comment));
        MicrolectureCommentListActivity comments = next(detail, MicrolectureCommentListActivity.class);
        RecyclerView list = comments.findViewById(R.id.recycler_view);
        waitFor("first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10 + 1);
        // Under a new lessonId the lecture is not found, so the next page fails with 微课不存在; the
        // row is then found by that id and given L001 back.
        lecture("L001").addProperty("lessonId", "L001-gone"); // the next page fails once
        click(row(list, 10).findViewById(R.id.load_more));
        waitForToast("微课不存在");
        lecture("L001-gone").addProperty("lessonId", "L001");
        click(row(list, 10).findViewById(R.id.load_more));
        waitFor("second page", () -> list.getAdapter().getItemCount() == 12 + 1);
        assertTrue(hasText(row(list, 11), "评论9"));
    }

    /** The message center, opened from the home screen, with its three messages shown. */
    private MsgCenterActivity messageCenter() {
        click(main.findViewById(R.id.my_layout));
        MsgCenterActivity center = next(main, MsgCenterActivity.class);
        RecyclerView list = center.findViewById(R.id.recycler_view);
        // Three messages and the footer must be listed before the center is returned.
        waitFor("messages", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3 + 1);
        return center;
    }

    @Test
    public void messagesBadgeReadAndDelete() {
        loggedInAs("10001");
        // The controller is kept so pause and resume can bring the home tab back later; the badge
        // shows because messages are unread.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        waitFor("unread badge", () -> main.unread.getVisibility() == View.VISIBLE);
        MsgCenterActivity center = messageCenter();
        RecyclerView list = center.findViewById(R.id.recycler_view);

        click(row(list, 2).findViewById(R.id.btn_del)); // 您的请假申请已通过审批。
        // The home tab recounts the unread messages after a delete too.
        waitFor("deleted", () -> msg("M3").get("deleted").getAsBoolean() && HomeFragment.ismsg);
        assertEquals(2 + 1, list.getAdapter().getItemCount());
        click(row(list, 0).findViewById(R.id.set_read));
        waitFor("read", () -> msg("M1").get("read").getAsBoolean());
        // Marking M1 read hides its unread_mark in the row.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.unread_mark).getVisibility());
        click(row(list, 1).findViewById(R.id.set_read));
        waitFor("read", () -> msg("M2").get("read").getAsBoolean() && HomeFragment.ismsg);

        controller.pause().resume(); // back on the home tab
        // With the rest marked read and M3 deleted, the resumed home tab must hide the badge; the
        // reopened list holds 2 rows without M3.
        waitFor("badge gone", () -> main.unread.getVisibility() == View.GONE);
        click(main.findViewById(R.id.my_layout));
        MsgCenterActivity reopened = next(main, MsgCenterActivity.class);
        RecyclerView now = reopened.findViewById(R.id.recycler_view);
        waitFor("list", () -> now.getAdapter() != null && now.getAdapter().getItemCount() == 2 + 1);
        assertFalse(hasText(now, "您的请假申请已通过审批。"));
    }

    @Test
    public void aRecycledRowOffersMarkReadAgain() {
        tab(R.id.tab_home, "HomeFragment");
        MsgCenterActivity center = messageCenter();
        RecyclerView list = center.findViewById(R.id.recycler_view);
        // M1 is marked read and then deleted, so position 0 is bound to another, still unread
        // message, whose set_read must show again.
        click(row(list, 0).findViewById(R.id.set_read));
        click(row(list, 0).findViewById(R.id.btn_del));
        waitFor("deleted", () -> msg("M1").get("deleted").getAsBoolean());
        View unreadRow = row(list, 0); // 班组长 check-in notice, still unread
        assertTrue(hasText(unreadRow, "2027年班组长能力提升班即将开班，请按时报到。"));
        assertEquals(View.VISIBLE, unreadRow.findViewById(R.id.set_read).getVisibility());
    }

    @Test
    public void noticesLeadToTheClassAndToCheckIn() {
        tab(R.id.tab_home, "HomeFragment");
        MsgCenterActivity center = messageCenter();
        RecyclerView list = center.findViewById(R.id.recycler_view);

        // Each entry holds the button label, the class the button opens and the "id" extra it must
        // carry.
        String[][] notices = {{"报名", TrainClassDetailsActivity.class.getName(), "P001"},
                {"报到", AppLySignActivity.class.getName(), "P002"}};
        for (int i = 0; i < notices.length; i++) {
            click(row(list, i).findViewById(R.id.msg_center_item_arrow));
            MsgDetailActivity detail = next(center, MsgDetailActivity.class);
            assertEquals(notices[i][0], text(detail, R.id.check_in));
            // check_in is clicked on every poll until it starts an activity, so the test does not
            // depend on when the class info arrives.
            waitFor("class info", () -> {
                click(detail.findViewById(R.id.check_in));
                return shadowOf(detail).peekNextStartedActivity() != null;
            });
            Intent opened = shadowOf(detail).getNextStartedActivity();
            assertEquals(notices[i][1], opened.getComponent().getClassName());
            assertEquals(notices[i][2], opened.getStringExtra("id"));
        }
    }

    @Test
    public void readANewsArticleKeptInTheCache() {
        RecyclerView list = tab(R.id.tab_home, "HomeFragment").findViewById(R.id.recycler_view);
        // The home news list has 3 items and no footer.
        waitFor("news", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        assertTrue(hasText(row(list, 0), "省培训中心新建实训场投入使用")); // newest first
        click(row(list, 0));
        NewsDetailActivity news = next(main, NewsDetailActivity.class);
        waitFor("article", () -> text(news, R.id.news_content).contains("六个实训区"));
        assertEquals("【新闻】省培训中心新建实训场投入使用", text(news, R.id.news_title));
        assertEquals("省培训中心", text(news, R.id.news_resource));

        // NewsDAO reads the local cache: all three articles stored, N2 first as in the list; it is
        // closed after the query.
        NewsDAO dao = new NewsDAO(RuntimeEnvironment.getApplication());
        List<NewsItemBean> cached = dao.queryNews();
        dao.close();
        assertEquals(3, cached.size());
        assertEquals("N2", cached.get(0).getId());
    }

    @Test
    public void aNewsArticleKeepsTheTextBetweenItsNotesAndThePictureItsShape() {
        // N2's content puts HTML comments around its text and an img, and the text on both sides
        // must survive.
        row("news", "id", "N2").addProperty("newcontent", "<p>新实训场设有六个实训区。</p><!-- 配图 -->"
                + "<img src=\"URL@#&&123/icon/L001/cover\"><p>今年面向全省开放。</p><!-- 审核：张三 -->");
        RecyclerView list = tab(R.id.tab_home, "HomeFragment").findViewById(R.id.recycler_view);
        waitFor("news", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        click(row(list, 0));
        NewsDetailActivity news = next(main, NewsDetailActivity.class);
        waitFor("article", () -> text(news, R.id.news_content).contains("六个实训区"));
        assertTrue(text(news, R.id.news_content).contains("今年面向全省开放。"));
        Spanned content = (Spanned) ((TextView) news.findViewById(R.id.news_content)).getText();
        Rect picture = content.getSpans(0, content.length(), ImageSpan.class)[0].getDrawable().getBounds();
        // A picture 320 wide must be 240 high, that is 320 × 12 / 16.
        assertEquals(picture.width() * 12 / 16, picture.height()); // the 16x12 cover keeps its shape
    }

    @Test
    public void theCachedNewsShowWhenTheServerFails() {
        RecyclerView list = tab(R.id.tab_home, "HomeFragment").findViewById(R.id.recycler_view);
        waitFor("news", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // With news removed the service fails, so a new home screen must fill its list from the
        // cache saved on the first load, the third article at row 2.
        server.db.remove("news"); // the news service fails
        MainActivity later = start(MainActivity.class);
        RecyclerView cached = later.findViewById(R.id.recycler_view);
        waitFor("cached news", () -> cached.getAdapter() != null && cached.getAdapter().getItemCount() == 3);
        assertTrue(hasText(row(cached, 2), "第三届青工技能竞赛圆满落幕"));
    }
}
