/*
 * Wires the seven view fields of the recommended-course row holder to views found by id in the
 * inflated row, and clears them again on unbind. The constructor runs when the holder calls
 * ButterKnife.bind. It keeps the holder so that unbind can later null the same fields, and unbind
 * succeeds only once.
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

public class Home_Adapter_JP$ViewHolder_ViewBinding implements Unbinder {
  private Home_Adapter_JP.ViewHolder target;

  @UiThread
  public Home_Adapter_JP$ViewHolder_ViewBinding(Home_Adapter_JP.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row or the view is not of the given class,
    // and the quoted text names the field in that error.
    target.img = Utils.findRequiredViewAsType(source, R.id.home_item_img, "field 'img'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.home_item_title, "field 'title'", TextView.class);
    target.speaker = Utils.findRequiredViewAsType(source, R.id.home_item_speaker, "field 'speaker'", TextView.class);
    target.learned = Utils.findRequiredViewAsType(source, R.id.home_item_learned, "field 'learned'", TextView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.home_item_remark, "field 'remark'", TextView.class);
    target.category = Utils.findRequiredViewAsType(source, R.id.home_item_category, "field 'category'", TextView.class);
    target.categoryBg = Utils.findRequiredViewAsType(source, R.id.home_item_category_bg, "field 'categoryBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Home_Adapter_JP.ViewHolder target = this.target;
    // A second unbind finds target already null and throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.title = null;
    target.speaker = null;
    target.learned = null;
    target.remark = null;
    target.category = null;
    target.categoryBg = null;
  }
}
