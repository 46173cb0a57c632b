/*
 * Connects Home_Fragment1 to its inflated layout: the constructor finds each view by id in the
 * given root and stores it in the fragment's fields, then routes clicks on the search, course-more
 * and news-more views to the fragment's onClick. unbind() reverses this, nulling those fields and
 * removing the listeners, and may run only once.
 */
package com.syrono.cloud.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.syrono.cloud.R;

public class Home_Fragment1_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); null marks the binding as already released.
   */
  private Home_Fragment1 target;

  /**
   * The three click targets are kept so unbind() can detach their listeners.
   */
  private View view2131362337;

  private View view2131362305;

  private View view2131362343;

  public Home_Fragment1_ViewBinding(final Home_Fragment1 target, View source) {
    this.target = target;

    View view;
    // Fails when the id is missing from the layout or the view has another type; the quoted text
    // names the field in that error.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'mBanner'", Banner.class);
    target.mRecyclerView_jp = Utils.findRequiredViewAsType(source, R.id.home_recyclerview_jpkc, "field 'mRecyclerView_jp'", RecyclerView.class);
    target.mRecyclerView_news = Utils.findRequiredViewAsType(source, R.id.home_recyclerview_zxzx, "field 'mRecyclerView_news'", RecyclerView.class);
    target.mRecyclerView_grid = Utils.findRequiredViewAsType(source, R.id.home_recyclerview_grid, "field 'mRecyclerView_grid'", RecyclerView.class);
    target.mRecyclerView_todayliving = Utils.findRequiredViewAsType(source, R.id.home_ryc_today_living, "field 'mRecyclerView_todayliving'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mTopicLLayout = Utils.findRequiredViewAsType(source, R.id.home_topic_container, "field 'mTopicLLayout'", LinearLayout.class);
    // Taken as a plain View, since the fragment only changes its visibility.
    target.mHomeTodayLiving = Utils.findRequiredView(source, R.id.home_today_living, "field 'mHomeTodayLiving'");
    view = Utils.findRequiredView(source, R.id.home_search, "method 'onClick'");
    view2131362337 = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap does
    // not open the screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_class_more, "method 'onClick'");
    view2131362305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_zxzx_more, "method 'onClick'");
    view2131362343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Home_Fragment1 target = this.target;
    // A second call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;
    target.mRecyclerView_jp = null;
    target.mRecyclerView_news = null;
    target.mRecyclerView_grid = null;
    target.mRecyclerView_todayliving = null;
    target.refreshLayout = null;
    target.mTopicLLayout = null;
    target.mHomeTodayLiving = null;

    // Listeners are removed so these views stop referring to the fragment.
    view2131362337.setOnClickListener(null);
    view2131362337 = null;
    view2131362305.setOnClickListener(null);
    view2131362305 = null;
    view2131362343.setOnClickListener(null);
    view2131362343 = null;
  }
}
