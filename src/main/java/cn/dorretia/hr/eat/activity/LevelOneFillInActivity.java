/*
 * Shows a level-one assessment as pages of questions, with one page per question type, and submits
 * the answers. loadData fetches the questions and types, appends a free-text suggestion type and
 * question with id "6", sorts the questions by numeric type, numbers them and groups them into
 * each type's list. mList holds the current page's beans, which are the same objects as in the
 * full list, so radio choices written by setMyans reach both the pop-up palette and submit.
 * Paging, the palette and the apply button all go through onViewClicked, which first calls
 * saveText to copy the suggestion text into the last question.
 */
package cn.dorretia.hr.eat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorretia.hr.eat.MainActivity;
import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.bean.Pg1TestBean;
import cn.dorretia.hr.eat.manager.ActivityCollector;
import cn.dorretia.hr.eat.manager.ActivityCollector_Org;
import cn.dorretia.hr.eat.manager.LoginManager;
import cn.dorretia.hr.eat.net.YFAjaxCallBack;
import cn.dorretia.hr.eat.tools.HeightUtils;
import cn.dorretia.hr.eat.view.CustomPopWindow;
import cn.dorretia.hr.eat.view.InnerEditText;

import com.ly.quickdev.library.adapter.ListBaseRecyclerAdapter;
import com.ly.quickdev.library.utils.JsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LevelOneFillInActivity extends BaseRecyclerViewActivity<Pg1TestBean.PgLevel1QuestionsBean> {


    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.btn_apply)
    Button btnApply;
    @Bind(R.id.tv_up)
    TextView tvUp;
    @Bind(R.id.look)
    ImageView look;
    @Bind(R.id.tv_down)
    TextView tvDown;
    /**
     * Scratch list that loadData rebuilds for each type, so each type ends up holding its own list
     * instance.
     */
    private List<Pg1TestBean.PgLevel1QuestionsBean> tempList;
    /**
     * Zero-based index into pgLevel1Pgtype of the page on screen. Paging, the palette and setMyans
     * all read it to pick the list to show or write into.
     */
    private int page = 0;
    private List<Pg1TestBean.PgLevel1PgtypeBean> pgLevel1Pgtype;
    /**
     * Reused label list, cleared and refilled on each bind of a rated row.
     */
    private List<String> list = new ArrayList<>();
    private RadioGroup checks;
    private String pgid;
    private List<Pg1TestBean.PgLevel1QuestionsBean> pgLevel1Questions;
    public CustomPopWindow mCustomPopWindow;
    private String userResultID;
    private String pxbid;
    private String logo;
    private int flag;
    private Toast toast;
    /**
     * Edit box of the most recently bound question row; saveText reads its text.
     */
    private InnerEditText etText;
    /**
     * Row index used by setMyans. Each bind sets it, and so does each radio change, so it names
     * the row whose choice changed last.
     */
    private int pos;
    public AlertDialog submittedDialog;
    @Bind(R.id.tv_size)
    TextView tvSize;
    private int pageNum;
    /**
     * A mark of 1 opens the screen with the apply button disabled.
     */
    private int mark;

    /**
     * Ignores layoutResID and always installs the fill-in layout. It registers the activity with
     * both collectors so that ActivityCollector_Org.finishAll can close it after submit, and the
     * back arrow just finishes.
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        ActivityCollector.addActivity(this);
        super.setContentView(R.layout.activity_level_one2_fill_in);
        setAcTitle("一级评估");
        ActivityCollector_Org.addActivity(this);
        ImageView back = (ImageView) getView(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
    }

    /**
     * Reads pgid, pxbid, logo, flag and mark from the intent. Missing ints default to 0, so the
     * apply button stays usable unless mark is exactly 1.
     */
    @Override
    public void beforeLoadData() {
        super.beforeLoadData();
        Intent intent = getIntent();
        pgid = intent.getStringExtra("pgid");

        pxbid = intent.getStringExtra("pxbid");
        logo = intent.getStringExtra("logo");
        flag = intent.getIntExtra("flag", 0);
        mark = intent.getIntExtra("mark", 0);
        if (mark == 1) {
            btnApply.setEnabled(false);
            btnApply.setBackgroundResource(R.drawable.can_not_press);
        }
    }

    @Override
    public void loadData() {

        showProgressDialog("正在加载...");
        // Requests the question set for pgid and the logged-in user's pernr; the success callback
        // builds the whole page model.
        mYFHttpClient.getPg1Questions(getActivity(), pgid, LoginManager.getInstance(getApplicationContext()).getUserPernr(), new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {
                Log.i("onReceiveData", "111111onReceiveData: " + data);
                Pg1TestBean pg1TestBean = JsonUtils.parse(data, Pg1TestBean.class);
                userResultID = pg1TestBean.getPgLevel1UserResult().getId();
                pgLevel1Questions = pg1TestBean.getPgLevel1Questions();
                pgLevel1Pgtype = pg1TestBean.getPgLevel1Pgtype();
                // A synthetic type "6" and an empty question of that type are appended. This gives
                // the suggestion its own page at the end of the type list and its own numbered
                // slot.
                Pg1TestBean.PgLevel1PgtypeBean pgLevel1PgtypeBean = new Pg1TestBean.PgLevel1PgtypeBean();
                pgLevel1PgtypeBean.setContent("建议");
                pgLevel1PgtypeBean.setId("6");
                pgLevel1Pgtype.add(pgLevel1PgtypeBean);
                Pg1TestBean.PgLevel1QuestionsBean pgLevel1QuestionsBean = new Pg1TestBean.PgLevel1QuestionsBean();
                pgLevel1QuestionsBean.setContent("建议");
                pgLevel1QuestionsBean.setPgtype("6");
                pgLevel1QuestionsBean.setMyans("");
                pgLevel1Questions.add(pgLevel1QuestionsBean);

                // Orders questions by numeric pgtype; parseInt throws on a non-numeric type.
                // Collections.sort is stable, so questions of one type keep their server order.
                Collections.sort(pgLevel1Questions, new Comparator<Pg1TestBean.PgLevel1QuestionsBean>() {
                    @Override
                    public int compare(Pg1TestBean.PgLevel1QuestionsBean lhs, Pg1TestBean.PgLevel1QuestionsBean rhs) {

                        return (Integer.parseInt(lhs.getPgtype()) > Integer.parseInt(rhs.getPgtype()) ? 1
                                : (Integer.parseInt(lhs.getPgtype()) == Integer.parseInt(rhs.getPgtype()) ? 0 : -1));
                    }
                });

                // Numbers the questions after sorting, so the third becomes "3、" followed by its
                // text. This prefixed text is also what submit sends as content.
                for (int i = 0; i < pgLevel1Questions.size(); i++) {
                    Pg1TestBean.PgLevel1QuestionsBean question = pgLevel1Questions.get(i);
                    String content = question.getContent();
                    content = (i + 1) + "、" + content;
                    question.setContent(content);
                    pgLevel1Questions.set(i, question);
                }
                // Groups questions into each type's list by matching the type id with pgtype.
                // setPgLevel1QuestionsX runs only on a match, so a type with no questions is left
                // unset here, which is why the paging code checks for null.
                for (int i = 0; i < pgLevel1Pgtype.size(); i++) {
                    tempList = new ArrayList<>();
                    String id = pgLevel1Pgtype.get(i).getId();
                    for (int i1 = 0; i1 < pgLevel1Questions.size(); i1++) {
                        String pgtype = pgLevel1Questions.get(i1).getPgtype();
                        // Every rated question starts with answer "1"; the suggestion stays empty.
                        if (!"6".equals(pgtype)) {
                            pgLevel1Questions.get(i1).setMyans("1");
                        }
                        if (id.equals(pgtype)) {

                            tempList.add(pgLevel1Questions.get(i1));
                            pgLevel1Pgtype.get(i).setPgLevel1QuestionsX(tempList);
                        }
                    }

                }
                // Shows page 0 first; with six types including the suggestion, the counter reads
                // "--1/6--".
                if (pgLevel1Pgtype.get(page).getPgLevel1QuestionsX() != null) {
                    mList.addAll(pgLevel1Pgtype.get(page).getPgLevel1QuestionsX());
                }
                tvType.setText(pgLevel1Pgtype.get(page).getContent());
                pageNum = page + 1;
                tvSize.setText("--" + pageNum + "/" + pgLevel1Pgtype.size() + "--");
                setListAdapter();
                cancelProgressDialog();
            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
                showToast(msg);
                // On failure the adapter is still attached, so the list shows empty with only its
                // footer row.
                setListAdapter();
                cancelProgressDialog();
            }
        }, false);

    }

    /**
     * The row at index mList.size(), one past the last question, is the footer of type 1, and
     * getItemCount adds that extra row.
     */
    @Override
    public int getItemViewType(int position) {
        return position == mList.size() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + 1;
    }

    @Override
    public View getView(ViewGroup parent, int viewType) {
        return viewType == 1 ? getActivity().getLayoutInflater().inflate(R.layout.list_load_more, parent, false) : getActivity().getLayoutInflater().inflate(R.layout.item_level_one2, parent, false);
    }

    @Override
    public void convertObject2View(ListBaseRecyclerAdapter.YFViewHolder holder, int position) {
        // Rows are rebound when recycled, so both inputs are hidden first and only the one the
        // type needs is shown again. A new length filter is installed on every bind.
        if (holder.getItemViewType() == 0) {
            etText = (InnerEditText) holder.getView(R.id.etText);
            checks = (RadioGroup) holder.getView(R.id.checks);
            etText.setFilters(new InputFilter[]{new MaxTextLengthFilter(500)});
            etText.setVisibility(View.GONE);
            checks.setVisibility(View.GONE);
            // Type "6" rows get the free-text box. Every other type gets four satisfaction
            // choices, from very satisfied down to dissatisfied, coded 1 to 4 by their button ids.
            if (mList.get(position).getPgtype().equals("6")) {
                holder.setText(R.id.tv_quetion, mList.get(position).getContent());
                etText.setVisibility(View.VISIBLE);
            } else {
                holder.setText(R.id.tv_quetion, mList.get(position).getContent());
                checks.setVisibility(View.VISIBLE);
                String myans = mList.get(position).getMyans();
                list.clear();
                list.add("非常满意");
                list.add("满意");
                list.add("基本满意");
                list.add("不满意");
                addRadioButton(getActivity(), checks, list, myans, position);
            }

        } else if (holder.getItemViewType() == 1) {
            // The load-more footer appears only while the base class's totalCount exceeds the
            // number of rows shown.
            if (totalCount > mList.size()) {
                holder.getView(R.id.load_more_layout).setVisibility(View.VISIBLE);
                holder.getView(R.id.load_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onLoadMore();
                    }
                });
            } else {
                holder.getView(R.id.load_more_layout).setVisibility(View.GONE);
            }
        }


    }

    @Override
    public void onItemClick(ListBaseRecyclerAdapter.YFViewHolder holder, Pg1TestBean.PgLevel1QuestionsBean item, final int position, long id) {


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Turns off pull-to-refresh on every resume, so a swipe cannot reload the list.
        mSwipeRefreshLayout.setEnabled(false);
    }


    /**
     * Acts only while the suggestion page (type id "6") is shown. It writes the text into the last
     * question of the sorted list, and an empty box leaves any stored suggestion unchanged.
     */
    private void saveText() {
        if (pgLevel1Pgtype.get(page).getId().equals("6")) {
            String suggestion = etText.getText().toString();
            if (!suggestion.equals("")) {
                pgLevel1Questions.get(pgLevel1Questions.size() - 1).setMyans(suggestion);
            }
        }
    }

    @OnClick({R.id.tv_up, R.id.look, R.id.tv_down, R.id.btn_apply})
    public void onViewClicked(View view) {

        // Without loaded questions (the load failed) there is nothing to page through or submit.
        if (pgLevel1Questions == null) return;
        switch (view.getId()) {
            case R.id.btn_apply:
                // The button is disabled before the request so a second tap cannot submit twice;
                // submit's error path enables it again.
                getView(R.id.btn_apply).setEnabled(false);
                getView(R.id.btn_apply).setBackgroundResource(R.drawable.can_not_press);
                saveText();
                submit();
                break;
            case R.id.tv_up:// 上一页
                saveText();
                // Compares the old page and then decrements. From page 2 this shows page 1; from
                // page 0, page drops to -1 and the else branch puts it back to 0.
                if (page-- > 0) {
                    mList.clear();
                    if (pgLevel1Pgtype.get(page).getPgLevel1QuestionsX() != null) {
                        mList.addAll(pgLevel1Pgtype.get(page).getPgLevel1QuestionsX());
                    }
                    setListAdapter();
                    mRecyclerView.scrollToPosition(0);

                    tvType.setText(pgLevel1Pgtype.get(page).getContent());
                    pageNum = page + 1;
                    tvSize.setText("--" + pageNum + "/" + pgLevel1Pgtype.size() + "--");
                } else {
                    page = 0;
                    showToast("已是第一页");
                }

                break;
            case R.id.look:// 浮框
                saveText();
                showPop();
                break;
            case R.id.tv_down:// 下一页
                saveText();
                // Increments first and clamps back to the last page when it runs past. With 6
                // types, page 5 becomes 6, then returns to 5 with a toast.
                page++;
                if (page < pgLevel1Pgtype.size()) {
                    mList.clear();
                    notifyDataSetChanged();
                    if (pgLevel1Pgtype.get(page).getPgLevel1QuestionsX() != null) {
                        mList.addAll(pgLevel1Pgtype.get(page).getPgLevel1QuestionsX());
                    }
                    notifyDataSetChanged();
                    mRecyclerView.scrollToPosition(0);

                    tvType.setText(pgLevel1Pgtype.get(page).getContent());
                    pageNum = page + 1;
                    tvSize.setText("--" + pageNum + "/" + pgLevel1Pgtype.size() + "--");


                } else {
                    page = pgLevel1Pgtype.size() - 1;
                    showToast("没有更多的题了");
                }

                break;
            default:
                break;
        }
    }

    /**
     * Shows the question palette at the bottom of the window. It is lifted by the screen height
     * with virtual keys minus the height without them, so it sits above a navigation bar.
     */
    public void showPop() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_topic, null);
        handleLogic(contentView);
        //创建并显示popWindow
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .enableBackgroundDark(true)//弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f) //控制亮度
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create().showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, HeightUtils.getHeightWithVirtualKey(this) - HeightUtils.getHeightWithoutVirtualKey(this));

    }

    public void handleLogic(View contentView) {
        RecyclerView ques_titles = (RecyclerView) contentView.findViewById(R.id.ques_titles);
        // Lays out eight numbered cells per row; a tap on the content view outside a cell
        // dismisses the pop-up.
        ques_titles.setLayoutManager(new GridLayoutManager(getActivity(), 8));
        MyAdapter myAdapter = new MyAdapter();
        ques_titles.setAdapter(myAdapter);
        contentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mCustomPopWindow.dissmiss();
            }
        });

    }


    /**
     * Rebuilds the four buttons with ids 1 to n, so a checked id read as a string is the answer
     * code itself; the third button's id 3 gives "3".
     */
    public void addRadioButton(Context context, RadioGroup radioGroup, List<String> list, String myans, final int position) {
        pos = position;
        // A recycled row's listener must not file this row's answer under its old row.
        radioGroup.setOnCheckedChangeListener(null);
        radioGroup.removeAllViews();
        int num = 1;
        for (int i = 0; i < list.size(); i++) {
            RadioButton radioButton = new RadioButton(context);
            radioButton.setButtonDrawable(R.drawable.radio_button);
            radioButton.setText(list.get(i));
            radioButton.setId(num++);
            String buttonId = radioButton.getId() + "";
            // Saved answers are checked before the listener is attached, so restoring a row does
            // not write back into the model.
            checkIfChosen(myans, radioButton, buttonId);
            radioGroup.addView(radioButton);

        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                String answer = checkedId + "";
                pos = position;
                setMyans(answer);


            }
        });

    }

    /**
     * Stores the code on the current page's question at pos and ignores any code other than "1" to
     * "4". The bean is shared with pgLevel1Questions, so the palette and submit both see the
     * change.
     */
    private void setMyans(String answer) {

        if (answer.equals("1")) {
            pgLevel1Pgtype.get(page).getPgLevel1QuestionsX().get(pos).setMyans("1");
        } else if (answer.equals("2")) {
            pgLevel1Pgtype.get(page).getPgLevel1QuestionsX().get(pos).setMyans("2");
        } else if (answer.equals("3")) {
            pgLevel1Pgtype.get(page).getPgLevel1QuestionsX().get(pos).setMyans("3");
        } else if (answer.equals("4")) {
            pgLevel1Pgtype.get(page).getPgLevel1QuestionsX().get(pos).setMyans("4");
        }
    }

    /**
     * Checks the button only when its id string equals myans; a null or unknown answer leaves all
     * four buttons unchecked.
     */
    private void checkIfChosen(String myans, RadioButton radioButton, String buttonId) {
        if (myans != null) {
            switch (myans) {
                case "1":
                    if (buttonId.equals("1")) {
                        radioButton.setChecked(true);
                    }
                    break;
                case "2":
                    if (buttonId.equals("2")) {
                        radioButton.setChecked(true);
                    }
                    break;
                case "3":
                    if (buttonId.equals("3")) {
                        radioButton.setChecked(true);
                    }
                    break;
                case "4":
                    if (buttonId.equals("4")) {
                        radioButton.setChecked(true);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Caps the edit box at mMaxLength characters, cutting insertions short and showing a toast
     * when text is cut.
     */
    class MaxTextLengthFilter implements InputFilter {

        private int mMaxLength;

        public MaxTextLengthFilter(int max) {
            mMaxLength = max;
            // Replaces the activity's shared toast each time a filter is built, which happens on
            // every bind of a question row.
            toast = Toast.makeText(LevelOneFillInActivity.this, "字符不能超过500个", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // This is the room left after the replaced range is removed. With 498 characters, no
            // selection and 5 pasted, keep is 2: the toast shows and only the first 2 characters
            // go in. At 500 characters keep is 0 and the input is dropped.
            int keep = mMaxLength - (dest.length() - (dend - dstart));
            if (keep < (end - start)) {
                toast.show();
            }
            if (keep <= 0) {
                return "";
            } else if (keep >= end - start) {
                return null; // keep original
            } else {
                return source.subSequence(start, start + keep);
            }

        }
    }


    /**
     * Backs the palette with one cell per question in the sorted list, the suggestion included.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // Cells are indexed over the full sorted list, so cell n matches the question prefixed
            // "n、". An empty suggestion is not yet given.
            String myans = pgLevel1Questions.get(position).getMyans();

            final TextView tv = holder.tv;
            tv.setText((position + 1) + "");
            if (TextUtils.isEmpty(myans)) {
                tv.setBackgroundResource(R.color.weizuo);
            } else {
                tv.setBackgroundResource(R.color.yizuo);
            }
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCustomPopWindow.dissmiss();

                    if (position < pgLevel1Questions.size()) {
                        String pgtype = pgLevel1Questions.get(position).getPgtype();
                        // Jumps to the page whose index is the type id minus one, so pgtype "3"
                        // opens page 2, then redraws the type label and the counter.
                        page = Integer.parseInt(pgtype) - 1;
                        mList.clear();


                        if (page < pgLevel1Pgtype.size() && page < pgLevel1Pgtype.size()) {

                            mList.addAll(pgLevel1Pgtype.get(page).getPgLevel1QuestionsX());

                            tvType.setText(pgLevel1Pgtype.get(page).getContent());
                            pageNum = page + 1;
                            tvSize.setText("--" + pageNum + "/" + pgLevel1Pgtype.size() + "--");
                            setListAdapter();
                        }
                    }


                }
            });
        }

        @Override
        public int getItemCount() {
            return pgLevel1Questions.size();
        }
    }

    /**
     * Keeps the shown dialog in submittedDialog so the delayed step after a successful submit can
     * dismiss it.
     */
    public void showCustomizeDialog() {
        AlertDialog.Builder customizeDialog =
                new AlertDialog.Builder(this);
        final View dialogView = LayoutInflater.from(this)
                .inflate(R.layout.pop_tijiao, null);
        customizeDialog.setView(dialogView);
        submittedDialog = customizeDialog.show();


    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.tv = (TextView) itemView.findViewById(R.id.text);

        }
    }

    //提交数据
    private void submit() {
        showProgressDialog("正在提交...");
        // Sends every question except the last sorted one, which is treated as the suggestion and
        // passed as its own argument. Each entry carries the result id, the type, the numbered
        // content, the answer code as pj, and the question id.
        JSONArray answers = new JSONArray();
        for (int i = 0; i < pgLevel1Questions.size() - 1; i++) {

            String myans = pgLevel1Questions.get(i).getMyans();

            String pgtype = pgLevel1Questions.get(i).getPgtype();
            String content = pgLevel1Questions.get(i).getContent();
            String id = pgLevel1Questions.get(i).getId();

            JSONObject answer = new JSONObject();
            try {
                answer.put("purid", userResultID);
                answer.put("pgtype", pgtype);
                answer.put("content", content);
                answer.put("pj", myans);
                answer.put("qid", id);
            } catch (JSONException e) {
                e.printStackTrace();
            }


            answers.put(answer);

        }
        mYFHttpClient.submit1(getApplicationContext(), answers.toString(), userResultID, pgLevel1Questions.get(pgLevel1Questions.size() - 1).getMyans(), loginManager.getUserPernr(), new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {

                cancelProgressDialog();
                showCustomizeDialog();
                // After 500 ms the confirmation closes and the next screen opens. Flag 0 leads to
                // MainActivity, and any other flag leads to the training class centre with pxbid
                // and logo; then every activity registered with ActivityCollector_Org is finished.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (submittedDialog != null) {
                            submittedDialog.dismiss();
                        }
                        if (flag == 0) {
                            startActivity(new Intent(getActivity(), MainActivity.class));
                            ActivityCollector_Org.finishAll();
                        } else {
                            startActivity(new Intent(getActivity(), TrainClassCenterActivity.class).putExtra("id", pxbid).putExtra("cover_url", logo));
                            ActivityCollector_Org.finishAll();
                        }
                    }
                }, 500);


            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
                // Enables the apply button again and restores its normal background so the user
                // can retry.
                showToast(msg);
                getView(R.id.btn_apply).setEnabled(true);
                getView(R.id.btn_apply).setBackgroundResource(R.drawable.apply_selector);
                cancelProgressDialog();
            }
        }, false);

    }
}
