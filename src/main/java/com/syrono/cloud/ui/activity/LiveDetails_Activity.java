/*
 * Shows the details of one live course, lets the user sign up, favourite and rate it, and plays
 * its videos or opens its attachments. initData reads courseId and chapterId from the intent and
 * asks the presenter for the course. onSuccess then routes each reply by an integer type, and type
 * 1 fills the header and signup bar through initshowData. Three tab fragments share one container
 * and are hidden or shown by setTab, while chooseTab picks which of the three bottom bars is
 * visible. startPlay plays .mp4 and .m3u8 URLs in the embedded player and downloads any other URL
 * before opening it. Playback position is cached through StudyProgressUtil, and a presence check
 * pops up after about ten minutes of play without player events.
 */
package com.syrono.cloud.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.ccin.mvplibrary.mvp.MvpActivity;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.syrono.cloud.R;
import com.syrono.cloud.base.BaseResult;
import com.syrono.cloud.bean.TBCourseInfo;
import com.syrono.cloud.bean.TBUserInfo;
import com.syrono.cloud.contract.LiveDetailsContract;
import com.syrono.cloud.inter.DownloadProgressCallBack;
import com.syrono.cloud.pop.Pop_Middle;
import com.syrono.cloud.ui.fragment.classdetails.ClassIntroduction_Fragment;
import com.syrono.cloud.ui.fragment.livedetails.LiveCatalogue_Fragment;
import com.syrono.cloud.ui.fragment.livedetails.LiveEvaluation_Fragment;
import com.syrono.cloud.util_img.GlideImage;
import com.syrono.cloud.utils.DateUtil;
import com.syrono.cloud.utils.FileUtil;
import com.syrono.cloud.utils.JudgeLogin;
import com.syrono.cloud.utils.LogUtils;
import com.syrono.cloud.utils.SharedpreferencesUtil;
import com.syrono.cloud.utils.StudyProgressUtil;
import com.syrono.cloud.widget.MediumBoldTextView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import moe.codeest.enviews.ENPlayView;

import per.wsj.library.AndRatingBar;

/**
 * Besides the presenter's view contract, the activity is also the player's full event callback and
 * the callback for StudyProgressUtil's queries and uploads, so the overrides at the bottom belong
 * to those two sources.
 */
public class LiveDetails_Activity extends MvpActivity<LiveDetailsContract.LiveDetailsPresenter> implements LiveDetailsContract.ILiveDetailsView ,VideoAllCallBack, StudyProgressUtil.APICallback{

    @BindView(R.id.titlebar_name) TextView mTItle;
    @BindView(R.id.tab_title_layout_live) RadioGroup group;
    private FragmentManager fragmentManager;
    /**
     * Each tab fragment is created the first time its tab is selected and then kept. Null means
     * that tab has never been opened.
     */
    ClassIntroduction_Fragment fragment1;
    LiveCatalogue_Fragment fragment2;
    LiveEvaluation_Fragment fragment3;

    @BindView(R.id.livedetails_img) ImageView mImg;
    @BindView(R.id.livedetails_bt_collect) ImageView mCollect;
    @BindView(R.id.livedetails_layout) LinearLayoutCompat layout;
    @BindView(R.id.livedetails_txt_look) TextView mliveNum;
    @BindView(R.id.livedetails_txt_xuefen) TextView mcredits;
    @BindView(R.id.livedetails_txt_pingfen) TextView mPingfen;
    @BindView(R.id.livedetails_txt_zj) TextView mteacher;
    /**
     * These values are copied from the course in initshowData and handed out by the accessors
     * below, so they stay null until the course reply arrives.
     */
    private String img, liveId, liveType, title, desc;
    private boolean signup;

    @BindView(R.id.livedetails_bottom_one_layout) LinearLayout layout1;
    @BindView(R.id.livedetails_bottom_two_layout) RelativeLayout layout2;
    @BindView(R.id.livedetails_bottom_three_layout) RelativeLayout layout3;
    @BindView(R.id.livedetails_bottom_one_layout_left) public LinearLayout mSignupCountDown;
    @BindView(R.id.livedetails_bottom_one_bt_state) TextView mOneState;
    @BindView(R.id.livedetails_bottom_one_time_day) public TextView mSignupCountdownDay;
    @BindView(R.id.livedetails_bottom_one_time_hours) public TextView mSignupCountdownHour;
    @BindView(R.id.livedetails_bottom_one_time_min) public TextView mSignupCountdownMin;
    @BindView(R.id.livedetails_bottom_two_bt_state) public TextView mTwoBt;

    @BindView(R.id.livedetails_title) MediumBoldTextView mTitleName;
    @BindView(R.id.livedetails_time) TextView mTime;
    private String courseId, chapterId;

