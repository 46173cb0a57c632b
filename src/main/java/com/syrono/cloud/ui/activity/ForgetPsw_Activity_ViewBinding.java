/*
 * Binds a ForgetPsw_Activity to its layout by looking up its title, code button and four input
 * fields under a root view, and attaches debounced click listeners to the code, submit and back
 * buttons, each forwarding to target.onClick. The three clickable views are kept in fields of this
 * binder so that unbind can detach their listeners after clearing the activity's view fields;
 * unbind throws if called a second time.
 */
package com.syrono.cloud.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrono.cloud.R;

public class ForgetPsw_Activity_ViewBinding implements Unbinder {
  private ForgetPsw_Activity target;

  private View view2131361882;

  private View view2131361881;

  private View view2131363054;

  public ForgetPsw_Activity_ViewBinding(ForgetPsw_Activity target) {
    // Uses the window's decor view as root, so ids are found anywhere in the window content.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPsw_Activity_ViewBinding(final ForgetPsw_Activity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_name, "field 'mTitle'", TextView.class);
    // The code button is both a field and a click target, so the untyped view is looked up once,
    // cast for mBtCode and kept for unbind.
    view = Utils.findRequiredView(source, R.id.amend_get_code, "field 'mBtCode' and method 'onClick'");
    target.mBtCode = Utils.castView(view, R.id.amend_get_code, "field 'mBtCode'", TextView.class);
    view2131361882 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mInput_Phone = Utils.findRequiredViewAsType(source, R.id.amend_input_phone, "field 'mInput_Phone'", EditText.class);
    target.mInput_Code = Utils.findRequiredViewAsType(source, R.id.amend_input_code, "field 'mInput_Code'", EditText.class);
    target.mInput_Psw = Utils.findRequiredViewAsType(source, R.id.amend_input_psw, "field 'mInput_Psw'", EditText.class);
    target.mInput_Psw_Agin = Utils.findRequiredViewAsType(source, R.id.amend_input_psw_agin, "field 'mInput_Psw_Agin'", EditText.class);
    // The submit and back buttons have no field; their ids match cases in
    // ForgetPsw_Activity.onClick.
    view = Utils.findRequiredView(source, R.id.amend_bt, "method 'onClick'");
    view2131361881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.titlebar_back, "method 'onClick'");
    view2131363054 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Keeps the activity in a local and clears target first, so a repeated unbind throws instead
    // of touching the views again.
    ForgetPsw_Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBtCode = null;
    target.mInput_Phone = null;
    target.mInput_Code = null;
    target.mInput_Psw = null;
    target.mInput_Psw_Agin = null;

    // Detaching each listener drops the view's hold on the listener that captures the activity.
    view2131361882.setOnClickListener(null);
    view2131361882 = null;
    view2131361881.setOnClickListener(null);
    view2131361881 = null;
    view2131363054.setOnClickListener(null);
    view2131363054 = null;
  }
}
