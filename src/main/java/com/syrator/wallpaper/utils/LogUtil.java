/*
 * d logs under the caller's tag, while e always uses the fixed "wallpaper" tag.
 */
package com.syrator.wallpaper.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "wallpaper";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
