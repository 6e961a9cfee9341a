/*
 * Shows a read-only list of exam questions with their correct answers and, where present, the
 * user's answers. The int extra "k" sets mode in setContentView, and loadData sends each mode to
 * its own server request or, in the default mode, to the questions list filled by a sticky
 * QuestionWrongEvent. Each request callback merges answer records into question records through
 * getNewList, appends the result to mList, then either builds the adapter or notifies it.
 * convertObject2View draws each row by question type into the shared fields radioGroup, checkbox,
 * lltk and list, which hold the row currently being bound. A trailing footer row offers load more
 * while totalCount is larger than the number of loaded rows, and onLoadMore advances mSkip and
 * reloads.
 */
package cn.dorretia.hr.eat.activity;

import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.bean.AllTestBean;
import cn.dorretia.hr.eat.bean.BaseQuestionBean;
import cn.dorretia.hr.eat.bean.QuestionWrongBean;
import cn.dorretia.hr.eat.event.QuestionWrongEvent;
import cn.dorretia.hr.eat.manager.ActivityCollector;
import cn.dorretia.hr.eat.net.YFAjaxCallBack;
import cn.dorretia.hr.eat.tools.EventBusUtils;

import com.ly.quickdev.library.adapter.ListBaseRecyclerAdapter;
import com.ly.quickdev.library.utils.JsonUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Every row is display-only: options are disabled and unclickable, and onItemClick does nothing.
 */
public class QutionWrongActivity extends BaseRecyclerViewActivity<BaseQuestionBean> {

    private RadioGroup radioGroup;
    /**
     * Scratch option list shared across rows; convertObject2View clears it after each row, so a
     * row of type 03 starts from an empty list and appends only its two options.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Rebuilt for every bound row from its number, its content and, outside mode 4, its correct
     * answer.
     */
    private StringBuffer title;
    private LinearLayout checkbox;
    private int mode;
    private AlertDialog show;
    private ImageView iv_search;
    private LinearLayout lltk;
    private String id;
    /**
     * Holds the latest page from the server, or the whole list from the sticky event in the
     * default mode; the callbacks replace the reference rather than fill it.
     */
    private List<BaseQuestionBean> questions = new ArrayList<>();
    /**
     * Raw delimited string last read by getList, either options or the fill-in answer depending on
     * type.
     */
    private String selections;

    @Override
    protected void onResume() {
        super.onResume();
        // Pull-to-refresh is turned off on every resume, so new pages arrive only through the
        // footer's load-more button.
        mSwipeRefreshLayout.setEnabled(false);
    }

