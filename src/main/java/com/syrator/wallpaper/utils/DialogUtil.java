/*
 * Helpers that place a dialog's window by gravity, one of them also stretching the window to the
 * full screen width. Both dereference getWindow() directly, so the dialog must already have a
 * window.
 */
package com.syrator.wallpaper.utils;

import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DialogUtil {

    /**
     * Source-retention IntDef: lint checks callers pass one of these constants, but nothing is
     * enforced at run time. Because flag combinations are not allowed, combined values like
     * BOTTOM|CENTER_HORIZONTAL would be flagged.
     */
    @IntDef({Gravity.NO_GRAVITY, Gravity.LEFT, Gravity.TOP, Gravity.RIGHT,
            Gravity.BOTTOM, Gravity.CENTER_HORIZONTAL, Gravity.CENTER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DialogGravity {}

    public static void setGravity(Dialog dialog, @DialogGravity int gravity) {
        dialog.getWindow().setGravity(gravity);
    }
    public static void setGravitynew(Dialog dialog, @DialogGravity int gravity) {
        // 获取Dialog Window
        Window window = dialog.getWindow();
        // 获取Dialog Window LayoutParams
        WindowManager.LayoutParams params = window.getAttributes();
        //宽度充满屏幕
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The changed width only reaches the window once the params are written back here.
        window.setAttributes(params);
        window.setGravity(gravity);
    }
}