    @BindView(R.id.classvaluation_layout_bottom) LinearLayout layoutThree;
    @BindView(R.id.view_comment_ratingbar) AndRatingBar ratingBar_me;
    @BindView(R.id.view_comment_input_desc) EditText input;
    /**
     * score holds the rating bar value doubled, as a string. Its default of "0.0" is sent if the
     * user never touches the bar.
     */
    private String score = "0.0", commentScore = "0.0";
    /**
     * Set only in initshowData. The collect button, chooseTab, handlerMsg and getScore all read
     * it, so they depend on the course having loaded.
     */
    private TBCourseInfo liveDetails;
    /**
     * Registered only when signup is open (canJoin 1). After a successful signup it is
     * unregistered and nulled, so onDestroy does not unregister it a second time.
     */
    private BroadcastReceiver receiver;
    /**
     * Signup state codes 0 to 4, as labelled in initshowData. It is copied only for courses that
     * need signup, so for other courses it stays 0.
     */
    private int canJoin;
    /**
     * Start and end of the playback window in milliseconds, as cached and uploaded. endPlayTime
     * follows the player position on every progress tick.
     */
    private int startPlayTime;
    @BindView(R.id.livedetails_player) StandardGSYVideoPlayer detailPlayer;
    private int endPlayTime;
    /**
     * Besides handling rotation, a non-null value marks that initPlayer has run. startPlay,
     * onPause, onResume, onBackPressed and onDestroy check it before touching the player.
     */
    private OrientationUtils orientationUtils;
    private String personId;
    /**
     * Becomes true once any video is prepared. onDestroy releases the player only in that case.
     */
    private boolean isPlay = false;
    private StudyProgressUtil studyProgressUtil = new StudyProgressUtil(this);
    /**
     * Milliseconds of playback counted since the last player event. See the progress listener in
     * initPlayer.
     */
    private int verifyTimer = 0;//验证信息

    /**
     * Set true in onResume. It gates the per-minute countdown refresh in handlerMsg.
     */
    boolean isOnResume = false;

    /**
     * Identify the video now playing. Together with personId and courseId they key every cached
     * progress entry.
     */
    private String playChapterId = "";
    private String playVideoId = "";

    /**
     * Read as "url|chapterId|attachmentId", with the third part optional. It is replayed once a
     * progress upload finishes or fails, and configAndPlayVideo empties it.
     */
    private String cachePlayInfo = "";//缓存至准备阶段时提前被终止的视频播放信息

    /**
     * The catalogue tab (1) is opened before the course is known. The rest of the screen is filled
     * when the course reply arrives in onSuccess type 1.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        mTItle.setText("直播详情");
        courseId = getIntent().getStringExtra("courseId");
        chapterId = getIntent().getStringExtra("chapterId");
        fragmentManager = getSupportFragmentManager();
        setTab(1);
        initRatingBar();

        String token = SharedpreferencesUtil.getUserInfo_Single(this, "token");
        showLoadingDialog();
        mPresenter.getCourse(token, courseId, chapterId);
    }

    /**
     * The accessors below give other classes the current course fields. Each returns null, false
     * or 0 until initshowData has run.
     */
    public String id() {
        return courseId;
    }

    public String desc() {
        return desc;
    }

    public String img() {
        return img;
    }

    public String chapterId() {
        return chapterId;
    }

    public String liveId() {
        return liveId;
    }

    public int getCanJoin() {
        return canJoin;
    }

    public boolean getSignUp() {
        return signup;
    }

    /**
     * Stars are doubled into score. For example, 3.5 stars gives String.valueOf(7.0f), which is
     * "7.0".
     */
    private void initRatingBar() {
        ratingBar_me.setOnRatingChangeListener((ratingBar, rating, fromUser)->{
            score = String.valueOf(rating*2.0f);
        });
    }

