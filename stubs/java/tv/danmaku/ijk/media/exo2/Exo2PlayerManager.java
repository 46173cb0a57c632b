// Stand-in for GSYVideoPlayer's ExoPlayer manager: only named as the class PlayerFactory uses;
// no media is decoded in this JVM.
package tv.danmaku.ijk.media.exo2;

public class Exo2PlayerManager {
}
