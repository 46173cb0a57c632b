/*
 * Connects a course row holder to its views. The constructor finds eleven views in the row by ID,
 * three of them ImageViews and the rest TextViews, and writes each into the holder field that the
 * course adapter later fills. unbind drops the holder reference first and then sets every one of
 * those fields to null, so the holder keeps no views after it.
 */
package com.syrono.cloud.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrono.cloud.R;

public class MineClass_Adapter$ViewHolder_ViewBinding implements Unbinder {
  private MineClass_Adapter.ViewHolder target;

  public MineClass_Adapter$ViewHolder_ViewBinding(MineClass_Adapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup checks both the ID and the view class and fails with an error naming the field,
    // so changing any of these IDs or widget types in the layout breaks the row here.
    target.img = Utils.findRequiredViewAsType(source, R.id.minecourse_item_cover, "field 'img'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.minecourse_item_title, "field 'title'", TextView.class);
    target.viewer = Utils.findRequiredViewAsType(source, R.id.minecourse_item_viewer, "field 'viewer'", TextView.class);
    target.signupState = Utils.findRequiredViewAsType(source, R.id.minecourse_item_signup_state, "field 'signupState'", TextView.class);
    target.speakerInfo = Utils.findRequiredViewAsType(source, R.id.minecourse_item_speaker_info, "field 'speakerInfo'", TextView.class);
    target.liveStateTxtIcon = Utils.findRequiredViewAsType(source, R.id.minecourse_item_state, "field 'liveStateTxtIcon'", ImageView.class);
    target.livingIcon = Utils.findRequiredViewAsType(source, R.id.minecourse_item_icon_living, "field 'livingIcon'", ImageView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.minecourse_item_time, "field 'time'", TextView.class);
    target.liveJoin = Utils.findRequiredViewAsType(source, R.id.minecourse_item_join, "field 'liveJoin'", TextView.class);
    target.chapterCount = Utils.findRequiredViewAsType(source, R.id.minecourse_item_chapter_count, "field 'chapterCount'", TextView.class);
    target.courseType = Utils.findRequiredViewAsType(source, R.id.minecourse_item_course_type, "field 'courseType'", TextView.class);
  }

  @Override
  public void unbind() {
    MineClass_Adapter.ViewHolder target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.title = null;
    target.viewer = null;
    target.signupState = null;
    target.speakerInfo = null;
    target.liveStateTxtIcon = null;
    target.livingIcon = null;
    target.time = null;
    target.liveJoin = null;
    target.chapterCount = null;
    target.courseType = null;
  }
}
