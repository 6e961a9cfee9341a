/*
 * Replacement of the QuickDev library's application helper (not served by any registry): only the
 * member the app calls.
 */
package com.ly.quickdev.library.app;

public class BaseAppContext {

    /** "13812345678" gives "138****5678"; shorter or null numbers are shown as they are. */
    public static String hideRealPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone == null ? "" : phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
