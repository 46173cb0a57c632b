/*
 * Binds the seven views of a live-list row to LiveVideo_Adapter.ViewHolder. The constructor finds
 * each view by id in the row view and assigns it to its field, and unbind nulls every field and
 * the target reference.
 */
package com.syrono.cloud.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrono.cloud.R;

public class LiveVideo_Adapter$ViewHolder_ViewBinding implements Unbinder {
  private LiveVideo_Adapter.ViewHolder target;

  public LiveVideo_Adapter$ViewHolder_ViewBinding(LiveVideo_Adapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row view or the view found is not
    // of the given class, so the row layout must contain all seven ids.
    target.img = Utils.findRequiredViewAsType(source, R.id.live_item_img, "field 'img'", ImageView.class);
    target.stateImg = Utils.findRequiredViewAsType(source, R.id.live_item_state, "field 'stateImg'", ImageView.class);
    target.livingIcon = Utils.findRequiredViewAsType(source, R.id.live_item_icon, "field 'livingIcon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.live_item_title, "field 'title'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.live_item_count, "field 'count'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.live_item_time, "field 'time'", TextView.class);
    target.speakerInfo = Utils.findRequiredViewAsType(source, R.id.live_item_speaker_info, "field 'speakerInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    LiveVideo_Adapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind call hit the check above and throw.
    this.target = null;

    target.img = null;
    target.stateImg = null;
    target.livingIcon = null;
    target.title = null;
    target.count = null;
    target.time = null;
    target.speakerInfo = null;
  }
}
