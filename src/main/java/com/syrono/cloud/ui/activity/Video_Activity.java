/*
 * Plays the video named by the "url" extra in a GSY player, and saves how far the user watched
 * when they press back. onCreate hides the player's title and back button, restyles the start
 * button, silences ijk logging, applies the base class's builder mode and starts playback. The
 * base class uses getGSYVideoPlayer and getGSYVideoOptionBuilder for the player and its options.
 * Back press sends the position in seconds with courseId and chapterId, and the activity finishes
 * whether the save succeeds or fails. onDestroy only logs the position in milliseconds.
 */
package com.syrono.cloud.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.shuyu.gsyvideoplayer.GSYBaseActivityDetail;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.syrono.cloud.R;
import com.syrono.cloud.api.ApiClass;
import com.syrono.cloud.net.DisposeDataListener;
import com.syrono.cloud.utils.LogUtils;
import com.syrono.cloud.utils.StudyProgressUtil;

import moe.codeest.enviews.ENPlayView;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class Video_Activity extends GSYBaseActivityDetail<StandardGSYVideoPlayer>
        implements StudyProgressUtil.APICallback {

    @BindView(R.id.video_videoview)
    StandardGSYVideoPlayer detailPlayer;

    /**
     * These three come from intent extras and are null if the extra is absent.
     */
    private String url;
    private String courseId;
    private String chapterId;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The position here is in milliseconds and is only logged, not saved.
        int current = (int) detailPlayer.getCurrentPositionWhenPlaying();
        LogUtils.isShowLog("cloud：", "播放进度 == " + current);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        ButterKnife.bind(this);
        url = getIntent().getStringExtra("url");
        courseId = getIntent().getStringExtra("courseId");
        chapterId = getIntent().getStringExtra("chapterId");
        //隐藏标题和返回按钮
        detailPlayer.getTitleTextView().setVisibility(View.GONE);
        detailPlayer.getBackButton().setVisibility(View.GONE);
        View startButton = detailPlayer.getStartButton();
        if (startButton instanceof ENPlayView) {
            startButton.setBackgroundResource(R.drawable.shape_bg_88666666_radius_60);
        }
        // Set before the player is set up, so playback started below logs nothing.
        IjkPlayerManager.setLogLevel(IjkMediaPlayer.IJK_LOG_SILENT);
        initVideoBuilderMode();
        // Sets the url directly with an empty title after the builder options were applied, then
        // starts playing.
        detailPlayer.setUp(url, false, "");
        detailPlayer.startPlayLogic();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called. The activity closes once the save answers or fails.
        initSave();
    }

    private void initSave() {

        // Milliseconds divided by 1000 truncate to whole seconds: 65,900 ms is saved as 65.
        int current = (int) (detailPlayer.getCurrentPositionWhenPlaying() / 1000);
        LogUtils.isShowLog("cloud", "播放进度 == " + current);
        // Both callbacks finish the activity, so a failed save still lets the user leave.
        ApiClass.saveVideoProgress(Video_Activity.this, courseId, chapterId, current, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                Video_Activity.this.finish();
            }

            @Override
            public void onFailure(Object responseObj) {
                Video_Activity.this.finish();
            }
        });

    }


    @Override
    public StandardGSYVideoPlayer getGSYVideoPlayer() {
        return detailPlayer;
    }

    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        // A fresh ImageView serves as the thumbnail shown before playback; loadCover fills it.
        ImageView imageView = new ImageView(this);
        loadCover(imageView, url);
        // Caches while playing, enables touch gestures, disables automatic rotation, shows the
        // lock button in full screen, and uses a seek ratio of 1.
        return new GSYVideoOptionBuilder()
                .setThumbImageView(imageView)
                .setUrl(url)
                .setCacheWithPlay(true)
                .setVideoTitle(" ")
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(1);
    }

    private void loadCover(ImageView imageView, String url) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.mipmap.icon_default);
        // frame(3000000) asks Glide for the video frame at 3,000,000 microseconds, 3 seconds in.
        // The default icon shows while it loads and on error, and the application context ties the
        // request to the app rather than this activity.
        Glide.with(this.getApplicationContext())
                .setDefaultRequestOptions(
                        new RequestOptions()
                                .frame(3000000)
                                .centerCrop()
                                .error(R.mipmap.icon_default)
                                .placeholder(R.mipmap.icon_default))
                .load(url)
                .into(imageView);
    }

    @Override
    public void clickForFullScreen() {
    }

    /**
     * 是否启动旋转横屏，true表示启动
     */
    @Override
    public boolean getDetailOrientationRotateAuto() {
        return true;
    }

    @Override
    public void onHandleSuccess(int type, Object obj) {

    }

    @Override
    public void onHandleFail(Throwable e, String code) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
    }


}
