/*
 * Binds the evaluation fragment's list, rating bar and two text views from the inflated layout by
 * id, and clears them all on unbind.
 */
package com.syrono.cloud.ui.fragment.livedetails;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrono.cloud.R;

public class LiveEvaluation_Fragment_ViewBinding implements Unbinder {
  private LiveEvaluation_Fragment target;

  public LiveEvaluation_Fragment_ViewBinding(LiveEvaluation_Fragment target, View source) {
    this.target = target;

    // Each lookup fails if its id is missing or the view has another type, so all four fields are
    // set once construction completes.
    target.text_pingfen = Utils.findRequiredViewAsType(source, R.id.classvaluation_txt_pingfen, "field 'text_pingfen'", TextView.class);
    target.commentCount = Utils.findRequiredViewAsType(source, R.id.classvaluation_comment_count, "field 'commentCount'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.classvaluation_ratingbar, "field 'ratingBar'", RatingBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.classvaluation_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LiveEvaluation_Fragment target = this.target;
    // Nulling target before clearing the fields makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_pingfen = null;
    target.commentCount = null;
    target.ratingBar = null;
    target.mRecyclerView = null;
  }
}
