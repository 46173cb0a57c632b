/*
 * Connects the fragment's annotated fields and click handler to views in the inflated layout, and
 * disconnects them again. The constructor looks up each required view by id, casting it where the
 * field has a specific type. Clicks on the course label, the live label and the search view go
 * through debouncing listeners to the same onClick method, which tells them apart by view id. The
 * click views are kept so unbind can remove their listeners after clearing the fields.
 */
package com.syrono.cloud.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.syrono.cloud.R;

public class Train_Fragment_ViewBinding implements Unbinder {
  private Train_Fragment target;

  private View searchClickView;
  private View courseClickView;
  private View liveClickView;

  /**
   * Every lookup is required, so a layout lacking one of these ids fails here with a message
   * naming the field or method.
   */
  public Train_Fragment_ViewBinding(final Train_Fragment target, View source) {
    this.target = target;

    target.mXTabLayout = Utils.findRequiredViewAsType(source, R.id.train_tablayout, "field 'mXTabLayout'", XTabLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.train_type_course, "field 'mCourse' and method 'onClick'");
    target.mCourse = Utils.castView(view, R.id.train_type_course, "field 'mCourse'", TextView.class);
    courseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.train_type_live, "field 'mLive' and method 'onClick'");
    target.mLive = Utils.castView(view, R.id.train_type_live, "field 'mLive'", TextView.class);
    liveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.train_srLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRyc = Utils.findRequiredViewAsType(source, R.id.train_ryc, "field 'mRyc'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.train_search, "method 'onClick'");
    searchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Train_Fragment target = this.target;
    // Clearing target first makes a second unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXTabLayout = null;
    target.mCourse = null;
    target.mLive = null;
    target.mRefreshLayout = null;
    target.mRyc = null;

    // Removing the listeners drops the references to the fragment held by the inner listener
    // classes.
    courseClickView.setOnClickListener(null);
    courseClickView = null;
    liveClickView.setOnClickListener(null);
    liveClickView = null;
    searchClickView.setOnClickListener(null);
    searchClickView = null;
  }
}
