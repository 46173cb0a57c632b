/*
 * Connects Class_Fragment to its layout. The constructor looks up the two required views into the
 * fragment's fields. It also wires each of the five clickable views to the fragment's onClick
 * through a debouncing listener, which filters rapid repeat taps. The views are kept in fields so
 * that unbind can detach the listeners and clear the fragment's fields; unbind may be called only
 * once per binding.
 */
package com.syrono.cloud.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrono.cloud.R;

public class Class_Fragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the binding as already cleared.
   */
  private Class_Fragment target;

  private View classTabOne;

  private View classTabTwo;

  private View classTabThree;

  private View classTabFour;

  private View homeSearch;

  public Class_Fragment_ViewBinding(final Class_Fragment target, View source) {
    this.target = target;

    // Throws, naming the quoted field, if the id is missing from the layout or the view has
    // another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.class_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoData = Utils.findRequiredViewAsType(source, R.id.view_data, "field 'mNoData'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.class_tab_one, "method 'onClick'");
    classTabOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.class_tab_two, "method 'onClick'");
    classTabTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.class_tab_three, "method 'onClick'");
    classTabThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.class_tab_four, "method 'onClick'");
    classTabFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_search, "method 'onClick'");
    homeSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Class_Fragment target = this.target;
    // A second unbind fails at once instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mNoData = null;

    // Removing each listener drops its reference to the fragment, so the views no longer call into
    // it.
    classTabOne.setOnClickListener(null);
    classTabOne = null;
    classTabTwo.setOnClickListener(null);
    classTabTwo = null;
    classTabThree.setOnClickListener(null);
    classTabThree = null;
    classTabFour.setOnClickListener(null);
    classTabFour = null;
    homeSearch.setOnClickListener(null);
    homeSearch = null;
  }
}
