/*
 * Wires the icon, name and progress-ring views of a courseware row into a
 * Courseware_Adapter.ViewHolder when constructed, and clears them in unbind. Unbind works once: it
 * nulls its target reference before clearing the fields, and a second call finds that reference
 * null and throws.
 */
package com.syrono.cloud.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrono.cloud.R;
import com.syrono.cloud.widget.CircleProgress;

public class Courseware_Adapter$ViewHolder_ViewBinding implements Unbinder {
  private Courseware_Adapter.ViewHolder target;

  @UiThread
  public Courseware_Adapter$ViewHolder_ViewBinding(Courseware_Adapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup finds the id under source and casts it to the given class; the quoted field name
    // goes into the error raised when the view is absent or of another type.
    target.icon = Utils.findRequiredViewAsType(source, R.id.item_courseware_icon, "field 'icon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.item_courseware_name, "field 'name'", TextView.class);
    target.cProgress = Utils.findRequiredViewAsType(source, R.id.item_courseware_pg, "field 'cProgress'", CircleProgress.class);
  }

  @Override
  public void unbind() {
    Courseware_Adapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.name = null;
    target.cProgress = null;
  }
}
