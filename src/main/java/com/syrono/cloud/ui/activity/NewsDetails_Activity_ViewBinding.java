/*
 * Connects NewsDetails_Activity to its layout by finding the title bar text, the news title,
 * author and release-time views, and the web view. Back-button clicks go to the activity's onClick
 * through a debouncing listener. unbind clears those fields and the listener, and throws if it
 * runs twice.
 */
package com.syrono.cloud.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrono.cloud.R;

public class NewsDetails_Activity_ViewBinding implements Unbinder {
  private NewsDetails_Activity target;

  /**
   * Only the back button has a listener, so it is the one view kept for unbind.
   */
  private View titlebarBackView;

  public NewsDetails_Activity_ViewBinding(NewsDetails_Activity target) {
    // Using the decor view as the root lets the lookups search the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  public NewsDetails_Activity_ViewBinding(final NewsDetails_Activity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_name, "field 'mTitle'", TextView.class);
    target.mTitleName = Utils.findRequiredViewAsType(source, R.id.newsdetails_title, "field 'mTitleName'", TextView.class);
    target.mAuthor = Utils.findRequiredViewAsType(source, R.id.newsdetails_author, "field 'mAuthor'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.newsdetails_release_time, "field 'mTime'", TextView.class);
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.newsdetails_webview, "field 'mWebview'", WebView.class);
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
    NewsDetails_Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mTitleName = null;
    target.mAuthor = null;
    target.mTime = null;
    target.mWebview = null;

    // Removing the listener drops the reference from the view back to the activity.
    titlebarBackView.setOnClickListener(null);
    titlebarBackView = null;
  }
}
