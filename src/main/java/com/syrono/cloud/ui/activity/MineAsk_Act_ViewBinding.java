/*
 * Binds MineAsk_Act's recycler view, empty-state text and title fields from its layout, and routes
 * clicks on the back button to onClick. unbind clears the fields and the listener, and it throws
 * if called a second time.
 */
package com.syrono.cloud.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrono.cloud.R;

public class MineAsk_Act_ViewBinding implements Unbinder {
  private MineAsk_Act target;

  private View mTitlebarBackView;

  public MineAsk_Act_ViewBinding(MineAsk_Act target) {
    // The activity's decor view is the root when none is given.
    this(target, target.getWindow().getDecorView());
  }

  public MineAsk_Act_ViewBinding(final MineAsk_Act target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.mineask_ryc, "field 'recyclerView'", RecyclerView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.view_data, "field 'noData'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_name, "field 'mTitle'", TextView.class);
    // The back view is tracked only so unbind can remove its listener, since the activity has no
    // field for it.
    view = Utils.findRequiredView(source, R.id.titlebar_back, "method 'onClick'");
    mTitlebarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineAsk_Act target = this.target;
    // Clearing target before the fields marks the bindings as released for any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noData = null;
    target.mTitle = null;

    mTitlebarBackView.setOnClickListener(null);
    mTitlebarBackView = null;
  }
}
