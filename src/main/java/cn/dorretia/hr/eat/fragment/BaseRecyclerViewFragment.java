/*
 * Base for list fragments built on DevBaseRecyclerViewFragment. handleData turns a JSON response
 * into items and merges them into mList page by page. The other methods mirror BaseFragment's
 * title bar, search box, back button and toast helpers, and a date formatter is added. Subclasses
 * supply the item type T.
 */
package cn.dorretia.hr.eat.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.manager.LoginManager;
import cn.dorretia.hr.eat.net.YFHttpClientImpl;
import cn.dorretia.hr.eat.tools.ToastUtils;

import com.ly.quickdev.library.fragment.DevBaseRecyclerViewFragment;
import com.ly.quickdev.library.utils.JsonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * RecyclerView基类，用于处理共通请求
 */
public abstract class BaseRecyclerViewFragment<T> extends DevBaseRecyclerViewFragment<T> {

    private final static String TAG = "BaseRecyclerView";
    protected YFHttpClientImpl mYFHttpClient = YFHttpClientImpl.getInstance();

    protected LoginManager loginManager = LoginManager.getInstance(getActivity());

    protected String listData = "";


    /**
     * 处理列表数据的共通方法
     *
     * @param data 请求回来的json
     * @param clz  自定义list的泛型(Integer.class,String.class...)
     */
    public void handleData(String data, Class<T> clz) {
        List<T> list = JsonUtils.parseList(data,clz);
        // mSkip of 1 marks the first page, so the old rows are cleared before appending and a
        // refresh replaces them instead of adding to them.
        if (mSkip == 1) {
            mList.clear();
        }
        // A null or empty parse adds nothing and only shows a toast; on the first page mList is
        // then left empty. Example: 10 rows on page 1 plus 5 on page 2 gives 15.
        if (list == null || list.size() == 0) {
            showToast("没有更多数据了");
        } else {
            mList.addAll(list);
        }
    }

    public void setFragmentTitle(String title) {
        getView(R.id.search_edit).setVisibility(View.GONE);
        getView(R.id.title22).setVisibility(View.VISIBLE);
        setTextIdText(R.id.title22, title);
    }

    public void setTextIdText(int viewId, String name) {
        ((TextView) getView(viewId)).setText(name);
    }

    @Override
    public void showToast(CharSequence text) {
        ToastUtils.showToast(getActivity(), text + "");
    }

    /**
     * Returns plain View, unlike BaseFragment's generic version, so callers cast, as showBack does
     * for the back ImageView.
     */
    public View getView(int viewId) {
        return findViewById(viewId);
    }

    public void setTxtViewText(View view, String txt) {
        ((TextView) view).setText(txt);
    }

    public void setSearchVisible() {
        getView(R.id.title22).setVisibility(View.GONE);
        getView(R.id.my_layout).setVisibility(View.VISIBLE);
        getView(R.id.search_edit).setVisibility(View.VISIBLE);
    }

    /**
     * Unlike setSearchVisible, this also hides my_layout and leaves only the search box in the
     * bar.
     */
    protected void setSearchVRingInv() {
        getView(R.id.title22).setVisibility(View.GONE);
        getView(R.id.my_layout).setVisibility(View.GONE);

        getView(R.id.search_edit).setVisibility(View.VISIBLE);

    }

    public String getEditText(int viewId) {
        return ((EditText) getView(viewId)).getText().toString().trim();
    }

    public void showBack() {
        ImageView back = (ImageView) getView(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    /**
     * Returns an empty string for 0, treating it as no timestamp; any other value is taken as
     * epoch milliseconds and formatted as year-month-day in the device time zone.
     */
    public String stampToDate(long t) {

        String res;
        if (t == 0) {
            res = "";
        } else {

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date(t);
            res = simpleDateFormat.format(date);
        }
        return res;
    }
}
