/*
 * Binds the footer holder of the course list. The constructor finds the status text and progress
 * bar in the footer view by ID and stores them in the holder. unbind nulls both after clearing its
 * own target.
 */
package com.syrono.cloud.ui.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrono.cloud.R;

public class MineClass_Adapter$FooterViewHolder_ViewBinding implements Unbinder {
  private MineClass_Adapter.FooterViewHolder target;

  public MineClass_Adapter$FooterViewHolder_ViewBinding(MineClass_Adapter.FooterViewHolder target,
      View source) {
    this.target = target;

    target.load = Utils.findRequiredViewAsType(source, R.id.load_text, "field 'load'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.load_progress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    MineClass_Adapter.FooterViewHolder target = this.target;
    // Throws when unbind runs a second time, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.load = null;
    target.progressBar = null;
  }
}
