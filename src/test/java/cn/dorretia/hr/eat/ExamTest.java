/*
 * Drives the exam screens end to end through Robolectric against the test server's JSON tables.
 * The helpers log in as user 10001 and open a home entry. They walk from a list row to a paper's
 * detail and on to its answering screen, then fill in answers and hand them in through the confirm
 * dialog. Each test asserts on the screens' text and on server.db, which several tests edit before
 * or during a run to make one request fail or a list page. Each next call is given the screen that
 * started the following one, so the helpers keep screens in the order they open.
 */
package cn.dorretia.hr.eat;

import static cn.dorretia.hr.eat.MainActivityTest.findText;
import static cn.dorretia.hr.eat.MainActivityTest.hasText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorretia.hr.eat.activity.QuestionBankActivity;
import cn.dorretia.hr.eat.activity.QuestionListActivity;
import cn.dorretia.hr.eat.activity.QuestionResultActivity;
import cn.dorretia.hr.eat.activity.QuestionSearchActivity;
import cn.dorretia.hr.eat.activity.QutionWrongActivity;
import cn.dorretia.hr.eat.activity.TestDestailsActivity;
import cn.dorretia.hr.eat.activity.TestListActivity;
import cn.dorretia.hr.eat.activity.WrongBankActivity;
import cn.dorretia.hr.eat.manager.LoginManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Question bank, tests and the wrong-question book (issue 8), from the home screen's entries. */
@Config(qualifiers = "h2400dp") // a tall screen shows every row of these short lists
public class ExamTest extends AppTest {

    /** The home screen of user 10001 and the screen its entry opens. */
    private static <T extends Activity> T home(String entry, Class<T> type) {
        // Logging in comes before start so the home screen opens for that user; the entry is
        // clicked only once hasText sees it inside main_content.
        loggedInAs("10001");
        MainActivity main = start(MainActivity.class);
        waitFor("home entries", () -> hasText(main.findViewById(R.id.main_content), entry));
        click(findText(main.findViewById(R.id.main_content), entry));
        return next(main, type);
    }