    /**
     * Ignores the passed layout id and always inflates fragment_history_details. Extra "k" picks
     * the mode: 1 a wrong-question set, 2 history, 3 wrong answers, 4 question bank, anything else
     * shows questions delivered by event.
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        ActivityCollector.addActivity(this);
        super.setContentView(R.layout.fragment_history_details);
        showBack();
        // Registering here delivers any sticky QuestionWrongEvent, which sets questions for the
        // default mode; onPause unregisters.
        EventBusUtils.register(this);
        Intent intent = getIntent();
        mode = intent.getIntExtra("k", 0);
        id = intent.getStringExtra("id");
        if (mode == 2) {
            setAcTitle("历史记录");
        } else if (mode == 4) {
            setAcTitle("题库");
        } else {
            setAcTitle("错题查看");
        }

        Button add = (Button) getView(R.id.btn_add);
        // Outside mode 3 the button keeps whatever visibility the layout gives it.
        if (mode == 3)
            add.setVisibility(View.VISIBLE);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submits the rid of the first loaded question; with none loaded there is nothing
                // to submit.
                if (questions.isEmpty())
                    return;
                String ansrid = questions.get(0).getRid();
                showProgressDialog("...");
                mYFHttpClient.tjWrong(getActivity(), loginManager.getUserPernr(), ansrid, new YFAjaxCallBack() {
                    @Override
                    public void onReceiveData(String function, String data, String msg) {
                        cancelProgressDialog();
                        // On success the screen closes before the toast is shown.
                        finish();
                        showToast("提交成功");
                    }

                    @Override
                    public void onReceiveError(String function, int errorCode, String msg) {
                        cancelProgressDialog();
                        showToast(msg);
                    }
                }, false);
            }
        });

        // The search entry is visible only in the question bank mode.
        findView(R.id.my_search).setVisibility(mode != 4 ? View.GONE : View.VISIBLE);
        findView(R.id.my_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses this screen's intent, so the search screen receives the same "k" and "id"
                // extras.
                startActivity(getIntent().setClass(QutionWrongActivity.this, QuestionSearchActivity.class));
            }
        });
    }

    @Override
    public void loadData() {
        // Modes 2, 3 and 4 request pages using mSkip and mMax, mode 1 fetches one unpaged set, and
        // any other mode shows the event-delivered list.
        if (mode == 2) {
            getHistory();
        } else if (mode == 3) {
            getWrongTest();
        } else if (mode == 4) {
            getAllTest();
        } else if (mode == 1) {
            getWrongTestList();
        } else {
            // The default mode does no request: the whole list is appended at once and totalCount
            // is not updated.
            mList.addAll(questions);
            setListAdapter();
        }
    }

    private void getAllTest() {
        // Each page replaces questions, while mList keeps collecting all pages that have loaded so
        // far.
        questions.clear();
        mYFHttpClient.allTest(getApplicationContext(), loginManager.getUserPernr(), id, mSkip, mMax, null, new YFAjaxCallBack() {

            @Override
            public void onReceiveData(String function, String data, String msg) {
                Log.i("onReceiveData", "onReceiveData: " + data);
                AllTestBean parse = JsonUtils.parse(data, AllTestBean.class);
                // totalCount is the server-side total that the footer row compares with
                // mList.size().
                totalCount = parse.getTotal();

                questions = parse.getRecords();
                mList.addAll(questions);
                // The first page creates the adapter; later pages were appended to mList and only
                // need a refresh. For example, with mSkip at 2 the second page's records follow
                // the first page's.
                if (mSkip == 1)
                    setListAdapter();
                else
                    notifyDataSetChanged();
            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
                showToast(msg);
                // A failed later page rolls the page counter back so the next load-more asks for
                // the same page again; mSkip never drops below 1.
                if (mSkip > 1)
                    mSkip--;
            }
        }, false);
    }

    private void getWrongTest() {
        questions.clear();
        mYFHttpClient.getWrongTest(getActivity(), loginManager.getUserPernr(), id, mSkip, mMax, new YFAjaxCallBack() {

            @Override
            public void onReceiveData(String function, String data, String msg) {
                QuestionWrongBean parse = JsonUtils.parse(data, QuestionWrongBean.class);

                List<QuestionWrongBean.AnswersBean> answers = parse.getAnswers();
                List<BaseQuestionBean> records = parse.getQuestions().getRecords();
                // Total comes from the question page, not from the answers list.
                totalCount=parse.getQuestions().getTotal();
                // Attaches the user's answers to this page's questions before they are shown.
                questions = getNewList(answers, records);
                mList.addAll(questions);
                if (mSkip == 1)
                    setListAdapter();
                else
                    notifyDataSetChanged();

            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
                showToast(msg);
                if (mSkip > 1)
                    mSkip--;
            }
        }, false);
    }

    /** A wrong-question set (id = its id), whole. */
    private void getWrongTestList() {
        // Unpaged: mSkip and mMax are not sent and the adapter is always rebuilt.
        mYFHttpClient.getWrongTestList(getActivity(), loginManager.getUserPernr(), id, new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {
                QuestionWrongBean parse = JsonUtils.parse(data, QuestionWrongBean.class);
                totalCount = parse.getQuestions().getTotal();
                questions = getNewList(parse.getAnswers(), parse.getQuestions().getRecords());
                mList.addAll(questions);
                setListAdapter();
            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
                showToast(msg);
            }
        }, false);
    }

    private void getHistory() {
        questions.clear();
        mYFHttpClient.getHisTest(getActivity(), loginManager.getUserPernr(), id, mSkip, mMax, new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {
                QuestionWrongBean parse = JsonUtils.parse(data, QuestionWrongBean.class);

                List<QuestionWrongBean.AnswersBean> answers = parse.getAnswers();
                List<BaseQuestionBean> records = parse.getQuestions().getRecords();
                totalCount=parse.getQuestions().getTotal();
                questions = getNewList(answers, records);
                mList.addAll(questions);
                // History rebuilds the adapter on every page, including later ones, and then
                // notifies it as well.
                setListAdapter();
                notifyDataSetChanged();
            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
                showToast(msg);
                if (mSkip > 1)
                    mSkip--;
            }
        }, false);
    }

    /**
     * Finds the answer for each question by comparing the answer's qid with the question's id,
     * then copies its useranswer, id and rid onto the question. A question with no matching answer
     * keeps its own values, and when several answers match, the last one wins. The records list is
     * changed in place and returned as is, in time proportional to questions times answers.
     */
    private List<BaseQuestionBean> getNewList(List<QuestionWrongBean.AnswersBean> answers, List<BaseQuestionBean> records) {
        for (int i = 0; i < records.size(); i++) {
            for (int j = 0; j < answers.size(); j++) {
                if (answers.get(j).getQid().equals(records.get(i).getId())) {
                    records.get(i).setUserans(answers.get(j).getUseranswer());
                    records.get(i).setAid(answers.get(j).getId());
                    records.get(i).setRid(answers.get(j).getRid());
                }
            }
        }
        return records;
    }

    /**
     * Inflates pop_tijiao into a dialog and keeps the shown dialog in show.
     */
    private void showCustomizeDialog() {
        AlertDialog.Builder customizeDialog = new AlertDialog.Builder(getActivity());
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_tijiao, null);


        customizeDialog.setView(dialogView);
        show = customizeDialog.show();

    }

    @Override
    public View getView(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case 1:
                view = getActivity().getLayoutInflater().inflate(R.layout.list_load_more, parent, false);
                break;
            default:
                view = getActivity().getLayoutInflater().inflate(R.layout.item_history_detail, parent, false);
                break;
        }
        return view;
    }

    @Override
    public int getItemCount() {
        // One extra item for the footer; for example, 5 loaded questions give 6 items, and index 5
        // is the footer.
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position just past the last question is the footer.
        return position == mList.size() ? 1 : 0;
    }

    @Override
    public void convertObject2View(ListBaseRecyclerAdapter.YFViewHolder holder, int position) {
        // All four answer widgets are hidden first because row views are recycled; only the one
        // for this row's type is shown again below.
        if (holder.getItemViewType() == 0 && mList.size() > 0) {
            radioGroup = (RadioGroup) holder.getView(R.id.Rgdx);
            radioGroup.setVisibility(View.GONE);
            checkbox = (LinearLayout) holder.getView(R.id.lldx);
            checkbox.setVisibility(View.GONE);
            lltk = (LinearLayout) holder.getView(R.id.lltk);
            lltk.setVisibility(View.GONE);
            TextView text = (TextView) holder.getView(R.id.tvtext);
            text.setVisibility(View.GONE);

            String content = mList.get(position).getContent();
            String answers = mList.get(position).getAnswers();


            TextView typeName = (TextView) holder.getView(R.id.tv);
            LinearLayout llts = (LinearLayout) holder.getView(R.id.llts);

            title = new StringBuffer();
            // previous is the row before, clamped to 0. A type header (llts) is shown only where
            // the type changes, e.g. types 01,01,02 give headers at positions 0 and 2.
            int previous = position - 1;
            if (previous < 0)
                previous = 0;

            // The question bank mode leaves out the correct answer after the content.
            if (mode == 4)
                title.append((position + 1) + "、").append(content);
            else
                title.append((position + 1) + "、").append(content).append("。正确答案（").append(answers).append("）");

            holder.setText(R.id.tv_title, title.toString());
            String qtype = mList.get(position).getQtype();
            String userans = mList.get(position).getUserans();

            // Types "01" to "05" are single choice, multiple choice, true/false, fill-in and short
            // answer; each branch shows its header only where the type starts, as explained for
            // previous above.
            if (qtype.equals("01")) {
                if (position == 0) {
                    llts.setVisibility(View.VISIBLE);
                    typeName.setText("单选");
                } else if (mList.get(previous).getQtype().equals("01")) {
                    llts.setVisibility(View.GONE);
                } else {
                    llts.setVisibility(View.VISIBLE);
                    typeName.setText("单选");
                }
                radioGroup.setVisibility(View.VISIBLE);
                // Options come from the question's selections string, split by getList.
                list = getList(position, "01");
                addRadioButton(list, answers, userans);
            } else if (qtype.equals("02")) {
                if (position == 0) {
                    llts.setVisibility(View.VISIBLE);
                    typeName.setText("多选");
                } else if (mList.get(previous).getQtype().equals("02")) {
                    llts.setVisibility(View.GONE);
                } else {
                    llts.setVisibility(View.VISIBLE);
                    typeName.setText("多选");
                }
                checkbox.setVisibility(View.VISIBLE);
                list = getList(position, "02");
                addBox(list, answers, userans);
                // Checks boxes again by the user's letters A to D, after addBox has already set
                // them from the chosen answer string.
                set02Data(position);
            } else if (qtype.equals("03")) {
                if (position == 0) {
                    llts.setVisibility(View.VISIBLE);
                    typeName.setText("判断");
                } else if (mList.get(previous).getQtype().equals("03")) {
                    llts.setVisibility(View.GONE);
                } else {
                    llts.setVisibility(View.VISIBLE);
                    typeName.setText("判断");
                }
                radioGroup.setVisibility(View.VISIBLE);
                // True/false has fixed options, shown as A对 and B错 by addRadioButton.
                list.add("对");
                list.add("错");
                addRadioButton(list, answers, userans);
            } else if (qtype.equals("04")) {
                if (position == 0) {
                    llts.setVisibility(View.VISIBLE);
                    typeName.setText("填空");
                } else if (mList.get(previous).getQtype().equals("04")) {
                    llts.setVisibility(View.GONE);
                } else {
                    llts.setVisibility(View.VISIBLE);
                    typeName.setText("填空");
                }
                lltk.setVisibility(View.VISIBLE);
                // For fill-in, getList splits the user's answer, not the selections, into parts.
                list = getList(position, "04");
                addText(list);
            } else if (qtype.equals("05")) {
                if (position == 0) {
                    llts.setVisibility(View.VISIBLE);
                    typeName.setText("简答");
                } else if (mList.get(previous).getQtype().equals("05")) {
                    llts.setVisibility(View.GONE);
                } else {
                    llts.setVisibility(View.VISIBLE);
                    typeName.setText("简答");
                }
                text.setVisibility(View.VISIBLE);
                // Short answers show the user's text underlined, with no option widgets.
                text.setText(Html.fromHtml("<u>" + userans + "</u>"));
            }
            // Leaves list empty for the next row, which the true/false branch depends on.
            list.clear();
        } else if (holder.getItemViewType() == 1) {
            // The footer stays visible while the server reports more questions than are loaded; a
            // click asks for the next page.
            if (totalCount > mList.size()) {
                holder.getView(R.id.load_more_layout).setVisibility(View.VISIBLE);
                holder.getView(R.id.load_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onLoadMore();
                    }
                });
            } else {
                holder.getView(R.id.load_more_layout).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onLoadMore() {
        // The next page number is set before loadData, and the error callbacks undo it if the
        // request fails.
        mSkip++;
        loadData();
    }

    @NonNull
    private List<String> getList(int pos, String type) {
        // A fresh list; the caller stores it in the shared field, which is cleared after each row.
        List<String> list = new ArrayList<String>();
        if (type.equals("04"))
            selections = mList.get(pos).getUserans();
        else
            selections = mList.get(pos).getSelections();
        if (selections != null) {
            // The pattern escapes are dollar signs, so items are separated by "$;$". For example,
            // "x$;$y$;$z" gives [x, y, z]; a null string gives an empty list.
            String[] arr = selections.split("\\u0024;\\u0024");
            for (String str : arr) {
                list.add(str);
            }
        }
        return list;
    }

    private void addRadioButton(List<String> list, String answers, String userans) {
        radioGroup.removeAllViews();
        String option;
        // a counts 1, 2, 3 and so on and becomes each button's id, so option i has id i+1.
        for (int i = 0, a = 1, a1; i < list.size(); i++, a = a1) {
            option = list.get(i);
            RadioButton radioButton = new RadioButton(getActivity());
            // Option labels run A, B, C from code point 65 upward.
            char letter = (char) (i + 65);
            radioButton.setText(letter + "、" + option);
            radioButton.setClickable(false);
            radioButton.setEnabled(false);
            a1 = a + 1;
            radioButton.setId(a);
            String id = radioButton.getId() + "";
            // The user's answer takes precedence, and the correct answer is used when the user's
            // is empty. Only A to D are matched, to ids 1 to 4; for example, "C" checks the button
            // with id 3, and any other value checks nothing.
            String ans = TextUtils.isEmpty(userans) ? answers : userans;
            if (ans != null) {
                switch (ans) {
                    case "A":
                        if (id.equals("1"))
                            radioButton.setChecked(true);
                        break;
                    case "B":
                        if (id.equals("2"))
                            radioButton.setChecked(true);
                        break;
                    case "C":
                        if (id.equals("3"))
                            radioButton.setChecked(true);
                        break;
                    case "D":
                        if (id.equals("4"))
                            radioButton.setChecked(true);
                        break;
                }

            }

            radioGroup.addView(radioButton);
        }
    }

    private void addBox(List<String> list, String answers, String userans) {
        char[] chars = answers.toCharArray();
        char[] chars_my = null;
        if (!TextUtils.isEmpty(userans)) {
            chars_my = userans.toCharArray();
        }
        // Letters to tick: the user's answer if non-empty, otherwise the correct answer.
        char[] ans = chars_my == null ? chars : chars_my;

        checkbox.removeAllViews();
        for (int i = 0, a = 1, a1; i < list.size(); i++, a = a1) {
            CheckBox box = new CheckBox(getActivity());
            char letter = (char) (i + 65);
            box.setText(letter + "、" + list.get(i));
            a1 = a + 1;
            box.setId(a);
            box.setEnabled(false);
            // A box is ticked when its letter appears anywhere in the answer; for example, "ACD"
            // ticks A, C and D.
            box.setChecked(new String(ans).indexOf(letter) >= 0);
            box.setClickable(false);
            checkbox.addView(box);
        }

    }

    private void addText(List<String> list) {
        lltk.removeAllViews();
        // Each fill-in part becomes its own underlined black line, with ids counting from 1.
        for (int i = 0, a = 1, a1; i < list.size(); i++, a = a1) {
            TextView part = new TextView(getActivity());
            part.setText(Html.fromHtml("<u>" + list.get(i) + "</u>"));
            part.setTextColor(getResources().getColor(R.color.black));
            a1 = a + 1;
            part.setId(a);
            lltk.addView(part);
        }
    }

    private void set02Data(int position) {
        // Child indexes 0 to 3 are the boxes for A to D, built by addBox just before this call.
        String userans = mList.get(position).getUserans();
        if (userans != null) {
            int length = userans.length();
            for (int i = 0; i < length; i++) {
                String ans = userans.charAt(i) + "";
                switch (ans) {
                    case "A":
                        ((CheckBox) checkbox.getChildAt(0)).setChecked(true);
                        break;
                    case "B":
                        ((CheckBox) checkbox.getChildAt(1)).setChecked(true);
                        break;
                    case "C":
                        ((CheckBox) checkbox.getChildAt(2)).setChecked(true);
                        break;
                    case "D":
                        ((CheckBox) checkbox.getChildAt(3)).setChecked(true);
                        break;
                }
            }
        }
    }


    @Override
    public void onItemClick(ListBaseRecyclerAdapter.YFViewHolder holder, BaseQuestionBean baseQuestionBean, int position, long id) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // After this no further events reach the screen; registration happens only in
        // setContentView.
        EventBusUtils.unregister(this);
    }

    /**
     * Sticky, so an event posted before this screen registered is still delivered on registration,
     * on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MainThread, sticky = true)
    public void onMessageEventMain(QuestionWrongEvent event) {
        // Only stores the list; it is shown when loadData runs in the default mode.
        questions = event.message;
    }

}
