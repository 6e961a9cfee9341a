package cn.dorretia.hr.eat.tools;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen heights: with the navigation bar (the whole display) and without it. Their difference
 * is the navigation bar's height.
 */
public class HeightUtils {

    public static int getHeightWithVirtualKey(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int getHeightWithoutVirtualKey(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }
}
