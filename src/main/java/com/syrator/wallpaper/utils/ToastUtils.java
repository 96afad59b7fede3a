/*
 * showCenter and showBottom differ only in gravity. Both go through show, which posts to a
 * main-looper Handler, so the toast appears only after the current main-thread work ends, even
 * when called on the main thread.
 */
package com.syrator.wallpaper.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.syrator.wallpaper.aapplication.MyApplication;

/**
 * Toasts from any thread: each is shown on the main thread.
 */
public class ToastUtils {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void showCenter(String msg) {
        show(msg, Gravity.CENTER);
    }

    public static void showBottom(String msg) {
        show(msg, Gravity.BOTTOM);
    }

    private static void show(String msg, int gravity) {
        handler.post(() -> {
            // Uses the application instance, so it still works after the calling activity is gone,
            // but it needs MyApplication.onCreate to have run.
            Toast toast = Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT);
            toast.setGravity(gravity, 0, 0);
            toast.show();
        });
    }
}
