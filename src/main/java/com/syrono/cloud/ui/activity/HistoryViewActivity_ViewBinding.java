/*
 * Connects a HistoryViewActivity to its views. The constructor fills the refresh layout, list and
 * title fields from the given root and sends debounced back-button clicks to the activity's
 * OnClick. unbind clears those fields and the listener.
 */
package com.syrono.cloud.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.syrono.cloud.R;

public class HistoryViewActivity_ViewBinding implements Unbinder {
  private HistoryViewActivity target;

  private View view7f0a04ee;

  public HistoryViewActivity_ViewBinding(HistoryViewActivity target) {
    // The window's decor view is the root, so the lookups cover the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  public HistoryViewActivity_ViewBinding(final HistoryViewActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the named type.
    target.mSRLayout = Utils.findRequiredViewAsType(source, R.id.hisview_srlayout, "field 'mSRLayout'", SmartRefreshLayout.class);
    target.mRyc = Utils.findRequiredViewAsType(source, R.id.hisview_ryc, "field 'mRyc'", RecyclerView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_name, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.titlebar_back, "method 'OnClick'");
    view7f0a04ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HistoryViewActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSRLayout = null;
    target.mRyc = null;
    target.mTitle = null;

    view7f0a04ee.setOnClickListener(null);
    view7f0a04ee = null;
  }
}
