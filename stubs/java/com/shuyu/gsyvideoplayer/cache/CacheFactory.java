// Stand-in for GSYVideoPlayer's CacheFactory: nothing is downloaded, so no cache manager is needed;
// the choice is accepted and has no effect.
package com.shuyu.gsyvideoplayer.cache;

public class CacheFactory {
    public static void setCacheManager(Class<?> manager) {
    }
}
