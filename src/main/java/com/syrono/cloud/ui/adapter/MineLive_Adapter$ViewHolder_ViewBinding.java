/*
 * Binds the nine views of a live-list row to the holder and clears them on unbind. Eight fields
 * use a required lookup that also checks the view's class, so a layout missing an id or holding
 * the wrong widget fails when the holder is built. unbind nulls each field after clearing the
 * target, so a second call throws instead of repeating the work.
 */
package com.syrono.cloud.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrono.cloud.R;

public class MineLive_Adapter$ViewHolder_ViewBinding implements Unbinder {
  private MineLive_Adapter.ViewHolder target;

  public MineLive_Adapter$ViewHolder_ViewBinding(MineLive_Adapter.ViewHolder target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.minelive_item_cover, "field 'img'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.minelive_item_title, "field 'title'", TextView.class);
    target.viewer = Utils.findRequiredViewAsType(source, R.id.minelive_item_viewer, "field 'viewer'", TextView.class);
    target.signupState = Utils.findRequiredViewAsType(source, R.id.minelive_item_signup_state, "field 'signupState'", TextView.class);
    target.speakerInfo = Utils.findRequiredViewAsType(source, R.id.minelive_item_speaker_info, "field 'speakerInfo'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.minelive_item_time, "field 'time'", TextView.class);
    target.liveJoin = Utils.findRequiredViewAsType(source, R.id.minelive_item_join, "field 'liveJoin'", TextView.class);
    target.learned = Utils.findRequiredViewAsType(source, R.id.minelive_item_learned, "field 'learned'", TextView.class);
    // lookback is fetched without a type check because its field is a plain View, so any view
    // class under that id is accepted, but the id must still be present.
    target.lookback = Utils.findRequiredView(source, R.id.minelive_item_lookback, "field 'lookback'");
  }

  @Override
  public void unbind() {
    MineLive_Adapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.title = null;
    target.viewer = null;
    target.signupState = null;
    target.speakerInfo = null;
    target.time = null;
    target.liveJoin = null;
    target.learned = null;
    target.lookback = null;
  }
}
