package cn.dorretia.hr.eat.tools;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    /** Does nothing once the screen is gone (a null context). */
    public static void showToast(Context context, String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
