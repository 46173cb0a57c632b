/*
 * Looks up a credit row's title, credit and time TextViews by id and stores them in the holder,
 * failing at holder creation if the layout lacks any of them or holds another view class. unbind
 * nulls all three fields and may run only once; a repeat call throws because the target is already
 * cleared.
 */
package com.syrono.cloud.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrono.cloud.R;

public class MineCredit_Adapter$ViewHolder_ViewBinding implements Unbinder {
  private MineCredit_Adapter.ViewHolder target;

  public MineCredit_Adapter$ViewHolder_ViewBinding(MineCredit_Adapter.ViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.minecredit_item_title, "field 'title'", TextView.class);
    target.credit = Utils.findRequiredViewAsType(source, R.id.minecredit_item_credit, "field 'credit'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.minecredit_item_time, "field 'time'", TextView.class);
  }

  @Override
  public void unbind() {
    MineCredit_Adapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.credit = null;
    target.time = null;
  }
}
