/*
 * Butter Knife view binding for MineCourse_Activity. It looks up the title, the course
 * RecyclerView, both tab RadioButtons and the empty-state text, and assigns them to the activity's
 * fields. It also hooks the two tabs and the back button to the activity's onClick through
 * debouncing listeners. The clickable views are held here only so that unbind can remove their
 * listeners; unbind nulls every bound field and refuses to run twice.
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

public class MineCourse_Activity_ViewBinding implements Unbinder {
  private MineCourse_Activity target;

  private View tabTitleOneView;

  private View tabTitleTwoView;

  private View titlebarBackView;

  /**
   * Binds against the decor view, so this must run after the activity's layout has been set.
   */
  public MineCourse_Activity_ViewBinding(MineCourse_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineCourse_Activity_ViewBinding(final MineCourse_Activity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_name, "field 'mTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.minecourse_ryc, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    // One lookup serves both the bt1 field and its click binding; the description string appears
    // in the exception if the view is missing or not a RadioButton.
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
    MineCourse_Activity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRecyclerView = null;
    target.bt1 = null;
    target.bt2 = null;
    target.mNoData = null;

    // Clearing the listeners drops the anonymous listeners' references to the activity.
    tabTitleOneView.setOnClickListener(null);
    tabTitleOneView = null;
    tabTitleTwoView.setOnClickListener(null);
    tabTitleTwoView = null;
    titlebarBackView.setOnClickListener(null);
    titlebarBackView = null;
  }
}
