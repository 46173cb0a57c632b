/*
 * ButterKnife binding that finds the evaluation fragment's four views by id, checking that each is
 * present and of the expected type, and assigns them to its fields; unbind clears all four.
 */
package com.syrono.cloud.ui.fragment.classdetails;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrono.cloud.R;

public class ClassEvaluation_Fragment_ViewBinding implements Unbinder {
  private ClassEvaluation_Fragment target;

  /**
   * A missing id or wrong view type makes findRequiredViewAsType throw, with the field's
   * description in the message.
   */
  public ClassEvaluation_Fragment_ViewBinding(ClassEvaluation_Fragment target, View source) {
    this.target = target;

    target.text_pingfen = Utils.findRequiredViewAsType(source, R.id.classvaluation_txt_pingfen, "field 'text_pingfen'", TextView.class);
    target.commentCount = Utils.findRequiredViewAsType(source, R.id.classvaluation_comment_count, "field 'commentCount'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.classvaluation_ratingbar, "field 'ratingBar'", RatingBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.classvaluation_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ClassEvaluation_Fragment target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_pingfen = null;
    target.commentCount = null;
    target.ratingBar = null;
    target.mRecyclerView = null;
  }
}
