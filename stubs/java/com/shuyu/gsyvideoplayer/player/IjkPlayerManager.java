// Stand-in for GSYVideoPlayer's IjkPlayerManager: ijkplayer's native log does not exist here,
// so the level is accepted and has no effect.
package com.shuyu.gsyvideoplayer.player;

public class IjkPlayerManager {
    public static void setLogLevel(int level) {
    }
}
