/*
 * UI tests for exam competitions, run as user 10001 from the home screen's entry. They cover
 * paging, refreshing and searching the list, screens whose requests fail, sitting a competition
 * against its time window, and reviewing a result. Tests change the stub server's server.db to
 * shift times, break lists or take data away, then check what the screens show. The last test
 * calls the server's competition endpoints directly over HTTP to check its own rules. The helpers
 * find rows by their text, scroll lists as needed, and count list items without the footer.
 */
package cn.dorretia.hr.eat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.dorretia.hr.eat.activity.ExamMatchActivity;
import cn.dorretia.hr.eat.activity.ExamMatchDetailActivity;
import cn.dorretia.hr.eat.activity.ExamMatchHistoryActivity;
import cn.dorretia.hr.eat.activity.ExamMatchItemsActivity;
import cn.dorretia.hr.eat.activity.ExamMatchResultActivity;
import cn.dorretia.hr.eat.activity.ExamMatchSearchActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;


/** Exam competitions (考试竞赛), from 首页's entry, as 张三 (10001). */
public class ExamMatchTest extends AppTest {

    @Test
    public void browsesPageByPageRefreshesAndSearches() throws Exception {
        // The first page holds ten competitions; 加载更多 fetches the last two, after which the footer
        // no longer offers more.
        ExamMatchActivity<?> list = openList();
        assertEquals(10, rows(list));
        click(shown(list, "加载更多"));
        waitFor("page 2", () -> rows(list) == 12);
        assertNotNull(shown(list, "班组管理知识竞赛"));
        assertNull("no more pages", shown(list, "加载更多"));

        // Back at the top, pull to refresh: page 1 again, as the server has it now.
        match("1").addProperty("bankName", "安全生产知识竞赛决赛");
        ((RecyclerView) list.findViewById(R.id.recycler_view)).scrollToPosition(0);
        idle();
        pull(list.findViewById(R.id.swipe_refresh));
        // The renamed competition must appear, which shows that page 1 was fetched again rather
        // than served from the rows already held.
        waitFor("page 1 again", () -> rows(list) == 10 && shown(list, "安全生产知识竞赛决赛") != null);

        click(list.findViewById(R.id.my_search));
        ExamMatchSearchActivity search = next(list, ExamMatchSearchActivity.class);
        // An empty search lists the first page of all competitions.
        waitFor("every match", () -> rows(search) == 10);
        type(search.findViewById(R.id.search_edit), "安全");
        click(search.findViewById(R.id.my_search));
        // Three names contain 安全, including the one renamed above.
        waitFor("found", () -> rows(search) == 3);
        for (String name : new String[]{"安全生产知识竞赛决赛", "信息安全知识竞赛", "安全规程考试竞赛"}) {
            assertNotNull(name, shown(search, name));
        }
        // A search with no results shows a toast and empties the list.
        type(search.findViewById(R.id.search_edit), "无此竞赛");
        click(search.findViewById(R.id.my_search));
        waitForToast("没有更多数据了");
        assertEquals(0, rows(search));
    }

