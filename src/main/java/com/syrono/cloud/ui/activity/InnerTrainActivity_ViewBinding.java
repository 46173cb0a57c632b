/*
 * Binds InnerTrainActivity's annotated fields and click handler to views. The constructor looks up
 * each required view by id, stores it in the activity's fields, and gives the back button a
 * debouncing listener that forwards to OnClick. unbind reverses this once, clearing the fields and
 * the listener.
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

public class InnerTrainActivity_ViewBinding implements Unbinder {
  private InnerTrainActivity target;

  private View titlebarBackView;

  public InnerTrainActivity_ViewBinding(InnerTrainActivity target) {
    // Without an explicit root, lookups search the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public InnerTrainActivity_ViewBinding(final InnerTrainActivity target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view makes Butterknife throw, with the quoted field description
    // in the message.
    target.mSRLayout = Utils.findRequiredViewAsType(source, R.id.innertrain_srlayout, "field 'mSRLayout'", SmartRefreshLayout.class);
    target.mRyc = Utils.findRequiredViewAsType(source, R.id.innertrain_ryc, "field 'mRyc'", RecyclerView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_name, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.titlebar_back, "method 'OnClick'");
    titlebarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InnerTrainActivity target = this.target;
    // A second unbind call fails at once, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSRLayout = null;
    target.mRyc = null;
    target.mTitle = null;

    titlebarBackView.setOnClickListener(null);
    titlebarBackView = null;
  }
}
