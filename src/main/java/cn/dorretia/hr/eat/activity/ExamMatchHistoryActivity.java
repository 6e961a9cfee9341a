/*
 * Shows a read-only review of one finished exam, fetching the recorded questions and the user's
 * answers and rebuilding each row's answer widgets by question type. `beforeLoadData` reads the
 * record from the intent, and `loadData` requests the answers for the user and that record's bank
 * id. The reply is parsed into `mList` and the adapter is refreshed. The list has one extra footer
 * row for loading more. Binding stores the current row's `radioGroup`, `checkbox` and `lltk` views
 * in fields, so the add helpers only work right after `convertObject2View` has set them for the
 * same holder.
 */
package cn.dorretia.hr.eat.activity;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.bean.ExamMatchHistoryQuestion;
import cn.dorretia.hr.eat.bean.ExamMatchResult;
import cn.dorretia.hr.eat.manager.ActivityCollector;
import cn.dorretia.hr.eat.net.YFAjaxCallBack;

import com.ly.quickdev.library.adapter.ListBaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史记录详细界面
 */

public class ExamMatchHistoryActivity extends BaseRecyclerViewActivity<ExamMatchHistoryQuestion>{
    private ImageView iv_search;
    private RadioGroup radioGroup;
    private LinearLayout checkbox;
    /**
     * Scratch option list reused across binds; each bind ends by clearing it, which the judge
     * branch relies on.
     */
    private List<String> list = new ArrayList<>();
    private LinearLayout lltk;

    private String selections;
    private AlertDialog dialog;
    private ExamMatchResult.RecordsBean bean;
    /**
     * Rebuilt on every bind to hold the numbered question line with its correct answer.
     */
    private StringBuffer title;
    @Override
    protected void onResume() {
        super.onResume();
        //禁止刷新事件
        mSwipeRefreshLayout.setEnabled(false);
    }
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Registers with the collector before inflating; the passed layout id is ignored and the
        // history details layout is always used.
        ActivityCollector.addActivity(this);
        super.setContentView(R.layout.fragment_history_details);
        showBack();
        setAcTitle("历史记录");
        findView(R.id.my_search).setVisibility(View.GONE);
    }

    @Override
    public void beforeLoadData() {
        super.beforeLoadData();
        // The record passed in under "bean" must be present, because `getHistroy` reads its bank
        // id on every load.
        bean=getIntent().getParcelableExtra("bean");

    }

    @Override
    public void loadData() {

            getHistroy();

    }
//    获取历史记录答案
    private void getHistroy() {
        // The trailing false is passed through to the client unchanged. Success parses the JSON
        // into the list, attaches the adapter and then redraws.
        mYFHttpClient.getExamAnswerInfo(getActivity(), loginManager.getUserPernr(),bean.getBankId(), new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {
                handleData(data ,ExamMatchHistoryQuestion.class);
                setListAdapter();
                notifyDataSetChanged();
            }
            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
                Log.i("","");
                showToast(msg);
            }
        },false);
    }

//    根据地位item的类型返回对应的布局
    @Override
    public View getView(ViewGroup parent, int viewType) {
        View view;

        // Type 1 is the footer produced by `getItemViewType`; every other value gets a question
        // row.
        switch (viewType){
            case 1:
//                item最后一个布局
                view = getActivity().getLayoutInflater().inflate(R.layout.list_load_more, parent, false);

                break;
            default:
//                item业务数据布局
                view= getActivity().getLayoutInflater().inflate(R.layout.item_history_detail, parent, false);
                break;
        }
        return view;
    }


    @Override
    public int getItemCount() {
        // One more than the data size, so the footer row sits after the last question.
        return super.getItemCount()+1;
    }
