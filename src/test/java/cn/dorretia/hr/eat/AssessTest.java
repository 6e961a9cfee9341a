/*
 * Drives the assessment and questionnaire screens end to end under Robolectric, checking what each
 * screen shows and what the server's in-memory tables hold afterward. Each test logs a user in
 * through AppTest helpers, reaches a fill-in activity from the main screen or starts it directly
 * with an Intent extra, taps through its pages, submits, and then reads the first row of a table
 * through stored. The shown, find, row and page helpers poll with waitFor, because fragments and
 * list rows appear only after asynchronous loads. currentTrain keeps its ActivityController in a
 * field so a test can pause and resume the main activity around a child screen.
 */
package cn.dorretia.hr.eat;

import static cn.dorretia.hr.eat.MainActivityTest.hasText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.dorretia.hr.eat.activity.LevelOneFillInActivity;
import cn.dorretia.hr.eat.activity.LevelTwoFillInActivity;
import cn.dorretia.hr.eat.activity.MyQuestionnaireActivity;
import cn.dorretia.hr.eat.activity.QuestionnaireDetailActivity;
import cn.dorretia.hr.eat.activity.QuestionnaireItemsActivity;
import cn.dorretia.hr.eat.fragment.HistoryDetailsFragment;
import cn.dorretia.hr.eat.fragment.LevelOneAssessFragment;
import cn.dorretia.hr.eat.fragment.LevelTwoAssessFragment;
import cn.dorretia.hr.eat.fragment.LevelTwoAssessResultFragment;
import cn.dorretia.hr.eat.fragment.TrainAssessFragment;
import cn.dorretia.hr.eat.fragment.tabs.QuestionnaireContentFragment;
import cn.dorretia.hr.eat.manager.LoginManager;
import cn.dorretia.hr.eat.net.YFHttpClientImpl;

import com.google.gson.JsonElement;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Assessments (当前培训 tab) and questionnaires (我的 → 我的问卷). */
public class AssessTest extends AppTest {

    /**
     * Set only by currentTrain; the level-two test pauses it while the form is open and resumes it
     * so the tab shows the submitted result.
     */
    private ActivityController<MainActivity> controller;

    /** The user's current class saved as the check-in screen saves it; the 当前培训 tab open. */
    private MainActivity currentTrain(String pernr, String pxbid) {
        loggedInAs(pernr);
        // Saved before the activity is built so the current-train tab finds this class; a later
        // test saves an empty id to get the no-class message instead.
        LoginManager.getInstance(null).saveCurrentCheckedInClassId(pxbid);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        click(controller.get().findViewById(R.id.tab_current_train));
        return controller.get();
    }

    /** Logged in, with the token handed to the HTTP client as the start screen does. */
    private static void signedIn(String pernr) {
        loggedInAs(pernr);
        YFHttpClientImpl.getInstance().setToken(LoginManager.getInstance(null).getToken());
    }

    /**
     * Waits until a visible fragment of the type exists, then looks it up again, because waitFor's
     * condition only reports a boolean.
     */
    private static <T extends Fragment> T shown(MainActivity main, Class<T> type) {
        waitFor(type.getSimpleName(), () -> find(main, type) != null);
        return find(main, type);
    }