    @Test
    public void listsWithoutTheDictionaryAndAsksAgainForAPageThatFailed() throws Exception {
        // The major dictionary is down: each screen says so; a pull or a search asks for it again.
        JsonElement dictionary = server.db.remove("zylbDict");
        ExamMatchActivity<?> list = tapEntry();
        waitFor("the dictionary's error", () -> ShadowToast.shownToastCount() == 1);
        pull(list.findViewById(R.id.swipe_refresh));
        waitFor("asked again", () -> ShadowToast.shownToastCount() == 2);
        click(list.findViewById(R.id.my_search));
        ExamMatchSearchActivity search = next(list, ExamMatchSearchActivity.class);
        waitFor("the search screen's error", () -> ShadowToast.shownToastCount() == 3);
        type(search.findViewById(R.id.search_edit), "安全");
        click(search.findViewById(R.id.my_search));
        waitFor("asked again", () -> ShadowToast.shownToastCount() == 4);
        assertEquals(0, rows(list) + rows(search));
        // Once the dictionary is back, the same search and a pull fill both screens.
        server.db.add("zylbDict", dictionary);
        click(search.findViewById(R.id.my_search));
        waitFor("found", () -> rows(search) == 3);
        pull(list.findViewById(R.id.swipe_refresh));
        waitFor("page 1", () -> rows(list) == 10);

        // Page 2 fails once; the next tap on 加载更多 asks for page 2 again.
        JsonElement matches = server.db.remove("matches");
        click(shown(list, "加载更多"));
        waitFor("the error", () -> String.valueOf(toast()).contains("500"));
        server.db.add("matches", matches);
        click(shown(list, "加载更多"));
        waitFor("page 2", () -> rows(list) == 12);
    }

    @Test
    public void sitsACompetitionInsideItsWindowAndSubmits() {
        ExamMatchActivity<?> list = openList();
        // One competition has not opened yet and the other is past its deadline, so both are
        // refused with a toast.
        assertTrue(tapStart(list, "电力营销技能竞赛").startsWith("竞赛将于"));
        assertEquals("答题截止时间已过", tapStart(list, "配网抢修技能竞赛"));

        ExamMatchDetailActivity detail = detail(list, "安全生产知识竞赛");
        click(detail.findViewById(R.id.btn_ks));
        // The detail screen finishes once the questions arrive and it hands over to the question
        // screen.
        waitFor("questions", detail::isFinishing);
        ExamMatchItemsActivity items = next(detail, ExamMatchItemsActivity.class);
        TextView size = items.findViewById(R.id.tv_size);
        // The countdown begins at 00:29:xx, one tick into a 30-minute limit.
        waitFor("countdown", () -> ((TextView) items.findViewById(R.id.time)).getText().toString().startsWith("00:29:"));

        // Question 1 is single choice, question 2 is multiple choice; going back shows that
        // answers are kept per question.
        click(shown(items, "A、综合治理"));
        click(items.findViewById(R.id.tv_down));
        assertEquals("2/3", size.getText().toString());
        for (String option : new String[]{"A、安全帽", "B、绝缘手套", "D、安全带"}) {
            click(shown(items, option));
        }
        click(items.findViewById(R.id.tv_up));
        assertEquals("1/3", size.getText().toString());
        assertTrue(((CompoundButton) shown(items, "A、综合治理")).isChecked());

        // The answer card: answered numbers and a jump to question 3.
        click(items.findViewById(R.id.look));
        // The answer card is the application's most recent popup window.
        View card = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        int answered = items.getResources().getColor(R.color.yizuo);
        // Answered numbers take the yizuo colour; question 3 has no answer yet.
        assertEquals(answered, ((ColorDrawable) MainActivityTest.findText(card, "2").getBackground()).getColor());
        assertNotEquals(answered, ((ColorDrawable) MainActivityTest.findText(card, "3").getBackground()).getColor());
        click(MainActivityTest.findText(card, "3"));
        assertEquals("3/3", size.getText().toString());
        click(shown(items, "B、错"));

        click(items.findViewById(R.id.btn_apply));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否确认提交？", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor("submitted", items::isFinishing);
        ExamMatchResultActivity result = next(items, ExamMatchResultActivity.class);
        // Two of three answered as the key says: single A and multiple ABD right, judge B wrong.
        assertEquals("67分", text(result, R.id.tv_score));
        assertEquals("试题名称：安全生产知识竞赛", text(result, R.id.tv_name));
        click(result.findViewById(R.id.tv_his));
        // Answers unlock at start + 2 * 30 + 2 minutes; the competition started 5 minutes ago.
        assertTrue(toast(), toast().matches("5\\d分(\\d+秒)?后查看答案"));

        // The list took the submit: the competition now opens its result.
        click(item(list, "安全生产知识竞赛"));
        next(list, ExamMatchResultActivity.class);
    }

