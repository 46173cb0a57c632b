/*
 * Looks up the cover, title, organisation and count views of a similar-course row by id and writes
 * them into the holder's fields. unbind sets those fields and its own holder reference back to
 * null. ButterKnife.bind reaches this class by the holder's binary name.
 */
package com.syrono.cloud.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrono.cloud.R;

public class LiveCourse_Adapter_Similar$ViewHolder_ViewBinding implements Unbinder {
  private LiveCourse_Adapter_Similar.ViewHolder target;

  public LiveCourse_Adapter_Similar$ViewHolder_ViewBinding(LiveCourse_Adapter_Similar.ViewHolder target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.item_livecourse_similar_cover, "field 'img'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.item_livecourse_similar_title, "field 'title'", TextView.class);
    target.orgName = Utils.findRequiredViewAsType(source, R.id.item_livecourse_similar_org, "field 'orgName'", TextView.class);
    target.chapterAndStudent = Utils.findRequiredViewAsType(source, R.id.item_livecourse_similar_chapter_student, "field 'chapterAndStudent'", TextView.class);
  }

  @Override
  public void unbind() {
    LiveCourse_Adapter_Similar.ViewHolder target = this.target;
    // A second unbind finds the reference already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.title = null;
    target.orgName = null;
    target.chapterAndStudent = null;
  }
}
