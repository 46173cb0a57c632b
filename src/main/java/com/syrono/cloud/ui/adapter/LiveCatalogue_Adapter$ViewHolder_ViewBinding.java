/*
 * Fills the eight view fields of a LiveCatalogue_Adapter row holder from its layout, casting each
 * to its declared type, and nulls them on unbind. The holder reference is dropped on unbind, so
 * calling it twice throws.
 */
package com.syrono.cloud.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrono.cloud.R;

public class LiveCatalogue_Adapter$ViewHolder_ViewBinding implements Unbinder {
  private LiveCatalogue_Adapter.ViewHolder target;

  @UiThread
  public LiveCatalogue_Adapter$ViewHolder_ViewBinding(LiveCatalogue_Adapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if its id is not under source, so the row
    // layout must contain all eight ids.
    target.code = Utils.findRequiredViewAsType(source, R.id.livecatalogue_item_number, "field 'code'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.livecatalogue_item_title, "field 'title'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.livecatalogue_item_name, "field 'name'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.livecatalogue_item_date, "field 'date'", TextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.livecatalogue_item_state, "field 'state'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.livecatalogue_item_img, "field 'img'", ImageView.class);
    // layout later receives the chapter click listener and hsl holds the attachment strip, both
    // set by the adapter's bind step.
    target.layout = Utils.findRequiredViewAsType(source, R.id.livecatalogue_item_layout, "field 'layout'", RelativeLayout.class);
    target.hsl = Utils.findRequiredViewAsType(source, R.id.livecatalogue_item_hsl, "field 'hsl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LiveCatalogue_Adapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail.
    this.target = null;

    target.code = null;
    target.title = null;
    target.name = null;
    target.date = null;
    target.state = null;
    target.img = null;
    target.layout = null;
    target.hsl = null;
  }
}
