/*
 * Binds the home fragment's views to a Home_Fragment target. The constructor looks up each
 * required view under source and stores it in a field of the target. It also attaches a debouncing
 * click listener to seven views, and each listener forwards the click to the fragment's onClick.
 * Those clicked views are also kept in fields of this binding so that unbind can detach their
 * listeners later. unbind may run only once, and a second call throws.
 */
package com.syrono.cloud.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.syrono.cloud.R;

public class Home_Fragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; unbind uses null here to detect that bindings
   * were already cleared.
   */
  private Home_Fragment target;

  /**
   * Kept only so unbind can remove the listener set on this view; the other View fields below
   * serve the same purpose.
   */
  private View view7f0a0222;

  private View view7f0a0224;

  private View view7f0a0223;

  private View view7f0a0221;

  private View view7f0a0201;

  private View view7f0a0227;

  private View view7f0a0216;

  /**
   * Every lookup goes through a required-view call, so a layout that lacks any of these ids fails
   * during construction instead of leaving a null field. The quoted text names the field or method
   * in that failure.
   */
  public Home_Fragment_ViewBinding(final Home_Fragment target, View source) {
    this.target = target;

    View view;
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'mBanner'", Banner.class);
    target.mRecyclerView_jp = Utils.findRequiredViewAsType(source, R.id.home_recyclerview_jpkc, "field 'mRecyclerView_jp'", RecyclerView.class);
    target.mRecyclerView_news = Utils.findRequiredViewAsType(source, R.id.home_recyclerview_zxzx, "field 'mRecyclerView_news'", RecyclerView.class);
    target.mRecyclerView_tab = Utils.findRequiredViewAsType(source, R.id.home_recyclerview_tab, "field 'mRecyclerView_tab'", RecyclerView.class);
    target.mRankingCover = Utils.findRequiredViewAsType(source, R.id.home_ranking_type_cover, "field 'mRankingCover'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // mHomeLivingLayout is bound as a plain View, so unlike the typed lookups around it, no cast
    // is checked.
    target.mHomeLivingLayout = Utils.findRequiredView(source, R.id.home_living_layout, "field 'mHomeLivingLayout'");
    target.mHomeLivingGif = Utils.findRequiredViewAsType(source, R.id.home_living_gif, "field 'mHomeLivingGif'", ImageView.class);
    target.mHomeLivingTitle = Utils.findRequiredViewAsType(source, R.id.home_living_title, "field 'mHomeLivingTitle'", TextView.class);
    target.mHomeLivingSpeakerInfo = Utils.findRequiredViewAsType(source, R.id.home_living_speaker_info, "field 'mHomeLivingSpeakerInfo'", TextView.class);
    target.mHomeLivingTime = Utils.findRequiredViewAsType(source, R.id.home_living_time, "field 'mHomeLivingTime'", TextView.class);
    target.mHomeLivingViewer = Utils.findRequiredViewAsType(source, R.id.home_living_viewer, "field 'mHomeLivingViewer'", TextView.class);
    target.mHomeLivingJoin = Utils.findRequiredViewAsType(source, R.id.home_living_join, "field 'mHomeLivingJoin'", TextView.class);
    // One local variable is reused for each clickable view, so it is copied into its own field
    // before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.home_tab_one, "method 'onClick'");
    view7f0a0222 = view;
    // All seven listeners call the same onClick with the clicked view, so the fragment tells them
    // apart by the view's id; the debouncing base class drops rapid repeat taps before doClick
    // runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_tab_two, "method 'onClick'");
    view7f0a0224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_tab_three, "method 'onClick'");
    view7f0a0223 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_search, "method 'onClick'");
    view7f0a0221 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_class_more, "method 'onClick'");
    view7f0a0201 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_zxzx_more, "method 'onClick'");
    view7f0a0227 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_living_more, "method 'onClick'");
    view7f0a0216 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is nulled first, so a second unbind sees null
    // and throws instead of clearing twice.
    Home_Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the fragment's references to views of the discarded layout.
    target.mBanner = null;
    target.mRecyclerView_jp = null;
    target.mRecyclerView_news = null;
    target.mRecyclerView_tab = null;
    target.mRankingCover = null;
    target.refreshLayout = null;
    target.mHomeLivingLayout = null;
    target.mHomeLivingGif = null;
    target.mHomeLivingTitle = null;
    target.mHomeLivingSpeakerInfo = null;
    target.mHomeLivingTime = null;
    target.mHomeLivingViewer = null;
    target.mHomeLivingJoin = null;

    // Each stored view loses its listener, which holds the fragment, before this binding's
    // reference to the view is cleared.
    view7f0a0222.setOnClickListener(null);
    view7f0a0222 = null;
    view7f0a0224.setOnClickListener(null);
    view7f0a0224 = null;
    view7f0a0223.setOnClickListener(null);
    view7f0a0223 = null;
    view7f0a0221.setOnClickListener(null);
    view7f0a0221 = null;
    view7f0a0201.setOnClickListener(null);
    view7f0a0201 = null;
    view7f0a0227.setOnClickListener(null);
    view7f0a0227 = null;
    view7f0a0216.setOnClickListener(null);
    view7f0a0216 = null;
  }
}
