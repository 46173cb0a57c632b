package com.syrono.cloud.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * The course player: a standard player whose progress bar and seek gestures can be locked, also in
 * full screen, so a course that must be watched through cannot be skipped by dragging.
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
        setIsTouchWiget(canDrag);
        setIsTouchWigetFull(canDrag);
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        GSYBaseVideoPlayer player = super.startWindowFullscreen(context, actionBar, statusBar);
        if (player instanceof CustomVideoPlayer) {
            ((CustomVideoPlayer) player).setCanDragSeekbar(mProgressBar.isEnabled());
        }
        return player;
    }
}
