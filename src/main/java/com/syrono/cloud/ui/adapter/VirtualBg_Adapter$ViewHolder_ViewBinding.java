/*
 * Fills the single image field of a VirtualBg_Adapter row holder from its row view by id and type;
 * unbind nulls it and drops the holder, so a second unbind throws.
 */
package com.syrono.cloud.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrono.cloud.R;

public class VirtualBg_Adapter$ViewHolder_ViewBinding implements Unbinder {
  private VirtualBg_Adapter.ViewHolder target;

  public VirtualBg_Adapter$ViewHolder_ViewBinding(VirtualBg_Adapter.ViewHolder target,
      View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.item_virtual_bg, "field 'img'", ImageView.class);
  }

  @Override
  public void unbind() {
    VirtualBg_Adapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
  }
}
