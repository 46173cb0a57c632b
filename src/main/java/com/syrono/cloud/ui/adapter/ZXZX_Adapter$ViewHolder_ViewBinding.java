/*
 * Fills the four view fields of a ZXZX_Adapter news row holder by id and type from its row view,
 * so the row layout must hold all four ids. unbind nulls them and drops the holder, and throws if
 * called a second time.
 */
package com.syrono.cloud.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrono.cloud.R;

public class ZXZX_Adapter$ViewHolder_ViewBinding implements Unbinder {
  private ZXZX_Adapter.ViewHolder target;

  public ZXZX_Adapter$ViewHolder_ViewBinding(ZXZX_Adapter.ViewHolder target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.zxzx_item_img, "field 'img'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.zxzx_item_title, "field 'title'", TextView.class);
    target.author = Utils.findRequiredViewAsType(source, R.id.zxzx_item_author, "field 'author'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.zxzx_item_time, "field 'time'", TextView.class);
  }

  @Override
  public void unbind() {
    ZXZX_Adapter.ViewHolder target = this.target;
    // The holder reference is cleared just below, so this check fires on any repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.title = null;
    target.author = null;
    target.time = null;
  }
}
