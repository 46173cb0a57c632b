/*
 * Shows one course's details and drives its embedded video player, its three tab fragments and the
 * sign-up, favourite and comment actions. initData reads the course id from the intent and asks
 * the presenter for the course. onSuccess routes each presenter reply by an integer code; for the
 * course reply, initshowData fills the header and selects the catalogue tab. The catalogue
 * fragment calls startPlay, which either downloads and opens an attachment or hands a video to
 * configAndPlayVideo, building the player on first use. In mode "3" a played span is kept in
 * startPlayTime and endPlayTime, cached through StudyProgressUtil as playback advances, and
 * reported when the video changes, finishes or the screen is destroyed; a newly clicked video
 * waits in cachePlayInfo until that report returns.
 */
package com.syrono.cloud.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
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
import com.syrono.cloud.R;
import com.syrono.cloud.base.BaseResult;
import com.syrono.cloud.bean.TBCourseInfo;
import com.syrono.cloud.bean.TBStudyProgressBean;
import com.syrono.cloud.bean.TBUserInfo;
import com.syrono.cloud.contract.ClassDetailsContract;
import com.syrono.cloud.inter.DownloadProgressCallBack;
import com.syrono.cloud.pop.Pop_Middle;
import com.syrono.cloud.ui.fragment.classdetails.ClassCatalogue_Fragment;
import com.syrono.cloud.ui.fragment.classdetails.ClassEvaluation_Fragment;
import com.syrono.cloud.ui.fragment.classdetails.ClassIntroduction_Fragment;
import com.syrono.cloud.util_img.GlideImage;
import com.syrono.cloud.utils.DateUtil;
import com.syrono.cloud.utils.FileUtil;
import com.syrono.cloud.utils.JudgeLogin;
import com.syrono.cloud.utils.SharedpreferencesUtil;
import com.syrono.cloud.utils.StudyProgressUtil;
import com.syrono.cloud.widget.CustomVideoPlayer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import moe.codeest.enviews.ENPlayView;

//课程详情
public class ClassDetails_Activity extends MvpActivity<ClassDetailsContract.ClassDetailsPresenter> implements ClassDetailsContract.IClassDetailsView, StudyProgressUtil.APICallback, VideoAllCallBack {
    @BindView(R.id.classdetails_player)
    CustomVideoPlayer detailPlayer;
    /**
     * Created by initPlayer on the first playable URL; onPause, onResume, onDestroy and
     * onBackPressed treat a non-null value as the sign that the player has been configured.
     */
    private OrientationUtils orientationUtils;
    @BindView(R.id.titlebar_name)
    TextView mTitle;
    private FragmentManager fragmentManager;
    @BindView(R.id.classdetails_tab_group)
    RadioGroup group;
    @BindView(R.id.classdetails_bottom_one_layout)
    RelativeLayout layoutOne;
    /**
     * Public, as is mBt_two, so other classes can reach it directly; onClick shows it on the
     * catalogue tab only while fragment2.getLiving() is true.
     */
    @BindView(R.id.classdetails_bottom_two_layout)
    public RelativeLayout layoutTwo;
    /**
     * Comment input panel; it opens on a tap of layoutActiveComment and closes again once a
     * comment is accepted (reply code 4).
     */
    @BindView(R.id.classvaluation_layout_bottom)
    LinearLayout layoutThree;
    @BindView(R.id.classdetails_bottom_three_layout)
    RelativeLayout layoutActiveComment;
    @BindView(R.id.view_comment_input_desc)
    EditText input;//输入评价
    @BindView(R.id.view_comment_ratingbar)
    RatingBar ratingBar_me;//评分
    @BindView(R.id.classdetails_bottom_one_bt_state)
    TextView mBt_Study;//报名
    @BindView(R.id.classdetails_bottom_two_bt_state)
    public TextView mBt_two;//继续学习
    @BindView(R.id.classdetails_title)
    TextView mTitleClass;//标题
    @BindView(R.id.classdetails_txt_min)
    TextView mXfen;//学分
    @BindView(R.id.classdetails_txt_time)
    TextView mXShi;//学时
    @BindView(R.id.classdetails_nestedscrollview)
    NestedScrollView scrollView;//整体滚动layout
    /**
     * Each fragment is created on its first selection in setTab and is afterwards only shown or
     * hidden, so it keeps its state; fragment2 exists from initData onward because initData
     * selects its tab first.
     */
    ClassIntroduction_Fragment fragment1;
    ClassCatalogue_Fragment fragment2;
    ClassEvaluation_Fragment fragment3;
    @BindView(R.id.classdetails_txt_zj)
    TextView mTeacher;//主讲
    @BindView(R.id.classdetails_img)
    ImageView mImg;//封面图片
    @BindView(R.id.classdetails_txt_pingfen)
    TextView mPingfen;//评分
    @BindView(R.id.classdetails_txt_look)
    TextView mLearned;//几人已学
    /**
     * Course id from the launching intent; it is sent with every presenter and StudyProgressUtil
     * call and also names the attachment cache subfolder.
     */
    private String id;
    private String desc;
    private String img;
    /**
     * Filled from the course and compared with "1" and "3" to decide seek-bar dragging and
     * progress reporting; the empty default means those equals calls run on a non-null value
     * before the course arrives.
     */
    private String mode = "";
    private String token;
    /**
     * Sent as commentScore when a comment is submitted; the rating listener stores twice the star
     * value, e.g. 3.5 stars becomes "7.0". getScore does not return this value.
     */
    private String score = "0.0";
    /**
     * Server average from the course data; mPingfen shows it only when it is above 4.
     */
    double commentScore = 0;//评分
    private String personId;
    private int canJoin = 0;//1 可报名 2 报名已满 3 已过报名时间 4 已报名
    /**
     * From the course; while false, the sign-up bar layoutOne stays hidden whatever canJoin holds.
     */
    private boolean signup = false;
    private boolean isCollect = false;//是否收藏
    @BindView(R.id.classdetails_bt_collect)
    ImageView mCollect;//收藏

