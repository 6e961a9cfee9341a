/*
 * Replacement of the QuickDev library's file helper (not served by any registry): only the
 * members the app calls.
 */
package com.ly.quickdev.library.utils;

import java.io.File;
import java.util.Locale;

public class FileUtils {

    /** "a/b.JPG" gives "jpg"; a name without a dot gives "". */
    public static String getFileExtension(String fileName) {
        if (fileName == null) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /** Blocks (at most 10 s) until the file exists and its size stops growing. */
    public static void waitForWirtenCompleted(File file) {
        long last = -1;
        for (int i = 0; i < 100; i++) {
            long size = file.exists() ? file.length() : -1;
            if (size >= 0 && size == last) {
                return;
            }
            last = size;
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
