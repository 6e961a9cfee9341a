/*
 * Builds the page for one exam question, passed in as an ExamMatchQuestion through the fragment
 * arguments. It shows the question type and a numbered title, then creates lettered radio buttons
 * for single-choice and true/false questions or check boxes for any other type. Earlier answers
 * are restored from the host ExamMatchItemsActivity by index. Each change posts the selected
 * letters as a QuestionnaireEvent on the default EventBus. Fragments must be made with newInstance
 * so the arguments exist.
 */
package cn.dorretia.hr.eat.fragment.tabs;

import android.os.Bundle;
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
import cn.dorretia.hr.eat.activity.ExamMatchItemsActivity;
import cn.dorretia.hr.eat.bean.ExamMatchQuestion;
import cn.dorretia.hr.eat.event.QuestionnaireEvent;
import cn.dorretia.hr.eat.fragment.BaseFragment;

import de.greenrobot.event.EventBus;

public class ExamMatchContentFragment extends BaseFragment {

    @Bind(R.id.tv_type)
    TextView tv_type;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.rg_single)
    RadioGroup rg_single;
    @Bind(R.id.ll_multi)
    LinearLayout ll_multi;
    @Bind(R.id.et_briefAnswering)
    EditText et_briefAnswering;
    /**
     * item and position come from the arguments set by newInstance. position is the question's
     * zero-based index, used both for numbering and for fetching the saved answer.
     */
    private ExamMatchQuestion item;
    private int position;

    @Override
    public int getLayoutId() {
        // afterCreateView reads item and position, so these fields must be loaded from the
        // arguments before it runs.
        item = getArguments().getParcelable("item");
        position = getArguments().getInt("position");

        return R.layout.fragment_questionnaire_content;
    }

    public static ExamMatchContentFragment newInstance(ExamMatchQuestion item, int position) {
        ExamMatchContentFragment fragment = new ExamMatchContentFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("item", item);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void afterCreateView(View view) {
        super.afterCreateView(view);
        ButterKnife.bind(view);
        String questiontype = item.getQuestionType();
        //得到类型 并显示
        tv_type.setText(getType(questiontype));
        //得到title 并显示
        String title = item.getTitle();
        // Integer addition happens before string concatenation, so position 0 with title "Q"
        // displays "1、Q".
        tv_title.setText(position + 1 + "、" + title);

        //得到问题的条目描述
        String questionSelections = item.getItems();
        ExamMatchItemsActivity activity = (ExamMatchItemsActivity) getActivity();
        // The saved answer comes from the host, which must be an ExamMatchItemsActivity; null
        // means the question has no answer yet.
        String answer = activity.getAnswer(position);
        if (questiontype.equals("01")) {//单选
            et_briefAnswering.setVisibility(View.GONE);
            // Options are separated by "$;$"; for example, "red$;$blue$;$green" gives three
            // buttons labelled A, B and C.
            String[] itemDescribe = questionSelections.split("\\$;\\$");
            for (int i = 0; i < itemDescribe.length; i++) {
                RadioButton rb_item = new RadioButton(getActivity());
                // 65 is the character code of 'A', so option i gets the letter 'A'+i. The same
                // code doubles as the button id, which lets rg_single.check take the saved letter
                // directly.
                char tag = (char) (i + 65);
                rb_item.setTag(tag);
                rb_item.setId(tag);
                rb_item.setText(tag + "、" + itemDescribe[i]);
                rg_single.addView(rb_item);
            }
            if (answer != null) {
                char savedLetter = answer.toCharArray()[0];
                // The saved choice is restored before the listener is attached, so restoring it
                // posts no event.
                rg_single.check(savedLetter);
            }
            rg_single.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    RadioButton button = (RadioButton) rg_single.findViewById(checkedId);
                    // The checked button's letter tag is posted as a QuestionnaireEvent.
                    EventBus.getDefault().post(new QuestionnaireEvent(button.getTag().toString()));
                }
            });
        } else if (questiontype.equals("03")) {
            // Type "03" offers two fixed options, 对 as A and 错 as B, and reuses the single-choice
            // radio handling.
            et_briefAnswering.setVisibility(View.GONE);
            String[] itemDescribe = new String[]{"对", "错"};
            for (int i = 0; i < itemDescribe.length; i++) {
                RadioButton rb_item = new RadioButton(getActivity());
                char tag = (char) (i + 65);
                rb_item.setTag(tag);
                rb_item.setId(tag);
                rb_item.setText(tag + "、" + itemDescribe[i]);
                rg_single.addView(rb_item);
            }
            if (answer != null) {
                char savedLetter = answer.toCharArray()[0];
                rg_single.check(savedLetter);
            }
            rg_single.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    RadioButton button = (RadioButton) rg_single.findViewById(checkedId);
                    EventBus.getDefault().post(new QuestionnaireEvent(button.getTag().toString()));
                }
            });
        }else {//多选
            // Every other type code, including "02", becomes check boxes; the option text is split
            // the same way as for single choice.
            et_briefAnswering.setVisibility(View.GONE);
            String[] itemDescribe = questionSelections.split("\\$;\\$");
            for (int i = 0; i < itemDescribe.length; i++) {
                CheckBox check_item = new CheckBox(getActivity());
                char tag = (char) (i + 65);
                check_item.setTag(tag);
                // A box starts checked when its letter appears in the saved answer; a saved "AC"
                // checks A and C. This happens before the listener is attached, so restoring posts
                // no event.
                if (answer != null) {
                    if(answer.contains(String.valueOf(tag))){
                        check_item.setChecked(true);
                    }else{
                        check_item.setChecked(false);
                    }
                }else{
                    check_item.setChecked(false);
                }
                check_item.setText(tag + "、" + itemDescribe[i]);
                check_item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        StringBuffer stringBuffer = new StringBuffer();

                        // The answer is rebuilt from every box in display order, so ticking C and
                        // then A posts "AC". Every child of ll_multi must be a CheckBox for the
                        // cast to hold.
                        for (int j = 0; j < ll_multi.getChildCount(); j++) {
                            CheckBox box = (CheckBox) ll_multi.getChildAt(j);
                            if (box.isChecked()) {
                                stringBuffer.append(box.getTag().toString());
                            }
                        }
                        EventBus.getDefault().post(new QuestionnaireEvent(stringBuffer.toString()));
                    }
                });
                ll_multi.addView(check_item);
            }
        }

    }

    private String getType(String questiontype) {
        // "01" maps to the single-choice label, "02" to the multi-choice label, and any other code
        // to the true/false label.
        return questiontype.equals("01") ? "单选题" : questiontype.equals("02") ? "多选题" : "判断题";
    }

}
