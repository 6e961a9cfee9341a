/*
 * Runs a timed quiz: the question list comes from the intent, each question gets a pager page, and
 * a countdown built from the time limit starts at once. Answers arrive as events and are stored by
 * the page index shown at that moment. Submission goes through a confirm dialog or the countdown's
 * end, then a network check and a deadline check against a server-corrected clock. After a random
 * delay, commit sends the answers as JSON keyed by question id. The fields commitTime, distance
 * and isTimeout carry state between these paths, and the answers map is read by the submit dialog,
 * the answer card and getAnswer.
 */
package cn.dorretia.hr.eat.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.bean.ExamMatch;
import cn.dorretia.hr.eat.bean.ExamMatchQuestion;
import cn.dorretia.hr.eat.bean.ExamMatchResult;
import cn.dorretia.hr.eat.event.QuestionnaireEvent;
import cn.dorretia.hr.eat.fragment.tabs.ExamMatchContentFragment;
import cn.dorretia.hr.eat.net.YFAjaxCallBack;
import cn.dorretia.hr.eat.tools.EdDateUtil;
import cn.dorretia.hr.eat.tools.HeightUtils;
import cn.dorretia.hr.eat.view.CustomPopWindow;
import cn.dorretia.hr.eat.view.NoScrollViewPager;

import com.ly.quickdev.library.utils.JsonUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 竞赛答题与提交
 */

public class ExamMatchItemsActivity extends BaseActivity {
    @Bind(R.id.noScrollViewPager)
    NoScrollViewPager mNoScrollViewPager;
    @Bind(R.id.tv_size)
    TextView tv_size;
    @Bind(R.id.btn_apply)
    Button btn_apply;
    @Bind(R.id.time)
    TextView tv_time;

    @Bind(R.id.tv_up)
    TextView tv_up;
    @Bind(R.id.tv_down)
    TextView tv_down;
    @Bind(R.id.look)
    ImageView iv_look;

    /**
     * Comes from the intent extra "list"; its indices are the pager positions and the keys of
     * answers.
     */
    private List<ExamMatchQuestion> mList;
    /**
     * Filled once in loadData; only its size is read here, for the first counter text, because the
     * adapter builds its own fragments in getItem.
     */
    private List<ExamMatchContentFragment> mFragments;
    private TimeCountUtil timeCountUtil;
    /**
     * The key is the zero-based page index at the moment an answer event came in, so a second
     * answer for the same page overwrites the first. The TreeMap yields entries in ascending index
     * order when commit builds the JSON.
     */
    public TreeMap<Integer, String> answers = new TreeMap<>();

