/*
 * Fills the four view fields of an InnerTrain_Adapter row holder from its layout, and nulls them
 * again on unbind, which may run only once per binding.
 */
package com.syrono.cloud.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrono.cloud.R;

public class InnerTrain_Adapter$ViewHolder_ViewBinding implements Unbinder {
  private InnerTrain_Adapter.ViewHolder target;

  @UiThread
  public InnerTrain_Adapter$ViewHolder_ViewBinding(InnerTrain_Adapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id makes the lookup fail with an error quoting the field description; each found
    // view is cast to the class given.
    target.img = Utils.findRequiredViewAsType(source, R.id.item_innertrain_cover, "field 'img'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.item_innertrain_title, "field 'title'", TextView.class);
    target.speaker = Utils.findRequiredViewAsType(source, R.id.item_innertrain_info, "field 'speaker'", TextView.class);
    target.courseRate = Utils.findRequiredViewAsType(source, R.id.item_innertrain_rate, "field 'courseRate'", TextView.class);
  }

  @Override
  public void unbind() {
    InnerTrain_Adapter.ViewHolder target = this.target;
    // target doubles as the bound flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.title = null;
    target.speaker = null;
    target.courseRate = null;
  }
}
