// Stand-in for ScreenAdapterTools (com.yatoooon.screenadaptation), which no registry here serves:
// layouts are written in pixels for a 1080-pixel-wide design, and loadView scales a view tree's
// pixel sizes to the screen's width.
package com.yatoooon.screenadaptation;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Scales a view tree's sizes, margins, padding and text by the screen width over the design width,
 * a factor set once by init.
 */
public class ScreenAdapterTools {
    /**
     * The design width is fixed at 1080 here, whereas the library reads it from the manifest's
     * meta-data.
     */
    private static final float DESIGN_WIDTH = 1080f;
    private static ScreenAdapterTools instance;
    private final float scale;

    private ScreenAdapterTools(float scale) {
        this.scale = scale;
    }

    public static void init(Context context) {
        instance = new ScreenAdapterTools(context.getResources().getDisplayMetrics().widthPixels / DESIGN_WIDTH);
    }

    public static ScreenAdapterTools getInstance() {
        return instance;
    }

    public void loadView(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.width = scaled(params.width);
            params.height = scaled(params.height);
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                margins.setMargins(scaled(margins.leftMargin), scaled(margins.topMargin), scaled(margins.rightMargin), scaled(margins.bottomMargin));
            }
            view.setLayoutParams(params);
        }
        view.setPadding(scaled(view.getPaddingLeft()), scaled(view.getPaddingTop()), scaled(view.getPaddingRight()), scaled(view.getPaddingBottom()));
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * scale);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                loadView(group.getChildAt(i));
            }
        }
    }

    /** Match-parent and wrap-content (negative) stay as they are. */
    private int scaled(int px) {
        return px > 0 ? Math.max(1, Math.round(px * scale)) : px;
    }
}