    private ExamMatch.RecordsBean bean;
    /**
     * Zero means no submission is running or done; commit sets it to 1 and only a failed request
     * puts it back to 0.
     */
    private int commitTime = 0;
    private CustomPopWindow mCustomPopWindow;
    /**
     * Server time minus device time in milliseconds; it stays 0 until the first getSystemTime
     * reply arrives.
     */
    private long distance;
    private String paperId;
    /**
     * Set once the countdown ends, so that when the network comes back, changeButtonState keeps
     * navigation disabled.
     */
    private boolean isTimeout = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questionnaire_items);
        EventBus.getDefault().register(this);
        // Must be read before loadData, which takes the time limit from it.
        bean = (ExamMatch.RecordsBean) getIntent().getParcelableExtra("bean");
        getPreferences(Context.MODE_PRIVATE);
        setActitle(bean.getBankName());
        loadData();
        getSystemTime();

        btn_apply.setVisibility(View.VISIBLE);

        mNoScrollViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Position is zero-based: page 0 of 10 shows "1/10".
                tv_size.setText((position + 1) + "/" + mList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key, so the exam cannot be left by pressing back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @OnClick({R.id.btn_apply, R.id.tv_up, R.id.tv_down, R.id.look})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_apply:
                //弹出dialog
                btn_apply.setClickable(false);
                btn_apply.setBackgroundResource(R.drawable.gray_corner);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setCancelable(false);
                // The wording depends on whether every question has an entry in answers.
                builder.setMessage(answers.size() == mList.size() ? "是否确认提交？" : "尚未完成竞赛答题，提交后不能再次答题，是否确认提交？");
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
                        commitAfterRandomSeconds();
                    }
                });
                builder.show();
                break;
            case R.id.tv_up:
                if (mNoScrollViewPager.getCurrentItem() == 0) {
                    showToast("已经是第一题了");
                } else {
                    // posit is the old index, so the new page's 1-based number equals posit:
                    // moving from index 3 to 2 shows "3/N".
                    int posit = mNoScrollViewPager.getCurrentItem();
                    mNoScrollViewPager.setCurrentItem(posit - 1);
                    tv_size.setText(posit + "/" + mList.size());
                }
                break;
            case R.id.look:
                showPop();
                break;
            case R.id.tv_down:
                if (mNoScrollViewPager.getCurrentItem() == mList.size() - 1) {
                    showToast("已经是最后一题了");
                } else {
                    int posit = mNoScrollViewPager.getCurrentItem();
                    mNoScrollViewPager.setCurrentItem(posit + 1);
                    // The old index plus one for the new page and one for 1-based numbering:
                    // moving from index 3 to 4 shows "5/N".
                    tv_size.setText((posit + 2) + "/" + mList.size());
                }
                break;
        }
    }

    @Override
    public void onNetChange(int netMobile) {
        //网络状态变化时更新按钮状态
        changeButtonState(netMobile);
    }

    private void changeButtonState(int netMobile) {
        // -1 is treated as having no network, which locks every control.
        if (netMobile == -1) {
            tv_up.setEnabled(false);
            tv_down.setEnabled(false);
            iv_look.setEnabled(false);
            btn_apply.setClickable(false);
            btn_apply.setBackgroundResource(R.drawable.gray_corner);
        } else {
            // Refreshes the server time offset on reconnection before the controls are turned back
            // on.
            getSystemTime();
            tv_up.setEnabled(!isTimeout);
            tv_down.setEnabled(!isTimeout);
            iv_look.setEnabled(!isTimeout);
            btn_apply.setClickable(true);
            btn_apply.setBackgroundResource(R.drawable.apply_selector);
        }

    }

    private void getSystemTime() {
        mYFHttpClient.getSystemTime(ExamMatchItemsActivity.this, loginManager.getUserPernr(), new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {
                long serverTime = Long.parseLong(data);// 服务器时间
                EdDateUtil.parseDate("yyyy年MM月dd日 HH:mm:ss", serverTime);
                long nowTime = System.currentTimeMillis();//手机系统当前时间
                // For example, server 1,000,500 and device 1,000,000 give distance 500, which is
                // added to device time in later deadline checks.
                distance = serverTime - nowTime;
            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
                showToast("获取考试结果失败");
            }
        }, false);
    }


    private void commitAfterRandomSeconds() {
        //随机延迟后提交答案
        Random random = new Random();
        // Between 0 and 1999 ms.
        final int delay = random.nextInt(2000);
        //先判断网络情况
        boolean netState = inspectNet();
        if (!netState) {
            showToast("网络已断开，无法提交");
        } else {
            // For a 30-minute limit this is 2 × 1,800,000 + 120,000 = 3,720,000 ms after the
            // effective date.
            long deadline = bean.getEffectiveDate() + 2 * bean.getTimeLimitMinute() * 60 * 1000 + 2 * 60 * 1000;// 有效期+2倍考试时间+2分钟网络等待时间
            // Device time corrected by the server offset, so changing the phone clock does not
            // move this check.
            long nowTime = distance + System.currentTimeMillis();//手机系统当前时间+此时时间与系统时间差值
            if (nowTime > deadline) {
                showToast("考试时间已过，不能再提交答案");
            } else {
                showProgressDialog("正在提交答案...", true);
                // Run on the main thread, so commitTime is checked by one thread and the dialog
                // dismissed where it was shown.
                btn_apply.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        commit();
                    }
                }, delay);
            }
        }
    }

    private void commit() {
        // Only the first commit goes ahead; a later trigger, such as the countdown ending after a
        // confirm, just closes its own progress dialog.
        if (commitTime != 0) {
            cancelProgressDialog();
            return;
        }
        commitTime++;
        JSONObject jsons = new JSONObject();

        try {
            // Each page index is mapped to its question's id; unanswered questions are left out of
            // the JSON.
            for (Map.Entry<Integer, String> entry : answers.entrySet()) {
                Integer position = entry.getKey();
                String answer = entry.getValue();
                ExamMatchQuestion questionBean = mList.get(position);
                String key = questionBean.getId();
                jsons.put(key, answer);
            }
        } catch (JSONException e) {
            cancelProgressDialog();
            e.printStackTrace();
        }
        mYFHttpClient.commitExamMatch(this, loginManager.getUserPernr(), bean.getId(),
                jsons.toString(), new YFAjaxCallBack() {
                    @Override
                    public void onReceiveData(String function, String data, String msg) {
                        Log.i("receiveData", data);
                        // The parsed result gets the bank name from the exam record before it is
                        // passed to the result screen.
                        ExamMatchResult.RecordsBean recordsBean = JsonUtils.parse(data, ExamMatchResult.RecordsBean.class);
                        recordsBean.setBankName(bean.getBankName());
                        cancelProgressDialog();
                        showToast("提交成功");
                        startActivity(new Intent(ExamMatchItemsActivity.this, ExamMatchResultActivity.class)
                                .putExtra("recordsBean", recordsBean).putExtra("bean", bean));
                        EventBus.getDefault().post(new QuestionnaireEvent(Integer.parseInt(bean.getId())));
                        finish();
                    }

                    @Override
                    public void onReceiveError(String function, int errorCode, String msg) {
                        Log.i("receiveError", msg);
                        cancelProgressDialog();
                        // Resetting the guard and the button lets the user submit again after a
                        // failure.
                        commitTime = 0;
                        btn_apply.setClickable(true);
                        btn_apply.setBackgroundResource(R.drawable.apply_selector);
                    }
                }, false);
    }


    private void loadData() {
        mList = getIntent().getParcelableArrayListExtra("list");
        mFragments = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            mFragments.add(ExamMatchContentFragment.newInstance(mList.get(i), i));
        }
        mNoScrollViewPager.setAdapter(new BaseTabAdapter(getSupportFragmentManager()));
        // Keeps up to five pages on each side of the current one alive, so their fragments are not
        // rebuilt while the user pages nearby.
        mNoScrollViewPager.setOffscreenPageLimit(5);

        tv_size.setText("1/" + mFragments.size());

        //倒计时功能
        long time = bean.getTimeLimitMinute() * 60 * 1000;
        timeCountUtil = new TimeCountUtil(time, 1000);
        timeCountUtil.start();

    }


    /**
     * 接收答案事件
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void catchEvent(QuestionnaireEvent event) {
        // The answer is credited to the page on screen, not to anything in the event, so it relies
        // on the answering fragment being the current page.
        int position = mNoScrollViewPager.getCurrentItem();
        answers.put(position, event.getAnswer());
    }

    /**
     * Supplies one page per question, and the state pager may destroy and recreate fragments away
     * from the current page.
     */
    private class BaseTabAdapter extends FragmentStatePagerAdapter {

        public BaseTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Builds a new fragment each time, from the question and its index.
            return ExamMatchContentFragment.newInstance(mList.get(position), position);
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering and cancelling the timer stop events and ticks from reaching an activity
        // that is gone.
        EventBus.getDefault().unregister(this);
        if (timeCountUtil != null) {
            timeCountUtil.cancel();
            timeCountUtil = null;
        }
    }

    /**
     * Updates the clock text every interval, and at zero locks the screen and submits.
     */
    class TimeCountUtil extends CountDownTimer {

        public TimeCountUtil(long mMillisInFuture, long mCountdownInterval) {
            super(mMillisInFuture, mCountdownInterval);
        }

        @Override
        public void onFinish() {
            tv_time.setText("00:00:00");
            // Goes through the same path as the confirm button, so the network and deadline checks
            // still apply to an automatic submission.
            isTimeout = true;
            tv_up.setEnabled(false);
            tv_down.setEnabled(false);
            iv_look.setEnabled(false);
            btn_apply.setClickable(false);
            btn_apply.setBackgroundResource(R.drawable.gray_corner);
            commitAfterRandomSeconds();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // For example, 3,725,000 ms gives 1 h, 2 min, 5 s, that is "1:2:5".
            int hour = (int) (millisUntilFinished / 1000 / 60 / 60);
            int minute = (int) (millisUntilFinished / 1000 / 60 % 60);
            int second = (int) (millisUntilFinished / 1000 % 60);
            String time = "" + hour + ":" + minute + ":" + second;

            // Parsing and formatting again with HH:mm:ss pads each field to two digits, so "1:2:5"
            // becomes "01:02:05".
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
            Date d = new Date();
            try {
                d = sdf.parse(time);
            } catch (Exception e) {
                e.printStackTrace();
            }
            tv_time.setText(sdf.format(d));
        }
    }

    //自定义答题卡片

    public void showPop() {
        // Builds a new popup and answer card on each call, so the card reflects answers as they
        // are now.
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_topic, null);
        handleLogic(contentView);
        // The y offset is the height with the virtual keys minus the height without them, which
        // lifts the popup above the navigation bar.
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f) // 控制亮度
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                .showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, HeightUtils.getHeightWithVirtualKey(this) - HeightUtils.getHeightWithoutVirtualKey(this));
    }

    public void handleLogic(View contentView) {
        RecyclerView rv = (RecyclerView) contentView.findViewById(R.id.ques_titles);
        // Eight question numbers per row.
        rv.setLayoutManager(new GridLayoutManager(getActivity(), 8));
        rv.setAdapter(new MyAdapter());
        // Tapping anywhere on the popup outside a number closes it.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomPopWindow.dissmiss();
            }
        });
    }

    /**
     * Shows one cell per question, coloured by whether answers has an entry for that index.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            String myans = answers.get(position);
            final TextView tv = holder.tv;
            tv.setText("" + (position + 1));
            if (myans == null) {
                tv.setBackgroundResource(R.color.weizuo);
            } else {
                tv.setBackgroundResource(R.color.yizuo);
            }
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mCustomPopWindow.dissmiss();
                    // Jumps to the chosen question, and the page listener then updates the
                    // counter.
                    mNoScrollViewPager.setCurrentItem(position);
                }
            });

        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }


    /**
     * Holds the number label from each answer-card cell.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.text);
        }
    }

    /**
     * 根据题号返回答案
     *
     * @param topicIndex 题号
     * @return 作答的答案，未作答时为 null
     */
    public String getAnswer(int topicIndex) {
        // Returns null both for unanswered questions and for indices outside the list.
        return answers.containsKey(topicIndex) ? answers.get(topicIndex) : null;
    }


}
