/*
 * Binds the seven row views of a LiveFragment_Adapter.ViewHolder by id from an inflated item view,
 * and later clears them. The constructor fills the holder's fields, and unbind() sets them back to
 * null; unbind() can run only once.
 */
package com.syrono.cloud.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrono.cloud.R;

/**
 * Holds the holder while its views are bound; the field becomes null after unbind(), so a second
 * unbind() call is detected.
 */
public class LiveFragment_Adapter$ViewHolder_ViewBinding implements Unbinder {
  private LiveFragment_Adapter.ViewHolder target;

  public LiveFragment_Adapter$ViewHolder_ViewBinding(LiveFragment_Adapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup requires the id to exist in the source view with the given type, so a layout
    // missing one of these ids fails here, while the holder is being built.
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
    // Reads the holder into a local before clearing the field, so it can still null out the views
    // after the binding is marked as cleared.
    LiveFragment_Adapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
