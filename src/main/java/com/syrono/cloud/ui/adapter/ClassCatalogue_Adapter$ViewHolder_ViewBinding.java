/*
 * Attaches the five views of one chapter row, four TextViews and a LinearLayout, to the fields of
 * a ClassCatalogue_Adapter.ViewHolder and detaches them again. The constructor resolves every id
 * under the source view, and unbind nulls the same fields and drops the target.
 */
package com.syrono.cloud.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrono.cloud.R;

public class ClassCatalogue_Adapter$ViewHolder_ViewBinding implements Unbinder {
  private ClassCatalogue_Adapter.ViewHolder target;

  public ClassCatalogue_Adapter$ViewHolder_ViewBinding(ClassCatalogue_Adapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes this lookup throw, naming the field in the
    // message.
    target.title = Utils.findRequiredViewAsType(source, R.id.classcatalogue_item_title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.classcatalogue_item_time, "field 'time'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.classcatalogue_item_number, "field 'number'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.classcatalogue_item_name, "field 'name'", TextView.class);
    target.hsl = Utils.findRequiredViewAsType(source, R.id.classcatalogue_item_hsl, "field 'hsl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ClassCatalogue_Adapter.ViewHolder target = this.target;
    // Clearing twice is rejected here, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.time = null;
    target.number = null;
    target.name = null;
    target.hsl = null;
  }
}
