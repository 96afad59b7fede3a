/*
 * Binds FlishDialog's title, confirm and cancel text views into its fields and sends clicks on the
 * two buttons to the dialog's onClick. unbind clears the fields and the listeners and refuses a
 * second call. Only the button views are kept here, because the title has no listener that needs
 * removing.
 */
package com.syrator.wallpaper.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrator.wallpaper.R;

public class FlishDialog_ViewBinding implements Unbinder {
  private FlishDialog target;

  private View dialogTvQdClickView;

  private View dialogTvQxClickView;

  @UiThread
  public FlishDialog_ViewBinding(FlishDialog target) {
    // Searches the dialog's decor view, so the layout must have been set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FlishDialog_ViewBinding(final FlishDialog target, View source) {
    this.target = target;

    View view;
    // The title is only looked up and cast; it gets no click listener and so no stored view
    // reference.
    target.dialogTvTitle = Utils.findRequiredViewAsType(source, R.id.dialog_tv_title, "field 'dialogTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_tv_qd, "field 'dialogTvQd' and method 'onClick'");
    target.dialogTvQd = Utils.castView(view, R.id.dialog_tv_qd, "field 'dialogTvQd'", TextView.class);
    dialogTvQdClickView = view;
    // Debouncing stops a fast double tap on confirm from invoking the callback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_tv_qx, "field 'dialogTvQx' and method 'onClick'");
    target.dialogTvQx = Utils.castView(view, R.id.dialog_tv_qx, "field 'dialogTvQx'", TextView.class);
    dialogTvQxClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FlishDialog target = this.target;
    // target doubles as the "still bound" flag; null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogTvTitle = null;
    target.dialogTvQd = null;
    target.dialogTvQx = null;

    // Detaching the listeners lets the dialog be released even though the views outlive this
    // binding.
    dialogTvQdClickView.setOnClickListener(null);
    dialogTvQdClickView = null;
    dialogTvQxClickView.setOnClickListener(null);
    dialogTvQxClickView = null;
  }
}
