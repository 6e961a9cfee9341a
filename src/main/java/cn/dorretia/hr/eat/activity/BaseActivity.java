/*
 * Gives every screen shared helpers: an HTTP client and a LoginManager per activity, a single
 * progress dialog, typed view lookups, a connectivity receiver and a few file helpers. onCreate
 * registers the receiver, and onDestroy unregisters it and dismisses any dialog, so subclasses
 * must call both supers. setContentView binds ButterKnife after the layout exists. Subclasses that
 * override setContentView and call super first can therefore use bound views in their own setup.
 */
package cn.dorretia.hr.eat.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.manager.LoginManager;
import cn.dorretia.hr.eat.net.YFHttpClientImpl;

import java.io.File;

/**
 * Base of every screen: the shared title bar (back, title22), toasts, the progress dialog, view
 * lookups, and a network-change hook. setContentView also binds the ButterKnife fields.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected YFHttpClientImpl mYFHttpClient = YFHttpClientImpl.getInstance();
    protected LoginManager loginManager = LoginManager.getInstance(this);

    /**
     * Holds at most one dialog, because showProgressDialog dismisses the old one before it shows
     * another.
     */
    private ProgressDialog mProgressDialog;

    private final BroadcastReceiver mNetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs on each connectivity broadcast and passes -1, or the active network's type, on
            // to onNetChange.
            onNetChange(getNetType());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // CONNECTIVITY_ACTION is a sticky broadcast, so onNetChange also runs soon after
        // registration with the current state.
        registerReceiver(mNetReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mNetReceiver);
        // The dialog is dismissed before super.onDestroy, so it is not left attached to a window
        // that is going away.
        cancelProgressDialog();
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding after the layout is set lets ButterKnife find the views it looks up.
        ButterKnife.bind(this);
    }

    public Activity getActivity() {
        return this;
    }

    public void setActitle(String title) {
        setTextViewText(R.id.title22, title);
    }

    public void showBack() {
        View back = findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void showToast(CharSequence text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showProgressDialog(String message) {
        showProgressDialog(message, false);
    }

    public void showProgressDialog(String message, boolean cancelable) {
        // No dialog is shown for a finishing activity, whose window is about to go away.
        if (isFinishing()) {
            return;
        }
        cancelProgressDialog();
        mProgressDialog = ProgressDialog.show(this, null, message, true, cancelable);
    }

    public void cancelProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // The field is cleared even when the dialog was already hidden, so the next show starts
        // fresh and a second cancel does nothing.
        mProgressDialog = null;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // Unchecked cast: the caller's target type decides T. A wrong id and type pair therefore
        // fails with ClassCastException at the caller's assignment, not here.
        return (T) findViewById(viewId);
    }

    public <T extends View> T findView(int viewId) {
        return getView(viewId);
    }

    public TextView getTextViewId(int viewId) {
        return getView(viewId);
    }

    public void setTextViewText(int viewId, String text) {
        getTextViewId(viewId).setText(text);
    }

    public String getEditText(int viewId) {
        // The text is trimmed, so "  a " gives "a" and spaces alone give an empty string. The view
        // must be an EditText.
        return ((EditText) getView(viewId)).getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
    }

    /** Called when connectivity changes: -1 without a network, else the network's type. */
    public void onNetChange(int netType) {
    }

    public boolean inspectNet() {
        return getNetType() != -1;
    }

    private int getNetType() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // -1 covers both no active network and a network that is not connected. Otherwise the
        // value is a ConnectivityManager TYPE_ constant, such as TYPE_WIFI.
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    public boolean fileIsExists(String path) {
        return new File(path).exists();
    }

    public long getFileSize(String path) {
        return new File(path).length();
    }

    /** Deletes the folder and everything in it. */
    public void deleteAllFiles(File dir) {
        // listFiles returns null for a plain file, so a file passed in is simply deleted. Children
        // are removed first because File.delete only removes empty directories, and any failure is
        // ignored.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteAllFiles(file);
            }
        }
        dir.delete();
    }
}
