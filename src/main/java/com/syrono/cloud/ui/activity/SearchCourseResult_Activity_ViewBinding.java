/*
 * Connects SearchCourseResult_Activity to its layout by finding the title text, grid, refresh
 * layout and empty-data view by id. Back-button clicks go to the activity's onClick through a
 * debouncing listener. unbind clears these fields and the listener, and throws if called a second
 * time.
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

public class SearchCourseResult_Activity_ViewBinding implements Unbinder {
  private SearchCourseResult_Activity target;

  private View titlebarBackView;

  public SearchCourseResult_Activity_ViewBinding(SearchCourseResult_Activity target) {
    // The activity's window decor view serves as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public SearchCourseResult_Activity_ViewBinding(final SearchCourseResult_Activity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_name, "field 'mTitle'", TextView.class);
    target.mRyc = Utils.findRequiredViewAsType(source, R.id.search_ryc, "field 'mRyc'", RecyclerView.class);
    target.mSRLayout = Utils.findRequiredViewAsType(source, R.id.search_srlayout, "field 'mSRLayout'", SmartRefreshLayout.class);
    target.mNoData = Utils.findRequiredViewAsType(source, R.id.view_data, "field 'mNoData'", TextView.class);
    // The back button is looked up only for its click listener and is not stored on the activity.
    View view = Utils.findRequiredView(source, R.id.titlebar_back, "method 'onClick'");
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
    SearchCourseResult_Activity target = this.target;
    // Reading target into a local first lets its fields be cleared after this.target is set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRyc = null;
    target.mSRLayout = null;
    target.mNoData = null;

    titlebarBackView.setOnClickListener(null);
    titlebarBackView = null;
  }
}
