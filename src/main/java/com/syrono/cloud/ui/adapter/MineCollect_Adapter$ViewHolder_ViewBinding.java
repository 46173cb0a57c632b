/*
 * Binds the seven views of a collected-entry row to the holder's fields and releases them on
 * unbind. Each field is filled through a required, type-checked lookup by resource id, so a row
 * layout that lacks one of these ids, or holds a view of another class under it, fails when the
 * holder is constructed rather than at first use. unbind nulls every field in turn.
 */
package com.syrono.cloud.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrono.cloud.R;

public class MineCollect_Adapter$ViewHolder_ViewBinding implements Unbinder {
  private MineCollect_Adapter.ViewHolder target;

  public MineCollect_Adapter$ViewHolder_ViewBinding(MineCollect_Adapter.ViewHolder target,
      View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.minecollect_item_img, "field 'img'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.minecollect_item_title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.minecollect_item_time, "field 'time'", TextView.class);
    target.stateImg = Utils.findRequiredViewAsType(source, R.id.minecollect_item_state, "field 'stateImg'", ImageView.class);
    target.livingIcon = Utils.findRequiredViewAsType(source, R.id.minecollect_item_icon, "field 'livingIcon'", ImageView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.minecollect_item_count, "field 'count'", TextView.class);
    target.speakerInfo = Utils.findRequiredViewAsType(source, R.id.minecollect_item_speaker_info, "field 'speakerInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    MineCollect_Adapter.ViewHolder target = this.target;
    // The target is nulled before the fields, so a second unbind finds it null and throws instead
    // of clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.title = null;
    target.time = null;
    target.stateImg = null;
    target.livingIcon = null;
    target.count = null;
    target.speakerInfo = null;
  }
}
