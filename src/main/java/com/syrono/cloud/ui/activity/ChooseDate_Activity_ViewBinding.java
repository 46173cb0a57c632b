/*
 * ButterKnife binding for ChooseDate_Activity. It looks up the list, date label and no-data views
 * by id and stores them in the activity's fields. It wires the back and date buttons to the
 * activity's single onClick, which tells them apart by view id. unbind detaches both listeners and
 * clears every reference.
 */
package com.syrono.cloud.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrono.cloud.R;

public class ChooseDate_Activity_ViewBinding implements Unbinder {
  private ChooseDate_Activity target;

  private View chooseDateBackView;

  private View chooseDateBtView;

  /**
   * Uses the window's decor view as the root, so the content view must already be set.
   */
  public ChooseDate_Activity_ViewBinding(ChooseDate_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseDate_Activity_ViewBinding(final ChooseDate_Activity target, View source) {
    this.target = target;

    View view;
    // Throws if a view is missing or has an unexpected type; the quoted text names the field in
    // the error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.choosedate_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.choosedate_date, "field 'mDate'", TextView.class);
    target.mNoData = Utils.findRequiredViewAsType(source, R.id.view_data, "field 'mNoData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.choosedate_back, "method 'onClick'");
    chooseDateBackView = view;
    // The debouncing listener drops fast repeated taps, so one tap finishes the screen or opens
    // the picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choosedate_bt, "method 'onClick'");
    chooseDateBtView = view;
    // Both buttons call the same onClick, so the switch there on view id must keep a case for
    // each.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChooseDate_Activity target = this.target;
    // A second unbind throws, because the first one set the target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recyclerView = null;
    target.mDate = null;
    target.mNoData = null;

    // The listeners are removed before the view references are dropped, so later clicks no longer
    // reach the activity.
    chooseDateBackView.setOnClickListener(null);
    chooseDateBackView = null;
    chooseDateBtView.setOnClickListener(null);
    chooseDateBtView = null;
  }
}