    private static <T extends Fragment> T find(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // isVisible is false for fragments that are hidden or have no attached view, so an
            // earlier tab's fragment still held by the manager does not match.
            if (type.isInstance(f) && f.isVisible()) {
                return type.cast(f);
            }
        }
        // Null means nothing of that type is showing yet; shown keeps polling on it.
        return null;
    }

    private static View row(RecyclerView list, int i) {
        // getChildAt indexes laid-out children, not adapter positions, so index i exists only once
        // that many rows have been drawn after the data arrived.
        waitFor("row " + i, () -> list.getChildCount() > i);
        return list.getChildAt(i);
    }

    /**
     * Casts to the support AlertDialog, so this only works for dialogs of that class; the idle
     * lets the click's work and any request it starts run.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static JsonObject stored(String table) {
        // Only row 0 is read, so each caller relies on its own submission being the first row in
        // that table.
        return server.db.getAsJsonArray(table).get(0).getAsJsonObject();
    }

    @Test
    public void currentClassOpensItsLevelOneAssessment() {
        // P002 is a class whose current assessment is level one; the header then carries its name
        // and date range.
        MainActivity main = currentTrain("10001", "P002");
        shown(main, LevelOneAssessFragment.class);
        View content = main.findViewById(R.id.main_content);
        assertTrue(hasText(content, "2027年班组长能力提升班"));
        assertTrue(hasText(content, "日期:2027-04-10至2027-04-14"));
    }

    @Test
    public void classWithoutAssessmentOrNoClassShowsSo() {
        MainActivity main = currentTrain("10001", "P003");
        // P003 has no assessment, which gives one message; clearing the saved id below gives the
        // other.
        waitFor("no assessment", () -> hasText(main.findViewById(R.id.main_content), "暂无评估"));
        LoginManager.getInstance(null).saveCurrentCheckedInClassId("");
        // A fresh MainActivity is started so the tab reads the now-empty class id.
        MainActivity none = start(MainActivity.class);
        click(none.findViewById(R.id.tab_current_train));
        waitFor("no class", () -> hasText(none.findViewById(R.id.main_content), "暂无当前培训班"));
    }

    @Test
    public void fillsInAndSubmitsTheLevelOneAssessment() {
        MainActivity main = currentTrain("10001", "P002");
        click(shown(main, LevelOneAssessFragment.class).getView().findViewById(R.id.btn_Level_one_start));
        LevelOneFillInActivity fill = next(main, LevelOneFillInActivity.class);
        TextView type = fill.findViewById(R.id.tv_type);
        // The first page's type label appearing is the sign that the questions have loaded.
        waitFor("questions", () -> "培训内容".equals(type.getText().toString()));
        RecyclerView list = fill.findViewById(R.id.recycler_view);
        // Each row keeps its own rating: the first row after the second was drawn.
        click(row(list, 0).findViewById(R.id.checks).findViewById(2));
        click(row(list, 1).findViewById(R.id.checks).findViewById(3));
        click(fill.findViewById(R.id.tv_down));
        click(row(list, 0).findViewById(R.id.checks).findViewById(4));
        // The counter starts at 3 because one tv_down already moved to page 2; four more taps
        // reach page 6, checked as --6/6--.
        for (int page = 3; page <= 6; page++) {
            click(fill.findViewById(R.id.tv_down));
        }
        assertEquals("--6/6--", ((TextView) fill.findViewById(R.id.tv_size)).getText().toString());
        // The text is padded with 好 to 510 characters, over the 500 limit, so the field cuts it to
        // 500 and toasts; the stored jy is later checked for that length and prefix.
        StringBuilder suggestion = new StringBuilder("多安排 实操/演练?");
        while (suggestion.length() < 510) {
            suggestion.append('好');
        }
        // On the last page, row 0 holds the suggestion field.
        type(row(list, 0).findViewById(R.id.etText), suggestion.toString());
        assertEquals("字符不能超过500个", toast());

        // The answer card: one cell a question; a cell opens its question's page.
        RecyclerView cells = answerCard(fill);
        // Seven cells: the six rated questions stored as PQ1 to PQ6 plus the suggestion.
        assertEquals(7, cells.getChildCount());
        click(cells.getChildAt(2).findViewById(R.id.text));
        assertEquals("授课教师", type.getText().toString());
        // Picking a cell closes the popup, so the next check calls answerCard again to reopen it
        // instead of reusing these cells.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        click(answerCard(fill).getChildAt(6).findViewById(R.id.text));
        assertEquals("建议", type.getText().toString());

        click(fill.findViewById(R.id.btn_apply));
        // Submitting finishes the form; that is the only signal awaited before reading the server
        // table.
        waitFor("back to the start", () -> fill.isFinishing());
        JsonObject run = stored("pg1Results");
        StringBuilder ratings = new StringBuilder();
        for (JsonElement a : run.getAsJsonArray("answers")) {
            ratings.append(a.getAsJsonObject().get("qid").getAsString()).append('=').append(a.getAsJsonObject().get("pj").getAsString()).append(' ');
        }
        // PQ4 to PQ6 were never tapped yet are stored as 1, so 1 is the rating a row starts with.
        assertEquals("PQ1=2 PQ2=3 PQ3=4 PQ4=1 PQ5=1 PQ6=1 ", ratings.toString());
        assertEquals(500, run.get("jy").getAsString().length());
        assertTrue(run.get("jy").getAsString().startsWith("多安排 实操/演练?好"));

        // Back at the start, the class's assessment is now the level-two one.
        MainActivity again = next(fill, MainActivity.class);
        click(again.findViewById(R.id.tab_current_train));
        // Once a level-one result exists for this class, the tab offers the level-two assessment
        // instead.
        shown(again, LevelTwoAssessFragment.class);
    }

    /** Opens the answer card of the level-one form and lays out its cells. */
    private static RecyclerView answerCard(LevelOneFillInActivity fill) {
        click(fill.findViewById(R.id.look));
        PopupWindow card = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView cells = card.getContentView().findViewById(R.id.ques_titles);
        // Measured and laid out by hand at 480 px wide so the RecyclerView creates its cells; a
        // height spec of 0 is UNSPECIFIED mode, letting the list take its full height.
        cells.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        cells.layout(0, 0, 480, cells.getMeasuredHeight());
        return cells;
    }

    @Test
    public void levelOneSendsAnEmptySuggestionAndIsDoneOnce() {
        signedIn("10001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                LevelOneFillInActivity.class).putExtra("pgid", "PG1-01");
        LevelOneFillInActivity fill = start(LevelOneFillInActivity.class, intent);
        waitFor("questions", () -> ((TextView) fill.findViewById(R.id.tv_size)).getText().length() > 0);
        // The answer card shows the empty suggestion as not yet given.
        View suggestion = answerCard(fill).getChildAt(6).findViewById(R.id.text);
        // An empty suggestion's cell is painted with the weizuo colour, the colour for an item not
        // yet answered.
        assertEquals(fill.getResources().getColor(R.color.weizuo), ((ColorDrawable) suggestion.getBackground()).getColor());
        click(fill.findViewById(R.id.btn_apply));
        waitFor("submitted", () -> fill.isFinishing());
        // The empty suggestion is still sent, stored as an empty string.
        assertEquals("", stored("pg1Results").get("jy").getAsString());

        // Refused, the form has no questions; its buttons do nothing.
        LevelOneFillInActivity done = start(LevelOneFillInActivity.class, intent);
        waitForToast("您已完成该评估");
        for (int id : new int[]{R.id.tv_down, R.id.tv_up, R.id.look, R.id.btn_apply}) {
            click(done.findViewById(id));
        }
        assertFalse(done.isFinishing());
    }

    @Test
    public void answersTheLevelTwoAssessmentAndSeesTheResult() {
        // Seeds a level-one result for this user and assessment, which is what makes the tab offer
        // level two.
        JsonObject levelOneDone = new JsonObject();
        levelOneDone.addProperty("id", "PG1R1");
        levelOneDone.addProperty("pgid", "PG1-01");
        levelOneDone.addProperty("pernr", "10001");
        levelOneDone.addProperty("endda", 1807400000000L);
        server.db.getAsJsonArray("pg1Results").add(levelOneDone);
        MainActivity main = currentTrain("10001", "P002");
        click(shown(main, LevelTwoAssessFragment.class).getView().findViewById(R.id.btn_Level_two_start));
        waitFor("fill-in", () -> shadowOf(main).peekNextStartedActivity() != null);
        LevelTwoFillInActivity fill = next(main, LevelTwoFillInActivity.class);
        // The main activity is paused as it would be behind the form; resuming it below is what
        // makes the tab reload.
        controller.pause();

        // Choice buttons use their letter's char code as view id, so 'A' finds option A on the
        // current page; these taps answer A, AB and B, then type a brief answer on the fourth
        // page.
        click(fill.findViewById('A'));
        click(fill.findViewById(R.id.tv_down));
        click(fill.findViewById('A'));
        click(fill.findViewById('B'));
        click(fill.findViewById(R.id.tv_down));
        click(fill.findViewById('B'));
        click(fill.findViewById(R.id.tv_down));
        type(fill.findViewById(R.id.et_briefAnswering), "操作票");
        click(fill.findViewById(R.id.btn_apply));
        // Submitting asks for confirmation first; nothing is sent until the positive button is
        // pressed.
        confirm();
        waitForToast("提交成功");
        assertTrue(fill.isFinishing());
        assertEquals(75, stored("pg2Results").get("score").getAsInt());

        // Back on the tab, the result replaces the assessment; its wrong answers open.
        controller.resume();
        LevelTwoAssessResultFragment result = shown(main, LevelTwoAssessResultFragment.class);
        // llfs shown and lltext gone means the score panel appears in place of the text panel.
        assertEquals(View.VISIBLE, result.getView().findViewById(R.id.llfs).getVisibility());
        assertEquals(View.GONE, result.getView().findViewById(R.id.lltext).getVisibility());
        click(result.getView().findViewById(R.id.btn_ck));
        View wrong = shown(main, HistoryDetailsFragment.class).getView();
        RecyclerView list = wrong.findViewById(R.id.recycler_view);
        String title = ((TextView) row(list, 0).findViewById(R.id.tv_title)).getText().toString();
        assertTrue(title, title.contains("班组安全管理包括。正确答案（ABC）"));
        // One wrong answer in this run gives exactly one row in the list.
        assertEquals(1, list.getAdapter().getItemCount());
        // Added to the wrong-question book as a level-two set of this run's wrong answer.
        JsonArray sets = server.db.getAsJsonArray("mistakeSets");
        // The size before the tap lets the new set be read at that index, whatever the table held
        // already.
        int before = sets.size();
        click(wrong.findViewById(R.id.btn_add));
        waitFor("set added", () -> sets.size() > before);
        JsonObject set = sets.get(before).getAsJsonObject();
        assertEquals("2027年班组长能力提升班二级评估错题", set.get("setname").getAsString());
        assertEquals("01", set.get("mstype").getAsString());
        // The set carries only this run's single wrong answer.
        assertEquals(1, set.getAsJsonArray("answers").size());
    }

    private static View page(QuestionnaireItemsActivity items, int position) {
        waitFor("page " + position, () -> pageOf(items, position) != null);
        return pageOf(items, position);
    }

    private static View pageOf(QuestionnaireItemsActivity items, int position) {
        for (Fragment f : items.getSupportFragmentManager().getFragments()) {
            // Matches the content fragment by its position argument and requires a view, since a
            // fragment can exist in the manager before its view is created or after it is
            // destroyed.
            if (f instanceof QuestionnaireContentFragment && f.getArguments().getInt("position") == position
                    && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    /**
     * Options are found by their shown text, such as "B、在线学习", through MainActivityTest's text
     * finder.
     */
    private static View option(View page, String text) {
        return MainActivityTest.findText(page, text);
    }

    @Test
    public void answersAndCommitsAQuestionnaireThenSeesItReadOnly() {
        loggedInAs("10001");
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.tab_mine));
        waitFor("mine", () -> main.findViewById(R.id.my_questionnaire) != null);
        click(main.findViewById(R.id.my_questionnaire));
        MyQuestionnaireActivity mine = next(main, MyQuestionnaireActivity.class);
        RecyclerView papers = mine.findViewById(R.id.recycler_view);
        View first = row(papers, 0);
        assertTrue(hasText(first, "培训需求调查问卷") && hasText(first, "未提交"));
        click(first);
        QuestionnaireDetailActivity detail = next(mine, QuestionnaireDetailActivity.class);
        TextView join = detail.findViewById(R.id.btn_join);
        assertEquals("进入问卷", join.getText().toString());
        click(join);
        QuestionnaireItemsActivity items = next(detail, QuestionnaireItemsActivity.class);
        // The detail screen stays open so it can switch its button after the commit.
        assertFalse("the detail screen waits for the commit", detail.isFinishing());

        click(option(page(items, 0), "B、在线学习"));
        click(items.findViewById(R.id.tv_down));
        click(option(page(items, 1), "A、专业技能"));
        click(option(page(items, 1), "C、沟通表达"));
        click(items.findViewById(R.id.tv_down));
        type(page(items, 2).findViewById(R.id.et_briefAnswering), "多安排实操");
        click(items.findViewById(R.id.tv_down));
        View vote = page(items, 3);
        click(option(vote, "1、安全规程"));
        click(option(vote, "2、班组管理"));
        click(option(vote, "3、应急处置"));
        // The vote question allows two choices; the third tap is refused with this toast, which is
        // why WQ4 is stored as "1|2".
        assertEquals("只能选择2个", toast());
        click(items.findViewById(R.id.btn_apply));
        confirm();
        waitForToast("提交成功");
        assertTrue(items.isFinishing());
        // Answers are stored by question id: a single choice as its letter, several choices as
        // letters in order, text as typed, and votes joined by '|'.
        assertEquals("{\"WQ1\":\"B\",\"WQ2\":\"AC\",\"WQ3\":\"多安排实操\",\"WQ4\":\"1|2\"}",
                stored("questionnaireReplies").get("answers").toString());

        // The detail screen heard of the commit; the questionnaire opens read-only.
        assertEquals("查看问卷", join.getText().toString());
        click(join);
        QuestionnaireItemsActivity readOnly = next(detail, QuestionnaireItemsActivity.class);
        assertEquals(View.GONE, readOnly.findViewById(R.id.btn_apply).getVisibility());
        CompoundButton chosen = (CompoundButton) option(page(readOnly, 0), "B、在线学习");
        assertTrue(chosen.isChecked());
        // Read-only mode keeps the chosen option checked but disabled, and hides the submit
        // button.
        assertFalse(chosen.isEnabled());
        MyQuestionnaireActivity listAgain = start(MyQuestionnaireActivity.class);
        // A newly started list shows the questionnaire as submitted.
        assertTrue(hasText(row((RecyclerView) listAgain.findViewById(R.id.recycler_view), 0), "已提交"));
    }

    @Test
    public void questionnaireRefusesUnfinishedAnswersAndTooFewVotes() {
        signedIn("10001");
        MyQuestionnaireActivity mine = start(MyQuestionnaireActivity.class);
        click(row((RecyclerView) mine.findViewById(R.id.recycler_view), 0));
        QuestionnaireDetailActivity detail = next(mine, QuestionnaireDetailActivity.class);
        click(detail.findViewById(R.id.btn_join));
        QuestionnaireItemsActivity items = next(detail, QuestionnaireItemsActivity.class);
        page(items, 0);
        // With nothing answered, the vote question's check is reported first; one vote then gives
        // the too-few message, and only with two votes is the unanswered-questions message
        // reached.
        click(items.findViewById(R.id.btn_apply));
        assertEquals("第4道题是投票题，请选择要投票的选项", toast());
        click(items.findViewById(R.id.tv_down));
        click(items.findViewById(R.id.tv_down));
        click(items.findViewById(R.id.tv_down));
        click(option(page(items, 3), "2、班组管理"));
        click(items.findViewById(R.id.btn_apply));
        assertEquals("第4道题是投票题，必须选够2个才能提交", toast());
        click(option(page(items, 3), "3、应急处置"));
        click(items.findViewById(R.id.btn_apply));
        assertEquals("题目还没有做完,不能提交", toast());

        // Withdrawn meanwhile: its questions fail to load, and the buttons do nothing.
        server.db.getAsJsonArray("questionnaires").remove(0);
        click(detail.findViewById(R.id.btn_join));
        QuestionnaireItemsActivity failed = next(detail, QuestionnaireItemsActivity.class);
        waitForToast("问卷不存在");
        for (int id : new int[]{R.id.tv_down, R.id.look, R.id.btn_apply}) {
            click(failed.findViewById(id));
        }
        // None of the refused or failed attempts stored a reply.
        assertEquals(0, server.db.getAsJsonArray("questionnaireReplies").size());
    }
}
