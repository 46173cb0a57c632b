/*
 * Butter Knife binding for Live_three_Fragment: it assigns the required text view from the
 * inflated source to txt and clears it on unbind.
 */
package com.syrono.cloud.ui.fragment.live;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrono.cloud.R;

public class Live_three_Fragment_ViewBinding implements Unbinder {
  private Live_three_Fragment target;

  public Live_three_Fragment_ViewBinding(Live_three_Fragment target, View source) {
    this.target = target;

    target.txt = Utils.findRequiredViewAsType(source, R.id.live_three_txt, "field 'txt'", TextView.class);
  }

  @Override
  public void unbind() {
    Live_three_Fragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt = null;
  }
}
