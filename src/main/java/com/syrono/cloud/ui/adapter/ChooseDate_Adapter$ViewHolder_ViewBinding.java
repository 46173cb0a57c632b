/*
 * Connects a ChooseDate_Adapter.ViewHolder to the views of one date-list row. The constructor
 * finds each required view under the row root by id and assigns it to the holder field of the same
 * name. unbind later sets those fields back to null. ButterKnife.bind in the holder's constructor
 * creates this object, so the fields are ready before onBindViewHolder uses them.
 */
package com.syrono.cloud.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrono.cloud.R;

public class ChooseDate_Adapter$ViewHolder_ViewBinding implements Unbinder {
  private ChooseDate_Adapter.ViewHolder target;

  public ChooseDate_Adapter$ViewHolder_ViewBinding(ChooseDate_Adapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the inflated layout or the view is not of the
    // requested class, naming the field in the message.
    target.date = Utils.findRequiredViewAsType(source, R.id.choosedate_item_date, "field 'date'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.choosedate_item_title, "field 'title'", TextView.class);
    target.name_Teacher = Utils.findRequiredViewAsType(source, R.id.choosedate_item_teacher_name, "field 'name_Teacher'", TextView.class);
    target.name_Company = Utils.findRequiredViewAsType(source, R.id.choosedate_item_company_name, "field 'name_Company'", TextView.class);
    target.collect = Utils.findRequiredViewAsType(source, R.id.choosedate_item_collect, "field 'collect'", ImageView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.choosedate_item_layout, "field 'layout'", RelativeLayout.class);
    target.living = Utils.findRequiredViewAsType(source, R.id.choosedate_item_living, "field 'living'", ImageView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.choosedate_item_state, "field 'state'", TextView.class);
  }

  @Override
  public void unbind() {
    ChooseDate_Adapter.ViewHolder target = this.target;
    // Taking and clearing the target up front means a repeated unbind throws instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.date = null;
    target.title = null;
    target.name_Teacher = null;
    target.name_Company = null;
    target.collect = null;
    target.layout = null;
    target.living = null;
    target.state = null;
  }
}
