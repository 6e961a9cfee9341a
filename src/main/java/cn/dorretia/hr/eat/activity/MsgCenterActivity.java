/*
 * Shows the signed-in user's messages in a list where each row has a swipe menu, followed by one
 * footer row for loading more. loadData fetches the messages for the user number from loginManager
 * and hands the JSON to the base class's handleData. It then rebuilds the adapter, and it rebuilds
 * it on error too. The row buttons mark a message read or delete it on the server through
 * setMsgRead and setMsgDel, and change mList at once without waiting for the reply. A successful
 * server call sets HomeFragment.ismsg. Opening a row marks it read and starts MsgDetailActivity
 * with the bean.
 */
package cn.dorretia.hr.eat.activity;

import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.bean.MsgBean;
import cn.dorretia.hr.eat.fragment.HomeFragment;
import cn.dorretia.hr.eat.manager.ActivityCollector;
import cn.dorretia.hr.eat.net.YFAjaxCallBack;

import com.ly.quickdev.library.adapter.ListBaseRecyclerAdapter;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MsgCenterActivity extends BaseRecyclerViewActivity<MsgBean> {
    List<MsgBean> temp=new ArrayList<>();

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // The layoutResID argument is ignored and fragment_class_info is always set. Registration
        // with ActivityCollector also happens here, each time setContentView is called.
        ActivityCollector.addActivity(this);
        super.setContentView(R.layout.fragment_class_info);
        setAcTitle("消息中心");
        showBack();
    }

    @Override
    public void loadData() {
        // setListAdapter runs in both callbacks, so the list and its footer are drawn even when
        // the request fails.
        mYFHttpClient.getAllMsg(getActivity(), loginManager.getUserPernr(), new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {
                MsgCenterActivity.this.handleData(data, MsgBean.class);
                setListAdapter();
            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
                showToast(msg);
                setListAdapter();
            }
        }, false);
    }

    @Override
    public View getView(ViewGroup parent, int viewType) {
        // View type 1 is the footer chosen by getItemViewType. Every other type gets the message
        // row, whose root view the binder later casts to SwipeMenuLayout.
        return viewType==1 ? getActivity().getLayoutInflater().inflate(R.layout.list_load_more,parent,false):
                getActivity().getLayoutInflater().inflate(R.layout.msg_center_item,parent,false);
    }

    @Override
    public void convertObject2View(ListBaseRecyclerAdapter.YFViewHolder holder, final int position) {
        // The click listeners below capture position as it was when the row was bound, and index
        // mList with it.
        if (holder.getItemViewType()==0){
            holder.setText(R.id.msg_center_item_content,mList.get(position).getContent());
            holder.setText(R.id.tv_date,stampToDate(mList.get(position).getCreateDate()));
            final SwipeMenuLayout swipeLayout= (SwipeMenuLayout) holder.itemView;
            // Mark-as-read closes the menu, sends the request, then sets the bean read and hides
            // the unread mark at once. setMsgRead's error callback does nothing, so the row stays
            // shown as read either way.
            holder.getView(R.id.set_read).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    swipeLayout.quickClose();
                    setMsgRead(mList.get(position));
                    mList.get(position).setRead(true);
                    swipeLayout.findViewById(R.id.unread_mark).setVisibility(View.GONE);
                    mAdapter.notifyDataSetChanged();
                }
            });

            holder.getView(R.id.btn_del).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    swipeLayout.quickClose();
                    setMsgDel(mList.get(position));
                    // The row is removed locally right away. A failed delete shows its error and
                    // reloads the list.
                    mList.remove(position);
                    mAdapter.notifyDataSetChanged();
                }
            });
            // Opening a message marks it read both locally and on the server before the detail
            // screen starts. MsgDetailActivity's onCreate sends a read request of its own as well.
            holder.getView(R.id.msg_center_item_arrow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mList.get(position).setRead(true);
                    setMsgRead(mList.get(position));
                    mAdapter.notifyDataSetChanged();
                    // MsgDetailActivity reads this bean back under the same "msg_detail" key.
                    startActivity(new Intent(getApplicationContext(), MsgDetailActivity.class).putExtra("msg_detail", mList.get(position)));
                }
            });
            // Read rows hide both the unread mark and the set_read action. Swiping is enabled in
            // both branches, so the delete button can be reached on every row.
            if (mList.get(position).getRead()){
                swipeLayout.setSwipeEnable(true);
                holder.getView(R.id.unread_mark).setVisibility(View.GONE);
                holder.getView(R.id.set_read).setVisibility(View.GONE);
            }else {
                swipeLayout.setSwipeEnable(true);
                holder.getView(R.id.unread_mark).setVisibility(View.VISIBLE);
                holder.getView(R.id.set_read).setVisibility(View.VISIBLE);
            }

        }else if (holder.getItemViewType()==1){
            // The footer shows load-more only while the server total is larger than what is
            // loaded. For example, totalCount 35 with 20 rows shows it, while 35 of 35 collapses
            // it.
            if (totalCount>mList.size()) {
                holder.getView(R.id.load_more_layout).setVisibility(View.VISIBLE);
                holder.getView(R.id.load_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onLoadMore();
                    }
                });
            }else {
                holder.getView(R.id.load_more_layout).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // getItemCount reports one slot more than the base count. So the last position is the
        // footer (type 1) and every earlier position is a message (type 0).
        return position==getItemCount()-1 ? 1:0;
    }

    /**
     * Row taps do nothing here; navigation goes through the arrow button instead.
     */
    @Override
    public void onItemClick(ListBaseRecyclerAdapter.YFViewHolder holder, MsgBean data, int position, long itemId) {


    }

    private void setMsgRead(MsgBean msgBean){
        // On success the static HomeFragment.ismsg flag is set; errors are dropped without notice.
        mYFHttpClient.setMsgRead(getActivity(), loginManager.getUserPernr(), msgBean.getMsgId(), new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {
                HomeFragment.ismsg=true;
            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
            }
        },false);

    }

    private void setMsgDel(MsgBean msgBean){
        mYFHttpClient.setMsgDel(getActivity(), loginManager.getUserPernr(), msgBean.getMsgId(), new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {
                Log.i("onReceiveData", "onReceiveData: "+ data);
                HomeFragment.ismsg=true;
            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
                // Not deleted: the error shows and the list reloads, which brings the row back.
                showToast(msg);
                loadData();
            }
        },false);

    }
    @Override
    public int getItemCount() {
        return super.getItemCount()+1;
    }

    /**
     * Turns a millisecond timestamp string into yyyy-MM-dd in the device's default time zone. An
     * empty string gives "", and null also gives "" because the NullPointerException from isEmpty
     * is caught. For example, "86400000" formats as 1970-01-02 when the zone is UTC.
     */
    public String stampToDate(String s){
        String res = "";
        try{
            if (s.isEmpty()){
                return "";
            }
        }catch (Exception e){
            return res;
        }
        long lt = Long.parseLong(s);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);

        return res;
    }

}
