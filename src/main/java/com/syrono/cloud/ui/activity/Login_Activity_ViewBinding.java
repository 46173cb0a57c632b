/*
 * Wires Login_Activity to its layout. It looks up the two text fields and the checkbox into the
 * activity's fields, and gives the three buttons debouncing listeners that forward to onClick.
 * unbind reverses this. The one-argument constructor uses the window's decor view as the search
 * root.
 */
package com.syrono.cloud.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrono.cloud.R;

public class Login_Activity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private Login_Activity target;

  private View loginBtView;
  private View loginBtForgetView;
  private View loginTvProtocolView;

  public Login_Activity_ViewBinding(Login_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Login_Activity_ViewBinding(final Login_Activity target, View source) {
    this.target = target;

    // Each lookup fails if the view is missing or of the wrong type, naming the field or method in
    // the error.
    target.inputAccount = Utils.findRequiredViewAsType(source, R.id.login_input_phone, "field 'inputAccount'", EditText.class);
    target.inputPsw = Utils.findRequiredViewAsType(source, R.id.login_input_psw, "field 'inputPsw'", EditText.class);
    target.cbxProtocol = Utils.findRequiredViewAsType(source, R.id.login_cbx_protocol, "field 'cbxProtocol'", CheckBox.class);
    View view;
    view = Utils.findRequiredView(source, R.id.login_bt, "method 'onClick'");
    loginBtView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not send two login
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_bt_forget, "method 'onClick'");
    loginBtForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_tv_protocol, "method 'onClick'");
    loginTvProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Login_Activity target = this.target;
    // Calling unbind twice throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputAccount = null;
    target.inputPsw = null;
    target.cbxProtocol = null;

    // Removing the listeners keeps the views from holding references to the activity after
    // unbinding.
    loginBtView.setOnClickListener(null);
    loginBtView = null;
    loginBtForgetView.setOnClickListener(null);
    loginBtForgetView = null;
    loginTvProtocolView.setOnClickListener(null);
    loginTvProtocolView = null;
  }
}
