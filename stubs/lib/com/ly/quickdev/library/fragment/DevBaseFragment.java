/*
 * Replacement of the QuickDev library's base fragment (not served by any registry): only the
 * members the app calls. It inflates getLayoutId() once per view and calls afterCreateView.
 */
package com.ly.quickdev.library.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

public class DevBaseFragment extends Fragment {

    private View mRootView;
    private ProgressDialog mProgressDialog;

    public int getLayoutId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        afterCreateView(mRootView);
        return mRootView;
    }

    public void afterCreateView(View view) {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int viewId) {
        return mRootView == null ? null : (T) mRootView.findViewById(viewId);
    }

    public void setTextViewText(int viewId, CharSequence text) {
        TextView view = findViewById(viewId);
        view.setText(text);
    }

    public void showToast(CharSequence text) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public void showProgressDialog(String message) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        cancelProgressDialog();
        mProgressDialog = ProgressDialog.show(activity, null, message);
    }

    public void cancelProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing() && getActivity() != null) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
    }
}