    /**
     * Set once a video has been prepared; onDestroy releases the player only in that case.
     */
    private boolean isPlay = false;
    private String targetDeptName;//适应人群
    /**
     * Built with this activity as its APICallback, so saves started without their own callback
     * reply to onHandleSuccess and onHandleFail here.
     */
    private StudyProgressUtil studyProgressUtil = new StudyProgressUtil(this);//进度保存
    /**
     * Grows by 1000 per progress callback and is reset by the player event callbacks; see the
     * progress listener in initPlayer.
     */
    private int verifyTimer = 0;//视频在线验证
    /**
     * Start of the span not yet reported, in milliseconds. Together with endPlayTime it forms the
     * pair cached by StudyProgressUtil, and their difference divided by 1000 is the seconds count
     * sent on save.
     */
    private int startPlayTime;
    private int endPlayTime;//缓存播放进度
    private String playChapterId = "";//当前播放视频章节id
    private String playVideoId = "";//当前播放视频id
    /**
     * Once this is 2, the seek bar can be dragged and no further report is sent for the video.
     */
    private int playVideoStudyState = 1;//当前视频是否完成学习 1 未完成，2 已完成
    /**
     * Holds url|chapterId|videoId only while a save started by startPlay is pending;
     * configAndPlayVideo clears it.
     */
    private String cachePlayInfo = "";//视频在验证过程中点击播放 保存当前点击信息

    /**
     * These getters expose course state to other classes. Apart from id, which initData sets, they
     * return defaults until initshowData runs. getScore returns the server average commentScore,
     * not the user's pending rating.
     */
    public String getId() {
        return id;
    }

    public double getScore() {
        return commentScore;
    }

    public int getCanJoin() {
        return canJoin;
    }

    public boolean getSignUp() {
        return signup;
    }

    public String getDesc() {
        return desc;
    }

    public String getImg() {
        return img;
    }

    public String getMode() {
        return mode;
    }

    /**
     * Order matters here: setTab(1) creates the catalogue fragment before the course request goes
     * out, because initshowData later clicks tab two, and that handler calls
     * fragment2.getLiving(). The token is read before getCourse uses it, and onSuccess or onFail
     * closes the loading dialog.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        mTitle.setText("课程详情");
        fragmentManager = getSupportFragmentManager();
        setTab(1);
        initRatingBar();
        id = getIntent().getStringExtra("id");
        showLoadingDialog();
        token = SharedpreferencesUtil.getUserInfo_Single(this, "token");
        mPresenter.getCourse(id, token);
        personId = SharedpreferencesUtil.getUserInfo_Single(this, "personId");

    }

    private void initRatingBar() {
        ratingBar_me.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> score = String.valueOf(rating * 2));
    }


    /**
     * One handler serves all bound clicks. Each tab case hides the bars that do not belong to its
     * tab. Tab one lets initCanJoin decide layoutOne, tab two shows layoutTwo only while the
     * catalogue reports getLiving(), and tab three shows the tap-to-comment bar.
     */
    @OnClick({R.id.classdetails_bottom_one_bt_state, R.id.classdetails_bottom_three_layout, R.id.classdetails_bottom_two_bt_state, R.id.classdetails_bt_collect, R.id.classdetails_tab_two, R.id.classdetails_tab_three, R.id.view_comment_bt, R.id.titlebar_back, R.id.classdetails_tab_one, R.id.classdetails_img})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.classdetails_tab_one:
                setTab(0);
                layoutTwo.setVisibility(View.GONE);
                layoutThree.setVisibility(View.GONE);
                layoutActiveComment.setVisibility(View.GONE);
                initCanJoin();
                break;
            case R.id.classdetails_tab_two:
                setTab(1);
                layoutOne.setVisibility(View.GONE);
                layoutThree.setVisibility(View.GONE);
                layoutActiveComment.setVisibility(View.GONE);
                if (fragment2.getLiving()) {
                    layoutTwo.setVisibility(View.VISIBLE);
                } else {
                    layoutTwo.setVisibility(View.GONE);
                }
                break;
            case R.id.classdetails_tab_three:
                setTab(2);
                layoutOne.setVisibility(View.GONE);
                layoutTwo.setVisibility(View.GONE);
                layoutThree.setVisibility(View.GONE);
                layoutActiveComment.setVisibility(View.VISIBLE);
                break;
            case R.id.view_comment_bt:
                //隐藏键盘
                ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(input.getWindowToken(),0);
                initsubmit();//提交评论
                break;
            case R.id.classdetails_bottom_three_layout:
                layoutThree.setVisibility(View.VISIBLE);
                input.requestFocus();
                // The panel is made visible and the input focused first; the keyboard request is
                // then posted 200 ms later instead of being made at once.
                input.postDelayed(() -> ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(input, InputMethodManager.SHOW_FORCED), 200);
                break;
            case R.id.titlebar_back:

