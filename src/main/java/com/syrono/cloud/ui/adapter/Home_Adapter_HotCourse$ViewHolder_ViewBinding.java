/*
 * Attaches the seven views of a hot-course card to a Home_Adapter_HotCourse.ViewHolder: cover,
 * title, speaker, learned count, remark, category text and category background. Each lookup in the
 * constructor needs the view present under its id with the stated class. Unbind releases them all
 * and throws on a second call, since it nulls the target reference first.
 */
package com.syrono.cloud.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrono.cloud.R;

public class Home_Adapter_HotCourse$ViewHolder_ViewBinding implements Unbinder {
  private Home_Adapter_HotCourse.ViewHolder target;

  @UiThread
  public Home_Adapter_HotCourse$ViewHolder_ViewBinding(Home_Adapter_HotCourse.ViewHolder target,
      View source) {
    this.target = target;

    // home_item_img and home_item_title are the same ids that Home_Adapter_Grid binds, so both row
    // layouts must define them.
    target.img = Utils.findRequiredViewAsType(source, R.id.home_item_img, "field 'img'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.home_item_title, "field 'title'", TextView.class);
    target.speaker = Utils.findRequiredViewAsType(source, R.id.home_item_speaker, "field 'speaker'", TextView.class);
    target.learned = Utils.findRequiredViewAsType(source, R.id.home_item_learned, "field 'learned'", TextView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.home_item_remark, "field 'remark'", TextView.class);
    target.category = Utils.findRequiredViewAsType(source, R.id.home_item_category, "field 'category'", TextView.class);
    target.categoryBg = Utils.findRequiredViewAsType(source, R.id.home_item_category_bg, "field 'categoryBg'", ImageView.class);
  }

  @Override
  public void unbind() {
    Home_Adapter_HotCourse.ViewHolder target = this.target;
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
