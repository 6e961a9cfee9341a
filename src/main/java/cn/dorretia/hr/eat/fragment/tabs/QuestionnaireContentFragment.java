/*
 * Shows one questionnaire question and builds its answer controls from the question type code:
 * "02" is a free-text answer, "00" single choice, "01" multiple choice, and any other code is a
 * vote. getLayoutId reads the item and position from the arguments, and afterCreateView relies on
 * those fields, so getLayoutId has to run first. A question that already has an answer is shown
 * filled in and locked. Otherwise each change posts a QuestionnaireEvent with the position and the
 * whole current answer on the default EventBus. Vote questions also keep a running count in cnt,
 * which is checked against an optional limit.
 */
package cn.dorretia.hr.eat.fragment.tabs;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.bean.QuestionnaireItem;
import cn.dorretia.hr.eat.event.QuestionnaireEvent;
import cn.dorretia.hr.eat.fragment.BaseFragment;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.List;

/**
 * 完成情况调查表（内容详情Fragment）
 */
public class QuestionnaireContentFragment extends BaseFragment{

    /**
     * Question data and its zero-based index, both restored from the arguments in getLayoutId; the
     * index is sent with every event this fragment posts.
     */
    private QuestionnaireItem item;
    private int position;

    @Bind(R.id.tv_type)
    TextView tv_type;
    @Bind(R.id.tv_title)
    TextView tv_title;
    //单选
    @Bind(R.id.rg_single)
    RadioGroup rg_single;
    //多选
    @Bind(R.id.ll_multi)
    LinearLayout ll_multi;
    //简答
    @Bind(R.id.et_briefAnswering)
    EditText et_briefAnswering;

    @Override
    public int getLayoutId() {
        // The bundle must hold the keys written by newInstance; without "item" the field stays
        // null and afterCreateView fails on its first use.
        item = getArguments().getParcelable("item");
        position = getArguments().getInt("position");
        return R.layout.fragment_questionnaire_content;
    }

