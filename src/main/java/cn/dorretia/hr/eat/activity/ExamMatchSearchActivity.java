package cn.dorretia.hr.eat.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.bean.ExamMatch;
import cn.dorretia.hr.eat.manager.ActivityCollector;

/**
 * Searches the matches by name: the match list, opening with every match, with a search box in the
 * title bar; each search starts again from page 1.
 */
public class ExamMatchSearchActivity extends ExamMatchActivity<ExamMatch.RecordsBean> {

    @Override
    public void setContentView(int layoutResID) {
        ActivityCollector.addActivity(this);
        super.setContentView(layoutResID);
        getView(R.id.title22).setVisibility(View.GONE);
        EditText searchEdit = getView(R.id.search_edit);
        searchEdit.setVisibility(View.VISIBLE);
        searchEdit.setHint("请输入竞赛名称");
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search key gives no event; a hardware Enter comes down and up.
                if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
                    search();
                }
                return true;
            }
        });
        getView(R.id.my_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    private void search() {
        bankName = getEditText(R.id.search_edit);
        mSkip = 1;
        onRefresh();
    }
}
