/*
 * ButterKnife binding for ChapterList_Act. It looks up the title, empty-view and list views by id
 * and stores them in the activity's fields. It sends back-button clicks to the activity's onClick,
 * and unbind clears all of these again.
 */
package com.syrono.cloud.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrono.cloud.R;

public class ChapterList_Act_ViewBinding implements Unbinder {
  private ChapterList_Act target;

  private View titlebarBackView;

  /**
   * Uses the window's decor view as the root, so the layout must already be set before this
   * constructor runs.
   */
  public ChapterList_Act_ViewBinding(ChapterList_Act target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChapterList_Act_ViewBinding(final ChapterList_Act target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view has another type; the quoted text names the field in
    // that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.chapter_list_ryc, "field 'recyclerView'", RecyclerView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.view_data, "field 'noData'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_name, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.titlebar_back, "method 'onClick'");
    titlebarBackView = view;
    // The debouncing listener drops quick repeated clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChapterList_Act target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recyclerView = null;
    target.noData = null;
    target.mTitle = null;

    titlebarBackView.setOnClickListener(null);
    titlebarBackView = null;
  }
}
