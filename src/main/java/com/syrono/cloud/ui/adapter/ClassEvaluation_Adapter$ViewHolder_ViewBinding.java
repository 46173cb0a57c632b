/*
 * Connects the like, name, time and description TextViews of one evaluation row to
 * ClassEvaluation_Adapter.ViewHolder. Each id is resolved under the row view when the holder is
 * built, and unbind later nulls all four fields and forgets the target.
 */
package com.syrono.cloud.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrono.cloud.R;

public class ClassEvaluation_Adapter$ViewHolder_ViewBinding implements Unbinder {
  private ClassEvaluation_Adapter.ViewHolder target;

  public ClassEvaluation_Adapter$ViewHolder_ViewBinding(ClassEvaluation_Adapter.ViewHolder target, View source) {
    this.target = target;

    target.like = Utils.findRequiredViewAsType(source, R.id.classevaluation_item_like, "field 'like'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.classevaluation_item_name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.classevaluation_item_time, "field 'time'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.classevaluation_item_desc, "field 'desc'", TextView.class);
  }

  @Override
  public void unbind() {
    ClassEvaluation_Adapter.ViewHolder target = this.target;
    // Only the first unbind succeeds; later calls see the nulled target and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.like = null;
    target.name = null;
    target.time = null;
    target.desc = null;
  }
}
