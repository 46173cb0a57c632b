/*
 * Connects MineLive_Activity to its layout. The constructor looks up each required view by id,
 * stores it in the activity's fields, and routes clicks on the two tabs and the back button to the
 * activity's onClick through debouncing listeners. unbind undoes all of this by clearing the
 * fields and listeners, and may be called only once.
 */
package com.syrono.cloud.ui.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrono.cloud.R;

public class MineLive_Activity_ViewBinding implements Unbinder {
  private MineLive_Activity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the activity's
   * fields are cleared.
   */
  private View tabTitleOneView;
  private View tabTitleTwoView;
  private View titlebarBackView;

  public MineLive_Activity_ViewBinding(MineLive_Activity target) {
    // Without an explicit root view, the lookups search the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MineLive_Activity_ViewBinding(final MineLive_Activity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_name, "field 'mTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.minelive_ryc, "field 'mRecyclerView'", RecyclerView.class);
    // findRequiredView fails if the id is missing, and castView then checks that the view is a
    // RadioButton. The same view also receives the click listener.
    View view = Utils.findRequiredView(source, R.id.tab_title_one, "field 'bt1' and method 'onClick'");
    target.bt1 = Utils.castView(view, R.id.tab_title_one, "field 'bt1'", RadioButton.class);
    tabTitleOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_title_two, "field 'bt2' and method 'onClick'");
    target.bt2 = Utils.castView(view, R.id.tab_title_two, "field 'bt2'", RadioButton.class);
    tabTitleTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNoData = Utils.findRequiredViewAsType(source, R.id.view_data, "field 'mNoData'", TextView.class);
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
    MineLive_Activity target = this.target;
    // A second call to unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRecyclerView = null;
    target.bt1 = null;
    target.bt2 = null;
    target.mNoData = null;

    tabTitleOneView.setOnClickListener(null);
    tabTitleOneView = null;
    tabTitleTwoView.setOnClickListener(null);
    tabTitleTwoView = null;
    titlebarBackView.setOnClickListener(null);
    titlebarBackView = null;
  }
}
