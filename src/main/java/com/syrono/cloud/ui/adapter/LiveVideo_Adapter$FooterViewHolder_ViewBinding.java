/*
 * Fills and clears the two footer fields of LiveVideo_Adapter.FooterViewHolder. The constructor
 * looks up each view by id in the inflated footer view and stores it on the holder. unbind sets
 * both fields back to null, and once it has run the binding cannot be used again.
 */
package com.syrono.cloud.ui.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrono.cloud.R;

public class LiveVideo_Adapter$FooterViewHolder_ViewBinding implements Unbinder {
  private LiveVideo_Adapter.FooterViewHolder target;

  public LiveVideo_Adapter$FooterViewHolder_ViewBinding(LiveVideo_Adapter.FooterViewHolder target,
      View source) {
    this.target = target;

    target.load = Utils.findRequiredViewAsType(source, R.id.load_text, "field 'load'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.load_progress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    LiveVideo_Adapter.FooterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.load = null;
    target.progressBar = null;
  }
}
