/*
 * Builds and shows a PopupWindow. The nested builder fills the private fields of one
 * CustomPopWindow, create() calls build() to make the PopupWindow from them, and each show method
 * dims the host window before showing. The dismiss listener set in build puts the alpha back to 1,
 * so the screen is restored however the popup closes. create() must run before any show or
 * dissmiss call, because mPopupWindow is set only in build.
 */
package cn.dorretia.hr.eat.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A PopupWindow built in one chain. With a dark background, the activity's window is dimmed to the
 * given alpha while the popup shows and restored when it closes.
 */
public class CustomPopWindow {

    /**
     * The context is used only for dimming, and only when it is an Activity; any other context
     * shows the popup without dimming.
     */
    private final Context mContext;
    private View mContentView;
    private int mWidth;
    private int mHeight;
    private boolean mIsBackgroundDark;
    /**
     * This is the window alpha while dimmed, from 0 to 1. If dark is enabled without
     * setBgDarkAlpha, it stays at the float default of 0.
     */
    private float mBackgroundDarkValue;
    private PopupWindow mPopupWindow;

    private CustomPopWindow(Context context) {
        mContext = context;
    }

    private CustomPopWindow build() {
        mPopupWindow = new PopupWindow(mContentView, mWidth, mHeight);
        // Focusable lets the popup take key events such as back before the activity does.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A background lets a touch outside (and back) close the popup.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Dismissal by a touch outside, by back or by dissmiss all pass through this listener.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
        return this;
    }

    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        darken();
        mPopupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    public CustomPopWindow showAsDropDown(View anchor) {
        darken();
        mPopupWindow.showAsDropDown(anchor);
        return this;
    }

    public void dissmiss() {
        mPopupWindow.dismiss();
    }

    /**
     * Runs before showing, so the dim is already in place when the popup appears.
     */
    private void darken() {
        if (mIsBackgroundDark) {
            setWindowAlpha(mBackgroundDarkValue);
        }
    }

    /**
     * This changes the alpha of the whole activity window, not of a separate dim layer, and writes
     * the attributes back so the change takes effect.
     */
    private void setWindowAlpha(float alpha) {
        if (mContext instanceof Activity) {
            Window window = ((Activity) mContext).getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = alpha;
            window.setAttributes(params);
        }
    }

    public static class PopupWindowBuilder {
        private final CustomPopWindow mCustomPopWindow;

        public PopupWindowBuilder(Context context) {
            mCustomPopWindow = new CustomPopWindow(context);
        }

        public PopupWindowBuilder setView(View view) {
            mCustomPopWindow.mContentView = view;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean dark) {
            mCustomPopWindow.mIsBackgroundDark = dark;
            return this;
        }

        public PopupWindowBuilder setBgDarkAlpha(float alpha) {
            mCustomPopWindow.mBackgroundDarkValue = alpha;
            return this;
        }

        /**
         * The sizes go straight to the PopupWindow constructor in build; if size is never called,
         * both stay 0.
         */
        public PopupWindowBuilder size(int width, int height) {
            mCustomPopWindow.mWidth = width;
            mCustomPopWindow.mHeight = height;
            return this;
        }

        /**
         * The builder holds a single CustomPopWindow, so a second create() call builds a new
         * PopupWindow into that same object.
         */
        public CustomPopWindow create() {
            return mCustomPopWindow.build();
        }
    }
}
