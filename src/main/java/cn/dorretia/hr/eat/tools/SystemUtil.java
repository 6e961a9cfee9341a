/*
 * Each getter returns a constant from android.os.Build: the brand, the model and the Android
 * release string.
 */
package cn.dorretia.hr.eat.tools;

import android.os.Build;

/**
 * Device facts sent with login and feedback.
 */
public class SystemUtil {

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
