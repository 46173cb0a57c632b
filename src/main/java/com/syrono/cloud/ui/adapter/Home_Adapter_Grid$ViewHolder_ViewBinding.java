/*
 * Attaches the icon and title views of a home grid cell to a Home_Adapter_Grid.ViewHolder by id
 * and required class, and detaches them in unbind. Unbind nulls its target reference before
 * clearing the fields, so a second call throws.
 */
package com.syrono.cloud.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrono.cloud.R;

public class Home_Adapter_Grid$ViewHolder_ViewBinding implements Unbinder {
  private Home_Adapter_Grid.ViewHolder target;

  @UiThread
  public Home_Adapter_Grid$ViewHolder_ViewBinding(Home_Adapter_Grid.ViewHolder target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.home_item_img, "field 'img'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.home_item_title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    Home_Adapter_Grid.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.title = null;
  }
}
