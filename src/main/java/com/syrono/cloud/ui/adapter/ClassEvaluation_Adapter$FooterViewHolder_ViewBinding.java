/*
 * Binds the footer row's text label and progress spinner to
 * ClassEvaluation_Adapter.FooterViewHolder by looking both ids up under the inflated footer view,
 * and unbind nulls them again.
 */
package com.syrono.cloud.ui.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrono.cloud.R;

public class ClassEvaluation_Adapter$FooterViewHolder_ViewBinding implements Unbinder {
  private ClassEvaluation_Adapter.FooterViewHolder target;

  public ClassEvaluation_Adapter$FooterViewHolder_ViewBinding(ClassEvaluation_Adapter.FooterViewHolder target,
      View source) {
    this.target = target;

    target.load = Utils.findRequiredViewAsType(source, R.id.load_text, "field 'load'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.load_progress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ClassEvaluation_Adapter.FooterViewHolder target = this.target;
    // Target is nulled on the first unbind, so a second call throws instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.load = null;
    target.progressBar = null;
  }
}
