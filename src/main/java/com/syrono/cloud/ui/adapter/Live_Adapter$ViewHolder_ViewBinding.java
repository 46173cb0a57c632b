/*
 * Looks up the five views of one live-stream list row by resource id and stores them in the
 * matching fields of the Live_Adapter.ViewHolder given to the constructor. unbind() clears those
 * fields and the held reference, and may run only once per binding.
 */
package com.syrono.cloud.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrono.cloud.R;

public class Live_Adapter$ViewHolder_ViewBinding implements Unbinder {
  private Live_Adapter.ViewHolder target;

  public Live_Adapter$ViewHolder_ViewBinding(Live_Adapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is absent from the row view or the
    // view has a different type.
    target.img = Utils.findRequiredViewAsType(source, R.id.live_item_img, "field 'img'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.live_item_title, "field 'title'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.live_item_type, "field 'type'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.live_item_number, "field 'number'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.live_item_layout, "field 'layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    Live_Adapter.ViewHolder target = this.target;
    // The reference is cleared below, so a second unbind() call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.title = null;
    target.type = null;
    target.number = null;
    target.layout = null;
  }
}