    @Test
    public void seesTheResultAndReviewsEveryQuestionOnceUnlocked() {
        ExamMatchActivity<?> list = openList();
        click(item(list, "变电运维知识竞赛"));
        ExamMatchResultActivity result = next(list, ExamMatchResultActivity.class);
        // The score is filled in asynchronously; an empty text means the result has not arrived
        // yet.
        waitFor("result", () -> !text(result, R.id.tv_score).isEmpty());
        // Seeded: single C (key B), multiple BCD (right), judge A (key B).
        assertEquals("33分", text(result, R.id.tv_score));
        assertEquals("试题名称：变电运维知识竞赛", text(result, R.id.tv_name));
        // The submit time is the seeded endTime, formatted to the minute.
        long end = server.db.getAsJsonArray("matchResults").get(0).getAsJsonObject().get("endTime").getAsLong();
        assertEquals("提交时间：" + new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(new Date(end)),
                text(result, R.id.tv_date));

        click(result.findViewById(R.id.tv_his));
        ExamMatchHistoryActivity review = next(result, ExamMatchHistoryActivity.class);
        waitFor("questions", () -> rows(review) == 3);
        // Each question title has its key appended in brackets.
        assertNotNull(shown(review, "1、变压器油的主要作用是正确答案（B）"));
        assertTrue(checked(review, "C、防锈"));
        assertFalse(checked(review, "B、绝缘和散热"));
        assertNotNull(shown(review, "2、倒闸操作必须做到正确答案（BCD）"));
        assertTrue(checked(review, "B、唱票复诵") && checked(review, "C、核对设备名称") && checked(review, "D、使用合格工具"));
        assertFalse(checked(review, "A、一人操作"));
        assertNotNull(shown(review, "3、隔离开关可以切断负荷电流正确答案（B）"));
        assertTrue(checked(review, "A、对"));
    }

    @Test
    public void startingFailsAsTheServerAnswers() {
        ExamMatchActivity<?> list = openList();
        // The organiser moved the start after the list was loaded: the server says 400.
        match("1").addProperty("effectiveDate", System.currentTimeMillis() + 600_000);
        ExamMatchDetailActivity detail = detail(list, "安全生产知识竞赛");
        click(detail.findViewById(R.id.btn_ks));
        waitFor("refused", () -> String.valueOf(toast()).startsWith("竞赛将于"));
        // After the refusal the start button can be tapped again and the screen stays open.
        assertTrue(detail.findViewById(R.id.btn_ks).isClickable());
        assertFalse(detail.isFinishing());

        // Without the server's time the screen still knows its competition.
        server.db.getAsJsonArray("users").remove(0);
        click(item(list, "电力营销技能竞赛"));
        ExamMatchDetailActivity noTime = next(list, ExamMatchDetailActivity.class);
        waitForToast("获取考试结果失败");
        click(noTime.findViewById(R.id.btn_ks));
        // Even without the server time, the client refuses a competition that has not started,
        // using the data the list passed along.
        assertTrue(toast().startsWith("竞赛将于"));
    }

    @Test
    public void serverKeepsTheWindowsAndOneSubmitEach() throws Exception {
        String token = server.loginAs("10001").get("token").getAsString();
        // Bank 2 has not opened yet and bank 4 is past its deadline, so both starts are refused.
        assertEquals(400, call(token, "POST", "match/start/bank/2", "").get("code").getAsInt());
        assertEquals("答题截止时间已过", call(token, "POST", "match/start/bank/4", "").get("message").getAsString());
        // Bank 5 is open: starting it returns its three questions, and an empty answer set is
        // accepted.
        assertEquals(3, call(token, "POST", "match/start/bank/5", "").getAsJsonArray("data").size());
        assertEquals(200, call(token, "POST", "match/end/bank/5", "{}").get("code").getAsInt());
        // Each user may start and submit a competition only once.
        assertEquals("您已参加过本次竞赛", call(token, "POST", "match/start/bank/5", "").get("message").getAsString());
        assertEquals("已提交过答案，不能重复提交", call(token, "POST", "match/end/bank/5", "{}").get("message").getAsString());
        assertEquals("答案尚未公布", call(token, "GET", "match/5/info", "").get("message").getAsString());
        // Bank 8's answering time is over, so a submission is refused.
        assertEquals("考试时间已过，不能再提交答案", call(token, "POST", "match/end/bank/8", "{}").get("message").getAsString());
    }

