/*
 * Binds the image, title, time and container views of a LiveLookBack_Adapter.ViewHolder by id, and
 * clears them again in unbind(), which may run only once.
 */
package com.syrono.cloud.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrono.cloud.R;

public class LiveLookBack_Adapter$ViewHolder_ViewBinding implements Unbinder {
  private LiveLookBack_Adapter.ViewHolder target;

  public LiveLookBack_Adapter$ViewHolder_ViewBinding(LiveLookBack_Adapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another type in the row layout fails at holder creation, not later
    // when the field is used.
    target.img = Utils.findRequiredViewAsType(source, R.id.livelookback_item_img, "field 'img'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.livelookback_item_name, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.livelookback_item_time, "field 'time'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.livelookback_item_layout, "field 'layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The target field is nulled before the views, so any later unbind() call throws
    // IllegalStateException.
    LiveLookBack_Adapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.title = null;
    target.time = null;
    target.layout = null;
  }
}