    /**
     * The decor view is the root of the activity's window, so text anywhere on the screen is
     * found, not only inside one layout.
     */
    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /**
     * The id must name a TextView or a subclass, or the cast throws.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void waitForText(Activity a, String text) {
        waitFor(text, () -> hasText(root(a), text));
    }

    /** The list row that shows the text. */
    private static View row(View root, String text) {
        // The text must lie inside a RecyclerView row: the loop climbs parents until the next
        // parent is the RecyclerView, so the returned view is the whole row item and a click or
        // findViewById reaches that row's own children.
        View v = findText(root, text);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Picks a category in the popup shown last. */
    private static void pickInPopup(String name) {
        // Idling first lets the click that opened the popup run; only the latest popup window is
        // searched, so the popup must be the one opened last.
        idle();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        waitFor("category " + name, () -> hasText(popup, name));
        click(findText(popup, name));
    }

    /** 10kV安全规程考试 from 题库中心: its detail, then the exam (btn_ks) or practice (btn_lx). */
    private static QuestionBankActivity startPaper(int button) {
        // The detail is awaited by its "30分钟" text and the answering screen by "1/4", the counter
        // of the first of four questions, so the returned screen has its questions loaded.
        TestListActivity center = home("题库中心", TestListActivity.class);
        waitForText(center, "10kV安全规程考试");
        click(row(root(center), "10kV安全规程考试"));
        TestDestailsActivity detail = next(center, TestDestailsActivity.class);
        waitForText(detail, "30分钟");
        click(detail.findViewById(button));
        QuestionBankActivity answering = next(detail, QuestionBankActivity.class);
        waitForText(answering, "1/4");
        return answering;
    }

    /** Answers question by question (null skips one: letters tick options, other text is written), hands in. */
    private static QuestionResultActivity answer(QuestionBankActivity a, String... answers) {
        // Each entry stands for the next question in order; tv_down is clicked after every entry,
        // so null still moves past a question, leaving it unanswered.
        for (String answer : answers) {
            if (answer != null && answer.matches("[A-Z]+")) {
                // A letter's char value serves as the option's view id, so "AB" checks the views
                // with ids 65 and 66; text that is not all capitals, such as "4", is typed into
                // the written-answer box instead.
                for (char letter : answer.toCharArray()) {
                    ((CompoundButton) root(a).findViewById(letter)).setChecked(true);
                }
            } else if (answer != null) {
                type(a.findViewById(R.id.et_briefAnswering), answer);
            }
            click(a.findViewById(R.id.tv_down));
        }
        // btn_apply opens an AlertDialog whose positive button confirms the hand-in; the answering
        // screen finishing is awaited before the result screen it started is taken.
        click(a.findViewById(R.id.btn_apply));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("result", a::isFinishing);
        return next(a, QuestionResultActivity.class);
    }

    @Test
    public void browsesBanksByCategoryAndSearchesThem() {
        QuestionListActivity list = home("试题库", QuestionListActivity.class);
        // 财务报销制度 showing is the cue that the 试题库 list has loaded.
        waitForText(list, "项目名称：财务报销制度");
        // Each row's cover is its category's picture, named by the category's pinyin.
        ImageView cover = row(root(list), "项目名称：10kV安全规程考试").findViewById(R.id.class_cover);
        // getCreatedFromResId gives the resource the cover's drawable was made from, so the check
        // names the exact picture.
        assertEquals(R.drawable.anquanshengchan, shadowOf(cover.getDrawable()).getCreatedFromResId());

        // 题库中心's category popup.
        TestListActivity center = home("题库中心", TestListActivity.class);
        waitForText(center, "营销服务规范");
        // Picking 电力营销 in the popup filters the list: the wait ends when 10kV安全规程考试 is gone, while
        // 营销服务规范 must stay and tv_zylb must show the chosen name.
        click(center.findViewById(R.id.iv_zylb));
        pickInPopup("电力营销");
        waitFor("only 电力营销", () -> !hasText(root(center), "10kV安全规程考试"));
        assertTrue(hasText(root(center), "营销服务规范"));
        assertEquals("电力营销", text(center, R.id.tv_zylb));

        // Search by name within a category.
        click(list.findViewById(R.id.my_search));
        QuestionSearchActivity search = next(list, QuestionSearchActivity.class);
        click(search.findViewById(R.id.tv_lb));
        pickInPopup("安全生产");
        // Both filters apply: 营销服务规范 sits in another category, and 两票三制测试 does not hold "10kV", so
        // neither may be listed.
        search(search, "10kV");
        waitForText(search, "项目名称：10kV安全规程考试");
        assertFalse(hasText(root(search), "项目名称：两票三制测试"));
        assertFalse(hasText(root(search), "项目名称：营销服务规范"));
    }

    private static void search(QuestionSearchActivity search, String text) {
        // The search starts from an Enter key-up on the box; the box gets focus before the key is
        // sent, and idle then runs the work the key queued.
        View box = search.findViewById(R.id.et_mysearch);
        type(box, text);
        shadowOf(search).setCurrentFocus(box); // the keyboard types into the box
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    @Test
    public void seesATestsDetailTakesItTimedOrPractisesIt() {
        // btn_ks opens the timed run, so its time view is visible.
        QuestionBankActivity exam = startPaper(R.id.btn_ks);
        assertTrue(hasText(root(exam), "1、安全帽的主要作用是"));
        assertEquals(View.VISIBLE, exam.findViewById(R.id.time).getVisibility());
        // When the time is up the run is handed in as it stands.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        waitFor("handed in", exam::isFinishing);
        QuestionResultActivity result = next(exam, QuestionResultActivity.class);
        assertEquals("做  题  数:0/4", text(result, R.id.tv_num));

        QuestionBankActivity practice = startPaper(R.id.btn_lx);
        // The btn_lx run hides its time view.
        assertEquals(View.GONE, practice.findViewById(R.id.time).getVisibility());
    }

    @Test
    public void answersAndSubmitsThenSeesTheScore() {
        // Q1 right, Q2 "AB" against the key "ABD", Q3 (判断 错) right, Q4 written right.
        QuestionResultActivity result = answer(startPaper(R.id.btn_ks), "A", "AB", "B", "4");
        // One of four wrong gives 75, that is 3 × 100 / 4; tv_jxdt, the entry used to continue in
        // the practice test below, is gone for this run.
        assertEquals("75", text(result, R.id.tv_score));
        assertEquals("错  题  数:1", text(result, R.id.tv_wro_num));
        assertEquals("做  题  数:4/4", text(result, R.id.tv_num));
        assertEquals(View.GONE, result.findViewById(R.id.tv_jxdt).getVisibility());
    }

    @Test
    public void reviewsHistoryAndWrongAnswersThenContinuesThePractice() {
        // Q1 is answered wrong with B, Q3 right with B, and Q2 and Q4 are skipped, so two of four
        // count as done and ll_fs is hidden.
        QuestionResultActivity result = answer(startPaper(R.id.btn_lx), "B", null, "B", null);
        assertEquals("做  题  数:2/4", text(result, R.id.tv_num));
        assertEquals(View.GONE, result.findViewById(R.id.ll_fs).getVisibility());

        // tv_his lists the answered questions only, renumbered, so Q3 shows as 2; the option
        // chosen earlier, B、装饰, must show checked.
        click(result.findViewById(R.id.tv_his));
        QutionWrongActivity history = next(result, QutionWrongActivity.class);
        waitForText(history, "2、工作票可以由工作负责人自己签发。正确答案（B）");
        View mine = findText(root(history), "B、装饰");
        assertTrue("my answer is shown", ((CompoundButton) mine).isChecked());

        // btn_ck on the same result screen lists only wrong answers: Q1 with key A, not Q3, which
        // was right.
        click(result.findViewById(R.id.btn_ck));
        QutionWrongActivity wrong = next(result, QutionWrongActivity.class);
        waitForText(wrong, "1、安全帽的主要作用是。正确答案（A）");
        assertFalse(hasText(root(wrong), "2、工作票可以由工作负责人自己签发。正确答案（B）"));

        // Continuing offers the two questions left; answering them completes the run.
        click(result.findViewById(R.id.tv_jxdt));
        QuestionBankActivity rest = next(result, QuestionBankActivity.class);
        waitForText(rest, "1/2");
        assertTrue(hasText(root(rest), "1、下列属于安全工器具的有"));
        assertEquals("做  题  数:4/4", text(answer(rest, "ABD", "4"), R.id.tv_num));
    }

    @Test
    public void addsWrongAnswersToTheBookThenOpensAndDeletesSets() {
        // Q1 answered B and Q3 answered A are both wrong, so the wrong list holds two questions,
        // and btn_add posts them to the book as one set.
        QuestionResultActivity result = answer(startPaper(R.id.btn_ks), "B", "ABD", "A", "4");
        click(result.findViewById(R.id.btn_ck));
        QutionWrongActivity wrong = next(result, QutionWrongActivity.class);
        waitForText(wrong, "2、工作票可以由工作负责人自己签发。正确答案（B）");
        click(wrong.findViewById(R.id.btn_add));
        waitForToast("提交成功");

        // The book lists the new set beside 二级评估错题; ll_wrong in a row opens that set in its own
        // screen.
        WrongBankActivity book = home("错题本", WrongBankActivity.class);
        waitForText(book, "10kV安全规程考试错题");
        assertTrue(hasText(root(book), "二级评估错题"));
        click(row(root(book), "10kV安全规程考试错题").findViewById(R.id.ll_wrong));
        QutionWrongActivity set = next(book, QutionWrongActivity.class);
        waitForText(set, "2、工作票可以由工作负责人自己签发。正确答案（B）");
        assertTrue(hasText(root(set), "1、安全帽的主要作用是。正确答案（A）"));

        // A level-two set opens its answers over the list, numbered to the last row.
        click(row(root(book), "二级评估错题"));
        waitForText(book, "2、培训后能独立完成工作。正确答案（A）");
        assertTrue(hasText(root(book), "1、培训内容与岗位的相关程度。正确答案（A）"));
        book.onBackPressed();
        idle();

        // After btn_del the row must go, and one set left in mistakeSets shows that only the new
        // set was removed.
        click(row(root(book), "10kV安全规程考试错题").findViewById(R.id.btn_del));
        waitForToast("删除成功");
        waitFor("row gone", () -> !hasText(root(book), "10kV安全规程考试错题"));
        assertEquals(1, server.db.getAsJsonArray("mistakeSets").size());
    }

    @Test
    public void deletingASetTheServerNoLongerHasFails() {
        WrongBankActivity book = home("错题本", WrongBankActivity.class);
        waitForText(book, "二级评估错题");
        // The first mistakeSets entry is removed while the screen still shows its row, so the
        // delete request gets the failure toast and the row stays.
        server.db.getAsJsonArray("mistakeSets").remove(0);
        click(row(root(book), "二级评估错题").findViewById(R.id.btn_del));
        waitForToast("删除失败");
        assertTrue(hasText(root(book), "二级评估错题"));
    }

    /** Twelve more 安全生产 papers, so that list pages. */
    private static void morePapers() {
        // Each added paper has zylb "01" and a distinct id X1 to X12; with the papers already
        // present the first page holds 10 rows and the second brings the count to 16, that is 6
        // more.
        for (int i = 1; i <= 12; i++) {
            JsonObject paper = new JsonObject();
            paper.addProperty("id", "X" + i);
            paper.addProperty("pname", "安全练习" + i);
            paper.addProperty("zylb", "01");
            paper.addProperty("createdate", 1767225600000L);
            server.db.getAsJsonArray("papers").add(paper);
        }
    }

    private static int rows(Activity a) {
        // -1 means no adapter is set yet; otherwise the last item is the footer, so 11 items give
        // 10 rows.
        RecyclerView.Adapter<?> adapter = ((RecyclerView) a.findViewById(R.id.recycler_view)).getAdapter();
        return adapter == null ? -1 : adapter.getItemCount() - 1; // less the load-more row
    }

    @Test
    public void aCategoryChangeReloadsFromPageOneAfterPausesAndOnASecondVisit() {
        morePapers();
        // The screen is built by hand from the intent home started, not through next, so its
        // controller is kept for the pause and resume below.
        loggedInAs("10001");
        MainActivity main = start(MainActivity.class);
        waitFor("home entries", () -> hasText(main.findViewById(R.id.main_content), "题库中心"));
        click(findText(main.findViewById(R.id.main_content), "题库中心"));
        // The list asks for page 1 twice (its own load, then the category's event), and load more
        // is tapped once one answer is shown, before the other: that late one changes nothing.
        ActivityController<TestListActivity> controller;
        synchronized (server) { // the server answers once the screen and its list are made
            controller = Robolectric.buildActivity(TestListActivity.class, shadowOf(main).getNextStartedActivity()).setup();
            idle();
        }
        TestListActivity center = controller.get();
        waitFor("both first pages answered", AppTest::answered, false);
        // Main-looper tasks run one at a time and stop as soon as 10 rows show, so the other
        // page-1 answer is still queued when load more is tapped.
        while (rows(center) != 10 && !shadowOf(Looper.getMainLooper()).isIdle()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(10, rows(center));
        RecyclerView list = center.findViewById(R.id.recycler_view); // drawn, with its footer
        // Measuring with the list's own width and height as exact specs, then laying it out, binds
        // its rows so the footer's load_more view can be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        center.findViewById(R.id.load_more).performClick();
        waitFor("page 2", () -> rows(center) >= 16);
        // The wait accepts 16 or more and the assert needs exactly 16, 10 rows plus 6, so a late
        // page-1 answer that added or reset rows would fail here.
        assertEquals(16, rows(center));

        // Pausing and resuming first means the category change must still reload from page one,
        // leaving only 财务报销制度.
        controller.pause().resume();
        click(center.findViewById(R.id.iv_zylb));
        pickInPopup("财务管理");
        waitFor("财务管理 only", () -> rows(center) == 1 && hasText(root(center), "财务报销制度"));

        // Again from home: the chosen category's name is still posted, and the screen opens.
        click(findText(main.findViewById(R.id.main_content), "题库中心"));
        TestListActivity again = next(main, TestListActivity.class);
        // On the second visit all banks must show, 10 rows on page one, not just the category
        // picked before.
        waitFor("all banks", () -> rows(again) == 10);
    }

    @Test
    public void aNewSearchStartsAtPageOneAndAServerErrorIsShown() {
        morePapers();
        QuestionListActivity list = home("试题库", QuestionListActivity.class);
        waitForText(list, "项目名称：财务报销制度");
        click(list.findViewById(R.id.my_search));
        QuestionSearchActivity search = next(list, QuestionSearchActivity.class);
        // An empty search lists all papers, 10 and then 16 with load more; the new "10kV" search
        // must show 1 row rather than add to the 16.
        search(search, "");
        waitFor("page 1", () -> rows(search) == 10);
        click(search.findViewById(R.id.load_more));
        waitFor("page 2", () -> rows(search) == 16);
        search(search, "10kV");
        waitFor("one bank", () -> rows(search) == 1);

        // With papers gone the server answers with an error whose toast holds "500", and the list
        // keeps its one row from the last search.
        server.db.remove("papers");
        search(search, "10kV");
        waitFor("error shown", () -> toast() != null && toast().contains("500"));
        assertEquals(1, rows(search));
    }

    @Test
    public void aFailedCategoryListIsShownAndAPullLoadsItThenTheBanks() throws Exception {
        // remove returns the removed element, so the table can be put back unchanged after the
        // failed load.
        JsonElement dict = server.db.remove("zylbDict");
        QuestionListActivity list = home("试题库", QuestionListActivity.class);
        waitFor("error shown", () -> toast() != null);
        server.db.add("zylbDict", dict);
        // The pull must reload both categories and banks; the cover's picture shows the category
        // list was loaded too.
        pull(list.findViewById(R.id.swipe_refresh));
        waitForText(list, "项目名称：10kV安全规程考试");
        ImageView cover = row(root(list), "项目名称：10kV安全规程考试").findViewById(R.id.class_cover);
        assertEquals(R.drawable.anquanshengchan, shadowOf(cover.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void noWrongAnswersAddNothingAndAFailedLoadIsShown() {
        // All four answers are right, so the wrong list is empty and btn_add must neither finish
        // the screen nor add a set.
        QuestionResultActivity result = answer(startPaper(R.id.btn_ks), "A", "ABD", "B", "4");
        click(result.findViewById(R.id.btn_ck));
        QutionWrongActivity wrong = next(result, QutionWrongActivity.class);
        waitFor("empty list", () -> rows(wrong) == 0);
        int sets = server.db.getAsJsonArray("mistakeSets").size();
        click(wrong.findViewById(R.id.btn_add));
        assertFalse(wrong.isFinishing());
        assertEquals(sets, server.db.getAsJsonArray("mistakeSets").size());

        // With the first examResults entry gone, opening the wrong answers again must report
        // 答题记录不存在.
        server.db.getAsJsonArray("examResults").remove(0);
        click(result.findViewById(R.id.btn_ck));
        next(result, QutionWrongActivity.class);
        waitForToast("答题记录不存在");
    }

    @Test
    public void aBankPageThatFailsIsShownAndLoadsOnTheNextTry() {
        // Nine more questions for 10kV安全规程考试 (T101): thirteen, on two pages.
        for (int i = 1; i <= 9; i++) {
            // Each added question has qtype "03" and answer "A"; with the paper's four they make
            // 13, that is 10 on page one and 3 on page two.
            JsonObject q = new JsonObject();
            q.addProperty("id", "XQ" + i);
            q.addProperty("paperId", "T101");
            q.addProperty("qtype", "03");
            q.addProperty("content", "补充判断题" + i);
            q.addProperty("answers", "A");
            server.db.getAsJsonArray("questions").add(q);
        }
        QuestionListActivity list = home("试题库", QuestionListActivity.class);
        waitForText(list, "项目名称：10kV安全规程考试");
        click(row(root(list), "项目名称：10kV安全规程考试"));
        // Clicking a bank row in 试题库 opens its questions in QutionWrongActivity.
        QutionWrongActivity bank = next(list, QutionWrongActivity.class);
        waitFor("page 1", () -> rows(bank) == 10);

        JsonArray papers = server.db.getAsJsonArray("papers");
        // An empty papers table makes the next page fail with 试卷不存在; the saved array is put back,
        // and the next tap loads rows 11 to 13, the last numbered 13.
        server.db.add("papers", new JsonArray());
        click(bank.findViewById(R.id.load_more));
        waitForToast("试卷不存在");
        server.db.add("papers", papers);
        click(bank.findViewById(R.id.load_more));
        waitFor("page 2", () -> rows(bank) == 13);
        assertTrue(hasText(root(bank), "13、补充判断题9"));
    }

    @Test
    public void leavingTheLevelTwoWrongAnswersJustAfterAddingThemIsSafe() {
        // 10001 has done both assessments of class P002, the first level-two answer wrong.
        server.db.getAsJsonArray("pg1Results").add(JsonParser.parseString(
                "{id: 'PG1R1', pgid: 'PG1-01', pernr: '10001', endda: 1807400000000}"));
        server.db.getAsJsonArray("pg2Results").add(JsonParser.parseString("{id: 'PG2R1', pgid: 'PG2-01',"
                + " pernr: '10001', begda: 1807400000000, endda: 1807400600000, score: 75, pystatus: '1', answers: ["
                + "{id: 'PG2R1-TQ1', pqid: 'TQ1', useranswer: 'B'}, {id: 'PG2R1-TQ2', pqid: 'TQ2', useranswer: 'ABC'},"
                + "{id: 'PG2R1-TQ3', pqid: 'TQ3', useranswer: 'B'}, {id: 'PG2R1-TQ4', pqid: 'TQ4', useranswer: '操作票'}]}"));
        loggedInAs("10001");
        // P002 is saved as the current class before the home screen starts, so the current-train
        // tab shows its level-two result for the seeded answers.
        LoginManager.getInstance(null).saveCurrentCheckedInClassId("P002");
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.tab_current_train));
        // btn_ck and btn_add are looked up through main because the result and its wrong answers
        // show inside the home screen.
        waitFor("level-two result", () -> main.findViewById(R.id.btn_ck) != null);
        click(main.findViewById(R.id.btn_ck));
        waitFor("wrong answers", () -> main.findViewById(R.id.btn_add) != null);
        int sets = server.db.getAsJsonArray("mistakeSets").size();
        click(main.findViewById(R.id.btn_add));
        // The success text is awaited in a showing dialog, and mistakeSets must have grown by one.
        waitFor("added", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "提交成功"));
        assertEquals(sets + 1, server.db.getAsJsonArray("mistakeSets").size());

        // Back twice at once: the dialog closes, then the wrong answers.
        ShadowDialog.getLatestDialog().dismiss();
        main.onBackPressed();
        // Idling one second lets the back press and any delayed work run; btn_ck shown again means
        // the view went back to the level-two result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(main.findViewById(R.id.btn_ck).isShown());
    }
}
