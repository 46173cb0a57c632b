// Stand-in for GSYVideoPlayer's GSYVideoManager: knows the player that is in full screen and
// takes it back to its normal size on back.
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.content.ContextWrapper;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class GSYVideoManager {
    private static GSYBaseVideoPlayer fullPlayer;

    public static void setFullPlayer(GSYBaseVideoPlayer player) {
        fullPlayer = player;
    }

    /** true when a player of this context was in full screen and has left it. */
    public static boolean backFromWindowFull(Context context) {
        GSYBaseVideoPlayer player = fullPlayer;
        Context c = player == null ? null : player.getContext();
        while (c != context && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        if (player == null || c != context) {
            return false;
        }
        fullPlayer = null;
        player.clearFullscreen();
        return true;
    }
}
