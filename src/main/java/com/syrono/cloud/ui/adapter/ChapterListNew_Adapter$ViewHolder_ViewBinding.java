/*
 * Fills the eight view fields of ChapterListNew_Adapter's ViewHolder from an inflated
 * item_chapterlist row and nulls them again on unbind. The ViewHolder constructor runs this
 * through ButterKnife.bind, so every field is set before onBindViewHolder uses it. Each lookup
 * needs a view with the given id and of the given type, or construction fails.
 */
package com.syrono.cloud.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrono.cloud.R;

public class ChapterListNew_Adapter$ViewHolder_ViewBinding implements Unbinder {
  private ChapterListNew_Adapter.ViewHolder target;

  public ChapterListNew_Adapter$ViewHolder_ViewBinding(ChapterListNew_Adapter.ViewHolder target,
      View source) {
    this.target = target;

    // The string names the field in the error raised when the view is missing or has the wrong
    // type.
    target.order = Utils.findRequiredViewAsType(source, R.id.item_chapter_order, "field 'order'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.item_chapter_title, "field 'title'", TextView.class);
    target.teacher = Utils.findRequiredViewAsType(source, R.id.item_chapter_teacher, "field 'teacher'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.item_chapter_time, "field 'time'", TextView.class);
    target.watched = Utils.findRequiredViewAsType(source, R.id.item_chapter_watched, "field 'watched'", TextView.class);
    target.expand = Utils.findRequiredViewAsType(source, R.id.item_chapter_expand, "field 'expand'", ImageView.class);
    target.living = Utils.findRequiredViewAsType(source, R.id.item_chapter_living, "field 'living'", ImageView.class);
    target.ryc = Utils.findRequiredViewAsType(source, R.id.item_chapter_courseware_ryc, "field 'ryc'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChapterListNew_Adapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so any later unbind call hits the check
    // above and throws.
    this.target = null;

    target.order = null;
    target.title = null;
    target.teacher = null;
    target.time = null;
    target.watched = null;
    target.expand = null;
    target.living = null;
    target.ryc = null;
  }
}
