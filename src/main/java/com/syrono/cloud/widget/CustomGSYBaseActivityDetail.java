package com.syrono.cloud.widget;

import com.shuyu.gsyvideoplayer.GSYBaseActivityDetail;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * The app's base for screens with a detail player (live room, replay): the player library's
 * GSYBaseActivityDetail, which builds the player from getGSYVideoOptionBuilder(), receives its
 * events and pauses, resumes and releases it with the screen.
 */
public abstract class CustomGSYBaseActivityDetail<T extends GSYBaseVideoPlayer> extends GSYBaseActivityDetail<T> {
}
