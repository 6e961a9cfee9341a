/*
 * Walks a user through one questionnaire's questions and submits the answers. onCreate reads the
 * "bean" extra and requests the question list. The data callback builds one pager page per
 * question, records vote-question limits and seeds answers already present. Answers then arrive as
 * QuestionnaireEvent posts, which catchEvent stores in SparseArrays keyed by question index.
 * Submitting checks vote counts and completeness, asks for confirmation, sends every answer as one
 * JSON body, and posts a commit-over event before finishing. A popup grid of question numbers
 * shows which indexes hold an answer and jumps the pager to a tapped one.
 */
package cn.dorretia.hr.eat.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.bean.CommitQuestionnaireBody;
import cn.dorretia.hr.eat.bean.CommitQuestionnaireItem;
import cn.dorretia.hr.eat.bean.Questionnaire;
import cn.dorretia.hr.eat.bean.QuestionnaireItem;
import cn.dorretia.hr.eat.event.QuestionnaireEvent;
import cn.dorretia.hr.eat.fragment.tabs.QuestionnaireContentFragment;
import cn.dorretia.hr.eat.net.YFAjaxCallBack;
import cn.dorretia.hr.eat.tools.HeightUtils;
import cn.dorretia.hr.eat.view.CustomPopWindow;
import cn.dorretia.hr.eat.view.NoScrollViewPager;

