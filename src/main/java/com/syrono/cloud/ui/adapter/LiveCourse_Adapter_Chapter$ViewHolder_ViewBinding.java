/*
 * Fills the view fields of a chapter-row holder from its inflated row, and clears them again on
 * unbind. ButterKnife.bind in the holder's constructor finds this class by the holder's binary
 * name plus "_ViewBinding" and runs the constructor. unbind reverses that exactly once.
 */
package com.syrono.cloud.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrono.cloud.R;

public class LiveCourse_Adapter_Chapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the holder. It becomes null once unbind has run, which is how a
   * second unbind is detected.
   */
  private LiveCourse_Adapter_Chapter.ViewHolder target;

  public LiveCourse_Adapter_Chapter$ViewHolder_ViewBinding(LiveCourse_Adapter_Chapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view has another type. A layout
    // change that drops or retypes one of these views therefore fails when a holder is created,
    // not later at bind time.
    target.order = Utils.findRequiredViewAsType(source, R.id.item_chapter_order, "field 'order'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.item_chapter_title, "field 'title'", TextView.class);
    target.teacher = Utils.findRequiredViewAsType(source, R.id.item_chapter_teacher, "field 'teacher'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.item_chapter_time, "field 'time'", TextView.class);
    target.browse = Utils.findRequiredViewAsType(source, R.id.item_chapter_browse, "field 'browse'", TextView.class);
    target.expand = Utils.findRequiredViewAsType(source, R.id.item_chapter_expand, "field 'expand'", ImageView.class);
    target.living = Utils.findRequiredViewAsType(source, R.id.item_chapter_living, "field 'living'", ImageView.class);
    target.ryc = Utils.findRequiredViewAsType(source, R.id.item_chapter_courseware_ryc, "field 'ryc'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LiveCourse_Adapter_Chapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.order = null;
    target.title = null;
    target.teacher = null;
    target.time = null;
    target.browse = null;
    target.expand = null;
    target.living = null;
    target.ryc = null;
  }
}
