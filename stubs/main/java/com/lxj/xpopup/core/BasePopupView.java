// Stand-in for XPopup's BasePopupView (com.lxj.xpopup): the popup's own layout (getImplLayoutId)
// is inflated into this view, which is shown in front of the activity in a full-screen dialog,
// placed by the subclass's gravity; a touch outside it dismisses it when the builder says so.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
    public boolean dismissOnTouchOutside = true;
    public boolean hasShadowBg = true;
    private Dialog dialog;

    public BasePopupView(Context context) {
        super(context);
        setClickable(true);
    }

    protected abstract int getImplLayoutId();

    /** The popup's place in the screen, a Gravity value. */
    protected abstract int getPopupGravity();

    protected void onCreate() {
    }

    public BasePopupView show() {
        if (dialog != null) {
            return this;
        }
        LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
        FrameLayout outside = new FrameLayout(getContext());
        outside.setBackgroundColor(hasShadowBg ? 0x80000000 : Color.TRANSPARENT);
        outside.setOnClickListener(v -> {
            if (dismissOnTouchOutside) {
                dismiss();
            }
        });
        outside.addView(this, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, getPopupGravity()));
        dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(outside);
        dialog.show();
        onCreate();
        return this;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
