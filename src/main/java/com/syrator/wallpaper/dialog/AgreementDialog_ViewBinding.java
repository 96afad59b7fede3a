/*
 * Wires AgreementDialog's four text views to its fields and routes each of their clicks to the
 * dialog's single onClick, which tells them apart by view id. unbind reverses the wiring, clearing
 * the fields and the click listeners, and may run only once per binding.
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

public class AgreementDialog_ViewBinding implements Unbinder {
  private AgreementDialog target;

  private View yonghuxieyiClickView;

  private View yinsizhengceClickView;

  private View tongyiClickView;

  private View butongyiClickView;

  @UiThread
  public AgreementDialog_ViewBinding(AgreementDialog target) {
    // Uses the dialog window's decor view as the search root, so the dialog must already have its
    // content view set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgreementDialog_ViewBinding(final AgreementDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.yonghuxieyi, "field 'yonghuxieyi' and method 'onClick'");
    target.yonghuxieyi = Utils.castView(view, R.id.yonghuxieyi, "field 'yonghuxieyi'", TextView.class);
    yonghuxieyiClickView = view;
    // The debouncing listener drops a further click that arrives while an earlier one is still
    // being handled, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yinsizhengce, "field 'yinsizhengce' and method 'onClick'");
    target.yinsizhengce = Utils.castView(view, R.id.yinsizhengce, "field 'yinsizhengce'", TextView.class);
    yinsizhengceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same find, cast, remember and listen steps as above, repeated for each clickable id; the
    // view is kept so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tongyi, "field 'tongyi' and method 'onClick'");
    target.tongyi = Utils.castView(view, R.id.tongyi, "field 'tongyi'", TextView.class);
    tongyiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.butongyi, "field 'butongyi' and method 'onClick'");
    target.butongyi = Utils.castView(view, R.id.butongyi, "field 'butongyi'", TextView.class);
    butongyiClickView = view;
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
    AgreementDialog target = this.target;
    // A second unbind call is rejected because target was nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that the binding no longer holds the dialog even if a
    // later step throws.
    this.target = null;

    target.yonghuxieyi = null;
    target.yinsizhengce = null;
    target.tongyi = null;
    target.butongyi = null;

    // Removing the listeners drops each anonymous listener's reference to the dialog, so the views
    // no longer keep it reachable.
    yonghuxieyiClickView.setOnClickListener(null);
    yonghuxieyiClickView = null;
    yinsizhengceClickView.setOnClickListener(null);
    yinsizhengceClickView = null;
    tongyiClickView.setOnClickListener(null);
    tongyiClickView = null;
    butongyiClickView.setOnClickListener(null);
    butongyiClickView = null;
  }
}
