/*
 * Connects TopicDetailActivity's six view fields to their views by id and routes titlebar_back
 * clicks to onClick. Each lookup both finds the view and casts it to the field's type. unbind
 * nulls the fields, detaches the click listener, and throws IllegalStateException if called twice.
 * titlebarBackView is kept because unbind needs that view after the lookup.
 */
package com.syrono.cloud.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.syrono.cloud.R;

public class TopicDetailActivity_ViewBinding implements Unbinder {
  private TopicDetailActivity target;

  /**
   * Held only so unbind can remove the click listener it set.
   */
  private View titlebarBackView;

  public TopicDetailActivity_ViewBinding(TopicDetailActivity target) {
    // Uses the decor view as the lookup root, so ids anywhere in the activity window are found.
    this(target, target.getWindow().getDecorView());
  }

  public TopicDetailActivity_ViewBinding(final TopicDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another type; the
    // message names the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.topic_ryc, "field 'recyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.topic_srLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.view_data, "field 'noData'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_name, "field 'mTitle'", TextView.class);
    target.mCover = Utils.findRequiredViewAsType(source, R.id.topic_cover, "field 'mCover'", ImageView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.topic_xTabLayout, "field 'mTabLayout'", XTabLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.titlebar_back, "method 'onClick'");
    titlebarBackView = view;
    // DebouncingOnClickListener ignores further clicks until its reset is posted to the main
    // thread, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TopicDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mRefreshLayout = null;
    target.noData = null;
    target.mTitle = null;
    target.mCover = null;
    target.mTabLayout = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    titlebarBackView.setOnClickListener(null);
    titlebarBackView = null;
  }
}
