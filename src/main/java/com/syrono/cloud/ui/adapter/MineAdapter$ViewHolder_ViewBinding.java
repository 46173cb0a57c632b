/*
 * Binds the icon and name views of a MineAdapter.ViewHolder by id from the row view. unbind nulls
 * both fields and the target, so calling it twice throws.
 */
package com.syrono.cloud.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrono.cloud.R;

public class MineAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MineAdapter.ViewHolder target;

  public MineAdapter$ViewHolder_ViewBinding(MineAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row view lacks the id or holds a different view class.
    target.img = Utils.findRequiredViewAsType(source, R.id.mine_item_img, "field 'img'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.mine_item_name, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    MineAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.name = null;
  }
}