                finish();
                break;
            case R.id.classdetails_bt_collect:
                // The call is chosen by the current isCollect. The flag and icon change only in
                // onSuccess (codes 2 and 5) once the server accepts, so a failed call leaves both
                // as they were.
                showLoadingDialog();
                String collectPersonId = SharedpreferencesUtil.getUserInfo_Single(this, "personId");
                if (isCollect) {
                    mPresenter.cancelCollect(id, collectPersonId);
                } else
                    mPresenter.joinCollect(id, collectPersonId, mode);
                break;
            case R.id.classdetails_bottom_one_bt_state:
                initClickBt();
                break;
            case R.id.classdetails_bottom_two_bt_state:
                initStudy();
                break;
            default:
                break;
        }
    }

    /**
     * Finds the catalogue fragment by the "two" tag given in setTab; it exists because initData
     * selects that tab before anything else.
     */
    private void initStudy() {
        ClassCatalogue_Fragment fra2 = (ClassCatalogue_Fragment)fragmentManager.findFragmentByTag("two");
        fra2.initClickBt();
    }

    /**
     * Only canJoin 1 starts the sign-up chain. userInfo (reply code 10) opens the confirm popup in
     * initJoinStudy, its confirm calls joinStudy (reply code 3), and that reply sets canJoin to 4.
     * The values 2 to 4 only show a toast, and 0 before the course loads does nothing.
     */
    private void initClickBt() {
        if (canJoin == 1) {
            showLoadingDialog();
            mPresenter.userInfo(token);
        } else if (canJoin == 2) {
            showToast("报名已满");
        } else if (canJoin == 3) {
            showToast("已过报名时间");
        } else if (canJoin == 4) {
            showToast("已报名");
        }
    }

    /**
     * Reads the person id and name afresh from stored user info. The text is sent as typed, and
     * score stays "0.0" unless the rating bar was moved; reply code 4 clears the form on success.
     */
    private void initsubmit() {
        showLoadingDialog();
        String personId1 = SharedpreferencesUtil.getUserInfo_Single(this, "personId");
        String realName = SharedpreferencesUtil.getUserInfo_Single(this, "realName");
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("personId", personId1);
        map.put("personName", realName);
        map.put("commentScore", score);
        map.put("commentText", input.getText().toString());
        mPresenter.submit(map);
    }

    /**
     * Builds the popup text from the course title and targetDeptName. On confirm it sends the
     * course id with the user's fields from the fetched profile; cancelling sends nothing.
     */
    private void initJoinStudy(TBUserInfo info) {
        // This local desc shadows the field of the same name, so the stored course content is not
        // changed.
        String desc = "joinStudy" + mTitleClass.getText().toString();
        desc = desc + "\n课程适应：" + targetDeptName;
        Pop_Middle.showPopNumber(ClassDetails_Activity.this, mTitle, desc, "0", new Pop_Middle.OnPopItemClickListener() {
            @Override
            public void onConfirm() {
                showLoadingDialog();
                Map<String, Object> map = new HashMap<>();
                map.put("courseId", id);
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

    /**
     * 显示哪个tab
     */
    private void setTab(int i) {
        // Hides every fragment created so far, then adds the chosen one on first use or shows it
        // again. The tags "desc", "two" and "three" are how initStudy and onSuccess find them. An
        // index outside 0 to 2 leaves every fragment hidden.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragment(transaction); //先隐藏所有fragment
        switch (i) {
            case 0:
                group.check(R.id.classdetails_tab_one);
                if (fragment1 == null) {
                    fragment1 = new ClassIntroduction_Fragment();
                    transaction.add(R.id.classdetails_layout, fragment1, "desc");
                    // The introduction receives desc only when it is created, so a later change to
                    // desc does not reach it.
                    fragment1.showDesc(desc);
                } else {
                    transaction.show(fragment1);
                }
                break;
            case 1:
                group.check(R.id.classdetails_tab_two);
                if (fragment2 == null) {
                    fragment2 = new ClassCatalogue_Fragment();
                    transaction.add(R.id.classdetails_layout, fragment2, "two");
                } else {
                    transaction.show(fragment2);
                }
                break;
            case 2:
                group.check(R.id.classdetails_tab_three);
                if (fragment3 == null) {
                    fragment3 = new ClassEvaluation_Fragment();
                    transaction.add(R.id.classdetails_layout, fragment3, "three");
                } else {
                    transaction.show(fragment3);
                }
                break;
            default:
                break;
        }
        transaction.commit();
    }

    private void hideFragment(FragmentTransaction transaction) {
        if (fragment1 != null) {
            transaction.hide(fragment1);
        }
        if (fragment2 != null) {
            transaction.hide(fragment2);
        }
        if (fragment3 != null) {
            transaction.hide(fragment3);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_classdetails;
    }

    @Override
    protected ClassDetailsContract.ClassDetailsPresenter createPresenter() {
        return new ClassDetailsContract.ClassDetailsPresenter();
    }

    /**
     * Dispatches on the presenter's reply code: 1 is course data, 2 and 5 are favourite added and
     * removed, 10 is the user profile for sign-up, 3 is the sign-up result, 4 is the comment
     * result and 100 is a local file path to open. The loading dialog is hidden before any branch
     * runs. An exception thrown inside a branch is caught here, so a bad cast or missing view
     * leaves the screen as it was.
     */
    @Override
    public void onSuccess(int i, Object o) {
        hideLoadingDialog();
        try {
            if (i == 1) {
                BaseResult<TBCourseInfo> base = (BaseResult<TBCourseInfo>) o;
                // Course data is shown only when the code is 0 and isSuccess() is true; otherwise
                // the server message is shown.
                if (base.getCode() == 0) {
                    if (base.isSuccess()) {
                        initshowData(base.getData());
                    } else {
                        showToast(base.getMsg());
                    }
                } else {
                    showToast(base.getMsg());
                }
            } else if (i == 2) {
                BaseResult base = (BaseResult)o;
                if (base.getCode() == 0) {
                    mCollect.setImageResource(R.mipmap.icon_collect_success);
                    isCollect = true;
                    showToast("已收藏");
                } else {
                    showToast(base.getMsg());
                }
            } else if (i == 5) {
                BaseResult base = (BaseResult)o;
                if (base.getCode() == 0) {
                    mCollect.setImageResource(R.mipmap.icon_collect);
                    isCollect = false;
                    showToast("取消收藏");
                } else {
                    showToast(base.getMsg());
                }
            } else if (i == 10) {
                BaseResult base = (BaseResult)o;
                // Code 1 here leads to an automatic login. On success the token is refreshed and
                // userInfo is requested again, and that reply comes back through this same branch;
                // otherwise the login screen opens.
                if (base.getCode() == 1) {
                    //自动登录
                    JudgeLogin.autoLogin(ClassDetails_Activity.this, new JudgeLogin.AutoLoginCallback() {
                        @Override
                        public void callback(boolean isAutoLogin) {
                            if (isAutoLogin) {
                                token = SharedpreferencesUtil.getUserInfo_Single(ClassDetails_Activity.this, "token");
                                mPresenter.userInfo(token);
                            } else {
                                JudgeLogin.JumpLogin(ClassDetails_Activity.this);
                            }
                        }
                    });
                } else if (base.getCode() == 0) {
                    initJoinStudy((TBUserInfo) base.getData());
                }
            } else if (i == 3) {
                BaseResult base = (BaseResult)o;
                if (base.getCode() == 0) {
                    // Marks the course as signed up locally, so a further tap on the button only
                    // shows a toast.
                    mBt_Study.setText("已报名");
                    canJoin = 4;
                    showToast(base.getMsg());
                } else {
                    showToast(base.getMsg());
                }
            } else if (i == 4) {
                BaseResult base = (BaseResult)o;
                if (base.getCode() == 0) {
                    showToast(base.getMsg());
                    // Found by the "three" tag set in setTab; after the refresh, the rating and
                    // text are reset and the panel is closed.
                    ClassEvaluation_Fragment fra3 = (ClassEvaluation_Fragment)fragmentManager.findFragmentByTag("three");
                    fra3.refresh();
                    ratingBar_me.setRating(0);
                    input.setText("");
                    layoutThree.setVisibility(View.GONE);
                } else {
                    showToast(base.getMsg());
                }
            } else if (i == 100) {
                FileUtil.openFile(ClassDetails_Activity.this, (String) o);
            }

        } catch (Throwable t) {
            t.getMessage();
        }
    }

    /**
     * A presenter failure only closes the loading dialog; state and views are left as they were.
     */
    @Override
    public void onFail(Throwable t) {
        hideLoadingDialog();
    }

    /**
     * Copies the course into fields and header views. initCanJoin then sets the sign-up bar, and a
     * click on tab two selects the catalogue and sets layoutTwo. desc is stored before that click,
     * so an introduction fragment created later receives it.
     */
    private void initshowData(TBCourseInfo bean) {
        try {
            targetDeptName = bean.getTargetDeptName();
            scrollView.setVisibility(View.VISIBLE);
            mTitleClass.setText(bean.getTitle());
            img = bean.getFrontCove();
            GlideImage.LoadImageHead(this, mImg, bean.getFrontCove());
            mXfen.setText("学分：" + bean.getCredits());
            mXShi.setText(bean.getLiveTimeStr());
            mTeacher.setText("主讲：" + bean.getTeacherNames() + " | " + bean.getOrgName());
            mLearned.setText(bean.getStudentCount() + "人已学习");
            commentScore = bean.getCommentScore();
            mPingfen.setText(commentScore + "分");
            mode = bean.getMode();
            signup = bean.isSignup();
            canJoin = bean.getCanJoin();
            isCollect = bean.isFavorite();
            bean.getTitle();
            if (isCollect) {
                mCollect.setImageResource(R.mipmap.icon_collect_success);
            } else {
                mCollect.setImageResource(R.mipmap.icon_collect);
            }
            initCanJoin();
            desc = bean.getContent();
            // performClick goes through onClick, so the tab-two branch also hides the layoutOne
            // that initCanJoin may have just shown; the sign-up bar therefore appears only on tab
            // one.
            findViewById(R.id.classdetails_tab_two).performClick();
            mXfen.setVisibility(View.INVISIBLE);
            // Example: a score of 4.5 shows the label, while 4.0 hides it.
            if (bean.getCommentScore() > 4) {
                mPingfen.setVisibility(View.VISIBLE);
            } else
                mPingfen.setVisibility(View.INVISIBLE);
        } catch (Throwable t) {
            t.getMessage();
        }
    }

    /**
     * layoutOne is shown only when signup is true and canJoin is 1 to 4, with button text matching
     * the state; any other value, such as 0, hides it.
     */
    private void initCanJoin() {
        if (signup) {
            layoutOne.setVisibility(View.VISIBLE);
            if (canJoin == 1) {
                mBt_Study.setText("点击报名");
            } else if (canJoin == 2) {
                mBt_Study.setText("报名已满");
            } else if (canJoin == 3) {
                mBt_Study.setText("已过报名时间");
            } else if (canJoin == 4) {
                mBt_Study.setText("已报名");
            } else {
                layoutOne.setVisibility(View.GONE);
            }
        } else {
            layoutOne.setVisibility(View.GONE);
        }
    }

    /**
     * Runs once, from startPlay while orientationUtils is still null. Dragging is enabled here
     * only for mode "1"; for mode "3", configAndPlayVideo switches it on or off per video.
     */
    private void initPlayer() {
        if (mode.equals("1")) {
            detailPlayer.setCanDragSeekbar(true);
        }
        personId = SharedpreferencesUtil.getUserInfo_Single(this, "personId");
        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(this, detailPlayer);
        //初始化不打开外部的旋转
        orientationUtils.setEnable(false);

        //隐藏title
        detailPlayer.getTitleTextView().setVisibility(View.GONE);

        //隐藏返回按键
        detailPlayer.getBackButton().setVisibility(View.GONE);
        View playView = detailPlayer.getStartButton();
        if (playView instanceof ENPlayView) {
            playView.setBackgroundResource(R.drawable.shape_bg_88666666_radius_60);
        }


        // build applies these options to detailPlayer; caching during playback is off and touch
        // gestures are on.
        new GSYVideoOptionBuilder()
                .setIsTouchWiget(true)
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
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[0]);
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[1]);
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }
                })
                .setLockClickListener(new LockClickListener() {
                    @Override
                    public void onClick(View view, boolean lock) {
                    }
                }).build(detailPlayer);

        //设置全屏按键功能
        detailPlayer.getFullscreenButton().setOnClickListener(v -> {
            //横竖屏
            orientationUtils.resolveByClick();
            // The orientation helper rotates first, and then the player opens its fullscreen
            // window.
            detailPlayer.startWindowFullscreen(this, true, true);
        });

        // The activity itself is registered as the player's callback; this is how onPrepared,
        // onAutoComplete and the reset callbacks below are reached.
        detailPlayer.setVideoAllCallBack(this);
        // Caches progress whenever the position is more than 1000 ms past endPlayTime. For
        // example, with endPlayTime 5000 and position 6200, endPlayTime moves to 6200 and is
        // cached with startPlayTime. Each callback also adds 1000 to verifyTimer; once it passes
        // 600000, on the 601st callback with no reset in between, it is zeroed and message 1001
        // asks handlerMsg for the online check.
        detailPlayer.setGSYVideoProgressListener((progress, secProgress, currentPosition, duration) -> {
            if (currentPosition - endPlayTime > 1000) {
                endPlayTime = (int)currentPosition;
                studyProgressUtil.setCacheProgress(playVideoId, personId, playChapterId, id, startPlayTime, endPlayTime, playVideoStudyState);
            }
            verifyTimer += 1000;
            if (verifyTimer > 1000 * 60 * 10) {
                verifyTimer = 0;
                mHandler.sendEmptyMessage(1001);
            }
        });
    }

    //开始播放
    public void startPlay(String url, String chapterId, String videoId) {

        // Only URLs ending in .m3u8 or .mp4, checked without regard to case, are played; anything
        // else is handled as an attachment.
        if (url.toLowerCase().endsWith(".m3u8") || url.toLowerCase().endsWith(".mp4")) {
            if (orientationUtils == null) {
                initPlayer();
            }

            //上报之前一个视频的播放进度
            if ((endPlayTime - startPlayTime) > 1000 && mode.equals("3") && playVideoStudyState == 1) {
                // In mode "3", a previous unfinished video with more than 1000 ms unreported is
                // saved first, and the new choice waits in cachePlayInfo until onHandleSuccess or
                // onHandleFail starts it. Example: start 2000 and end 65000 send 63 seconds. On
                // the first call both are 0, so the video plays directly.
                studyProgressUtil.showLoadingDialog(this);
                studyProgressUtil.saveStudyLogging(id, playChapterId, personId, 2, DateUtil.millisecondToHms(startPlayTime), DateUtil.millisecondToHms(endPlayTime), playVideoId, (endPlayTime - startPlayTime) / 1000);
                cachePlayInfo = url + "|" + chapterId + "|" + videoId;
            } else
                configAndPlayVideo(url, chapterId, videoId);
        } else {
            // A running video is paused before the attachment is opened.
            if (detailPlayer.isInPlayingState()) {
                detailPlayer.getCurrentPlayer().onVideoPause();
            }

            //下载附件并打开
            String attachName = url.substring(url.lastIndexOf("/") + 1);
            // Attachments are cached in a folder named by the course id, under the part of the URL
            // after the last '/', so a URL ending in /guide.pdf is stored as guide.pdf. A file
            // already present is opened without downloading.
            String cacheDir = FileUtil.getCachePath(FileUtil.CachePathType.ATTACHMENT) + File.separatorChar + id;
            File cacheFile = new File(cacheDir, attachName);
            if (cacheFile.exists()) {//存在直接打开文件

                FileUtil.openFile(this, cacheFile.getAbsolutePath());
            } else {//下载完成打开文件
                showLoadingDialog("下载中...");
                // Progress may be reported with the same value more than once. The last shown
                // percentage is kept so the dialog text changes only on a new value, and a
                // negative value closes the dialog.
                AtomicInteger cacheProgress = new AtomicInteger();
                mPresenter.downloadAttachment(url, id, attachName, new DownloadProgressCallBack() {
                    @Override
                    public void onProgress(int progress) {
                        // The dialog is updated on the UI thread, whatever thread reports the
                        // progress.
                        runOnUiThread(() -> {
                            Log.e("download", "progress-" + progress);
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

    /**
     * Restores portrait orientation first. If the player was in window fullscreen, this back press
     * only leaves fullscreen and the activity stays open.
     */
    @Override
    public void onBackPressed() {
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * The player is paused only if it was configured, which a non-null orientationUtils shows.
     */
    @Override
    protected void onPause() {
        if (orientationUtils != null) {
            detailPlayer.getCurrentPlayer().onVideoPause();
        }
        super.onPause();
    }

    /**
     * In any state other than the paused one, the cached endPlayTime is set as the start seek, so
     * a later start resumes from the last tracked position.
     */
    @Override
    protected void onResume() {
        if (orientationUtils != null) {
            int state = detailPlayer.getCurrentPlayer().getCurrentState();
            //5 为暂停状态
            if (state == 5) {
                detailPlayer.getCurrentPlayer().onVideoResume(false);
            } else {
                detailPlayer.setSeekOnStart(endPlayTime);
            }
        }

        super.onResume();
    }

    /**
     * A mode "3" span over 1000 ms that has not been reported is saved here without a dialog. Its
     * reply can arrive after destruction, and onHandleSuccess and onHandleFail check isFinishing
     * before starting a queued video.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        if (isPlay) {
            detailPlayer.getCurrentPlayer().release();
        }
        if (endPlayTime - startPlayTime > 1000 && mode.equals("3") && playVideoStudyState == 1) {
            studyProgressUtil.saveStudyLogging(id, playChapterId, personId, 2, DateUtil.millisecondToHms(startPlayTime), DateUtil.millisecondToHms(endPlayTime), playVideoId, (endPlayTime - startPlayTime) / 1000);
        }
        studyProgressUtil.hideLoadingDialog();
    }

    /**
     * Handles replies to saves made with the activity as callback. For type 2 with code 0, a
     * finished video resets its span and cache to 0. Otherwise the reported end becomes the new
     * start, so the next save covers only new playback; e.g. after saving 2000 to 65000, both
     * become 65000. The not-uploaded record is then removed and any queued video from
     * cachePlayInfo is started.
     */
    @Override
    public void onHandleSuccess(int type, Object object) {
        studyProgressUtil.hideLoadingDialog();
        try {
            if (type == 2) {
                BaseResult base = (BaseResult)object;
                if (base.getCode() == 0) {
                    if (playVideoStudyState == 2) {//已学习了的
                        startPlayTime = 0;
                        endPlayTime = 0;
                        detailPlayer.setCanDragSeekbar(true);
                        studyProgressUtil.setCacheProgress(playVideoId, personId, playChapterId, id, 0, 0, playVideoStudyState);
                    } else {
                        startPlayTime = endPlayTime;
                        studyProgressUtil.setCacheProgress(playVideoId, personId, playChapterId, id, endPlayTime, endPlayTime, playVideoStudyState);
                    }
                    studyProgressUtil.deleteNotUploadRecord(playVideoId, personId, playChapterId, id);
                }


                if (!isFinishing() && !isDestroyed() && cachePlayInfo.length() > 0) {
                    String[] infoArr = cachePlayInfo.split("\\|");
                    // A queued entry with an empty videoId splits into two parts because split
                    // drops trailing empty strings, hence the length check: "u|c|" gives ["u","c"]
                    // and videoId "".
                    configAndPlayVideo(infoArr[0], infoArr[1], infoArr.length == 3 ? infoArr[2] : "");
                }

            }
        } catch (Throwable t) {
            // Even if handling the reply throws, a queued video is still started, so the user's
            // choice is not lost.
            t.getMessage();
            if (type == 2) {
                if (cachePlayInfo.length() > 0) {
                    String[] infoArr = cachePlayInfo.split("\\|");
                    configAndPlayVideo(infoArr[0], infoArr[1], infoArr.length == 3 ? infoArr[2] : "");
                }
            }
        }
    }

    /**
     * Only the "save" tag is handled. The queued video starts even though the report failed; the
     * not-uploaded record and the local cache stay as they were.
     */
    @Override
    public void onHandleFail(Throwable t, String tag) {
        studyProgressUtil.hideLoadingDialog();
        if (!isFinishing() && !isDestroyed()) {
            switch (tag) {
                case "save":
                    if (cachePlayInfo.length() > 0) {
                        String[] infoArr = cachePlayInfo.split("\\|");
                        configAndPlayVideo(infoArr[0], infoArr[1], infoArr.length == 3 ? infoArr[2] : "");
                    }
                    break;
            }
        }
    }

    /**
     * Sets up one video. It clears the queue, records the chapter and video ids, resets the span
     * and state, then restores them from the local cache in the form start|end|state; e.g.
     * "0|45000|1" seeks to 45000 ms. A cached end of 1000 ms or less plays from the beginning. If
     * parsing fails, values parsed before the failure are kept.
     */
    private void configAndPlayVideo(String url, String cPartId, String vId) {
        cachePlayInfo = "";
        playChapterId = cPartId;
        playVideoId = vId;
        detailPlayer.setVisibility(View.VISIBLE);
        detailPlayer.setUp(url, false, "");
        startPlayTime = 0;
        endPlayTime = 0;
        playVideoStudyState = 1;
        String cache = studyProgressUtil.findCacheProgress(vId, personId, cPartId, id);
        if (!cache.isEmpty()) {
            String[] cacheInfo = cache.split("\\|");
            try {
                startPlayTime = Integer.parseInt(cacheInfo[0]);
                endPlayTime = Integer.parseInt(cacheInfo[1]);
                if (endPlayTime > 1000) {
                    detailPlayer.setSeekOnStart(endPlayTime);
                }
                playVideoStudyState = Integer.parseInt(cacheInfo[2]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Only mode "3" tracks study. A video in state 2 plays with free seeking. A video in state
        // 1 has seeking turned off and first asks the server for its progress. Other modes play at
        // once.
        if (mode.equals("3")) {
            if (playVideoStudyState == 2) {
                detailPlayer.setCanDragSeekbar(true);
                detailPlayer.startPlayLogic();
            } else if (playVideoStudyState == 1) {
                showLoadingDialog();
                detailPlayer.setCanDragSeekbar(false);
                //查询学习进度
                studyProgressUtil.findProgress(id, playChapterId, personId, 2, playVideoId, new StudyProgressUtil.APICallback() {
                    @Override
                    public void onHandleSuccess(int type, Object object) {
                        hideLoadingDialog();
                        BaseResult<TBStudyProgressBean> base = (BaseResult<TBStudyProgressBean>)object;
                        TBStudyProgressBean bean;
                        if (base.getCode() == 0) {
                            bean = base.getData();
                            // Example: a local end of 30000 ms and a coordinate converting to
                            // 90000 ms move start and end to 90000 and seek there; a coordinate at
                            // or before 30000 keeps the local values.
                            if (bean.getStudyRate() < 1) {
                                String coordinate = bean.getCoordinate();
                                if (coordinate != null) {
                                    long millis = DateUtil.hmsToMillisecond(coordinate);
                                    if (millis > endPlayTime) {
                                        endPlayTime = (int)millis;
                                        startPlayTime = endPlayTime;
                                        studyProgressUtil.deleteNotUploadRecord(playVideoId, personId, playChapterId, id);
                                        studyProgressUtil.setCacheProgress(playVideoId, personId, playChapterId, id, startPlayTime, endPlayTime, playVideoStudyState);
                                        detailPlayer.setSeekOnStart(endPlayTime);
                                    }
                                }
                            } else {//已完成 本视频可以拖动进度
                                playVideoStudyState = 2;
                                detailPlayer.setCanDragSeekbar(true);
                                studyProgressUtil.deleteNotUploadRecord(playVideoId, personId, playChapterId, id);
                                studyProgressUtil.setCacheProgress(playVideoId, personId, playChapterId, id, startPlayTime, endPlayTime, playVideoStudyState);
                            }
                        }

                        detailPlayer.startPlayLogic();
                    }

                    @Override
                    public void onHandleFail(Throwable t, String tag) {
                        hideLoadingDialog();
                        detailPlayer.startPlayLogic();
                    }
                });
            }
        } else {
            detailPlayer.startPlayLogic();
        }


    }


    @Override
    public void onStartPrepared(String url, Object... objects) {

    }

    /**
     * Resets the check counter and marks the player for release. For an unfinished mode "3" video
     * it stores a not-uploaded record, which a successful save or server sync later deletes.
     */
    @Override
    public void onPrepared(String url, Object... objects) {
        verifyTimer = 0;
        isPlay = true;
        if (mode.equals("3") && playVideoStudyState == 1) {
            //开始播放时记录当前播放视频信息，作为未上报的播放记录
            studyProgressUtil.addNotUploadRecord(playVideoId, personId, playChapterId, id);
        }
    }

    /**
     * On message 1001, unless the screen is closing, the start button is clicked once before the
     * check dialog appears and once more when the dialog is confirmed.
     */
    @Override
    public void handlerMsg(Message msg) {
        super.handlerMsg(msg);
        if (msg.what == 1001 && !isDestroyed() && !isFinishing()) {
            detailPlayer.getStartButton().performClick();
            studyProgressUtil.showVerifyOnlineDialog(this, confirmed -> detailPlayer.getStartButton().performClick());
        }
    }

    /**
     * This callback and the other player event callbacks below reset verifyTimer, so the online
     * check fires only after 601 progress callbacks with no such event in between.
     */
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

    /**
     * The span end becomes the full duration. An unfinished mode "3" video with more than 1000 ms
     * unreported is marked finished, made seekable, cached and saved with its state; e.g. start 0
     * and duration 300000 report 300 seconds. In mode "1" the cache is reset to 0, so the next
     * play starts from the beginning.
     */
    @Override
    public void onAutoComplete(String url, Object... objects) {
        endPlayTime = (int)detailPlayer.getDuration();
        if (endPlayTime - startPlayTime > 1000 && mode.equals("3") && playVideoStudyState == 1) {//播放完自动调用保存
            playVideoStudyState = 2;
            detailPlayer.setCanDragSeekbar(true);
            studyProgressUtil.setCacheProgress(playVideoId, personId, playChapterId, id, startPlayTime, endPlayTime, playVideoStudyState);
            studyProgressUtil.showLoadingDialog(this);
            studyProgressUtil.saveStudyLogging(id, playChapterId, personId, 2, DateUtil.millisecondToHms(startPlayTime), DateUtil.millisecondToHms(endPlayTime), playVideoId, (endPlayTime - startPlayTime) / 1000, playVideoStudyState, null);
        } else if (mode.equals("1")) {
            endPlayTime = 0;
            startPlayTime = 0;
            studyProgressUtil.setCacheProgress(playVideoId, personId, playChapterId, id, 0, 0, playVideoStudyState);
        }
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

    /**
     * Leaving fullscreen also returns the orientation helper to portrait, as onBackPressed does.
     */
    @Override
    public void onQuitFullscreen(String url, Object... objects) {
        verifyTimer = 0;
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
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

    private void initVideo() {
    }

}
