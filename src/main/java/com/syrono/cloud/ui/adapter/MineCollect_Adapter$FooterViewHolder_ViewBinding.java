/*
 * Attaches the footer holder's load text and progress bar, found by id in the inflated row, and
 * detaches them on unbind. Each lookup is required and type-checked, so a footer layout missing
 * either id fails when the holder is built. unbind clears the target first, so it can run only
 * once and a repeat call throws.
 */
package com.syrono.cloud.ui.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrono.cloud.R;

public class MineCollect_Adapter$FooterViewHolder_ViewBinding implements Unbinder {
  private MineCollect_Adapter.FooterViewHolder target;

  public MineCollect_Adapter$FooterViewHolder_ViewBinding(MineCollect_Adapter.FooterViewHolder target,
      View source) {
    this.target = target;

    target.load = Utils.findRequiredViewAsType(source, R.id.load_text, "field 'load'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.load_progress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    MineCollect_Adapter.FooterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.load = null;
    target.progressBar = null;
  }
}
