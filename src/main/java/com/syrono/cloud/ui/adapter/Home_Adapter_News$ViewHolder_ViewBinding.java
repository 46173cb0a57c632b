/*
 * Binds the image, title and time fields of the news row holder to views found by id in its row
 * and nulls them again on unbind. Binding throws if any id is missing or the view is of another
 * type.
 */
package com.syrono.cloud.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrono.cloud.R;

public class Home_Adapter_News$ViewHolder_ViewBinding implements Unbinder {
  private Home_Adapter_News.ViewHolder target;

  @UiThread
  public Home_Adapter_News$ViewHolder_ViewBinding(Home_Adapter_News.ViewHolder target,
      View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.home_item_img, "field 'img'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.home_item_title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.home_item_time, "field 'time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Home_Adapter_News.ViewHolder target = this.target;
    // Unbind works only once, and a later call throws here because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.title = null;
    target.time = null;
  }
}