    // ---- helpers ----

    /** 首页 → 考试竞赛, with the first page shown. */
    private static ExamMatchActivity<?> openList() {
        ExamMatchActivity<?> list = tapEntry();
        // The list loads asynchronously; any row at all means page 1 has arrived.
        waitFor("first page", () -> rows(list) > 0);
        return list;
    }

    /** 首页 → 考试竞赛. */
    private static ExamMatchActivity<?> tapEntry() {
        loggedInAs("10001");
        MainActivity main = start(MainActivity.class);
        // Home content loads after start, so the entry text is awaited before it is tapped.
        waitFor("home", () -> MainActivityTest.hasText(main.findViewById(R.id.main_content), "考试竞赛"));
        click(MainActivityTest.findText(main.findViewById(R.id.main_content), "考试竞赛"));
        return next(main, ExamMatchActivity.class);
    }

    private static JsonObject match(String id) {
        // Finds the seeded competition whose id equals the string; the test fails if there is
        // none.
        for (JsonElement e : server.db.getAsJsonArray("matches")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no match " + id);
    }

    private static ExamMatchDetailActivity detail(ExamMatchActivity<?> list, String name) {
        click(item(list, name));
        ExamMatchDetailActivity detail = next(list, ExamMatchDetailActivity.class);
        // The name appears only after the detail's request returns, which is why the wait is
        // labelled server time.
        waitFor("server time", () -> text(detail, R.id.tv_bankName).equals(name));
        return detail;
    }

    /** Taps 开始 on the competition's detail screen; the toast it shows. */
    private static String tapStart(ExamMatchActivity<?> list, String name) {
        click(detail(list, name).findViewById(R.id.btn_ks));
        return toast();
    }

    /** List rows, the footer left out. */
    private static int rows(Activity screen) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter();
        // The footer row is always subtracted; a list with no adapter yet counts as zero.
        return adapter == null ? 0 : adapter.getItemCount() - 1;
    }

    /** The shown view with that text, a list scrolled to it if need be; null if none. */
    private static View shown(Activity screen, String text) {
        View found = MainActivityTest.findText(screen.getWindow().getDecorView(), text);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Scrolls one position at a time and stops as soon as the text is on screen, because rows
        // off screen have no views.
        for (int i = 0; found == null && list != null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle();
            found = MainActivityTest.findText(list, text);
        }
        return found;
    }

    private static View item(Activity screen, String text) {
        return ((RecyclerView) screen.findViewById(R.id.recycler_view)).findContainingItemView(shown(screen, text));
    }

    private static boolean checked(Activity screen, String text) {
        return ((CompoundButton) shown(screen, text)).isChecked();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A direct call to /app/user/10001/..., its envelope. */
    private static JsonObject call(String token, String method, String path, String body) throws Exception {
        // The path always names user 10001, whatever token is passed.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/app/user/10001/" + path).openConnection();
        c.setRequestMethod(method);
        // The login token is sent as it is in the Authorization header.
        c.setRequestProperty("Authorization", token);
        if (method.equals("POST")) {
            c.setDoOutput(true);
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Reads the whole body as UTF-8 JSON; HttpURLConnection throws on an HTTP error status, so
        // these checks rely on the code and message in the body.
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
