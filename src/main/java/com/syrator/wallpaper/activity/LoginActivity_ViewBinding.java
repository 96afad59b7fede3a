/*
 * Attaches the views of a LoginActivity to its fields and sends clicks on five of them to its
 * single onClick, which switches on the view id. Each clickable view is found, cast, stored on the
 * target and also kept privately so that unbind can detach its listener later. The two checkboxes
 * are bound but get no listener. Their checked state is read only when the login view is clicked.
 * The one-argument constructor uses the window's decor view as the root to search.
 */
package com.syrator.wallpaper.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrator.wallpaper.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View loginClickView;

  private View tvYsClickView;

  private View btYsClickView;

  private View tvHyClickView;

  private View btYhClickView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The login view must exist and must be a RelativeLayout; castView throws if the view found
    // under this id has another type.
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", RelativeLayout.class);
    loginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The checkbox is bound without a listener because onClick reads its isChecked state only when
    // login is tapped.
    target.ckYs = Utils.findRequiredViewAsType(source, R.id.ck_ys, "field 'ckYs'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_ys, "field 'tvYs' and method 'onClick'");
    target.tvYs = Utils.castView(view, R.id.tv_ys, "field 'tvYs'", TextView.class);
    tvYsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_ys, "field 'btYs' and method 'onClick'");
    target.btYs = Utils.castView(view, R.id.bt_ys, "field 'btYs'", LinearLayout.class);
    btYsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ckYh = Utils.findRequiredViewAsType(source, R.id.ck_yh, "field 'ckYh'", CheckBox.class);
    // The id tv_hy is bound to the field tvHy; the names as they stand must match the layout and
    // the activity.
    view = Utils.findRequiredView(source, R.id.tv_hy, "field 'tvHy' and method 'onClick'");
    target.tvHy = Utils.castView(view, R.id.tv_hy, "field 'tvHy'", TextView.class);
    tvHyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_yh, "field 'btYh' and method 'onClick'");
    target.btYh = Utils.castView(view, R.id.bt_yh, "field 'btYh'", LinearLayout.class);
    btYhClickView = view;
    // All five listeners forward the clicked view itself, so onClick's switch on getId picks the
    // branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled first and then the listeners are removed through the privately kept views,
    // which still refer to them.
    target.login = null;
    target.ckYs = null;
    target.tvYs = null;
    target.btYs = null;
    target.ckYh = null;
    target.tvHy = null;
    target.btYh = null;

    // Removing each listener drops the anonymous class that holds the activity, so the views no
    // longer keep the activity reachable.
    loginClickView.setOnClickListener(null);
    loginClickView = null;
    tvYsClickView.setOnClickListener(null);
    tvYsClickView = null;
    btYsClickView.setOnClickListener(null);
    btYsClickView = null;
    tvHyClickView.setOnClickListener(null);
    tvHyClickView = null;
    btYhClickView.setOnClickListener(null);
    btYhClickView = null;
  }
}
