/*
 * Attaches the nested RecyclerView of a home grid page to a Home_Adapter_Grid_Parent.ViewHolder by
 * id and required class, and clears it in unbind, which throws if the bindings were already
 * cleared.
 */
package com.syrono.cloud.ui.adapter;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrono.cloud.R;

public class Home_Adapter_Grid_Parent$ViewHolder_ViewBinding implements Unbinder {
  private Home_Adapter_Grid_Parent.ViewHolder target;

  @UiThread
  public Home_Adapter_Grid_Parent$ViewHolder_ViewBinding(Home_Adapter_Grid_Parent.ViewHolder target,
      View source) {
    this.target = target;

    target.ryc = Utils.findRequiredViewAsType(source, R.id.home_grid_parent_ryc, "field 'ryc'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    Home_Adapter_Grid_Parent.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ryc = null;
  }
}
