/*
 * Binds the single message TextView of a LiveMessageHD_Adapter.ViewHolder by id and clears it on
 * unbind(), which is allowed once.
 */
package com.syrono.cloud.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrono.cloud.R;

public class LiveMessageHD_Adapter$ViewHolder_ViewBinding implements Unbinder {
  private LiveMessageHD_Adapter.ViewHolder target;

  public LiveMessageHD_Adapter$ViewHolder_ViewBinding(LiveMessageHD_Adapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mMsg = Utils.findRequiredViewAsType(source, R.id.live_item_msg, "field 'mMsg'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies the target before nulling the field; a second unbind() finds null and throws
    // IllegalStateException.
    LiveMessageHD_Adapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMsg = null;
  }
}
