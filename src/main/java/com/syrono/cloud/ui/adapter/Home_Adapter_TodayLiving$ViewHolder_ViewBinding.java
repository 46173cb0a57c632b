/*
 * Fills the view fields of a Home_Adapter_TodayLiving row holder from its inflated layout, and
 * clears them again on unbind. The constructor looks up each view by id under the given source
 * view and stores it straight into the holder's package-visible fields. Unbind nulls those same
 * fields and drops the holder reference, so a second unbind call fails.
 */
package com.syrono.cloud.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrono.cloud.R;

public class Home_Adapter_TodayLiving$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null, which is how a repeated unbind is detected.
   */
  private Home_Adapter_TodayLiving.ViewHolder target;

  @UiThread
  public Home_Adapter_TodayLiving$ViewHolder_ViewBinding(Home_Adapter_TodayLiving.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error quoting the given field description if the id is not found
    // under source; lookups without a class argument keep the view as a plain View.
    target.vPoint = Utils.findRequiredView(source, R.id.item_home_todayliving_point, "field 'vPoint'");
    target.vLine = Utils.findRequiredView(source, R.id.item_home_todayliving_line, "field 'vLine'");
    target.vTime = Utils.findRequiredViewAsType(source, R.id.item_home_todayliving_time, "field 'vTime'", TextView.class);
    target.vState = Utils.findRequiredViewAsType(source, R.id.item_home_todayliving_state, "field 'vState'", TextView.class);
    target.vTitle = Utils.findRequiredViewAsType(source, R.id.item_home_todayliving_title, "field 'vTitle'", TextView.class);
    target.vTeacherInfo = Utils.findRequiredViewAsType(source, R.id.item_home_todayliving_teacher, "field 'vTeacherInfo'", TextView.class);
    target.vPeriod = Utils.findRequiredViewAsType(source, R.id.item_home_todayliving_period, "field 'vPeriod'", TextView.class);
    target.vNum = Utils.findRequiredViewAsType(source, R.id.item_home_todayliving_num, "field 'vNum'", TextView.class);
    target.vMore = Utils.findRequiredView(source, R.id.item_home_todayliving_more, "field 'vMore'");
    target.vIcon = Utils.findRequiredView(source, R.id.item_home_todayliving_icon, "field 'vIcon'");
  }

  @Override
  public void unbind() {
    Home_Adapter_TodayLiving.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vPoint = null;
    target.vLine = null;
    target.vTime = null;
    target.vState = null;
    target.vTitle = null;
    target.vTeacherInfo = null;
    target.vPeriod = null;
    target.vNum = null;
    target.vMore = null;
    target.vIcon = null;
  }
}
