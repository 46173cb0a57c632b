/*
 * Binds ZXZX_Activity's three view fields from a layout root and sends back-button clicks to the
 * activity's onClick through a listener that filters out rapid repeated taps. unbind reverses both
 * steps.
 */
package com.syrono.cloud.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrono.cloud.R;

public class ZXZX_Activity_ViewBinding implements Unbinder {
  private ZXZX_Activity target;

  private View titlebarBackView;

  public ZXZX_Activity_ViewBinding(ZXZX_Activity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public ZXZX_Activity_ViewBinding(final ZXZX_Activity target, View source) {
    this.target = target;

    View view;
    target.mRyc = Utils.findRequiredViewAsType(source, R.id.zxzx_ryc, "field 'mRyc'", RecyclerView.class);
    target.mNoData = Utils.findRequiredViewAsType(source, R.id.view_data, "field 'mNoData'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_name, "field 'mTitle'", TextView.class);
    // The back view is kept so unbind can remove its listener.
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
    ZXZX_Activity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRyc = null;
    target.mNoData = null;
    target.mTitle = null;

    titlebarBackView.setOnClickListener(null);
    titlebarBackView = null;
  }
}
