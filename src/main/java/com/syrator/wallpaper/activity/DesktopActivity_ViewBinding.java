/*
 * Performs ButterKnife's binding for DesktopActivity: it looks up the three fields by id, with the
 * one-argument constructor searching the window's decor view, and unbind nulls them again.
 * findRequiredView and findRequiredViewAsType throw if a view is missing or has the wrong type.
 */
package com.syrator.wallpaper.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrator.wallpaper.R;
import com.syrator.wallpaper.view.MultiTouchImageView;

public class DesktopActivity_ViewBinding implements Unbinder {
  private DesktopActivity target;

  public DesktopActivity_ViewBinding(DesktopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DesktopActivity_ViewBinding(DesktopActivity target, View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", MultiTouchImageView.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.splashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'splashContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    DesktopActivity target = this.target;
    // target is cleared before the fields, so a second unbind fails with this exception instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.view = null;
    target.splashContainer = null;
  }
}
