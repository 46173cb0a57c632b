// Stand-in for GSYVideoPlayer's PlayerFactory: there is one stand-in kernel that decodes nothing,
// so the choice is accepted and has no effect.
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {
    public static void setPlayManager(Class<?> manager) {
    }
}
