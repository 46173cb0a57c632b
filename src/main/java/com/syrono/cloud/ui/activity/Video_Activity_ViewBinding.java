/*
 * Connects Video_Activity's detailPlayer field to the video_videoview view, cast to
 * StandardGSYVideoPlayer, and nulls it on unbind. The one-argument constructor searches the
 * activity's decor view. A missing or mistyped view throws during lookup, and a second unbind
 * throws IllegalStateException.
 */
package com.syrono.cloud.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.syrono.cloud.R;

public class Video_Activity_ViewBinding implements Unbinder {
  private Video_Activity target;

  public Video_Activity_ViewBinding(Video_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Video_Activity_ViewBinding(Video_Activity target, View source) {
    this.target = target;

    target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.video_videoview, "field 'detailPlayer'", StandardGSYVideoPlayer.class);
  }

  @Override
  public void unbind() {
    Video_Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailPlayer = null;
  }
}
