/*
 * Connects a ChapterList_Adapter.ViewHolder to the views of one chapter row. The constructor finds
 * each required view under the row root by id and stores it in the matching holder field. unbind
 * later clears those fields. ButterKnife.bind in the holder's constructor creates this object, so
 * every field is filled before any bind call reads it.
 */
package com.syrono.cloud.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrono.cloud.R;

public class ChapterList_Adapter$ViewHolder_ViewBinding implements Unbinder {
  private ChapterList_Adapter.ViewHolder target;

  public ChapterList_Adapter$ViewHolder_ViewBinding(ChapterList_Adapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the row layout or the view has another type,
    // so a layout change fails as soon as a row is created instead of at first use.
    target.cover = Utils.findRequiredViewAsType(source, R.id.chapter_list_item_cover, "field 'cover'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.chapter_list_item_title, "field 'title'", TextView.class);
    target.speaker = Utils.findRequiredViewAsType(source, R.id.chapter_list_item_speaker, "field 'speaker'", TextView.class);
    target.timeOrPercent = Utils.findRequiredViewAsType(source, R.id.chapter_list_item_time_percent, "field 'timeOrPercent'", TextView.class);
    target.see = Utils.findRequiredViewAsType(source, R.id.chapter_list_item_see, "field 'see'", TextView.class);
    target.living = Utils.findRequiredViewAsType(source, R.id.chapter_list_item_living, "field 'living'", TextView.class);
    target.pbr = Utils.findRequiredViewAsType(source, R.id.chapter_list_item_pbr, "field 'pbr'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ChapterList_Adapter.ViewHolder target = this.target;
    // Clearing the target first makes a second unbind throw instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cover = null;
    target.title = null;
    target.speaker = null;
    target.timeOrPercent = null;
    target.see = null;
    target.living = null;
    target.pbr = null;
  }
}
