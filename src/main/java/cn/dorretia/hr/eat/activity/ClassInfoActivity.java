/*
 * Lists the courses of one class. The base activity calls loadData once after the layout is set;
 * it fetches the list for the intent's id, parses it into mList and attaches the adapter. The
 * adapter then calls back getView, convertObject2View and onItemClick. A tap opens the course
 * detail with the bean and its row.
 */
package cn.dorretia.hr.eat.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.bean.ClassInfoBean;
import cn.dorretia.hr.eat.manager.ActivityCollector;
import cn.dorretia.hr.eat.net.YFAjaxCallBack;

import com.ly.quickdev.library.adapter.ListBaseRecyclerAdapter;

/**
 * 课程信息: the courses of the class "id", each with its teachers; a tap opens the course.
 */
public class ClassInfoActivity extends BaseRecyclerViewActivity<ClassInfoBean> {

    @Override
    public void setContentView(int layoutResID) {
        ActivityCollector.addActivity(this);
        // The layoutResID passed in is ignored, so this screen always uses fragment_class_info.
        // The title bar is set up only after super has set the layout and bound the views.
        super.setContentView(R.layout.fragment_class_info);
        setAcTitle("课程信息");
        showBack();
    }

    @Override
    public void loadData() {
        mYFHttpClient.getClassLessInfo(this, loginManager.getUserPernr(), getIntent().getStringExtra("id"),
                new YFAjaxCallBack() {
                    @Override
                    public void onReceiveData(String function, String data, String msg) {
                        handleData(data, ClassInfoBean.class);
                        setListAdapter();
                    }

                    @Override
                    public void onReceiveError(String function, int errorCode, String msg) {
                        showToast(msg);
                        // The adapter is attached on error too, so the swipe refresh stops
                        // spinning and any earlier rows stay on screen.
                        setListAdapter();
                    }
                }, false);
    }

    @Override
    public View getView(ViewGroup parent, int viewType) {
        return getLayoutInflater().inflate(R.layout.item_class_info, parent, false);
    }

    @Override
    public void convertObject2View(ListBaseRecyclerAdapter.YFViewHolder holder, int position) {
        holder.setText(R.id.tv_name, mList.get(position).getKcmc());
        holder.setText(R.id.tv_teacher, "授课教师：" + mList.get(position).getSkjs());
    }

    @Override
    public void onItemClick(ListBaseRecyclerAdapter.YFViewHolder holder, ClassInfoBean classInfoBean, int position, long id) {
        startActivity(new Intent(this, ClassDetailInfoActivity.class)
                .putExtra("class_detail_info", classInfoBean)
                .putExtra("position", position));
    }
}
