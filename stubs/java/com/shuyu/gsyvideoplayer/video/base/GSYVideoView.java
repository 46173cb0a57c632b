// Stand-in for GSYVideoPlayer's GSYVideoView: the player state machine without a renderer.
// setUp keeps the url, startPlayLogic goes to playing at once (onStartPrepared, onPrepared),
// pause/resume/release switch the state; nothing is decoded.
// Playback is driven by hand (tests, a run): setDuration(ms) sets the media length (default 60 s)
// and playTo(ms) moves the position while playing, reports it to the progress listener and, at
// the end, goes to AUTO_COMPLETE with onAutoComplete.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

public abstract class GSYVideoView extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;

    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected String mUrl;
    protected String mTitle = "";
    protected long mSeekOnStart;
    protected long mCurrentPosition;
    protected long mDuration = 60_000;
    protected VideoAllCallBack mVideoAllCallBack;
    protected GSYVideoProgressListener mGSYVideoProgressListener;

    public GSYVideoView(Context context) {
        super(context);
    }

    public GSYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mTitle = title;
        mCurrentState = CURRENT_STATE_NORMAL;
        mCurrentPosition = 0;
        return true;
    }

    public void startPlayLogic() {
        fire(VideoAllCallBack::onStartPrepared);
        mCurrentPosition = Math.min(mSeekOnStart, mDuration);
        mSeekOnStart = 0;
        mCurrentState = CURRENT_STATE_PLAYING;
        fire(VideoAllCallBack::onPrepared);
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            mCurrentState = CURRENT_STATE_PAUSE;
        }
    }

    public void onVideoResume(boolean seek) {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            mCurrentState = CURRENT_STATE_PLAYING;
        }
    }

    public void release() {
        mCurrentState = CURRENT_STATE_NORMAL;
        mCurrentPosition = 0;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public boolean isInPlayingState() {
        return mCurrentState != CURRENT_STATE_NORMAL && mCurrentState != CURRENT_STATE_AUTO_COMPLETE;
    }

    public long getDuration() {
        return mDuration;
    }

    public long getCurrentPositionWhenPlaying() {
        return mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE ? mCurrentPosition : 0;
    }

    public void setSeekOnStart(long seekOnStart) {
        mSeekOnStart = seekOnStart;
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        mGSYVideoProgressListener = listener;
    }

    /** Stand-in hook: the length of the "media", in ms. */
    public void setDuration(long duration) {
        mDuration = duration;
    }

    /** Stand-in hook: playback reaches position (ms); only while playing. */
    public void playTo(long position) {
        if (mCurrentState != CURRENT_STATE_PLAYING) {
            return;
        }
        mCurrentPosition = Math.min(position, mDuration);
        onProgress(mCurrentPosition, mDuration);
        if (mCurrentPosition >= mDuration) {
            mCurrentState = CURRENT_STATE_AUTO_COMPLETE;
            fire(VideoAllCallBack::onAutoComplete);
        }
    }

    protected void onProgress(long position, long duration) {
        if (mGSYVideoProgressListener != null) {
            mGSYVideoProgressListener.onProgress(duration == 0 ? 0 : position * 100 / duration, 0, position, duration);
        }
    }

    protected interface Event {
        void send(VideoAllCallBack callBack, String url, Object[] objects);
    }

    // objects are the title and this player, as in the library
    protected void fire(Event event) {
        if (mVideoAllCallBack != null) {
            event.send(mVideoAllCallBack, mUrl, new Object[]{mTitle, this});
        }
    }
}
