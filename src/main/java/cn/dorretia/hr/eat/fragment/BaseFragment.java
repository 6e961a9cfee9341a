/*
 * Base for plain fragments. After the view is created it binds ButterKnife views and opens the
 * pg1id and pg2id preferences. It gives subclasses helpers for a shared title bar with a back
 * button, a search box, toasts and trimmed EditText reads. The title helpers look up title22,
 * search_edit, my_layout and back by id, so they only work in layouts that contain those views.
 */
package cn.dorretia.hr.eat.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.manager.LoginManager;
import cn.dorretia.hr.eat.net.YFHttpClientImpl;
import cn.dorretia.hr.eat.tools.ToastUtils;

import com.ly.quickdev.library.fragment.DevBaseFragment;

public class BaseFragment extends DevBaseFragment {

    protected YFHttpClientImpl mYFHttpClient = YFHttpClientImpl.getInstance();
    /**
     * Static, so every instance shares one reference, and it is replaced each time any
     * BaseFragment's view is created.
     */
    public static SharedPreferences pg2id;
    public SharedPreferences pg1id;

    protected LoginManager loginManager = LoginManager.getInstance(getActivity());

    @Override
    public void afterCreateView(View view) {
        super.afterCreateView(view);
        // Binding happens here, once the view exists, so the annotated view fields are set before
        // subclasses use them.
        ButterKnife.bind(this, view);
        pg2id = getActivity().getSharedPreferences("pg2id", Context.MODE_PRIVATE);
        pg1id = getActivity().getSharedPreferences("pg1id", Context.MODE_PRIVATE);
    }

    @Override
    public void showToast(CharSequence text) {
        ToastUtils.showToast(getActivity(), text + "");
    }

    /**
     * The generic return lets callers assign the found view without a cast, for example ImageView
     * back = getView(R.id.back).
     */
    public <T extends View> T getView(int viewId) {

        return findViewById(viewId);
    }

    public void setFragmentTitle(String title) {
        getView(R.id.search_edit).setVisibility(View.GONE);
        getView(R.id.title22).setVisibility(View.VISIBLE);
        setTextViewText(R.id.title22, title);
    }

    public void setSearchVisible() {
        getView(R.id.title22).setVisibility(View.GONE);
        getView(R.id.my_layout).setVisibility(View.VISIBLE);
        getView(R.id.search_edit).setVisibility(View.VISIBLE);
    }

    public String getEditText(int viewId) {
        return ((EditText) getView(viewId)).getText().toString().trim();
    }

    public void showBack() {
        ImageView back = getView(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getActivity().onBackPressed();
            }
        });
    }
}
