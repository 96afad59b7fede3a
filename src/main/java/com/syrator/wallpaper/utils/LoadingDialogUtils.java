/*
 * createLoadingDialog builds and shows the dialog in one call and returns it. The caller keeps it
 * and passes it to closeDialog later. Back presses cannot dismiss it, so closing it is the
 * caller's job.
 */
package com.syrator.wallpaper.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syrator.wallpaper.R;

/**
 * A small modal loading dialog: a spinner and a message.
 */
public class LoadingDialogUtils {

    public static Dialog createLoadingDialog(Context context, String msg) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundResource(R.drawable.bg_loading);
        layout.setPadding(40, 40, 40, 40);
        layout.addView(new ProgressBar(context));
        TextView textView = new TextView(context);
        textView.setText(msg);
        textView.setTextColor(0xFFFFFFFF);
        layout.addView(textView);
        Dialog dialog = new Dialog(context, R.style.CommonDialogStyle);
        // Not cancelable: if the caller never closes it, the screen stays blocked behind it.
        dialog.setCancelable(false);
        dialog.setContentView(layout);
        dialog.show();
        return dialog;
    }

    /**
     * Accepts null or an already hidden dialog, so it can be called on every exit path.
     */
    public static void closeDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
