/*
 * Binds the live fragment's list and empty-state views to Live_Fragment, and routes clicks on four
 * views to its onClick through debouncing listeners. The clicked views are kept in fields so that
 * unbind, which may run only once, can remove their listeners before clearing the fragment's
 * references.
 */
package com.syrono.cloud.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrono.cloud.R;

public class Live_Fragment_ViewBinding implements Unbinder {
  private Live_Fragment target;

  private View view7f0a02bf;

  private View view7f0a02c0;

  private View view7f0a0293;

  private View view7f0a0221;

  public Live_Fragment_ViewBinding(final Live_Fragment target, View source) {
    this.target = target;

    View view;
    // Both lookups fail during construction if the layout lacks the id, so the fragment's fields
    // are non-null while bound.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.live_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.mNoData = Utils.findRequiredViewAsType(source, R.id.view_data, "field 'mNoData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.live_tab_one, "method 'onClick'");
    view7f0a02bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_tab_two, "method 'onClick'");
    view7f0a02c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_bt, "method 'onClick'");
    view7f0a0293 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // home_search is also looked up in this fragment's layout, and onClick handles it by opening
    // the search screen.
    view = Utils.findRequiredView(source, R.id.home_search, "method 'onClick'");
    view7f0a0221 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Live_Fragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mNoData = null;

    // Removing each listener drops the view's reference to the fragment before the field is
    // cleared.
    view7f0a02bf.setOnClickListener(null);
    view7f0a02bf = null;
    view7f0a02c0.setOnClickListener(null);
    view7f0a02c0 = null;
    view7f0a0293.setOnClickListener(null);
    view7f0a0293 = null;
    view7f0a0221.setOnClickListener(null);
    view7f0a0221 = null;
  }
}
