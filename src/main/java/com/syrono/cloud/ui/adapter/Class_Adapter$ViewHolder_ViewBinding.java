/*
 * Links the cover image and the title, speaker, learned-count and mode TextViews of one class row
 * to Class_Adapter.ViewHolder. The constructor resolves all five ids under the row view, and
 * unbind sets each field back to null after dropping the target.
 */
package com.syrono.cloud.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrono.cloud.R;

public class Class_Adapter$ViewHolder_ViewBinding implements Unbinder {
  private Class_Adapter.ViewHolder target;

  public Class_Adapter$ViewHolder_ViewBinding(Class_Adapter.ViewHolder target, View source) {
    this.target = target;

    // A view missing from the layout, or of another class, makes construction throw with the
    // quoted field name.
    target.img = Utils.findRequiredViewAsType(source, R.id.class_item_img, "field 'img'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.class_item_title, "field 'title'", TextView.class);
    target.speaker = Utils.findRequiredViewAsType(source, R.id.class_item_speaker, "field 'speaker'", TextView.class);
    target.learned = Utils.findRequiredViewAsType(source, R.id.class_item_learned, "field 'learned'", TextView.class);
    target.mode = Utils.findRequiredViewAsType(source, R.id.class_item_mode, "field 'mode'", TextView.class);
  }

  @Override
  public void unbind() {
    Class_Adapter.ViewHolder target = this.target;
    // Repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.title = null;
    target.speaker = null;
    target.learned = null;
    target.mode = null;
  }
}
