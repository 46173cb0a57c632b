/*
 * Fills the seven view fields of a TopicDetail_Adapter row holder from its row view, and clears
 * them again on request. Each lookup in the constructor is by id inside the given row with a cast
 * to the field's type, so the row must hold all seven ids with matching view classes. unbind nulls
 * those fields and drops the holder reference, so it can run only once.
 */
package com.syrono.cloud.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrono.cloud.R;

public class TopicDetail_Adapter$ViewHolder_ViewBinding implements Unbinder {
  private TopicDetail_Adapter.ViewHolder target;

  public TopicDetail_Adapter$ViewHolder_ViewBinding(TopicDetail_Adapter.ViewHolder target,
      View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.train_item_img, "field 'img'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.train_item_title, "field 'title'", TextView.class);
    target.speaker = Utils.findRequiredViewAsType(source, R.id.train_item_speaker, "field 'speaker'", TextView.class);
    target.learned = Utils.findRequiredViewAsType(source, R.id.train_item_learned, "field 'learned'", TextView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.train_item_remark, "field 'remark'", TextView.class);
    target.category = Utils.findRequiredViewAsType(source, R.id.train_item_category, "field 'category'", TextView.class);
    target.categoryBg = Utils.findRequiredViewAsType(source, R.id.train_item_category_bg, "field 'categoryBg'", ImageView.class);
  }

  @Override
  public void unbind() {
    TopicDetail_Adapter.ViewHolder target = this.target;
    // Calling unbind again finds the reference gone and throws rather than clearing twice.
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
