/*
 * Butter Knife view binding for MineCollect_Activity. The constructor finds the title text, the
 * collection RecyclerView, the empty-state text and two tab RadioButtons in the given view tree,
 * and writes them into the activity's fields. It then sends clicks on both tabs and the back
 * button to the activity's onClick through debouncing listeners. The three clickable views are
 * also kept here so that unbind can detach their listeners; unbind works once, and a second call
 * throws.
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

public class MineCollect_Activity_ViewBinding implements Unbinder {
  private MineCollect_Activity target;

  private View tabTitleOneView;

  private View tabTitleTwoView;

  private View titlebarBackView;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set
   * or the required lookups below fail.
   */
  public MineCollect_Activity_ViewBinding(MineCollect_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineCollect_Activity_ViewBinding(final MineCollect_Activity target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException naming the field when the id is absent or
    // the view has another type, so a layout change shows up at bind time.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_name, "field 'mTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.minecollect_ryc, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoData = Utils.findRequiredViewAsType(source, R.id.view_data, "field 'mNoData'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tab_title_one, "field 'bt1' and method 'onClick'");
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
    MineCollect_Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRecyclerView = null;
    target.mNoData = null;
    target.bt1 = null;
    target.bt2 = null;

    // Removing the listeners drops the references they hold to the activity.
    tabTitleOneView.setOnClickListener(null);
    tabTitleOneView = null;
    tabTitleTwoView.setOnClickListener(null);
    tabTitleTwoView = null;
    titlebarBackView.setOnClickListener(null);
    titlebarBackView = null;
  }
}
