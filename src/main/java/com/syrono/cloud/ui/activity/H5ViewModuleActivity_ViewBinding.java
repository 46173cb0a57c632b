/*
 * Connects an H5ViewModuleActivity to its views. The constructor looks up five views by id under a
 * root, stores four of them in the activity's fields, and sends clicks on four of them to the
 * activity's single onClick. Each clickable view is also kept in a field of its own, so unbind can
 * remove its listener and drop every reference once the activity no longer needs them.
 */
package com.syrono.cloud.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrono.cloud.R;

public class H5ViewModuleActivity_ViewBinding implements Unbinder {
  private H5ViewModuleActivity target;

  /**
   * Each view field holds a clickable view only so that unbind can remove its listener later.
   */
  private View view7f0a04f1;

  private View view7f0a04f0;

  private View view7f0a04f2;

  private View view7f0a04ee;

  public H5ViewModuleActivity_ViewBinding(H5ViewModuleActivity target) {
    // The window's decor view is the root, so the lookups search the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  public H5ViewModuleActivity_ViewBinding(final H5ViewModuleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description when the id is absent, so the layout
    // must contain every id looked up here.
    view = Utils.findRequiredView(source, R.id.titlebar_icon_right, "field 'mTitleRightIcon' and method 'onClick'");
    target.mTitleRightIcon = Utils.castView(view, R.id.titlebar_icon_right, "field 'mTitleRightIcon'", ImageView.class);
    view7f0a04f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.titlebar_button_right, "field 'mTitleRight' and method 'onClick'");
    target.mTitleRight = Utils.castView(view, R.id.titlebar_button_right, "field 'mTitleRight'", TextView.class);
    view7f0a04f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCameraCloth = Utils.findRequiredView(source, R.id.camera_cloth, "field 'mCameraCloth'");
    view = Utils.findRequiredView(source, R.id.titlebar_name, "field 'mTitle' and method 'onClick'");
    target.mTitle = Utils.castView(view, R.id.titlebar_name, "field 'mTitle'", TextView.class);
    view7f0a04f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button is looked up only for its click listener, and no activity field receives it.
    view = Utils.findRequiredView(source, R.id.titlebar_back, "method 'onClick'");
    view7f0a04ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    H5ViewModuleActivity target = this.target;
    // A second call throws, because target is cleared before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleRightIcon = null;
    target.mTitleRight = null;
    target.mCameraCloth = null;
    target.mTitle = null;

    view7f0a04f1.setOnClickListener(null);
    view7f0a04f1 = null;
    view7f0a04f0.setOnClickListener(null);
    view7f0a04f0 = null;
    view7f0a04f2.setOnClickListener(null);
    view7f0a04f2 = null;
    view7f0a04ee.setOnClickListener(null);
    view7f0a04ee = null;
  }
}