//    多类型item   取值0时返回业务数据布局  取值1是返回最后一个布局
    @Override
    public int getItemViewType(int position) {
        // Only the index just past the data is the footer; for 5 questions, positions 0 to 4 are
        // type 0 and position 5 is type 1.
        return position==mList.size()?1:0;
    }

    //    将数据整理好填充到item布局当中
    @Override
    public void convertObject2View(ListBaseRecyclerAdapter.YFViewHolder holder, final int position) {

        // A recycled holder keeps its old widgets, so every answer area is hidden first and only
        // the one for this question type is shown again.
        if (holder.getItemViewType() == 0&&mList.size()>0 ){
            //            初始化单选框，并且隐藏
            radioGroup = (RadioGroup) holder.getView(R.id.Rgdx);
            radioGroup.setVisibility(View.GONE);
            //            初始化多选框，并且隐藏
            checkbox = (LinearLayout) holder.getView(R.id.lldx);
            checkbox.setVisibility(View.GONE);
            lltk= (LinearLayout) holder.getView(R.id.lltk);
            lltk.setVisibility(View.GONE);
            TextView text= (TextView) holder.getView(R.id.tvtext);
            text.setVisibility(View.GONE);

            String content = mList.get(position).getTitle();
            String answers = mList.get(position).getQuestionAnswer();
            final TextView sectionTitle = (TextView) holder.getView(R.id.tv);
            LinearLayout llts = (LinearLayout) holder.getView(R.id.llts);
            title = new StringBuffer();
            // The previous question, clamped to 0 so that position 0 compares with itself.
            int previous=position-1;
            if (previous<0){
                previous=0;
            }
            title.append(position+1).append("、").append(content).append("正确答案（").append(answers).append("）");
            holder.setText(R.id.tv_title,title.toString());
//      获取题目类型
            String qtype = mList.get(position).getQuestionType();
//            获取你的选的答案
            String userans = mList.get(position).getUserAnswer();
            // In each branch the section header shows at position 0 or when the type differs from
            // the previous row. For types 01, 01, 02, 02 the headers appear only at positions 0
            // and 2. Rows whose type matches none of the five codes show only their title.
            if (qtype.equals("01")) {
                if (position==0){
                    llts.setVisibility(View.VISIBLE);
                    sectionTitle.setText("单选");
                }else if (mList.get(previous).getQuestionType().equals("01")) {
                    llts.setVisibility(View.GONE);
                }else {
                    llts.setVisibility(View.VISIBLE);
                    sectionTitle.setText("单选");
                }
                radioGroup.setVisibility(View.VISIBLE);
                list=getList(position,"01");
                addRadioButton(list,userans);
            } else if (qtype.equals("02")) {
                if (position==0){
                    llts.setVisibility(View.VISIBLE);
                    sectionTitle.setText("多选");
                }else if (mList.get(previous).getQuestionType().equals("02")) {
                    llts.setVisibility(View.GONE);
                }else {
                    llts.setVisibility(View.VISIBLE);
                    sectionTitle.setText("多选");
                }
                checkbox.setVisibility(View.VISIBLE);
                list=getList(position,"02");
                addBox(list,userans);
            } else if (qtype.equals("03")) {
                if (position==0){
                    llts.setVisibility(View.VISIBLE);
                    sectionTitle.setText("判断");
                }else if (mList.get(previous).getQuestionType().equals("03")) {
                    llts.setVisibility(View.GONE);
                }else {
                    llts.setVisibility(View.VISIBLE);
                    sectionTitle.setText("判断");
                }
                radioGroup.setVisibility(View.VISIBLE);
                // The list is empty here because the previous bind cleared it, so the two judge
                // options become A and B.
                list.add("对");
                list.add("错");
                addRadioButton(list,userans);

            } else if (qtype.equals("04")) {
                if (position==0){
                    llts.setVisibility(View.VISIBLE);
                    sectionTitle.setText("填空");
                }else if (mList.get(previous).getQuestionType().equals("04")) {
                    llts.setVisibility(View.GONE);
                }else {
                    llts.setVisibility(View.VISIBLE);
                    sectionTitle.setText("填空");
                }
                lltk.setVisibility(View.VISIBLE);
                list=getList(position,"04");
                // Fill-in rows show the user's own blanks taken from the answer field rather than
                // options.
                addText(list);
            }else if (qtype.equals("05")){
                if (position==0){
                    llts.setVisibility(View.VISIBLE);
                    sectionTitle.setText("简答");
                }else if (mList.get(previous).getQuestionType().equals("05")) {
                    llts.setVisibility(View.GONE);
                }else {
                    llts.setVisibility(View.VISIBLE);
                    sectionTitle.setText("简答");
                }
                text.setVisibility(View.VISIBLE);
                // The short answer is shown underlined; a null answer is rendered as the text
                // "null".
                text.setText(Html.fromHtml("<u>"+userans+"</u>"));
            }
            // Clears the shared list so the next bind starts empty.
            list.clear();
        }else if (holder.getItemViewType() == 1){
            // The footer offers more only while the server total exceeds the loaded rows;
            // otherwise it hides itself.
            if (totalCount > mList.size()){
                holder.getView(R.id.load_more_layout).setVisibility(View.VISIBLE);
                holder.getView(R.id.load_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onLoadMore();
                    }
                });
            } else{
                holder.getView(R.id.load_more_layout).setVisibility(View.GONE);
            }
        }
    }
    @Override
    public void onLoadMore() {
        // Moves to the next page offset and reloads through the same request path.
        mSkip++;
        loadData();
    }

    @NonNull
    private List<String> getList(int pos,String type) {
        List<String> list=new ArrayList<>();
        // Fill-in questions split the user's answer into blanks, while other types split the item
        // string into options. A null source gives an empty list, and a string with no delimiter
        // gives one element.
        if (type.equals("04")){
            selections = mList.get(pos).getUserAnswer();
        }else {
            selections = mList.get(pos).getItems();
        }
        if (selections!=null){
            String[] arr = selections.split("\\u0024;\\u0024");
            for (String str : arr) {
                list.add(str);
            }
        }
        return list;
    }

    /**
     * 动态添加RadioButton
     * @param list
     */
    private void addRadioButton(List<String> list,String userans) {
        // Cleared first so options from a recycled row are not appended to.
        radioGroup.removeAllViews();
        int a=1;
        for (int i = 0; i < list.size(); i++) {
            String option = list.get(i);
            final RadioButton radioButton = new RadioButton(getActivity());
            // 65 is 'A', so option index 2 is labelled 'C'.
            char answer = (char) (65+i);
            radioButton.setText(answer+"、"+option);
//            设置是否可以操作
            radioButton.setClickable(false);
            radioButton.setEnabled(false);
            // Ids start at 1 for each group, so they are unique only within this group.
            radioButton.setId(a);
            a++;
//            选择你之前所选的答案
            radioButton.setChecked(String.valueOf(answer).equals(userans));
            radioGroup.addView(radioButton);

        }
    }


    /**
     * 操作多选数据
     * @param list
     */
    private void addBox(List<String> list,String userans) {
        // Stays null for a null or empty answer, leaving every box unchecked.
        char[] chosen = null;
        if (!TextUtils.isEmpty(userans)){
           chosen = userans.toCharArray();
       }

        checkbox.removeAllViews();//清除布局中的控件
        int a=1;
        for (int i = 0; i < list.size(); i++) {
            CheckBox box = new CheckBox(getActivity());
            char answer = (char) (65+i);
            box.setText(answer+"、"+ list.get(i));
//            给多选框添加赋予id需要的东西
            box.setId(a);
            a++;
//            禁止操作此控件
            box.setEnabled(false);
//            判断数组如果不为空，里面的值有与此时循环出来的值相同，则复选框为按下的操作

            if (chosen!=null){
                // Each letter of the answer marks one box; "AC" checks the first and third.
                boolean contains = contains(chosen, answer);
                box.setChecked(contains);
            }
//            不允许点击
            box.setClickable(false);
            checkbox.addView(box);//给布局添加对象
        }
    }

    /**
     * Linear scan that stops at the first match and returns false for an empty array.
     */
    public boolean contains(char[] answers,char answer){
        boolean found=false;
        for(char c :answers){
            if(c == answer){
                found=true;
                break;
            }
        }
        return found;
    }
    /**
     * 操作填空数据
     * @param list
     */

    private void addText(List<String> list) {
        // Drops blanks from a recycled row before adding this question's blanks, one underlined
        // black TextView each.
        lltk.removeAllViews();//清除布局中的控件
        int a=1;

        for ( String blank : list) {
            TextView box = new TextView(getActivity());

            box.setText(Html.fromHtml("<u>"+blank+"</u>"));
            box.setTextColor(getResources().getColor(R.color.black));

//            给文本控件设置id
            box.setId(a);
            a++;

            lltk.addView(box);//给布局添加对象
        }
    }

//      根据用户答案勾选多选框
    private void set02Data(int position) {
//        取出该题的答案 A B C D，勾选对应的多选框
        String myans = mList.get(position).getUserAnswer();//获取答案
        if (myans != null) {
            int length = myans.length();
            for (int i = 0; i < length; i++) {
                char t =myans.charAt(i);
                String ans=t+"";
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
    /**
     * Rows are review only, so a tap does nothing.
     */
    @Override
    public void onItemClick(ListBaseRecyclerAdapter.YFViewHolder holder, ExamMatchHistoryQuestion bean, int position, long id) {

    }
}