    /**
     * Puts item and position into the fragment's arguments under "item" and "position", so they
     * survive when the fragment is recreated.
     */
    public static QuestionnaireContentFragment newInstance(QuestionnaireItem item,int position){
        QuestionnaireContentFragment fragment = new QuestionnaireContentFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("item",item);
        bundle.putInt("position",position);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void afterCreateView(View view) {
        super.afterCreateView(view);
        ButterKnife.bind(view);
        String questionType = item.getQuestionType();
        tv_type.setText(getType(questionType));
        String questionContent = item.getQuestionContent();
        // Concatenation runs left to right, so position + 1 is added as numbers first: position 2
        // with content "Q" gives "3、Q".
        tv_title.setText(position + 1 + "、"+questionContent);
        String questionSelections = item.getQuestionSelections();//选项
        String questionAnswer = item.getQuestionAnswer();//答案
        item.getQuestionRemark();
        //简答
        if (questionType.equals("02")){
            // Free-text answer: a saved answer is shown read-only, while a null or empty one
            // leaves the field editable and reports each edit.
            et_briefAnswering.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(questionAnswer)){
                et_briefAnswering.setText(questionAnswer);
                et_briefAnswering.setEnabled(false);
            }else {
                et_briefAnswering.setEnabled(true);
                et_briefAnswering.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Posts the whole text after every change, not just the changed part, so
                        // the last event for a position holds the current answer.
                        QuestionnaireEvent questionnaireEvent = new QuestionnaireEvent(position, s.toString());
                        questionnaireEvent.setVote(false);
                        EventBus.getDefault().post(questionnaireEvent);
                    }
                });
            }

        }
        //单选
        else if (questionType.equals("00")){
            et_briefAnswering.setVisibility(View.GONE);
            // Options are separated by the literal "$;$", and each $ is escaped because it is a
            // regex anchor, so "Red$;$Blue" splits into "Red" and "Blue".
            String[] options = questionSelections.split("\\$;\\$");
            for (int i = 0; i < options.length; i++) {
                RadioButton radioButton = new RadioButton(getActivity());
                // 65 is 'A', so options are lettered A, B, C in order, and the letter is stored as
                // a Character tag.
                char letter = (char) (i + 65);
                radioButton.setTag(letter);
                // && binds tighter than ||, so the buttons stay enabled when the answer is null or
                // empty and are locked otherwise.
                if (questionAnswer != null && questionAnswer.equals("") || questionAnswer == null){
                    radioButton.setEnabled(true);
                }else {
                    radioButton.setEnabled(false);
                }
                // A saved answer checks only the button whose letter equals it exactly; for
                // example, "B" checks the second option.
                if (questionAnswer != null && questionAnswer.equals(String.valueOf(letter))){
                    radioButton.setChecked(true);
                }else {
                    radioButton.setChecked(false);
                }
                radioButton.setText(letter + "、" + options[i]);
                rg_single.addView(radioButton);
            }
            // Attached after the saved state is restored, so restoring posts nothing. checkedId is
            // the id the group holds for the checked child, and looking the button up by it gives
            // back its letter tag.
            rg_single.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    RadioButton button = (RadioButton) rg_single.findViewById(checkedId);
                    QuestionnaireEvent questionnaireEvent = new QuestionnaireEvent(position, button.getTag().toString());
                    questionnaireEvent.setVote(false);
                    EventBus.getDefault().post(questionnaireEvent);
                }
            });
        }
        //多选
        else if (questionType.equals("01")){
            et_briefAnswering.setVisibility(View.GONE);
            String[] options = questionSelections.split("\\$;\\$");
            for (int i = 0; i < options.length; i++) {
                CheckBox checkBox = new CheckBox(getActivity());
                char letter = (char) (i + 65);
                checkBox.setTag(letter);
                if (!TextUtils.isEmpty(questionAnswer)){
                    checkBox.setEnabled(false);
                }else {
                    checkBox.setEnabled(true);
                }
                // Membership is tested by substring: a saved "AC" checks the first and third
                // boxes.
                if (!TextUtils.isEmpty(questionAnswer) && questionAnswer.indexOf(String.valueOf(letter))!=-1){
                    checkBox.setChecked(true);
                }else {
                    checkBox.setChecked(false);
                }
                checkBox.setText(letter + "、" + options[i]);
                // Set after setChecked above, so restoring the saved state posts nothing. On each
                // change it rebuilds the answer from every box in ll_multi in child order, so
                // checking C and then A still posts "AC".
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        StringBuffer sb = new StringBuffer();
                        for (int j = 0; j < ll_multi.getChildCount(); j++) {
                            CheckBox child = (CheckBox)ll_multi.getChildAt(j);
                            if (child.isChecked()) {
                                sb.append(child.getTag().toString());
                            }
                        }
                        QuestionnaireEvent questionnaireEvent = new QuestionnaireEvent(position, sb.toString());
                        questionnaireEvent.setVote(false);
                        EventBus.getDefault().post(questionnaireEvent);
                    }
                });
                ll_multi.addView(checkBox);
            }
        }
        //投票
        else {
            et_briefAnswering.setVisibility(View.GONE);
            String questionAnswerLimits = item.getQuestionAnswerLimits();
            if (!TextUtils.isEmpty(questionAnswerLimits)){
                // Shows the limit after the title; for example, a limit of "2" appends "(限选2个)".
                tv_title.append("(限选" + questionAnswerLimits+ "个)");
            }
            String[] options = questionSelections.split("\\$;\\$");
            for (int i = 0; i < options.length; i++) {
                CheckBox checkBox = new CheckBox(getActivity());
                // Vote options are numbered from 1 and tagged with that number as a String, unlike
                // the letter tags used above.
                int tag = i + 1;
                checkBox.setTag(String.valueOf(tag));
                checkBox.setText(tag + "、" + options[i]);
                // This listener is attached before the saved answer is restored below. Restored
                // boxes are disabled first, so their checks change no count and post nothing.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (!buttonView.isEnabled()) return;
                        StringBuffer sb = new StringBuffer();
                        if (isChecked){
                            cnt ++ ;
                        }else {
                            cnt -- ;
                        }
                        if (!TextUtils.isEmpty(questionAnswerLimits)){
                            // The limit text must be a whole number, or parseInt throws
                            // NumberFormatException.
                            int limit = Integer.parseInt(questionAnswerLimits);
                            // With a limit of 2 and two boxes checked, checking a third raises cnt
                            // to 3. This step takes it back to 2, unchecks the box with a toast
                            // and returns without posting from this call.
                            if (cnt > limit){
                                cnt -- ;
                                showToast("只能选择" + limit +"个");
                                buttonView.setChecked(false);
                                return ;
                            }
                        }
                        for (int j = 0; j < ll_multi.getChildCount(); j++) {
                            CheckBox child = (CheckBox)ll_multi.getChildAt(j);
                            if (child.isChecked()) {
                                // Checked tags are joined with "|": with 1 and 3 checked this
                                // gives "1|3".
                                sb.append(sb.length() > 0 ? "|" : "").append(child.getTag().toString());

                            }
                        }
                        // The event carries the joined tags, the limit when one is set, the
                        // running count as the vote number, and vote set to true.
                        QuestionnaireEvent questionnaireEvent = new QuestionnaireEvent(position, sb.toString());
                        if (!TextUtils.isEmpty(questionAnswerLimits)){
                            questionnaireEvent.setLimit(Integer.parseInt(questionAnswerLimits));
                        }
                        questionnaireEvent.setVoteNumber(cnt);
                        questionnaireEvent.setVote(true);
                        EventBus.getDefault().post(questionnaireEvent);
                    }
                });
                if (!TextUtils.isEmpty(questionAnswer)){
                    // "|" is escaped because it means alternation in a regex, so a saved "1|3"
                    // checks boxes 1 and 3.
                    List<String> voted = Arrays.asList(questionAnswer.split("\\|"));
                    checkBox.setEnabled(false);
                    if (voted.contains(String.valueOf(tag))){
                        checkBox.setChecked(true);
                    }else {
                        checkBox.setChecked(false);
                    }
                }
                ll_multi.addView(checkBox);
            }
        }

    }

    /**
     * Maps the type code to its label: "00" single choice, "01" multiple choice, "02" short
     * answer, and any other code vote. Every branch overwrites the initial value.
     */
    private String getType(String questionType) {
        String type = "简答题";
        if (questionType.equals("00")){
            type = "单选题";
        }else if (questionType.equals("01")){
            type = "多选题";
        }else if (questionType.equals("02")){
            type = "简答题";
        }else {
            type = "投票";
        }
        return type;
    }
    /**
     * Number of vote boxes the listener has counted as checked. It starts at 0, is shared by all
     * vote boxes of this fragment and is sent as the vote number.
     */
    private int cnt = 0;

}
