/*
 * Shows a read-only review of one finished assessment: each question with its correct answer and
 * the options the user picked, grouped under section headers by question type. The question list
 * and the user result id arrive as sticky events that fill questions and userResultId once the
 * fragment registers in getLayoutId. loadData then copies questions into mList for the adapter,
 * and convertObject2View builds each row's options as it binds. When the k argument is 0, an add
 * button sends all question aids to addWrong, shows a dialog and half a second later switches to
 * TrainAssessFragment.
 */
package cn.dorretia.hr.eat.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.dorretia.hr.eat.MainActivity;
import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.bean.HistroyDetailBean;
import cn.dorretia.hr.eat.event.HistoryDetailEvent;
import cn.dorretia.hr.eat.event.StringEvent;
import cn.dorretia.hr.eat.manager.LoginManager;
import cn.dorretia.hr.eat.net.YFAjaxCallBack;
import cn.dorretia.hr.eat.tools.EventBusUtils;

import com.ly.quickdev.library.adapter.ListBaseRecyclerAdapter;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class HistoryDetailsFragment extends BaseRecyclerViewFragment<HistroyDetailBean.QuestionsBean> {

    /**
     * Scratch option list that convertObject2View reuses from one bind to the next.
     */
    private List<String> list = new ArrayList<>();
    /**
     * These point at the views of the row being bound. addRadioButton, addBox, addText and
     * set02Data act on whatever these last held, so they must be set before those helpers run.
     */
    private RadioGroup radioGroup;
    private LinearLayout checkbox;
    private LinearLayout lltk;
    private List<HistroyDetailBean.QuestionsBean> questions;
    private String userResultId;
    /**
     * Comma-joined aid values of all questions, built in onViewCreated and sent to addWrong.
     */
    private StringBuffer mAids = new StringBuffer();
    private StringBuffer title;
    private String selections;
    /**
     * The dialog shown after a successful addWrong; the delayed task needs this reference to
     * dismiss it.
     */
    private AlertDialog dialog;

    @Override
    public int getLayoutId() {
        // Registering here, before the view is built, lets the sticky HistoryDetailEvent and
        // StringEvent set questions and userResultId before onViewCreated and loadData read them;
        // onPause unregisters.
        EventBusUtils.register(this);
        return R.layout.fragment_history_details;
    }

    @Override
    public void loadData() {
        // The rows follow the order of questions, and getList and set02Data rely on this when they
        // index questions by adapter position.
        mList.addAll(questions);
        setListAdapter();

    }

    @Override

    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setFragmentTitle("二级评估");
        showBack();
        Button add = (Button) getView(R.id.btn_add);

        // Only k equal to 0 reveals the add button; any other value leaves its layout visibility
        // as it is.
        int k = getArguments().getInt("k");
        if (k == 0) {
            add.setVisibility(View.VISIBLE);
        }

        // Joins the aids with commas and no trailing comma. Example: aids a1, a2, a3 give
        // a1,a2,a3; an empty question list gives an empty string.
        for (int i = 0; i < questions.size(); i++) {
            String id = questions.get(i).getAid();
            if (i == questions.size() - 1) {
                mAids.append(id);
            } else {
                mAids.append(id).append(",");
            }
        }

        // Final copy for the click listener.
        final String aids = mAids.toString();
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mYFHttpClient.addWrong(getActivity(), LoginManager.getInstance(getActivity()).getUserPernr(), userResultId, aids, new YFAjaxCallBack() {
                    @Override
                    public void onReceiveData(String function, String data, String msg) {
                        showCustomizeDialog();
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                // Nothing to switch once the user has left this screen.
                                if (getActivity() == null)
                                    return;
                                dialog.dismiss();
                                Bundle bundle = new Bundle();
                                // The next fragment receives the current checked-in class id under
                                // the key id.
                                bundle.putString("id", loginManager.getCurrentCheckedInClassId());
                                ((MainActivity) getActivity()).showFragment("CurrentTrainFragment", HistoryDetailsFragment.this,
                                        new TrainAssessFragment(), bundle);
                            }
                        }, 500);
                    }

                    @Override
                    public void onReceiveError(String function, int errorCode, String msg) {
                        showToast(msg);
                    }
                }, false);

            }
        });
    }

    /**
     * Inflates pop_tijiao into an AlertDialog and keeps the shown dialog in the dialog field for
     * the delayed dismissal.
     */
    private void showCustomizeDialog() {

        final AlertDialog.Builder customizeDialog = new AlertDialog.Builder(getActivity());
        final View dialogView = LayoutInflater.from(getActivity())
                .inflate(R.layout.pop_tijiao, null);
        customizeDialog.setView(dialogView);
        dialog = customizeDialog.show();
    }

    @Override
    public View getView(ViewGroup parent, int viewType) {

        View view;

        // viewType 1 inflates the load-more footer; every other type gets the question item
        // layout.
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
    public void convertObject2View(ListBaseRecyclerAdapter.YFViewHolder holder, int position) {
        // Each option container, the answer text and the section header start hidden, because
        // recycled rows keep the state of the item they showed before; the type branch below shows
        // only what its row needs.
        radioGroup = (RadioGroup) holder.getView(R.id.Rgdx);
        radioGroup.setVisibility(View.GONE);
        checkbox = (LinearLayout) holder.getView(R.id.lldx);
        checkbox.setVisibility(View.GONE);
        lltk = (LinearLayout) holder.getView(R.id.lltk);
        lltk.setVisibility(View.GONE);
        TextView text = (TextView) holder.getView(R.id.tvtext);
        text.setVisibility(View.GONE);

        TextView sectionTitle = (TextView) holder.getView(R.id.tv);
        LinearLayout llts = (LinearLayout) holder.getView(R.id.llts);
        llts.setVisibility(View.GONE);


        String content = mList.get(position).getContent();
        String answers = mList.get(position).getAnswers();
        title = new StringBuffer();
        // Rows are numbered from 1. Example: position 2 with answers AC reads as
        // 3、content。正确答案（AC）.
        int number = position + 1;
        // The previous row, clamped to 0 for the first row.
        int previous = position - 1;
        if (previous < 0) {
            previous = 0;
        }
        title.append(number).append("、").append(content).append("。正确答案（").append(answers).append("）");
        holder.setText(R.id.tv_title, title.toString());
        String qtype = mList.get(position).getQtype();
        String userans = mList.get(position).getUserans();
        // Each type shows its section header on the first row, or when the previous row has a
        // different type, so consecutive questions of one type share one header. Example: types
        // 01, 01, 02 show headers on rows 0 and 2 only.
        if (qtype.equals("01")) {
            if (position == 0) {
                llts.setVisibility(View.VISIBLE);
                sectionTitle.setText("单选");
            } else {
                if (mList.get(previous).getQtype().equals("01")) {
                    llts.setVisibility(View.GONE);
                } else {
                    llts.setVisibility(View.VISIBLE);
                    sectionTitle.setText("单选");
                }
            }

            radioGroup.setVisibility(View.VISIBLE);
            list = getList(position, "01");
            // Single choice: options come from selections, and the user's letter checks the
            // matching button.
            addRadioButton(list, userans);
        } else if (qtype.equals("02")) {
            if (position == 0) {
                llts.setVisibility(View.VISIBLE);
                sectionTitle.setText("多选");
            } else {
                if (mList.get(previous).getQtype().equals("02")) {
                    llts.setVisibility(View.GONE);
                } else {
                    llts.setVisibility(View.VISIBLE);
                    sectionTitle.setText("多选");
                }
            }
            checkbox.setVisibility(View.VISIBLE);
            list = getList(position, "02");
            // addBox must run before set02Data, which checks boxes by reading the children addBox
            // has just added.
            addBox(list);
            set02Data(position);
        } else if (qtype.equals("03")) {
            if (position == 0) {
                llts.setVisibility(View.VISIBLE);
                sectionTitle.setText("判断");
            } else {
                if (mList.get(previous).getQtype().equals("03")) {
                    llts.setVisibility(View.GONE);
                } else {
                    llts.setVisibility(View.VISIBLE);
                    sectionTitle.setText("判断");
                }
            }

            radioGroup.setVisibility(View.VISIBLE);
            // Judge questions append fixed options to the scratch list, which is empty at this
            // point because it is cleared at the end of every bind; the user's A or B checks 对 or
            // 错.
            list.add("对");
            list.add("错");
            addRadioButton(list, userans);
        } else if (qtype.equals("04")) {

            if (position == 0) {
                llts.setVisibility(View.VISIBLE);
                sectionTitle.setText("填空");
            } else {
                if (mList.get(previous).getQtype().equals("04")) {
                    llts.setVisibility(View.GONE);
                } else {
                    llts.setVisibility(View.VISIBLE);
                    sectionTitle.setText("填空");
                }
            }
            lltk.setVisibility(View.VISIBLE);
            // Fill-in rows list the user's own answers, since getList reads userans for type 04.
            list = getList(position, "04");
            addText(list);
        } else if (qtype.equals("05")) {

            if (position == 0) {
                llts.setVisibility(View.VISIBLE);
                sectionTitle.setText("简答");
            } else {
                if (mList.get(previous).getQtype().equals("05")) {
                    llts.setVisibility(View.GONE);
                } else {
                    llts.setVisibility(View.VISIBLE);
                    sectionTitle.setText("简答");
                }
            }

            // Short-answer rows have no options; the user's text is shown underlined through
            // Html.fromHtml.
            text.setVisibility(View.VISIBLE);
            text.setText(Html.fromHtml("<u>" + userans + "</u>"));

        }
        // Empties the scratch list after every bind, so the next judge row, which appends 对 and 错
        // instead of replacing the list, does not pick up this row's options.
        list.clear();
    }

    @NonNull
    private List<String> getList(int pos, String type) {
        List<String> list = new ArrayList<>();
        if (type.equals("04")) {
            selections = questions.get(pos).getUserans();
        } else {
            selections = questions.get(pos).getSelections();
        }

        if (selections != null) {
            String[] arr = selections.replaceAll("\\u0024;\\u0024", ",").split(",");
            for (String str : arr) {
                list.add(str);
            }
        }
        return list;
    }

    @Override
    public void onItemClick(ListBaseRecyclerAdapter.YFViewHolder holder, HistroyDetailBean.QuestionsBean item, int position, long id) {

    }

    /**
     * Sticky, so a list posted before this fragment registered is still delivered when it
     * registers; the list replaces questions.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MainThread)
    public void onMessageEventMain(HistoryDetailEvent event) {
        questions = event.message;
    }

    /**
     * Sticky delivery of the result id that the add button later sends to addWrong.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MainThread)
    public void onMessageEvent(StringEvent event) {
        userResultId = event.message;
    }


    private boolean one;
    private boolean two;
    private boolean three;
    private boolean four;
    private boolean five;

    /**
     * Builds disabled radio buttons numbered from 1 and checks the one that matches the user's
     * letter: A to 1, B to 2, C to 3, D to 4. Example: options 对, 错 with answer B checks 错; a null
     * answer or any other value leaves every button unchecked.
     */
    private void addRadioButton(List<String> arr, String myans) {
        radioGroup.removeAllViews();
        int a = 1;
        for (String option : arr) {
            RadioButton radioButton = new RadioButton(getActivity());
            radioButton.setText(option);
            radioButton.setClickable(false);
            radioButton.setEnabled(false);
            // Ids restart at 1 on each call, and the letter match below depends on that.
            radioButton.setId(a++);
            String id = "" + radioButton.getId();

            if (myans != null) {
                switch (myans) {
                    case "A":
                        if (id.equals("1")) {
                            radioButton.setChecked(true);
                        }
                        break;
                    case "B":
                        if (id.equals("2")) {
                            radioButton.setChecked(true);
                        }
                        break;
                    case "C":
                        if (id.equals("3")) {
                            radioButton.setChecked(true);
                        }
                        break;
                    case "D":
                        if (id.equals("4")) {
                            radioButton.setChecked(true);
                        }
                        break;
                }
            }

            radioGroup.addView(radioButton);
        }

    }

    /**
     * Builds one disabled, unchecked box per option with ids from 1; set02Data then checks the
     * chosen ones by child index.
     */
    private void addBox(List<String> arr) {

        checkbox.removeAllViews();
        int a = 1;
        for (String option : arr) {
            CheckBox box = new CheckBox(getActivity());
            box.setText(option);
            box.setId(a++);
            box.setEnabled(false);
            box.setChecked(false);
            box.setClickable(false);
            checkbox.addView(box);
        }
    }

    /**
     * Adds one underlined black TextView per entry, which here are the user's fill-in answers.
     */
    private void addText(List<String> arr) {

        lltk.removeAllViews();
        int a = 1;
        for (String blank : arr) {
            TextView box = new TextView(getActivity());
            box.setText(Html.fromHtml("<u>" + blank + "</u>"));
            box.setTextColor(getResources().getColor(R.color.black));
            box.setId(a++);
            lltk.addView(box);
        }
    }

    /**
     * Walks the user's answer one character at a time and checks the box at index 0 to 3 for A to
     * D. Example: AC checks the first and third boxes; other characters are ignored.
     */
    private void set02Data(int position) {
        String myans = questions.get(position).getUserans();
        if (myans != null) {
            int length = myans.length();
            for (int i = 0; i < length; i++) {
                String ans = myans.charAt(i) + "";
                switch (ans) {
                    case "A":
                        CheckBox childAt = (CheckBox) checkbox.getChildAt(0);
                        childAt.setChecked(true);
                        break;
                    case "B":
                        CheckBox childAt1 = (CheckBox) checkbox.getChildAt(1);
                        childAt1.setChecked(true);
                        break;
                    case "C":
                        CheckBox childAt2 = (CheckBox) checkbox.getChildAt(2);
                        childAt2.setChecked(true);
                        break;
                    case "D":
                        CheckBox childAt3 = (CheckBox) checkbox.getChildAt(3);
                        childAt3.setChecked(true);
                        break;
                }

            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here pairs with the register call in getLayoutId, so events posted after
        // the pause no longer reach this fragment.
        EventBusUtils.unregister(this);
    }


}