    /**
     * One handler serves the bottom bar buttons, the back arrow, the three tabs, the comment
     * submit button and the favourite icon. It uses their resource ids as the switch keys.
     */
    @OnClick({R.id.livedetails_bottom_one_bt_state,R.id.livedetails_bottom_two_bt_state, R.id.titlebar_back, R.id.livedetails_bottom_three_layout, R.id.tab_title_one_live, R.id.tab_title_two_live, R.id.tab_title_three_live, R.id.view_comment_bt, R.id.livedetails_bt_collect})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.livedetails_bt_collect:
                showLoadingDialog();
                String personId = SharedpreferencesUtil.getUserInfo_Single(this, "personId");
                // Whether to add or remove the favourite follows the course's current flag.
                // onSuccess flips the flag and icon under types 2 and 5 only when the reply code
                // is 0.
                if (liveDetails.isFavorite()) {
                    mPresenter.cancelCollect(courseId, personId);
                } else {
                    mPresenter.joinCollect(courseId, personId, liveType);
                }
                break;
            case R.id.titlebar_back:
                finish();
                break;
            case R.id.livedetails_bottom_one_bt_state:
                initJudge();
                break;
            case R.id.livedetails_bottom_two_bt_state:
                // A course that needs signup keeps the catalogue button blocked until signed up
                // (canJoin 4). Courses without signup pass straight through.
                if (signup && canJoin != 4) {
                    showToast("未报名");
                    return;
                }
                // Tag "two" is the one setTab gives the catalogue fragment, and initData creates
                // it before any click can arrive.
                LiveCatalogue_Fragment fragment = (LiveCatalogue_Fragment) fragmentManager.findFragmentByTag("two");
                fragment.initClickBt();
                break;
            case R.id.livedetails_bottom_three_layout:
                layoutThree.setVisibility(View.VISIBLE);
                input.requestFocus();
                // The keyboard is requested 200 ms later, after the comment box has been made
                // visible and focus requested. SHOW_FORCED makes it appear even without a touch on
                // the field.
                input.postDelayed(()->{ ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(input, InputMethodManager.SHOW_FORCED); }, 200);
                break;
            // Both calls are needed. setTab switches the fragment and radio button, and chooseTab
            // switches the bottom bar that goes with that tab.
            case R.id.tab_title_one_live:
                setTab(0);
                chooseTab(0);
                break;

            case R.id.tab_title_two_live:
                setTab(1);
                chooseTab(1);
                break;
            case R.id.tab_title_three_live:
                setTab(2);
                chooseTab(2);
                break;
            case R.id.view_comment_bt:
                ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(input.getWindowToken(), 0);
                initsubmit();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the course id, the user's id and name, the doubled score and the raw comment text.
     * Empty text is sent as it is, and the reply is handled as onSuccess type 4.
     */
    private void initsubmit() {
        showLoadingDialog();
        String personId = SharedpreferencesUtil.getUserInfo_Single(this, "personId");
        String realName = SharedpreferencesUtil.getUserInfo_Single(this, "realName");

        Map<String, String> map = new HashMap<>();
        map.put("id", id());
        map.put("personId", personId);
        map.put("personName", realName);
        map.put("commentScore", score);
        map.put("commentText", input.getText().toString());
        mPresenter.submit(map);
    }

    /**
     * Tab 0 depends on signup state. For a signup course it shows layout1, unless the user is
     * signed up (canJoin 4) and the live is a replay (state 2); for example, canJoin 4 with state
     * 2 shows layout2. For a course without signup, layout2 appears only for state 2. Tab 1 always
     * shows layout2 and tab 2 shows layout3. The comment box is hidden on every switch.
     */
    private void chooseTab(int i) {
        if (i == 0) {
            if (signup) {
                if (canJoin != 4 || liveDetails.getLiveState() != 2) {
                    layout1.setVisibility(View.VISIBLE);
                    layout2.setVisibility(View.GONE);
                } else {
                    layout2.setVisibility(View.VISIBLE);
                    layout1.setVisibility(View.GONE);
                }
            } else {
                if (liveDetails.getLiveState() == 2) {
                    layout2.setVisibility(View.VISIBLE);
                }else {
                    layout2.setVisibility(View.GONE);
                }
                layout1.setVisibility(View.GONE);
            }
            layout3.setVisibility(View.GONE);
            layoutThree.setVisibility(View.GONE);
        } else if (i == 1) {
            layout1.setVisibility(View.GONE);
            layout2.setVisibility(View.VISIBLE);
            layout3.setVisibility(View.GONE);
            layoutThree.setVisibility(View.GONE);
        } else if (i == 2) {
            layout1.setVisibility(View.GONE);
            layout2.setVisibility(View.GONE);
            layout3.setVisibility(View.VISIBLE);
            layoutThree.setVisibility(View.GONE);
        }
    }

    /**
     * Only canJoin 1 (signup open) does anything; in every other state the button does nothing.
     * The user info reply comes back as onSuccess type 10, which leads to the confirm popup.
     */
    private void initJudge() {
        if (canJoin == 1) {
            showLoadingDialog();
            String token = SharedpreferencesUtil.getUserInfo_Single(this, "token");
            mPresenter.userInfo(token);
        }
    }

