package com.syrono.cloud.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The course player: a standard player whose progress bar can be locked, so a course that must
 * be watched through cannot be skipped by dragging.
 */
public class CustomVideoPlayer extends StandardGSYVideoPlayer {

    public CustomVideoPlayer(Context context) {
        super(context);
    }

    public CustomVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 是否允许拖动进度条
     */
    public void setCanDragSeekbar(boolean canDrag) {
        mProgressBar.setEnabled(canDrag);
    }
}
