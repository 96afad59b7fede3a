/*
 * Attaches the views of a HelpCenterActivity to its fields and sends clicks on three of them to
 * the activity's onClick, and unbind undoes both. The constructor looks up each id under the
 * source view, casts the view to the field's type and stores it on the target. Clickable views are
 * also kept in private fields so that unbind can still reach them after the target's fields are
 * cleared. The one-argument form searches the window's decor view, so it needs the content view to
 * be set already.
 */
package com.syrator.wallpaper.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrator.wallpaper.R;

public class HelpCenterActivity_ViewBinding implements Unbinder {
  private HelpCenterActivity target;

  /**
   * Kept only so unbind can detach the listener, because the target's backIv field is nulled
   * before the listeners are cleared.
   */
  private View backIvClickView;

  private View btPosthelperClickView;

  private View backLlClickView;

  public HelpCenterActivity_ViewBinding(HelpCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HelpCenterActivity_ViewBinding(final HelpCenterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the source hierarchy, and the description
    // string becomes part of that error message.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onClick'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvClickView = view;
    // The debouncing listener drops a repeated click that arrives before the previous one has been
    // handled, so onClick runs once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.edContent = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'edContent'", EditText.class);
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_posthelper, "field 'btPosthelper' and method 'onClick'");
    target.btPosthelper = Utils.castView(view, R.id.bt_posthelper, "field 'btPosthelper'", TextView.class);
    btPosthelperClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_ll, "field 'back_ll' and method 'onClick'");
    target.back_ll = Utils.castView(view, R.id.back_ll, "field 'back_ll'", LinearLayout.class);
    backLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HelpCenterActivity target = this.target;
    // Bindings can be cleared only once; a second unbind throws instead of touching views that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.titleTv = null;
    target.edContent = null;
    target.edPhone = null;
    target.btPosthelper = null;
    target.back_ll = null;

    // Listeners are removed after the fields are cleared; without this step the anonymous
    // listeners would keep the target activity reachable from its views.
    backIvClickView.setOnClickListener(null);
    backIvClickView = null;
    btPosthelperClickView.setOnClickListener(null);
    btPosthelperClickView = null;
    backLlClickView.setOnClickListener(null);
    backLlClickView = null;
  }
}
