/*
 * Fills and clears the two footer fields of MessageCenter_Adapter.FooterViewHolder. The
 * constructor finds the text and progress views by id in the footer view and stores them on the
 * holder. unbind nulls both fields and the target, so a second call throws.
 */
package com.syrono.cloud.ui.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrono.cloud.R;

public class MessageCenter_Adapter$FooterViewHolder_ViewBinding implements Unbinder {
  private MessageCenter_Adapter.FooterViewHolder target;

  public MessageCenter_Adapter$FooterViewHolder_ViewBinding(
      MessageCenter_Adapter.FooterViewHolder target, View source) {
    this.target = target;

    target.load = Utils.findRequiredViewAsType(source, R.id.load_text, "field 'load'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.load_progress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    MessageCenter_Adapter.FooterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.load = null;
    target.progressBar = null;
  }
}