import com.google.gson.Gson;
import com.ly.quickdev.library.utils.JsonUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class QuestionnaireItemsActivity extends BaseActivity {
    @Bind(R.id.noScrollViewPager)
    NoScrollViewPager mNoScrollViewPager;

    @Bind(R.id.tv_size)
    TextView tv_size;

    @Bind(R.id.btn_apply)
    Button btn_apply;
    /**
     * Filled alongside mList, but the adapter creates its pages from mList itself; only this
     * list's size is read, for the first counter text.
     */
    private List<QuestionnaireContentFragment> mFragments;
    /**
     * Null until the question list arrives. showPop is reached only through onClick, whose null
     * check keeps the grid from reading this list too early.
     */
    private List<QuestionnaireItem> mList;
    private Questionnaire bean;
    private String paperId;
    /**
     * True when the commit flag is "1".
     */
    private boolean isCommit;

    private CustomPopWindow mCustomPopWindow;
    /**
     * Maps question index to answer text. Its size is what the completeness check compares against
     * mList.size().
     */
    public SparseArray<String> answers = new SparseArray<>();
    /**
     * Stays null until the list arrives; loadData then sets a fixed text that commit sends as the
     * remark.
     */
    private String remark = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questionnaire_items);
        EventBus.getDefault().register(this);
        showBack();
        findViewById(R.id.rl_time).setVisibility(View.GONE);
        bean = getIntent().getParcelableExtra("bean");
        isCommit = "1".equals(bean.getCommitFlag());
        // A committed questionnaire hides only the submit button; navigation and the overview
        // popup still work.
        btn_apply.setVisibility(isCommit? View.GONE:View.VISIBLE);
        setActitle(bean.getPaperName());
        loadData();
        mNoScrollViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            // Keeps the counter 1-based: index 0 shows "1/n".
            @Override
            public void onPageSelected(int position) {
                tv_size.setText(position+1+"/"+mList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }

    private boolean isVote = false;
    /**
     * Per vote-question index, the required number of picks and the number picked. loadData and
     * catchEvent always write both maps for the same index, so their keys match and keyAt(i) lines
     * up in the submit loop.
     */
    private SparseArray<Integer> voteLimits = new SparseArray<>();
    private SparseArray<Integer> voteNumbers = new SparseArray<>();

    @Override
    @OnClick({R.id.btn_apply,R.id.look,R.id.tv_up,R.id.tv_down})
    public void onClick(View view) {
        // Without a question list (its load failed) there is nothing to page through or submit.
        if (mList == null) return;
        switch (view.getId()){
            case R.id.btn_apply:
                // Example: limits {2→3}, numbers {2→2}. The count is nonzero but below 3, so the
                // toast names question 3 and asks for 3 picks. A limit of 0, from an empty limits
                // string, only requires at least one pick.
                for (int i=0;i<voteLimits.size();i++){
                    int voteNumber = voteNumbers.get(voteNumbers.keyAt(i));
                    int voteLimit = voteLimits.get(voteLimits.keyAt(i));
                    if(voteNumber==0){
                        showToast("第"+(voteLimits.keyAt(i)+1)+"道题是投票题，请选择要投票的选项");
                        return;
                    }else {
                        if(voteNumber<voteLimit){
                            showToast("第"+(voteLimits.keyAt(i)+1)+"道题是投票题，必须选够"+voteLimit+"个才能提交");
                            return;
                        }
                    }
                }
                // Counts stored answers, not which indexes they sit at; commit re-checks each
                // index from 0 to size-1.
                if(answers.size()<mList.size()){
                    showToast("题目还没有做完,不能提交");
                }else{
                    // The button stays disabled while the dialog is open; cancel, or a failed
                    // request in commit, re-enables it.
                    btn_apply.setClickable(false);
                    btn_apply.setBackgroundResource(R.drawable.gray_corner);

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setCancelable(false);
                    builder.setMessage("是否确认提交？");
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            btn_apply.setClickable(true);
                            btn_apply.setBackgroundResource(R.drawable.apply_selector);
                        }
                    });
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            commit();
                        }
                    });
                    builder.show();
                }
                break;
            case R.id.tv_up:
                if(mNoScrollViewPager.getCurrentItem()==0){
                    showToast("已经是第一题了");

                }else{
                    int currentItem = mNoScrollViewPager.getCurrentItem();
                    mNoScrollViewPager.setCurrentItem(currentItem-1);
                    // The display is 1-based, so moving from index 3 to 2 shows "3", which equals
                    // the old currentItem.
                    tv_size.setText(currentItem+"/"+mList.size());
                }
                break;
            case R.id.look:
                showPop();
                break;
            case R.id.tv_down:
                // The last page sits at index size-1.
                if(mNoScrollViewPager.getCurrentItem()==mList.size()-1){
                    showToast("已经是最后一题了");
                }else{
                    int currentItem = mNoScrollViewPager.getCurrentItem();
                    mNoScrollViewPager.setCurrentItem(currentItem+1);
                    // Moving from index 3 to 4 shows "5", which is the old currentItem plus 2.
                    tv_size.setText((currentItem+2)+"/"+mList.size());
                }
                break;
        }

    }

    private void commit() {
        ArrayList<CommitQuestionnaireItem> list = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            // SparseArray.get returns null for an index that was never answered, and the
            // submission then stops with a toast.
            String answer = answers.get(i);
            if(answer==null){
                showToast("题目还没有做完");
                return;
            }
            CommitQuestionnaireItem item = new CommitQuestionnaireItem();
            item.setReplyAnswer(answer);
            item.setReplyId("");
            // Every item carries the same paper id and user value; only the answer and question id
            // differ per index.
            item.setReplyPaperId(bean.getPaperId());
            item.setReplyPernr(loginManager.getUserPernr());
            item.setReplyQuestionId(mList.get(i).getQuestionId());
            list.add(item);
        }
        CommitQuestionnaireBody body = new CommitQuestionnaireBody(list);
        // All items go out as one JSON string, together with the user value and the remark.
        String jsonAnswer = new Gson().toJson(body);
        mYFHttpClient.commitQuestionnaire(
                this,
                loginManager.getUserPernr(),
                remark,
                jsonAnswer,
                new YFAjaxCallBack() {
                    @Override
                    public void onReceiveData(String function, String data, String msg) {
                        Log.i("receiveData", data);
                        showToast("提交成功");
                        // Subscribers learn of the submission from the commit-over flag.
                        QuestionnaireEvent event = new QuestionnaireEvent();
                        event.setCommitOver(true);
                        EventBus.getDefault().post(event);
                        // The detail screen receives this event and marks its questionnaire
                        // committed.
                        finish();
                    }

                    @Override
                    public void onReceiveError(String function, int errorCode, String msg) {
                        Log.i("receiveError", msg);
                        // Restores the button that the confirmation step disabled, so the user can
                        // submit again.
                        btn_apply.setClickable(true);
                        btn_apply.setBackgroundResource(R.drawable.apply_selector);
                    }
                }, false);
    }

    private void loadData() {
        mYFHttpClient.getQuestionnaireQuestionList(
                this,
                loginManager.getUserPernr(),
                bean.getPaperId(),
                bean.getCommitFlag(),
                new YFAjaxCallBack() {
                    @Override
                    public void onReceiveData(String function, String data, String msg) {
                        mList = JsonUtils.parseList(data, QuestionnaireItem.class);
                        // An empty or unparsable list leaves the pager without an adapter and the
                        // counter unchanged.
                        if(mList==null||mList.size()<=0)return;
                        mFragments = new ArrayList<>();
                        for (int i = 0; i < mList.size(); i++) {
                            QuestionnaireItem questionnaireItem = mList.get(i);
                            // Only type "11" questions enter the vote maps, each starting at 0
                            // picks.
                            if(questionnaireItem.getQuestionType().equals("11")){
                                String questionAnswerLimits = questionnaireItem.getQuestionAnswerLimits();
                                if(TextUtils.isEmpty(questionAnswerLimits)){
                                    voteLimits.put(i,0);
                                    voteNumbers.put(i,0);
                                }else{
                                    // parseInt throws NumberFormatException on a limit that is not
                                    // a plain integer.
                                    voteLimits.put(i,Integer.parseInt(questionAnswerLimits));
                                    voteNumbers.put(i,0);
                                }
                            }
                            remark = "这个版本不需要最后的意见反馈";
                            mFragments.add(QuestionnaireContentFragment.newInstance(questionnaireItem, i));
                            String questionAnswer = questionnaireItem.getQuestionAnswer();
                            // Seeding a non-empty stored answer makes the question count toward
                            // completeness and show as answered in the grid.
                            if(!TextUtils.isEmpty(questionAnswer)) {
                                answers.put(i, questionAnswer);
                            }
                        }
                        mNoScrollViewPager.setAdapter(new BaseTabAdapter(getSupportFragmentManager()));
                        // mFragments.size() equals mList.size() here, since one fragment was added
                        // per question.
                        tv_size.setText("1/" + mFragments.size());
                    }

                    @Override
                    public void onReceiveError(String function, int errorCode, String msg) {
                        showToast(msg);
                    }
                }, false);
    }

    private String getType(String type) {
        // Maps "00", "01" and "02" to their labels; any other code, including "11", gets the vote
        // label.
        return type.equals("00")?"单选题":(type.equals("01")?"多选题":(type.equals("02")?"简答题":"投票"));
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void catchEvent(QuestionnaireEvent event) {
        // The answer is stored under its question's index. isVote reflects only the latest event.
        int position = event.getPosition();
        answers.put(position, event.getAnswer());
        isVote = event.isVote();
        if(isVote){
            voteLimits.put(position,event.getLimit());
            voteNumbers.put(position,event.getVoteNumber());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds a fresh content fragment from mList each time the pager asks for a position.
     */
    private class BaseTabAdapter extends FragmentStatePagerAdapter {
        public BaseTabAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            return QuestionnaireContentFragment.newInstance(mList.get(position),position);
        }
        @Override
        public int getCount() {
            return mList.size();
        }
        /**
         * Does not call the superclass, so pages that move out of range are not removed or saved
         * by it.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
    }
    }

    /**
     * Inflates the question-number grid, wires it, then shows it at the bottom of the window,
     * lifted by the difference between the two heights from HeightUtils.
     */
    public void showPop(){
        View contentView = LayoutInflater.from(QuestionnaireItemsActivity.this).inflate(R.layout.pop_topic,null);
        handleLogic(contentView);
        mCustomPopWindow=new CustomPopWindow.PopupWindowBuilder(QuestionnaireItemsActivity.this)
                .setView(contentView)//显示的布局，还可以通过设置一个View
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f) // 控制亮度
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                .showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, HeightUtils.getHeightWithVirtualKey(this)-HeightUtils.getHeightWithoutVirtualKey(this));

    }
    public void handleLogic(View contentView){
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.ques_titles);
        // Eight columns, one cell per question.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 8));
        MyAdapter myAdapter = new MyAdapter();
        recyclerView.setAdapter(myAdapter);
        // Tapping the popup's own background closes it. mCustomPopWindow is assigned right after
        // this method returns, before any tap can fire.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomPopWindow.dissmiss();
            }
        });

    }


    public class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.item_text, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {

            // A cell is colored by whether answers holds an entry at that index, so seeded and
            // event-reported answers both show.
            String myans = answers.get(position);
            holder.tv.setText(position+1+"");
            if (myans == null) {
                holder.tv.setBackgroundResource(R.color.weizuo);

            } else {
                holder.tv.setBackgroundResource(R.color.yizuo);
            }

            // Tapping closes the popup and moves the pager; onPageSelected then updates the
            // counter.
            holder.tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCustomPopWindow.dissmiss();
                    mNoScrollViewPager.setCurrentItem(position);
                }
            });

        }


        @Override
        public int getItemCount() {
            // One cell per question, matching the pager's page count.
            return mList.size();

        }

    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv;
        public MyViewHolder(View itemView) {
            super(itemView);
            // Holds the number text view from the item_text layout.
            tv = (TextView) itemView.findViewById(R.id.text);
        }
    }
}
