// Stand-in for GSYVideoPlayer's ExoPlayer cache manager: only named as the class CacheFactory
// uses; nothing is cached in this JVM.
package tv.danmaku.ijk.media.exo2;

public class ExoPlayerCacheManager {
}
