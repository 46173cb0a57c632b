/*
 * Plays a list of recorded live-session videos handed in through the intent and records how long
 * each was watched. onCreate takes the first list entry as the current video, restores any cached
 * resume point through findCacheAndSetSeek, and starts playback. A progress listener then adds
 * watched time to playDuration on each tick and caches the current position. Switching to another
 * item, reaching the end, and destroying the screen each post a study record built from
 * startPlayTime, endPlayTime and playDuration / 1000; the first two then reset the counters for
 * the next run. Two tabs switch between the video list and an HTML details panel.
 */
package com.syrono.cloud.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.syrono.cloud.R;
import com.syrono.cloud.application.MyApplication;
import com.syrono.cloud.base.BaseResult;
import com.syrono.cloud.bean.TBLookDetails;
import com.syrono.cloud.ui.adapter.LiveLookBack_Adapter;
import com.syrono.cloud.utils.DateUtil;
import com.syrono.cloud.utils.ForegroundCallbacks;
import com.syrono.cloud.utils.SharedpreferencesUtil;
import com.syrono.cloud.utils.StudyProgressUtil;
import com.syrono.cloud.widget.CustomGSYBaseActivityDetail;

import java.util.Collections;
import java.util.List;

import moe.codeest.enviews.ENPlayView;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class LiveLookBack_Activity extends CustomGSYBaseActivityDetail<StandardGSYVideoPlayer> implements
        StudyProgressUtil.APICallback{
    @BindView(R.id.titlebar_name)
    TextView mTitle;
    @BindView(R.id.livelookback_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.livelookback_details)
    TextView mDetails;
    @BindView(R.id.livelookback_player)
    StandardGSYVideoPlayer player;

    @BindView(R.id.tab_title_one)
    RadioButton bt1;
    @BindView(R.id.tab_title_two)
    RadioButton bt2;
    @BindView(R.id.tab_title_three)
    RadioButton bt3;
    @BindView(R.id.livelookback_scorllview)
    NestedScrollView scrollView;

    LiveLookBack_Adapter adapter;
    /**
     * Holds the current video's address; getGSYVideoOptionBuilder also reads it, so it is
     * reassigned before each player.setUp.
     */
    private String url="";
    /**
     * videoId, personId, chapterId and courseId together form the key for the cached position and
     * the not-uploaded record, so videoId must change whenever the playing item changes.
     */
    String personId,videoId,courseId,chapterId;
    /**
     * Built during field initialisation with this activity as its callback, so it exists before
     * onCreate runs.
     */
    StudyProgressUtil studyProgressUtil=new StudyProgressUtil(this);
    /**
     * Zero means there is no baseline yet, so the first progress tick after a reset only sets the
     * baseline and adds nothing to playDuration.
     */
    private int playStartPosition = 0;//最后一次播放后的暂停位置
    /**
     * Kept in the same units as player positions and divided by 1000 only when it is logged.
     */
    private int playDuration = 0;//播放过的总时间
    /**
     * Only findCacheAndSetSeek sets startPlayTime, so it keeps the cached start (or 0) while the
     * progress listener keeps moving endPlayTime forward.
     */
    private int startPlayTime,endPlayTime;//播放的起始时间，和最后一次播放截止的时间
    /**
     * Registered once in onCreate and removed in onDestroy; both of its handlers are empty.
     */
    ForegroundCallbacks.Listener frontBackSwitchListener;//前后台切换监听

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_livelookback);
        ButterKnife.bind(this);

        // Only two tabs are used on this screen, so the third is hidden and its click is not
        // bound.
        bt3.setVisibility(View.GONE);
        bt1.setText("回放");
        bt2.setText("直播详情");
        Intent intent=getIntent();
        List<TBLookDetails> data = (List<TBLookDetails>) intent.getSerializableExtra("list");
        String title = intent.getStringExtra("title");
        String details = intent.getStringExtra("details");
        String img = intent.getStringExtra("img");
        courseId=intent.getStringExtra("courseId");
        chapterId=intent.getStringExtra("chapterId");
        personId= SharedpreferencesUtil.getUserInfo_Single(this,"personId");
        // The first entry plays on entry; LiveLookBack_Data_Activity starts this screen only when
        // the list is non-empty, which is what makes index 0 valid.
        url=data.get(0).getUrl();
        videoId=data.get(0).getId();
        mTitle.setText(title);
        initRecyclerView(data,title,img);
        // If the HTML cannot be parsed, the error is swallowed and the details panel stays empty
        // instead of the screen crashing.
        try{
            mDetails.setText(Html.fromHtml(details));
        }catch (Throwable e){
            e.getMessage();
        }
        player.getTitleTextView().setVisibility(View.GONE);
        player.getBackButton().setVisibility(View.GONE);
        View startView = player.getStartButton();
        // The rounded background is applied only when the start control is an ENPlayView; any
        // other start view keeps its default look.
        if (startView instanceof ENPlayView) {
            startView.setBackgroundResource(R.drawable.shape_bg_88666666_radius_60);
        }
        IjkPlayerManager.setLogLevel(IjkMediaPlayer.IJK_LOG_SILENT);
        initVideoBuilderMode();
        // The second argument enables caching while playing, matching setCacheWithPlay(true) in
        // the option builder.
        player.setUp(url,true,"");

        // Must run before startPlayLogic so that any setSeekOnStart it queues takes effect when
        // playback begins.
        findCacheAndSetSeek();
        player.startPlayLogic();
        // Example: after a reset the first tick at 5000 only sets the baseline to 5000; a tick at
        // 6000 adds 1000; a backward seek to 2000 adds nothing because 2000 < 6000, and 2000
        // becomes the new baseline.
        player.setGSYVideoProgressListener(( (progress, secProgress, currentPosition, duration) -> {
            endPlayTime =(int) currentPosition;
            if (playStartPosition != 0 && playStartPosition <= currentPosition)
                playDuration += (currentPosition - playStartPosition);
            playStartPosition = (int) currentPosition;
            // Stores the cached start and the current position for this video and user on every
            // tick; findCacheAndSetSeek reads them back when this video is opened again.
            studyProgressUtil.setCacheProgress(videoId, personId,chapterId,courseId,startPlayTime, (int) currentPosition);
        }));
        // The null check stops a second listener from being registered on the application-wide
        // callbacks.
        if (null == frontBackSwitchListener) {
            frontBackSwitchListener = new ForegroundCallbacks.Listener() {
                public void onBecameForeground() {

                }

                public void onBecameBackground() {

                }
            };
            // listen to background -> foreground switch.
            ForegroundCallbacks.init(MyApplication.getApplication()).addListener(frontBackSwitchListener);
        }

    }
    private void initRecyclerView(List<TBLookDetails> list,String title,String img) {
        adapter = new LiveLookBack_Adapter(this,list,title,img);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        // Each click map carries "videoId", "url" and "number"; the casts assume those keys are
        // present with String, String and Integer values.
        adapter.setOnItemClick(map -> {
            String tmpId = (String) map.get("videoId");
            // Tapping the item that is already playing does nothing, so its counters are neither
            // logged nor reset.
            if (tmpId.equals(videoId)) return;
            // Captured because videoId is overwritten below before the asynchronous upload
            // answers; the callback must clear the record of the video that was just left.
            final String prevVideoId = videoId;
            url=(String) map.get("url");
            int number=(Integer) map.get("number");
            player.setUp(url,true,"");
            //切换视频时上传一条学习记录
            studyProgressUtil.saveStudyLogging(courseId,chapterId,personId,1,
                    DateUtil.millisecondToHms(startPlayTime),DateUtil.millisecondToHms(endPlayTime),
                    videoId,playDuration/1000,1,new StudyProgressUtil.APICallback(){
                        @Override
                        public void onHandleSuccess(int type, Object result) {
                            try{
                                // Only a type 2 result whose BaseResult code is 0 clears the
                                // stored record; other types, other codes and failures leave it in
                                // place.
                                if(type==2){
                                    BaseResult baseResult=(BaseResult) result;
                                    if(baseResult.getCode()==0){
                                        studyProgressUtil.deleteNotUploadRecord(prevVideoId,personId,chapterId,courseId);
                                    }
                                }
                            }catch (Throwable t){
                                t.getMessage();
                            }
                        }

                        @Override
                        public void onHandleFail(Throwable throwable, String tag) {

                        }
                    });
            // The switch is finished in order: new id, cleared counters, then a lookup of the new
            // video's cache so its resume point is set before playback starts.
            videoId=tmpId;
            playDuration=0;
            playStartPosition=0;
            findCacheAndSetSeek();
            player.startPlayLogic();
            // Passes the chosen item's number to the adapter and then redraws every row.
            adapter.startLive(number);
            adapter.notifyDataSetChanged();
        });
    }
    @OnClick({R.id.titlebar_back,R.id.tab_title_one,R.id.tab_title_two})
    public void onClick(View v){
        // The two tabs never show both panels at once: tab one shows the list and hides the
        // details, and tab two does the reverse.
        switch (v.getId()){
            case R.id.titlebar_back:
                finish();
                break;
            case R.id.tab_title_one:
                scrollView.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                break;
            case R.id.tab_title_two:
                mRecyclerView.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                break;
        }
    }
    @Override
    public StandardGSYVideoPlayer getGSYVideoPlayer() {
        return player;
    }

    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        ImageView imageView = new ImageView(this);
        // A blank ImageView serves as the thumbnail, and the current url field is used, so the
        // builder reflects whichever item is selected.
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

    @Override
    public boolean getDetailOrientationRotateAuto() {
        return true;
    }

    @Override
    public void clickForFullScreen() {
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the player has fallen back to its normal (not playing) state, the last reported
        // position is queued so that the next start continues from there.
        if (null != orientationUtils) {
            if (player.getCurrentPlayer().getCurrentState() == GSYVideoView.CURRENT_STATE_NORMAL) {
                player.setSeekOnStart(endPlayTime);
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(null!=orientationUtils){
            orientationUtils.releaseListener();
        }
        // isPlay and orientationUtils come from the base activity; the player is paused and
        // released only if playback had started.
        if (isPlay) {
            player.getCurrentPlayer().onVideoPause();
            player.getCurrentPlayer().release();
        }

        // Time is logged only past 1000 and is sent in whole units of 1000, so 4500 is sent as 4,
        // as on the item-click and completion paths.
        if(playDuration>1000){
            // Uses the overload without a callback and touches no not-uploaded record, and the
            // counters are not reset afterwards.
            studyProgressUtil.saveStudyLogging(courseId,chapterId,personId,1,
                    DateUtil.millisecondToHms(startPlayTime),DateUtil.millisecondToHms(endPlayTime),
                    videoId,playDuration/1000);
        }
        studyProgressUtil.hideLoadingDialog();
        if (null != frontBackSwitchListener) {
            // Removes the listener added in onCreate so the application-wide callbacks no longer
            // hold this activity.
            ForegroundCallbacks.get().removeListener(frontBackSwitchListener);
        }
    }
    public void listSort(List<TBLookDetails> list){
        // Sorts the list in place in ascending order of end timestamp; Long.compare avoids the
        // overflow that subtracting two longs could cause.
        Collections.sort(list,(u1, u2) -> {
            return Long.compare(DateUtil.timestampToLong(u1.getEndTimestamp()),
                    DateUtil.timestampToLong(u2.getEndTimestamp()));
        });
    }
    @Override
    public void onHandleSuccess(int type, Object result) {
    }

    @Override
    public void onHandleFail(Throwable e,String tag) {
    }


    @Override
    public void onPrepared(String url, Object... objects) {
        super.onPrepared(url, objects);
    }

    private void findCacheAndSetSeek(){
        // Zeroed first so that a missing or unreadable cache entry leaves 0 here instead of the
        // previous video's values.
        endPlayTime = 0;
        startPlayTime = 0;
        String cacheProgress = studyProgressUtil.findCacheProgress(videoId, personId, chapterId, courseId);
        if (!cacheProgress.isEmpty()) {
            // Example: "12000|45000" gives start 12000 and end 45000 and seeks to 45000; "0|800"
            // sets both values but does not seek, so playback starts from the beginning.
            String[] split = cacheProgress.split("\\|");
            // A missing "|" or a non-numeric part is caught here; if only the second part fails,
            // startPlayTime keeps the value already parsed from the first.
            try {
                startPlayTime =Integer.parseInt(split[0]);
                endPlayTime = Integer.parseInt(split[1]);
                if (endPlayTime > 1000){
                    player.setSeekOnStart(endPlayTime);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void onAutoComplete(String s, Object... objects) {
        super.onAutoComplete(s, objects);
        // The cached position is dropped first, so the next time this video is opened it plays
        // from the start.
        studyProgressUtil.delCacheProgress(videoId,personId,chapterId,courseId);
        if(playDuration>0){
            // The record is stored before the upload and deleted only on a code 0 reply, so a
            // failed upload leaves it stored.
            studyProgressUtil.addNotUploadRecord(videoId,personId,chapterId,courseId);
            studyProgressUtil.saveStudyLogging(courseId,chapterId,personId,1,
                    DateUtil.millisecondToHms(startPlayTime),DateUtil.millisecondToHms(endPlayTime),
                    videoId,playDuration/1000,2,new StudyProgressUtil.APICallback(){
                        @Override
                        public void onHandleSuccess(int type, Object result) {
                            try{
                                if(type==2){
                                    BaseResult baseResult=(BaseResult) result;
                                    if(baseResult.getCode()==0){
                                        studyProgressUtil.deleteNotUploadRecord(videoId,personId,chapterId,courseId);
                                    }
                                }
                            }catch (Throwable t){
                                t.getMessage();
                            }
                        }

                        @Override
                        public void onHandleFail(Throwable throwable, String tag) {

                        }
                    });
            // Reset so that onDestroy does not log the same watched time a second time.
            playDuration=0;
            playStartPosition=0;
        }
    }
}
