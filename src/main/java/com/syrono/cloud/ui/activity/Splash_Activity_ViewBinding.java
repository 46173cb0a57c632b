/*
 * Connects Splash_Activity's vLogo field to the splash_logo view and clears it again on unbind.
 * The one-argument constructor searches the activity's whole decor view. findRequiredView throws
 * if the id is missing, and a second unbind throws IllegalStateException.
 */
package com.syrono.cloud.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrono.cloud.R;

public class Splash_Activity_ViewBinding implements Unbinder {
  private Splash_Activity target;

  public Splash_Activity_ViewBinding(Splash_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Splash_Activity_ViewBinding(Splash_Activity target, View source) {
    this.target = target;

    target.vLogo = Utils.findRequiredView(source, R.id.splash_logo, "field 'vLogo'");
  }

  @Override
  public void unbind() {
    Splash_Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vLogo = null;
  }
}
