/*
 * Copies the date, title, speaker, icon, count and action views of a live-schedule row into the
 * holder's fields by id, and nulls them on unbind. ButterKnife.bind in the holder's constructor
 * reaches this class by the holder's binary name plus "_ViewBinding".
 */
package com.syrono.cloud.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrono.cloud.R;

public class LiveDateFilter_Adapter$ViewHolder_ViewBinding implements Unbinder {
  private LiveDateFilter_Adapter.ViewHolder target;

  public LiveDateFilter_Adapter$ViewHolder_ViewBinding(LiveDateFilter_Adapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the row layout lacks the id or the id names a view of
    // another type. A layout mismatch therefore fails as soon as a holder is created.
    target.date = Utils.findRequiredViewAsType(source, R.id.live_filter_date, "field 'date'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.live_filter_title, "field 'title'", TextView.class);
    target.speakerInfo = Utils.findRequiredViewAsType(source, R.id.live_filter_speaker_info, "field 'speakerInfo'", TextView.class);
    target.iconLiving = Utils.findRequiredViewAsType(source, R.id.live_filter_living_gif, "field 'iconLiving'", ImageView.class);
    target.iconRing = Utils.findRequiredViewAsType(source, R.id.live_filter_icon_ring, "field 'iconRing'", ImageView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.live_filter_icon_state, "field 'state'", ImageView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.live_filter_number, "field 'number'", TextView.class);
    target.action = Utils.findRequiredViewAsType(source, R.id.live_filter_action, "field 'action'", TextView.class);
  }

  @Override
  public void unbind() {
    LiveDateFilter_Adapter.ViewHolder target = this.target;
    // A second unbind finds the reference already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.date = null;
    target.title = null;
    target.speakerInfo = null;
    target.iconLiving = null;
    target.iconRing = null;
    target.state = null;
    target.number = null;
    target.action = null;
  }
}
