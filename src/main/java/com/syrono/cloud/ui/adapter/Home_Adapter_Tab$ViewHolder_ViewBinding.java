/*
 * Binds the title, level and heat fields of the ranking row holder to views found by id and clears
 * them on unbind. Binding throws if any of the views is missing or is of the wrong type.
 */
package com.syrono.cloud.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrono.cloud.R;

public class Home_Adapter_Tab$ViewHolder_ViewBinding implements Unbinder {
  private Home_Adapter_Tab.ViewHolder target;

  @UiThread
  public Home_Adapter_Tab$ViewHolder_ViewBinding(Home_Adapter_Tab.ViewHolder target, View source) {
    // The holder is kept only so that unbind can null the same three fields.
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.home_item_ranking_title, "field 'title'", TextView.class);
    target.level = Utils.findRequiredViewAsType(source, R.id.home_item_ranking_level, "field 'level'", TextView.class);
    target.heat = Utils.findRequiredViewAsType(source, R.id.home_item_ranking_heat, "field 'heat'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Home_Adapter_Tab.ViewHolder target = this.target;
    // Clearing target first makes any second unbind throw rather than run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.level = null;
    target.heat = null;
  }
}
