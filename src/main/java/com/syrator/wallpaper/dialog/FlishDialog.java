/*
 * Shows a centered, cancelable two-button prompt whose title and both button labels come from the
 * caller. A tap on either button is reported as 1 or 0 through a flishCallback set with
 * setFlishCallback. The dialog does not dismiss itself, so the callback has to do that.
 */
package com.syrator.wallpaper.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrator.wallpaper.R;
import com.syrator.wallpaper.utils.DialogUtil;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

/**
 * 功能：提示dialog
 */
public class FlishDialog extends Dialog {
    @BindView(R.id.dialog_tv_title)
    TextView dialogTvTitle;
    @BindView(R.id.dialog_tv_qd)
    TextView dialogTvQd;
    @BindView(R.id.dialog_tv_qx)
    TextView dialogTvQx;

    private FlishDialog.flishCallback flishCallback;

    /**
     * title, flish and vip become the title, confirm label and cancel label, in that order.
     */
    public FlishDialog(@NonNull Context context, String title, String flish, String vip) {
        super(context, R.style.CommonDialogStyle);
        setContentView(R.layout.dialog_flish);

        ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());
        ButterKnife.bind(this);
        DialogUtil.setGravity(this, Gravity.CENTER);
        // Back press and outside taps can close the dialog, and neither reports anything to the
        // callback.
        setCancelable(true);
        dialogTvTitle.setText(title);
        dialogTvQd.setText(flish);
        dialogTvQx.setText(vip);
    }

    @OnClick({R.id.dialog_tv_qd, R.id.dialog_tv_qx})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_tv_qd:
                // Confirm reports 1 and cancel reports 0; if no callback was ever set, the field
                // is null when this runs.
                flishCallback.flishbt(1);
                break;
            case R.id.dialog_tv_qx:
                flishCallback.flishbt(0);
                break;
        }
    }

    //接口
    public interface flishCallback {
        void flishbt(int i);//1确定    0取消
    }

    public void setFlishCallback(FlishDialog.flishCallback flishCallback) {
        // A null argument is ignored, so an earlier callback stays in place rather than being
        // cleared.
        if (flishCallback != null)
            this.flishCallback = flishCallback;
    }

}
