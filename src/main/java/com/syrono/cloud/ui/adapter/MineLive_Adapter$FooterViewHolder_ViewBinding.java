/*
 * Fills the footer holder's load text and progress bar by id from the inflated footer, throwing at
 * construction if either is missing or has another view class. unbind nulls both fields and,
 * because it clears the target first, throws if called a second time.
 */
package com.syrono.cloud.ui.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrono.cloud.R;

public class MineLive_Adapter$FooterViewHolder_ViewBinding implements Unbinder {
  private MineLive_Adapter.FooterViewHolder target;

  public MineLive_Adapter$FooterViewHolder_ViewBinding(MineLive_Adapter.FooterViewHolder target,
      View source) {
    this.target = target;

    target.load = Utils.findRequiredViewAsType(source, R.id.load_text, "field 'load'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.load_progress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    MineLive_Adapter.FooterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.load = null;
    target.progressBar = null;
  }
}
