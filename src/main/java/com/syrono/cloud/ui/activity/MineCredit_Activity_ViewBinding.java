/*
 * Butter Knife view binding for MineCredit_Activity. It assigns the title, the history button, the
 * credit RecyclerView, the summary texts and the redeem text from the given view tree to the
 * activity's fields. It sends clicks on the history button and the back button to the activity's
 * onClick through debouncing listeners. Only those two clickable views are kept, so that unbind
 * can detach their listeners after nulling the activity's fields; a second unbind throws.
 */
package com.syrono.cloud.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrono.cloud.R;

public class MineCredit_Activity_ViewBinding implements Unbinder {
  private MineCredit_Activity target;

  private View titlebarButtonRightView;

  private View titlebarBackView;

  /**
   * Searches the decor view, so the activity must have set its layout before this runs.
   */
  public MineCredit_Activity_ViewBinding(MineCredit_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineCredit_Activity_ViewBinding(final MineCredit_Activity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_name, "field 'mTitle'", TextView.class);
    View view;
    // The history button is both a field and a click target, so a single lookup feeds castView and
    // the listener.
    view = Utils.findRequiredView(source, R.id.titlebar_button_right, "field 'mTitleRight' and method 'onClick'");
    target.mTitleRight = Utils.castView(view, R.id.titlebar_button_right, "field 'mTitleRight'", TextView.class);
    titlebarButtonRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.minecredit_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.minecredit_number, "field 'number'", TextView.class);
    target.txt = Utils.findRequiredViewAsType(source, R.id.minecredit_txt, "field 'txt'", TextView.class);
    target.mNoData = Utils.findRequiredViewAsType(source, R.id.view_data, "field 'mNoData'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.minecredit_num, "field 'num'", TextView.class);
    // redeem is bound only as a field; its click listener is set by the activity itself.
    target.redeem = Utils.findRequiredViewAsType(source, R.id.minecredit_redeem, "field 'redeem'", TextView.class);
    view = Utils.findRequiredView(source, R.id.titlebar_back, "method 'onClick'");
    titlebarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineCredit_Activity target = this.target;
    // A null target marks the bindings as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mTitleRight = null;
    target.mRecyclerView = null;
    target.number = null;
    target.txt = null;
    target.mNoData = null;
    target.num = null;
    target.redeem = null;

    titlebarButtonRightView.setOnClickListener(null);
    titlebarButtonRightView = null;
    titlebarBackView.setOnClickListener(null);
    titlebarBackView = null;
  }
}
