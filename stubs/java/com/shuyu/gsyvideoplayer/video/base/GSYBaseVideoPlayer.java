// Stand-in for GSYVideoPlayer's GSYBaseVideoPlayer: the player's controls as real child views
// (back button and title on top, start button in the middle, progress bar and full-screen button
// at the bottom). The start button plays, pauses and resumes; full screen keeps this same player
// (no window is created): GSYVideoManager records it, and backFromWindowFull leaves it. The
// player has no seek gestures, so the gesture switches are accepted and not kept.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import moe.codeest.enviews.ENPlayView;

public abstract class GSYBaseVideoPlayer extends GSYVideoView {
    protected TextView mTitleTextView;
    protected ImageView mBackButton;
    protected View mStartButton;
    protected ImageView mFullscreenButton;
    protected SeekBar mProgressBar;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.BLACK);
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        LinearLayout top = new LinearLayout(context);
        mBackButton = new ImageView(context);
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        top.addView(mBackButton, size, size);
        top.addView(mTitleTextView);
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, size, Gravity.TOP));

        mStartButton = new ENPlayView(context);
        mStartButton.setOnClickListener(v -> clickStartIcon());
        addView(mStartButton, new LayoutParams(size, size, Gravity.CENTER));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        mProgressBar = new SeekBar(context);
        mFullscreenButton = new ImageView(context);
        bottom.addView(mProgressBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bottom.addView(mFullscreenButton, size, size);
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, size, Gravity.BOTTOM));
    }

    protected void clickStartIcon() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
            fire(VideoAllCallBack::onClickStop);
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume(false);
            fire(VideoAllCallBack::onClickResume);
        } else if (mUrl != null) {
            fire(VideoAllCallBack::onClickStartIcon);
            startPlayLogic();
        }
    }

    @Override
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mTitleTextView.setText(title);
        mProgressBar.setProgress(0);
        return super.setUp(url, cacheWithPlay, title);
    }

    @Override
    protected void onProgress(long position, long duration) {
        mProgressBar.setProgress(duration == 0 ? 0 : (int) (position * 100 / duration));
        super.onProgress(position, duration);
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public View getStartButton() {
        return mStartButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    /** The player that plays now: full screen stays on this same view here. */
    public GSYBaseVideoPlayer getCurrentPlayer() {
        return this;
    }

    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        GSYVideoManager.setFullPlayer(this);
        fire(VideoAllCallBack::onEnterFullscreen);
        return this;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
    }

    public void setIsTouchWigetFull(boolean isTouchWigetFull) {
    }

    /** Leaves full screen; called by GSYVideoManager.backFromWindowFull. */
    public void clearFullscreen() {
        fire(VideoAllCallBack::onQuitFullscreen);
    }
}