    /**
     * The popup text combines the course title and its target department. On confirm, the user's
     * identity, organisation, department and mobile number are sent as the signup request. Cancel
     * leaves everything unchanged.
     */
    private void initJoinStudy(TBUserInfo info) {
        StringBuilder s = new StringBuilder();
        s.append("joinStudy" + title);
        s.append("\n课程适应：" + liveDetails.getTargetDeptName());

        Pop_Middle.showPopNumber(this, mTItle, s.toString(), "0", new Pop_Middle.OnPopItemClickListener() {
            @Override
            public void onConfirm() {
                showLoadingDialog();
                Map<String, String> map = new HashMap<>();
                map.put("courseId", courseId);
                map.put("personId", info.getPersonId());
                map.put("personName", info.getRealName());
                map.put("orgId", info.getOrgId());
                map.put("orgName", info.getOrgName());
                map.put("deptId", info.getDeptId());
                map.put("deptName", info.getDeptName());
                map.put("mobile", info.getMobile());
                mPresenter.joinStudy(map);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    protected LiveDetailsContract.LiveDetailsPresenter createPresenter() {
        return new LiveDetailsContract.LiveDetailsPresenter();
    }

    /**
     * Each branch casts data for its reply type: 1 course details, 2 favourite added, 10 user
     * info, 3 signup, 4 comment, 5 favourite removed, and 100 a local file path. The loading
     * dialog is hidden first, whatever the type.
     */
    @Override
    public void onSuccess(int type, Object data) {
        hideLoadingDialog();
        BaseResult result;
        try {
            if (type == 1) {
                result = (BaseResult) data;
                LogUtils.isShowLog("cloud", "success == " + result.isSuccess());
                // Both the code (0) and the success flag must hold. Otherwise the header is hidden
                // and the popup's confirm closes the screen, so a failed load never leaves a
                // half-filled page.
                if (result.getCode() == 0 && result.isSuccess()) {
                    layout.setVisibility(View.VISIBLE);
                    TBCourseInfo course = (TBCourseInfo) result.getData();
                    initshowData(course);
                } else {
                    layout.setVisibility(View.GONE);
                    Pop_Middle.showPopSingleCenter(LiveDetails_Activity.this, result.getMsg(), new Pop_Middle.OnPopItemClickListener() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }

            } else if (type == 2) {
                result = (BaseResult) data;
                // On code 0 the local course flag is set too, so the next tap on the icon takes
                // the cancel path.
                if (result.getCode() == 0) {
                    showToast(result.getMsg());
                    mCollect.setImageResource(R.mipmap.icon_collect_success);
                    liveDetails.setFavorite(true);
                    showToast("已收藏");
                } else {
                    showToast(result.getMsg());
                }
            } else if (type == 10) {
                result = (BaseResult) data;
                // Code 1 triggers an automatic login. If it succeeds, the user info request is
                // retried with the new token, which re-enters this branch. If it fails, the login
                // screen opens. Code 0 carries the user info for the confirm popup.
                if (result.getCode() == 1) {
                    JudgeLogin.autoLogin(this, new JudgeLogin.AutoLoginCallback() {
                        @Override
                        public void callback(boolean execSuc) {
                            if (execSuc) {
                                String token = SharedpreferencesUtil.getUserInfo_Single(LiveDetails_Activity.this, "token");
                                mPresenter.userInfo(token);
                            } else {
                                JudgeLogin.JumpLogin(LiveDetails_Activity.this);
                            }
                        }
                    });
                } else if (result.getCode() == 0) {
                    TBUserInfo info = (TBUserInfo) result.getData();
                    initJoinStudy(info);
                }
            } else if (type == 3) {
                result = (BaseResult) data;
                // Signing up sets canJoin to 4 locally. This unlocks the catalogue button and
                // changes chooseTab's result without reloading the course, and the countdown and
                // its minute receiver are dropped.
                if (result.getCode() == 0) {
                    mOneState.setText("已报名");
                    canJoin = 4;
                    showToast(result.getMsg());
                    mSignupCountDown.setVisibility(View.GONE);
                    if (receiver != null) {
                        unregisterReceiver(receiver);
                        receiver = null;
                    }
                } else {
                    showToast(result.getMsg());
                }
            } else if (type == 4) {
                result = (BaseResult) data;
                // After a posted comment the evaluation fragment (tag "three") reloads its list.
                // The rating, text and input box are then reset for the next comment.
                if (result.getCode() == 0) {
                    showToast(result.getMsg());
                    LiveEvaluation_Fragment fragment = (LiveEvaluation_Fragment) fragmentManager.findFragmentByTag("three");
                    fragment.refresh();
                    ratingBar_me.setRating(0);
                    input.setText("");
                    layoutThree.setVisibility(View.GONE);
                } else {
                    showToast(result.getMsg());
                }
            } else if (type == 5) {
                result = (BaseResult) data;
                if (result.getCode() == 0) {
                    mCollect.setImageResource(R.mipmap.icon_collect);
                    liveDetails.setFavorite(false);
                    showToast("取消收藏");
                } else {
                    showToast(result.getMsg());
                }

            } else if (type == 100) {
                // The data here is a path to a local file, which is handed to the system to open.
                String cachePath = (String) data;
                FileUtil.openFile(this, cachePath);
            }
        } catch (Throwable th) {
            th.getMessage();
        }
    }

    @Override
    public void onFail(Throwable e) {
        hideLoadingDialog();
        showToast(e.getMessage());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_livedetails;
    }

    /**
     * Fills the header, caches course fields for the accessors and sets up the signup bar and
     * favourite icon. It then adjusts the tabs for replays. Like onSuccess, it catches and drops
     * any Throwable.
     */
    private void initshowData(TBCourseInfo course) {
        try {
            liveDetails = course;
            GlideImage.LoadImageHead(this, mImg, course.getFrontCove());
            mliveNum.setText(course.getLiveCount() + "人观看过");
            mcredits.setText(course.getCredits() + "学分");
            mteacher.setText("主讲：" + course.getTeacherNames() + " | " + course.getOrgName());
            mPingfen.setText(course.getCommentScore() + "分");
            // The credits text is filled in but always hidden.
            mcredits.setVisibility(View.INVISIBLE);
            // The rating is shown only from 4 up. For example, 3.9 is hidden and 4.0 is shown.
            if (course.getCommentScore() < 4) {
                mPingfen.setVisibility(View.INVISIBLE);
            } else {
                mPingfen.setVisibility(View.VISIBLE);
            }
            img = course.getFrontCove();
            mTitleName.setText(course.getTitle());
            mTime.setText(course.getLiveTimeStr());
            liveType = course.getLiveType();
            title = course.getTitle();
            desc = course.getContent();
            liveId = course.getLiveId();
            signup = course.isSignup();

            // Only courses that need signup get a canJoin state and the bottom signup bar. The
            // branches map 0 to not yet open, 1 to open with a countdown, 2 to full, 3 to closed
            // and 4 to already signed up.
            if (course.isSignup()) {
                canJoin = course.getCanJoin();
                layout1.setVisibility(View.VISIBLE);
                if (canJoin == 0) {//未开始报名
                    mOneState.setText("未到报名时间");
                    mOneState.setBackgroundResource(R.drawable.shape_color_666666_25);
                } else if (canJoin == 1) {
                    mOneState.setText("立即报名");
                    mOneState.setBackgroundResource(R.drawable.shape_color_ff8b15_25);
                    mSignupCountDown.setVisibility(View.VISIBLE);
                    // The time left until registration ends is read as "days:hours:minutes", so
                    // three parts separated by colons are expected.
                    String time[] = DateUtil.timeDiff(liveDetails.getRegEndTime()).split(":");
                    mSignupCountdownDay.setText(time[0]);
                    mSignupCountdownHour.setText(time[1]);
                    mSignupCountdownMin.setText(time[2]);

                    // ACTION_TIME_TICK arrives once a minute. The receiver only posts message 100,
                    // so handlerMsg redraws the countdown on the handler thread.
                    receiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {//每分钟刷新一次
                                mHandler.sendEmptyMessage(100);
                            }
                        }
                    };
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(Intent.ACTION_TIME_TICK);
                    registerReceiver(receiver, filter);

                } else if (canJoin == 2) {
                    mOneState.setText("报名已满");
                    mOneState.setBackgroundResource(R.drawable.shape_color_666666_25);
                } else if (canJoin == 3) {
                    mOneState.setText("已过报名时间");
                    mOneState.setBackgroundResource(R.drawable.shape_color_666666_25);
                } else if (canJoin == 4) {
                    mOneState.setText("已报名");
                    mOneState.setBackgroundResource(R.drawable.shape_color_ff8b15_25);
                }
            } else {
                layout1.setVisibility(View.GONE);
            }

            // For a replay, tab 0 is opened and then tab 1. This creates the intro fragment now
            // that desc is known, and sets tab 0's bar before returning to the catalogue.
            if (course.getLiveState() == 2) {//回看
                setTab(0);
                chooseTab(0);
                setTab(1);
                chooseTab(1);
            }

            if (course.isFavorite()) {
                mCollect.setImageResource(R.mipmap.icon_collect_success);
            } else {
                mCollect.setImageResource(R.mipmap.icon_collect);
            }
        } catch (Throwable th) {
            th.getMessage();
        }
    }

    /**
     * Every existing fragment is hidden first, then the chosen one is shown, or added with its tag
     * if new. The tags "one", "two" and "three" are what findFragmentByTag looks up elsewhere.
     * Each call commits its own transaction.
     */
    private void setTab(int i) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragment(transaction);
        switch (i) {
            case 0:
                group.check(R.id.tab_title_one_live);
                if (fragment1 == null) {
                    fragment1 = new ClassIntroduction_Fragment();
                    transaction.add(R.id.livedetails_bottom_layout, fragment1, "one");
                    // The intro fragment gets desc as soon as it is created, before the
                    // transaction commits. If the course has not loaded yet, that value is still
                    // null.
                    fragment1.showDesc(desc);
                } else {
                    transaction.show(fragment1);
                }
                break;
            case 1:
                group.check(R.id.tab_title_two_live);
                if (fragment2 == null) {
                    fragment2 = new LiveCatalogue_Fragment();
                    transaction.add(R.id.livedetails_bottom_layout, fragment2, "two");
                } else {
                    transaction.show(fragment2);
                }
                break;
            case 2:
                group.check(R.id.tab_title_three_live);
                if (fragment3 == null) {
                    fragment3 = new LiveEvaluation_Fragment();
                    transaction.add(R.id.livedetails_bottom_layout, fragment3, "three");
                } else {
                    transaction.show(fragment3);
                }
                break;
        }
        transaction.commit();
    }

    @Override
    public void handlerMsg(Message msg) {
        // The countdown refreshes only while the screen has been resumed and the loaded course
        // still reports signup open.
        if (msg.what == 100 && isOnResume && liveDetails.getCanJoin() == 1) {
            String time[] = DateUtil.timeDiff(liveDetails.getRegEndTime()).split(":");
            mSignupCountdownDay.setText(time[0]);
            mSignupCountdownHour.setText(time[1]);
            mSignupCountdownMin.setText(time[2]);
        } else if (msg.what == 1001) {
            if (isDestroyed() || isFinishing()) return;

            detailPlayer.getStartButton().performClick();
            studyProgressUtil.showVerifyOnlineDialog(this, (code)->{
                detailPlayer.getStartButton().performClick();
            });
        }
        super.handlerMsg(msg);
    }

    /**
     * Hides every fragment that has been created, so setTab can then show exactly one.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (fragment1 != null)
            transaction.hide(fragment1);
        if (fragment2 != null)
            transaction.hide(fragment2);
        if (fragment3 != null)
            transaction.hide(fragment3);
    }

    /**
     * Reads the course's comment score. It depends on the course having loaded.
     */
    public double getScore() {
        return liveDetails.getCommentScore();
    }

    /**
     * Runs once, on the first video. It reads the user's personId for cache keys, turns off
     * automatic rotation and hides the title and back button. It then configures the player with
     * the option builder and attaches the progress and event listeners.
     */
    private void initPlayer(){
        personId = SharedpreferencesUtil.getUserInfo_Single(LiveDetails_Activity.this, "personId");

        orientationUtils = new OrientationUtils(this, detailPlayer);//初始化旋转角度帮助类
        orientationUtils.setEnable(false);

        detailPlayer.getTitleTextView().setVisibility(View.GONE);
        detailPlayer.getBackButton().setVisibility(View.GONE);

        View startBtn = detailPlayer.getStartButton();
        if (startBtn instanceof ENPlayView) {
            startBtn.setBackgroundResource(R.drawable.shape_bg_88666666_radius_60);
        }

        // Fullscreen follows the video's size, with touch gestures on, no automatic rotation and
        // no caching while playing.
        new GSYVideoOptionBuilder().setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setCacheWithPlay(false)
                .setVideoTitle("测试视频")
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        isPlay = true;
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[0]);//title
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[1]);//当前非全屏player
                        // Leaving fullscreen returns the screen to portrait through the
                        // orientation helper.
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }
                }).setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
            }
        }).build(detailPlayer);

        // The orientation is rotated by hand first, because automatic rotation is turned off
        // above, and then the fullscreen window is opened.
        detailPlayer.getFullscreenButton().setOnClickListener(view -> {
            //全屏时主动旋转方向
            orientationUtils.resolveByClick();
            detailPlayer.startWindowFullscreen(this, true, true);
        });

        //设置进度条变化的监听
        detailPlayer.setGSYVideoProgressListener((progress, secProgress, currentPosition, duration)->{
            // Each tick stores the current position as the window's end and writes the window to
            // the local progress cache. configAndPlayVideo can then resume from it later.
            endPlayTime = (int)currentPosition;
            studyProgressUtil.setCacheProgress(playVideoId, personId, playChapterId, courseId, startPlayTime, endPlayTime);
            // verifyTimer goes up by 1000 per tick and wraps to 0 once it passes 600000. With 0 as
            // the start, the 601st tick sets it to 601000, resets it and sends message 1001, which
            // asks the user to confirm they are present. Every player event callback below also
            // resets it to 0.
            verifyTimer += 1000;
            if (verifyTimer > 10 * 60 * 1000) {
                verifyTimer = 0;
                mHandler.sendEmptyMessage(1001);
            }
        });


        // Set after build, so the activity is registered as the player's event callback last. Its
        // overrides reset verifyTimer.
        detailPlayer.setVideoAllCallBack(this);
    }

    /**
     * The extension check ignores case, so "a.MP4" plays in the player while "a.pdf" takes the
     * download path. The player is set up lazily the first time a video is played.
     */
    public void startPlay(String url, String chapterId, String attachmentId){
        if (url.toLowerCase().endsWith(".m3u8") || url.toLowerCase().endsWith(".mp4")) {
            if (orientationUtils == null) {
                initPlayer();
            }
            configAndPlayVideo(url, chapterId, attachmentId);
        } else {//其他类型文件，下载后直接打开
            // A running video is paused before a document is opened over it.
            if (detailPlayer.isInPlayingState()) {
                detailPlayer.getCurrentPlayer().onVideoPause();
            }

            // Files are cached in a folder named after attachmentId, under the name that follows
            // the URL's last "/". A second tap then opens the cached copy without downloading
            // again.
            String fileName = url.substring(url.lastIndexOf("/")+1);
            String cachePath = FileUtil.getCachePath(FileUtil.CachePathType.ATTACHMENT) + File.separatorChar + attachmentId;
            File cacheFile = new File(cachePath, fileName);

            if (cacheFile.exists()) {
                FileUtil.openFile(this, cacheFile.getAbsolutePath());
            } else {
                showLoadingDialog("下载中...");

                // Progress events can repeat the same percentage. The last shown value is kept so
                // the dialog text changes only when the number changes; for example, three reports
                // of 37 update it once.
                AtomicInteger cacheProgress = new AtomicInteger();
                mPresenter.downloadAttachment(url, attachmentId, fileName, new DownloadProgressCallBack() {
                    @Override
                    public void onProgress(int progress) {
                        runOnUiThread(()->{
                            Log.e("download", "progress-" + progress);
                            // A negative progress value only hides the dialog, with no message.
                            if (progress >= 0) {
                                if (cacheProgress.get() != progress) {
                                    cacheProgress.set(progress);
                                    loadingDialogRefreshText("下载中..." + progress + "%");
                                }
                            } else {
                                hideLoadingDialog();
                            }

                        });
                    }
                });
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The screen is returned to portrait first. If the player was in fullscreen,
        // backFromWindowFull exits it and the back press ends there without closing the activity.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }

        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // Pausing happens only once the player exists, meaning at least one video has been
        // started.
        if (orientationUtils != null) {
            detailPlayer.getCurrentPlayer().onVideoPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        isOnResume = true;
        if (orientationUtils != null) {
            // A paused video (state 5) resumes in place. Otherwise the next start seeks to the
            // last known position in endPlayTime.
            if (detailPlayer.getCurrentPlayer().getCurrentState() == 5) {//暂停状态，回来时恢复播放
                detailPlayer.getCurrentPlayer().onVideoResume(false);
            } else {
                detailPlayer.setSeekOnStart(endPlayTime);
            }
        }

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // receiver is null if signup never opened, or if it was already removed after a successful
        // signup.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();

        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }

        // The player is released only if a video reached the prepared state.
        if (isPlay) {
            detailPlayer.getCurrentPlayer().release();
        }

        // Closes any dialog StudyProgressUtil is still showing, so it does not outlive the
        // activity.
        studyProgressUtil.hideLoadingDialog();
    }

    @Override
    public void onStartPrepared(String url, Object... objects) {}

    @Override
    public void onPrepared(String url, Object... objects) {
        isPlay = true;
        verifyTimer = 0;
    }

    @Override
    public void onClickStartIcon(String url, Object... objects) {
        verifyTimer = 0;
    }

    @Override
    public void onClickStartError(String url, Object... objects) {
        verifyTimer = 0;
    }

    @Override
    public void onClickStop(String url, Object... objects) {
        verifyTimer = 0;
    }

    @Override
    public void onClickStopFullscreen(String url, Object... objects) {
        verifyTimer = 0;
    }

    @Override
    public void onClickResume(String url, Object... objects) {
        verifyTimer = 0;
    }

    @Override
    public void onClickResumeFullscreen(String url, Object... objects) {
        verifyTimer = 0;
    }

    @Override
    public void onClickSeekbar(String url, Object... objects) {
        verifyTimer = 0;
    }

    @Override
    public void onClickSeekbarFullscreen(String url, Object... objects) {
        verifyTimer = 0;
    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
        // When a video plays to the end, its cached position is deleted so the next start begins
        // from zero.
        studyProgressUtil.delCacheProgress(playVideoId, personId, playChapterId, courseId);
        verifyTimer = 0;
    }

    @Override
    public void onComplete(String url, Object... objects) {
        verifyTimer = 0;
    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {
        verifyTimer = 0;
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
        verifyTimer = 0;
    }

    @Override
    public void onQuitSmallWidget(String url, Object... objects) {
        verifyTimer = 0;
    }

    @Override
    public void onEnterSmallWidget(String url, Object... objects) {
        verifyTimer = 0;
    }

    @Override
    public void onTouchScreenSeekVolume(String url, Object... objects) {
        verifyTimer = 0;
    }

    @Override
    public void onTouchScreenSeekPosition(String url, Object... objects) {
        verifyTimer = 0;
    }

    @Override
    public void onTouchScreenSeekLight(String url, Object... objects) {
        verifyTimer = 0;
    }

    @Override
    public void onPlayError(String url, Object... objects) {
        verifyTimer = 0;
    }

    @Override
    public void onClickStartThumb(String url, Object... objects) {
        verifyTimer = 0;
    }

    @Override
    public void onClickBlank(String url, Object... objects) {
        verifyTimer = 0;
    }

    @Override
    public void onClickBlankFullscreen(String url, Object... objects) {
        verifyTimer = 0;
    }

    //----------播放时，查询或上传记录回调
    @Override
    public void onHandleSuccess(int apiCode, Object obj) {
        // apiCode 2 is treated as a finished progress upload. Any queued video in cachePlayInfo is
        // started after it, including when handling the reply throws.
        studyProgressUtil.hideLoadingDialog();
        //上传成功
        if (apiCode == 2) {
            try {
                BaseResult result = (BaseResult)obj;
                if (result.getCode() == 0) {
                    // If the upload reached the video's duration, the window resets to 0 and the
                    // cache entry is deleted. Otherwise the next window starts where this one
                    // ended; for example, after uploading 0–30000 the new start is 30000.
                    if (endPlayTime == detailPlayer.getDuration()) {
                        startPlayTime = endPlayTime = 0;
                        studyProgressUtil.delCacheProgress(playVideoId, personId, playChapterId, courseId);
                    } else {
                        startPlayTime = endPlayTime;
                        studyProgressUtil.setCacheProgress(playVideoId, personId, playChapterId, courseId, startPlayTime, endPlayTime);
                    }

                    studyProgressUtil.deleteNotUploadRecord(playVideoId, personId, playChapterId, courseId);
                }

                // The queued video starts only while the activity is still alive. It is split as
                // "url|chapterId" plus an optional attachmentId.
                if (!isFinishing() && !isDestroyed() && cachePlayInfo.length() > 0) {
                    String[] infoArr = cachePlayInfo.split("\\|");
                    configAndPlayVideo(infoArr[0], infoArr[1], (infoArr.length == 3) ? infoArr[2] : "");
                }
            } catch (Throwable th) {
                th.getMessage();
                if (apiCode == 2 && cachePlayInfo.length() > 0) {
                    String[] infoArr = cachePlayInfo.split("\\|");
                    configAndPlayVideo(infoArr[0], infoArr[1], (infoArr.length == 3) ? infoArr[2] : "");
                }
            }
        }
    }

    @Override
    public void onHandleFail(Throwable th, String apiName) {
        studyProgressUtil.hideLoadingDialog();

        if (isFinishing() || isDestroyed()) return;

        // Only a failed "save" call replays the queued video. Other failures just close the
        // dialog.
        if (apiName.equals("save") && cachePlayInfo.length() > 0) {
            String[] infoArr = cachePlayInfo.split("\\|");
            configAndPlayVideo(infoArr[0], infoArr[1], (infoArr.length == 3) ? infoArr[2] : "");
        }
    }

    /**
     * Switches the player to a new video and clears the queue. The progress window resets to 0
     * before the cached "start|end" pair for this video is applied.
     */
    private void configAndPlayVideo(String url, String chapterId, String attachmentId){
        cachePlayInfo = "";
        playChapterId = chapterId;
        playVideoId = attachmentId;

        detailPlayer.setVisibility(View.VISIBLE);
        detailPlayer.setUp(url, false, "");
        endPlayTime = 0;
        startPlayTime = 0;

        String cacheVideoInfo = studyProgressUtil.findCacheProgress(attachmentId, personId, playChapterId, courseId);
        if (!cacheVideoInfo.isEmpty()) {
            String[] arr = cacheVideoInfo.split("\\|");
            try {
                startPlayTime = Integer.parseInt(arr[0]);
                endPlayTime = Integer.parseInt(arr[1]);

                // Resuming needs more than one second of cached progress. For example, "0|45000"
                // seeks to 45 s, while "0|800" starts from the beginning.
                if (endPlayTime > 1000) {
                    detailPlayer.setSeekOnStart(endPlayTime);//启动后跳至指定播放时间
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        detailPlayer.startPlayLogic();//播放
    }
}
