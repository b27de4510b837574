/*
 * Forwards error-level log lines to android.util.Log.
 */
package org.valtavel.namestyle.utils;

import android.util.Log;

/**
 * One place for the app's error-level log lines.
 */
public class LogUtils {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
