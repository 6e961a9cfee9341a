/*
 * Shows one server text of a class in a single TextView. onViewCreated reads the class id from the
 * fragment arguments and hands it to loadText with a callback. On success the callback writes
 * toText(data) into tv_class_text; on error it writes a fixed "no content" text. Subclasses change
 * only the request (loadText) and the parsing (toText), while this base fetches the traffic guide
 * and shows the answer unchanged.
 */
package cn.dorretia.hr.eat.fragment.tabs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.fragment.BaseFragment;
import cn.dorretia.hr.eat.net.YFAjaxCallBack;

/**
 * 班级详情-交通指南: the class's traffic guide, a plain text. The guide tabs that show one text
 * (WarmPromptFragment, TrainManageRulesFragment) differ only in loadText and toText.
 */
public class TrainClassDetailTraficFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_class_text;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment must be created with arguments that carry "id"; getArguments() returns null
        // otherwise and this call fails.
        loadText(getArguments().getString("id"), new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {
                setTextViewText(R.id.tv_class_text, toText(data));
            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
                // Every error code ends on the same placeholder text, so the tab never stays blank
                // after a failed request.
                setTextViewText(R.id.tv_class_text, "暂无内容");
            }
        });
    }

    /**
     * This is the hook for subclasses: it must start one request for the class id, as the current
     * user, and report the result through callBack.
     */
    protected void loadText(String id, YFAjaxCallBack callBack) {
        mYFHttpClient.getClassTraffic(getActivity(), loginManager.getUserPernr(), id, callBack, false);
    }

    protected String toText(String data) {
        return data;
    }
}
