/*
 * Binds the cover, title, video-name and time views of a history row into a
 * HistoryView_Adapter.ViewHolder, looking each one up under source by id and required class.
 * Unbind clears them again and throws on a second call, because it nulls the target reference
 * before touching the fields.
 */
package com.syrono.cloud.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrono.cloud.R;

public class HistoryView_Adapter$ViewHolder_ViewBinding implements Unbinder {
  private HistoryView_Adapter.ViewHolder target;

  @UiThread
  public HistoryView_Adapter$ViewHolder_ViewBinding(HistoryView_Adapter.ViewHolder target,
      View source) {
    this.target = target;

    // Lookup fails here if the layout lacks the id or holds another view class; the quoted field
    // name goes into that error.
    target.img = Utils.findRequiredViewAsType(source, R.id.item_hisview_cover, "field 'img'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.item_hisview_title, "field 'title'", TextView.class);
    target.videoName = Utils.findRequiredViewAsType(source, R.id.item_hisview_videoname, "field 'videoName'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.item_hisview_time, "field 'time'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryView_Adapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.title = null;
    target.videoName = null;
    target.time = null;
  }
}
