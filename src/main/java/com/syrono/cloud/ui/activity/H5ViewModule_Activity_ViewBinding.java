/*
 * Binds the title bar of H5ViewModule_Activity: the constructor finds the title text, the
 * right-hand title icon and the back button in the given root view, stores the first two in the
 * activity's fields and routes clicks on the icon and on the back button to the activity's
 * onClick. unbind reverses all of it once, and a second call throws.
 */
package com.syrono.cloud.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrono.cloud.R;

public class H5ViewModule_Activity_ViewBinding implements Unbinder {
  private H5ViewModule_Activity target;

  private View titlebarIconRightView;
  private View titlebarBackView;

  public H5ViewModule_Activity_ViewBinding(H5ViewModule_Activity target) {
    // With no root view given, lookups start from the window's decor view, so the activity's
    // content must already be set or the required-view lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public H5ViewModule_Activity_ViewBinding(final H5ViewModule_Activity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_name, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.titlebar_icon_right, "field 'mTitleRightIcon' and method 'onClick'");
    target.mTitleRightIcon = Utils.castView(view, R.id.titlebar_icon_right, "field 'mTitleRightIcon'", ImageView.class);
    // The view is also kept here so unbind can remove its listener after the activity field has
    // been cleared.
    titlebarIconRightView = view;
    // ButterKnife's debouncing listener filters out repeated clicks that arrive together before
    // passing one on to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only the click is bound here; the activity has no field for the back button.
    view = Utils.findRequiredView(source, R.id.titlebar_back, "method 'onClick'");
    titlebarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    H5ViewModule_Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a second unbind hit the check above and throw.
    this.target = null;

    target.mTitle = null;
    target.mTitleRightIcon = null;

    titlebarIconRightView.setOnClickListener(null);
    titlebarIconRightView = null;
    titlebarBackView.setOnClickListener(null);
    titlebarBackView = null;
  }
}
