/*
 * Plays a live stream in the GSY video player under three tabbed fragments (chat, questions,
 * introduction) and runs a WebSocket for the live interaction: chat, questions, sign-in, votes,
 * mute and unmute, and pushed meeting or exam invitations. Opening flow: onCreate reads the intent
 * and stored user info, starts playback and asks LivePresenter for the socket address. That
 * address arrives in onSuccess(1), which calls initSocket. EcWebSocketListener runs on OkHttp
 * threads; it wraps each incoming JSON object in a Message whose what is the server "command" and
 * posts it to mHandler, and handlerMsg dispatches it on the main thread to fragments, popups and
 * buttons. Taps on the like button are batched through the same handler. Watch time is the cached
 * offset plus the player position and is saved in onDestroy.
 */
package com.syrono.cloud.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.badoo.mobile.util.WeakHandler;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ccin.mvplibrary.base.BaseView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kaisengao.likeview.like.KsgLikeView;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.tencent.mmkv.MMKV;
import com.syrono.cloud.R;
import com.syrono.cloud.application.MyApplication;
import com.syrono.cloud.base.BaseResult;
import com.syrono.cloud.bean.SocketCmd;
import com.syrono.cloud.bean.TBMsg;
import com.syrono.cloud.bean.TBQuestion;
import com.syrono.cloud.bean.TBSocketHeartBean;
import com.syrono.cloud.bean.TBSocketNormalBean;
import com.syrono.cloud.bean.TBSocketSystemBean;
import com.syrono.cloud.bean.TBVoteOption;
import com.syrono.cloud.contract.LivePresenter;
import com.syrono.cloud.pop.Pop_Bottom;
import com.syrono.cloud.pop.Pop_Middle;
import com.syrono.cloud.ui.fragment.live.Live_one_Fragment;
import com.syrono.cloud.ui.fragment.live.Live_three_Fragment;
import com.syrono.cloud.ui.fragment.live.Live_two_Fragment;
import com.syrono.cloud.utils.DateUtil;
import com.syrono.cloud.utils.ForegroundCallbacks;
import com.syrono.cloud.utils.LogUtils;
import com.syrono.cloud.utils.SharedpreferencesUtil;
import com.syrono.cloud.utils.StudyProgressUtil;
import com.syrono.cloud.widget.CustomGSYBaseActivityDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the player through the GSY detail base class and receives presenter results through
 * onSuccess/onFail and onHandleSuccess/onHandleFail.
 */
public class Live_Activity extends CustomGSYBaseActivityDetail<StandardGSYVideoPlayer>
        implements StudyProgressUtil.APICallback, BaseView {

    @BindView(R.id.live_favor)
    KsgLikeView ksgLikeView;
    @BindView(R.id.live_videoview)
    StandardGSYVideoPlayer detailPlayer;

    @BindView(R.id.tab_title_one)
    RadioButton bt1;
    @BindView(R.id.tab_title_two)
    RadioButton bt2;
    @BindView(R.id.tab_title_three)
    RadioButton bt3;

    @BindView(R.id.titlebar_name)
    TextView mTitle;
    @BindView(R.id.live_title)
    TextView mTitleName;
    @BindView(R.id.live_hd_bt_sign)
    ImageView mBt_Sign;
    @BindView(R.id.live_vote)
    ImageView mBt_vote;

    /**
     * Used both as the stream to play and as the source of the cover frame.
     */
    private String url;
    private String desc;//简介
    private String liveId;
    private String courseId;
    private String chapterId;
    private String liveTime;//直播时间
    /**
     * Comes from the intent and defaults to true; when false, no socket address is requested and
     * no socket is opened.
     */
    private boolean imEnabled;//是否使用im聊天(wss链接)
    private String password;
    private String personId;// 用户名  学员id
    private String personName;// 用户昵称  学员姓名
    private String token;

    private LivePresenter mPresenter;
    private FragmentManager fragmentManager;

    /**
     * Set only in EcWebSocketListener.onOpen and reset to null on closing, close or failure. Null
     * therefore means there is no open connection.
     */
    private WebSocket mSocket;
    /**
     * Base WebSocket address returned by presenter action 1. While it is empty, initSocket does
     * nothing.
     */
    String socketPhrase;
    /**
     * Counts consecutive connection failures for the reconnect backoff. Only onOpen resets it.
     */
    int socketReconnectCount;
    /**
     * Created once and reused for every reconnect, so all connections report into the same
     * handler.
     */
    EcWebSocketListener socketListener;

    public String desc() {
        return desc;
    }

    /**
     * Returns chapterId, which is also the groupId query value sent when the socket connects.
     */
    public String groupId() {
        return chapterId;
    }

    public boolean isImEnabled() {
        return imEnabled;
    }

    public String getLiveTime() {
        return liveTime == null ? "00:00-00:00" : liveTime;
    }

    /**
     * Id of the most recent sign-in request pushed by the server (system type 1). sign_up sends it
     * back. It stays null until the first push arrives.
     */
    private String toId_Sign;
    private String inventIds;

    /**
     * Created lazily by settab and then reused; fragments one and two are found again by the tags
     * "one" and "two".
     */
    Live_one_Fragment fragment1;//互动区 直播 fragment
    Live_two_Fragment fragment2;//提问区 直播 fragment
    Live_three_Fragment fragment3;//直播简介 fragment

    /**
     * 点赞
     */
    private int likesCount;
    /**
     * Handler message id for the delayed like flush. The handler callback checks it before any
     * socket command.
     */
    private final int likesTimerMsgWhat;

    /**
     * 进度记录参数
     */
    private int duration;
    /**
     * Milliseconds of previously watched time restored from the progress cache. It is added to the
     * player position so a re-entry continues counting from where it stopped.
     */
    private int cacheDuration;
    /**
     * Constructed with this activity as its APICallback, so upload results come back through
     * onHandleSuccess.
     */
    private StudyProgressUtil studyProgressUtil;

    private final String TAG;

    ForegroundCallbacks.Listener frontBackSwitchListener; // app 前后台切换 回调

    /**
     * 消息处理
     */
    protected WeakHandler mHandler;

    /**
     * Initialises the finals and the handler here, before onCreate, so the handler exists before
     * any socket or click can post to it.
     */
    public Live_Activity() {
        likesCount = 0;
        likesTimerMsgWhat = 10000;

        duration = 0;
        cacheDuration = 0;
        studyProgressUtil = new StudyProgressUtil(this);

        TAG = "cloud";

        // The activity is instantiated on the main thread, so this handler delivers on the main
        // looper. That is how messages posted from OkHttp's socket threads reach UI code safely.
        mHandler = new WeakHandler(msg -> {

            // Messages that arrive after finish() are dropped, so nothing touches views or the
            // detached presenter.
            if (isFinishing() || isDestroyed())
                return false;

            // Sends the accumulated tap count in one request, then resets it. For example, three
            // taps within the debounce window produce one liveLikes(3, …) call.
            if (msg.what == likesTimerMsgWhat) {
                mPresenter.liveLikes(likesCount, personId, chapterId);
                likesCount = 0;
            } else {
                handlerMsg(msg);
            }

            return false;
        });

        socketPhrase = "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        ButterKnife.bind(this);

        // Six drawables from which the floating like animation picks.
        List<Integer> list = new ArrayList<>();
        list.add(R.mipmap.ic_likes_1);
        list.add(R.mipmap.ic_likes_2);
        list.add(R.mipmap.ic_likes_3);
        list.add(R.mipmap.ic_likes_4);
        list.add(R.mipmap.ic_likes_5);
        list.add(R.mipmap.ic_likes_6);

        ksgLikeView.addLikeImages(list);

        // 定时自动点赞动画
        ksgLikeView.postDelayed(() -> new CountDownTimer(Long.MAX_VALUE, 600) {
            // The timer lasts Long.MAX_VALUE ms, so it effectively never finishes on its own. It
            // adds a floating heart every 600 ms.
            @Override
            public void onTick(long l) {
                // Stops the endless timer when the activity ends. onDestroy nulls ksgLikeView, so
                // the null branch stops it as well.
                if (isDestroyed() || isFinishing()) {
                    cancel();
                } else if (ksgLikeView != null) {
                    ksgLikeView.addFavor();
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
            }
        }.start(), 2000);

        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        desc = intent.getStringExtra("desc");
        url = intent.getStringExtra("url");
        liveId = intent.getStringExtra("liveId");
        chapterId = intent.getStringExtra("chapterId");
        courseId = intent.getStringExtra("courseId");
        liveTime = intent.getStringExtra("liveTime");
        // Chat is on unless the caller passes false.
        imEnabled = intent.getBooleanExtra("imEnabled", true);

        personId = SharedpreferencesUtil.getUserInfo_Single(this, "personId");
        personName = SharedpreferencesUtil.getUserInfo_Single(this, "realName");
        token = SharedpreferencesUtil.getUserInfo_Single(this, "token");

        mTitle.setText(title);
        mTitleName.setText(title);

        bt1.setText("互动区");
        bt2.setText("提问区");
        bt3.setText("直播介绍");

        fragmentManager = getSupportFragmentManager();
        // Showing the chat tab first creates fragment1 under the tag "one". Chat, online count,
        // mute and offline-message handling all look it up by that tag.
        settab(0);

        detailPlayer.getTitleTextView().setVisibility(View.GONE);
        detailPlayer.getBackButton().setVisibility(View.GONE);
        // 设置 IjkMediaPlayer 日志级别
        IjkPlayerManager.setLogLevel(8);
        //增加封面
        initVideoBuilderMode();

        // Plays the url without the player's local cache; the builder below has its own caching
        // option.
        detailPlayer.setUp(url, false, "");

        // The cached record is '|'-separated with the watched milliseconds in the second field.
        // For example "…|60000" gives cacheDuration 60000.
        String result = studyProgressUtil.findCacheProgress(liveId, personId, chapterId, courseId);
        // An empty result means nothing is cached. A malformed record is caught, leaving
        // cacheDuration at 0.
        if (!result.isEmpty()) {
            try {
                String[] strings = result.split("\\|");
                cacheDuration = Integer.parseInt(strings[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 设置视频进度变化事件
        detailPlayer.setGSYVideoProgressListener((progress, secProgress, currentPosition, duration) ->
        {
            // Qualified with the class name because the lambda's own duration parameter shadows
            // the field. Example: cacheDuration 60000 plus position 5000 gives 65000 ms, which is
            // cached on every progress tick.
            Live_Activity.this.duration = (int) (Live_Activity.this.cacheDuration + currentPosition);
            // 缓存进度
            studyProgressUtil.setCacheProgress(liveId, personId, chapterId, courseId, -1
                    , Live_Activity.this.duration);
        });

        //开始播放
        detailPlayer.postDelayed(() -> detailPlayer.startPlayLogic(), 300);

        // Sent as the password query parameter when the socket connects.
        password = "SOCKET_PASSWORD_PLACEHOLDER";

        // The view must be attached before getSocketPhrase, because the reply is delivered back to
        // this activity through onSuccess.
        mPresenter = new LivePresenter();
        mPresenter.attachView(this);

        if (imEnabled) {
            mPresenter.getSocketPhrase();
        }


        // 监听前后台切换
        if (frontBackSwitchListener == null) {
            // Both callbacks are empty. The listener is registered on the application-wide
            // ForegroundCallbacks and removed again in onDestroy.
            frontBackSwitchListener = new ForegroundCallbacks.Listener() {
                @Override
                public void onBecameForeground() {

                }

                @Override
                public void onBecameBackground() {

                }
            };

            ForegroundCallbacks.init(MyApplication.getApplication()).addListener(frontBackSwitchListener);
        }
    }

    @OnClick({R.id.titlebar_back, R.id.tab_title_one, R.id.tab_title_two, R.id.tab_title_three, R.id.live_likes, R.id.live_hd_bt_sign})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_back:
                finish();
                break;

            case R.id.tab_title_one:
                settab(0);
                break;

            case R.id.tab_title_two:
                settab(1);
                break;

            case R.id.tab_title_three:
                settab(2);
                break;

            case R.id.live_likes:
                ksgLikeView.addFavor();//点亮点赞

                // Each tap increments the count and restarts a 5-second timer. Likes are therefore
                // sent only after 5 seconds without a tap.
                likesCount += 1;
                mHandler.removeMessages(likesTimerMsgWhat);
                mHandler.sendEmptyMessageDelayed(likesTimerMsgWhat, 1000 * 5);
                break;

            case R.id.live_hd_bt_sign:  //签到
                sign_up();
                break;

        }
    }

    /**
     * Hides every fragment already created, then either adds the chosen one for the first time or
     * shows it again, all in one transaction. Fragment three is added without a tag and is never
     * looked up. The commit is asynchronous, so a tag lookup in the same main-thread turn may not
     * find a fragment added here yet.
     */
    private void settab(int index) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        hideFragment(ft);
        switch (index) {
            case 0:
                if (fragment1 == null) {
                    fragment1 = new Live_one_Fragment();
                    ft.add(R.id.live_layout, fragment1, "one");
                } else {
                    ft.show(fragment1);
                }
                break;
            case 1:
                if (fragment2 == null) {
                    fragment2 = new Live_two_Fragment();
                    ft.add(R.id.live_layout, fragment2, "two");
                } else {
                    ft.show(fragment2);
                }
                break;

            case 2:
                if (fragment3 == null) {
                    fragment3 = new Live_three_Fragment();
                    ft.add(R.id.live_layout, fragment3);
                } else {
                    ft.show(fragment3);
                }
                break;

        }
        ft.commit();

    }

    private void hideFragment(FragmentTransaction ft) {
        if (fragment1 != null) ft.hide(fragment1);
        if (fragment2 != null) ft.hide(fragment2);
        if (fragment3 != null) ft.hide(fragment3);

    }


    @Override
    public StandardGSYVideoPlayer getGSYVideoPlayer() {
        return detailPlayer;
    }

    /**
     * Supplies the base class's player options: the cover thumbnail, play-while-caching, touch
     * gestures on, auto-rotate off and fullscreen lock.
     */
    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        ImageView imageView = new ImageView(this);
        loadCover(imageView, url);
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

    /**
     * 加载封面
     */
    private void loadCover(ImageView imageView, String url) {
        // The default icon is shown at once, before Glide finishes loading the frame.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.mipmap.icon_default);

        // Glide's frame() takes microseconds, so the cover is the frame 3 seconds into the video.
        // The default icon serves as both placeholder and error image.
        RequestOptions options = new RequestOptions()
                .frame(3000000)
                .centerCrop()
                .error(R.mipmap.icon_default)
                .placeholder(R.mipmap.icon_default);

        // Loading with the application context ties the request to the application's lifecycle,
        // not to this activity's.
        Glide.with(getApplicationContext()).setDefaultRequestOptions(options).load(url).into(imageView);
    }

    @Override
    public boolean getDetailOrientationRotateAuto() {
        // Lets the detail base class rotate the player with the device orientation.
        return true;
    }

    /**
     * 不需要屏幕旋转
     */
    @Override
    public void clickForFullScreen() {

    }

    /**
     * Serialises the bean with Gson and sends it on the current socket. Any exception is caught
     * and the message is dropped.
     */
    public void sendMsgJson(TBSocketNormalBean msgJson) {
        try {
            mSocket.send(new Gson().toJson(msgJson));
            LogUtils.isShowLog("message", "用户端发送的消息 == " + new Gson().toJson(msgJson));
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    /**
     * Used for sign-in and votes. With no open socket it shows a "connection failed" toast and
     * sends nothing. WebSocket.send's boolean result is not checked.
     */
    public void sendMsgJson(String msgJson) {
        if (mSocket == null) {
            Toast.makeText(this, "互动区连接失败", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            mSocket.send(msgJson);
            LogUtils.isShowLog("message", "用户端发送的消息 == " + msgJson);
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    /**
     * 初始化 连接WebSocket
     */
    private void initSocket() {
        // Returns until presenter action 1 has supplied an address, and also when that address is
        // empty.
        if (TextUtils.isEmpty(socketPhrase))
            return;
        // Identifies the user and the group (chapterId) through query parameters appended to the
        // base address.
        String phrase = socketPhrase + "?personId=" + personId + "&token=" + token +
                "&terminal=android&groupId=" + chapterId + "&password=" + password + "&personName=" + personName;

        // Builds a fresh client for each connect attempt, with 5-second read, write and connect
        // timeouts.
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .connectTimeout(5, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder()
                .url(phrase)
                .build();

        if (socketListener == null)
            socketListener = new EcWebSocketListener();

        // Connects asynchronously. The result arrives in the listener, which publishes the socket
        // only on success.
        client.newWebSocket(request, socketListener);
        // ExecutorService.shutdown still runs the already queued connect but rejects new work.
        // Each reconnect therefore builds a new client.
        client.dispatcher().executorService().shutdown();

        LogUtils.isShowLog(TAG, "socket_url：" + socketPhrase);
    }

    /**
     * 消息处理
     */
    private void handlerMsg(Message msg) {
        // Catches every Throwable, so a malformed payload or a missing fragment silently drops
        // that one message.
        try {
            Gson gson = new Gson();
            switch (msg.what) {

                // Posted by onOpen. It makes sure the chat fragment exists.
                case SocketCmd.CONNECTED: // 显示固定界面
                    if (fragment1 == null) {
                        settab(0);
                    }
                    break;
                // Posted by onFailure after the backoff delay.
                case SocketCmd.RECONNECT: // 断线重连
                    initSocket();
                    break;

                // Dispatches on data.type: 0 online count, 1 sign-in, 2 mute, 3 unmute, 4 meeting
                // invite, 5 exam, 6 vote.
                case SocketCmd.RESP_SYSTEM:
                    TBSocketSystemBean socketSystemBean = gson.fromJson(((JSONObject) msg.obj).getJSONObject("data").toString(),
                            TBSocketSystemBean.class);
                    switch (socketSystemBean.getType()) {
                        case 0:
                            Object data = socketSystemBean.getData();
                            String count = "0";
                            // Gson maps a JSON number in an Object field to Double. For example 12
                            // becomes 12.0 and then "12人观看". Any other type leaves the text "0".
                            if (data instanceof Double) {
                                count = ((Double) data).intValue() + "人观看";
                            } else if (data instanceof Integer || data instanceof String) {
                                count = "" + data + "人观看";
                            }

                            Live_one_Fragment fragment = (Live_one_Fragment) fragmentManager.findFragmentByTag("one");
                            fragment.refreshOnlineCount(count);
                            break;

                        case 1:// 签到
                            showBtSign();

                            // data is a generic Object after Gson parsing, so it is written back
                            // to JSON to read typed fields with org.json.
                            JSONObject jsonObject = new JSONObject(gson.toJson(socketSystemBean.getData()));
                            toId_Sign = jsonObject.getString("id");
                            long endTime = jsonObject.getLong("limitTime");
                            long startTime = jsonObject.getLong("createTime");

                            // Hides the sign button after the request's lifetime. For example
                            // createTime 1000 and limitTime 61000 hide it after 60000 ms.
                            mBt_Sign.postDelayed(() -> {
                                if (!isDestroyed() || !isFinishing() || mBt_Sign != null) {
                                    mBt_Sign.setVisibility(View.GONE);
                                }
                            }, endTime - startTime);
                            break;
                        case 2:
                            initBanned();//禁言
                            break;
                        case 3:
                            initUNBanned();//取消禁言
                            break;
                        case 4: //邀请组织会议
                            JSONObject jsonObject1 = new JSONObject(gson.toJson(socketSystemBean.getData()));
                            String confNo = jsonObject1.getString("confNo");
                            String confPwd = jsonObject1.getString("confPwd");
                            showInviteJoinMeetingPop(confNo, confPwd);
                            break;
                        case 5: //推送直播考试

                            JSONObject jsonObject4 = new JSONObject(gson.toJson(socketSystemBean.getData()));

                            // Appends the token with '&', so the pushed url is expected to already
                            // contain a query string.
                            String url = jsonObject4.getString("url").concat("&token=" + SharedpreferencesUtil.getUserInfo_Single(this, "token"));

                            showTestPop(url);
                            break;
                        case 6: //推送投票

                            // Shows the vote button. Each vote push replaces its click listener,
                            // so the button always opens the latest vote.
                            mBt_vote.setVisibility(View.VISIBLE);
                            JSONObject jsonObject6 = new JSONObject(gson.toJson(socketSystemBean.getData()));
                            final String title = jsonObject6.getString("title");
                            final boolean allowCheck = jsonObject6.getBoolean("allowCheck");
                            List<TBVoteOption> vote_list = gson.fromJson(jsonObject6.getString("item"),
                                    new TypeToken<List<TBVoteOption>>() {
                                    }.getType());
                            final String msgId = jsonObject6.getString("id");

                            mBt_vote.setOnClickListener(v ->
                                    Pop_Bottom.showPopLiveVote(Live_Activity.this, mTitle, title,
                                            allowCheck, vote_list, new Pop_Bottom.OnPopVoteClickListener() {
                                                @Override
                                                public void onConfirm(List<TBVoteOption> options) {
                                                    // Collects the values of the checked options. If
                                                    // none are checked, an empty array is still sent.
                                                    List<String> option = new ArrayList<>();
                                                    for (TBVoteOption voteOption : options) {
                                                        if (voteOption.isChecked()) {
                                                            option.add(voteOption.getValue());
                                                        }
                                                    }
                                                    sendVoteSocket(msgId,option);
                                                }

                                                @Override
                                                public void onClose() {

                                                }
                                            }));
                            break;

                        default:
                            break;

                    }
                    break;

                // Reply to sendVoteSocket. Code 10000 counts as accepted and hides the vote
                // button; otherwise the server's msg is shown.
                case SocketCmd.SEND_VOTE:
                    if (((JSONObject) msg.obj).getInt("code") == 10000) {
                        Toast.makeText(this,"提交成功", Toast.LENGTH_SHORT).show();
                        mBt_vote.setVisibility(View.GONE);
                    } else {
                        Toast.makeText(this, ((JSONObject) msg.obj).getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                    break;

                // Reply to sign_up. Code 10000 counts as success; otherwise the server's message
                // is shown.
                case SocketCmd.RESP_SIGN:  //签到结果
                    if (((JSONObject) msg.obj).getInt("code") == 10000) {
                        Toast.makeText(this, "签到成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, ((JSONObject) msg.obj).getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                    break;

                case SocketCmd.RESP_ASK_ANSWER:
                case SocketCmd.RESP_ASK: {  //提问互动消息
                    JSONObject object;
                    // A RESP_ASK reply must carry code 10000. On failure the toast is shown and
                    // the return leaves handlerMsg without touching the question list. A pushed
                    // answer (RESP_ASK_ANSWER) is used as is.
                    if (msg.what == SocketCmd.RESP_ASK) {
                        if (((JSONObject) msg.obj).getInt("code") == 10000)
                            object = ((JSONObject) msg.obj).getJSONObject("data");
                        else {
                            Toast.makeText(this, ((JSONObject) msg.obj).getString("msg"), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else {
                        object = ((JSONObject) msg.obj).getJSONObject("data");
                    }

                    TBQuestion chat_private = gson.fromJson(object.toString(), TBQuestion.class);
                    // A timestamp that fails to format keeps its raw value instead of dropping the
                    // question.
                    try {
                        if (!TextUtils.isEmpty(chat_private.getCreateTime())) {
                            chat_private.setCreateTime(DateUtil.getStringTimeOfYMDHMS(chat_private.getCreateTime()));
                        }
                        if (!TextUtils.isEmpty(chat_private.getUpdateTime())) {
                            chat_private.setUpdateTime(DateUtil.getStringTimeOfYMDHMS(chat_private.getUpdateTime()));
                        }
                    } catch (Exception ignored) {

                    }
                    initMsg_Chat_private(chat_private);
                }
                break;

                // Each heartbeat schedules the next one 55 s later. The chain stops once mSocket
                // is null, and onOpen restarts it. The heartbeat's groupId is liveId, while the
                // connection itself uses chapterId.
                case SocketCmd.SEND_HEART://心跳
                    if (mSocket != null) {
                        TBSocketHeartBean heartBean = new TBSocketHeartBean();
                        heartBean.setCmd(SocketCmd.SEND_HEART);
                        heartBean.setUserid(personId);
                        heartBean.setGroupId(liveId);

                        mSocket.send(gson.toJson(heartBean));
                        mHandler.sendEmptyMessageDelayed(SocketCmd.SEND_HEART, 55 * 1000);
                    }
                    break;

                case SocketCmd.RESP_NORMAL://消息接收成功  互动区

                    initMsg_Chat(gson.fromJson(((JSONObject) msg.obj).getJSONObject("data").toString(), TBSocketNormalBean.class));
                    break;
                case SocketCmd.WARN_MSG:

                    // Shows the whole payload as text.
                    Toast.makeText(this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;

                // data.message holds a JSON array in string form. An empty or null list is
                // ignored.
                case SocketCmd.RESP_OFFLINE_MSG://离线消息
                    String dataStr = ((JSONObject) msg.obj).getJSONObject("data").getString("message");
                    List<TBSocketNormalBean> socketNormalBeans = new Gson().fromJson(dataStr, new TypeToken<List<TBSocketNormalBean>>() {
                    }.getType());
                    if (socketNormalBeans != null && socketNormalBeans.size() > 0) {
                        initMsg_Chat(socketNormalBeans);
                    }
                    break;

            }
        } catch (Throwable e) {
            e.getMessage();
        }

    }

    /**
     * 刷新 互动区聊天列表
     */
    private void initMsg_Chat(TBSocketNormalBean bean) {
        // Assumes fragment "one" exists. If it does not, the resulting exception is absorbed by
        // handlerMsg's catch.
        Live_one_Fragment fragment = (Live_one_Fragment) fragmentManager.findFragmentByTag("one");
        fragment.initRefreshMsg(bean);
    }

    /**
     * 批量刷新 互动区聊天列表
     */
    private void initMsg_Chat(List<TBSocketNormalBean> list) {
        Live_one_Fragment fragment = (Live_one_Fragment) fragmentManager.findFragmentByTag("one");
        fragment.initRefreshMsg(list);
    }

    /**
     * 刷新 提问区聊天列表
     */
    private void initMsg_Chat_private(TBQuestion chat_private) {
        Live_two_Fragment fragment = (Live_two_Fragment) fragmentManager.findFragmentByTag("two");
        // The question tab is created only when first opened. Until then, incoming questions are
        // dropped.
        if (fragment != null) {
            fragment.initRefreshMsg(chat_private);
        }
    }

    /**
     * 错误提示
     */
    private void initshowFail(TBMsg.TBBody body) {
        Toast.makeText(this, body.getInfo(), Toast.LENGTH_SHORT).show();
    }

    /**
     * 禁言 切换输入框为禁言状态
     */
    private void initBanned() {
        // Fragment "one" switches its input to the muted state.
        Live_one_Fragment fragment = (Live_one_Fragment) fragmentManager.findFragmentByTag("one");
        fragment.closeInput();
    }

    /**
     * 取消禁言
     */
    private void initUNBanned() {
        Live_one_Fragment fragment = (Live_one_Fragment) fragmentManager.findFragmentByTag("one");
        fragment.openInput();
    }

    /**
     * joinMeetingPopNum is shared with showTestPop, so at most one of these middle popups is
     * tracked. If one is showing, it is dismissed before the new one opens. Confirm and cancel
     * both reset the counter.
     */
    private void showInviteJoinMeetingPop(final String confNo, final String confPwd) {
        if (joinMeetingPopNum >= 1) {
            Pop_Middle.dimission();
            joinMeetingPopNum = 0;
        }

        joinMeetingPopNum++;
        Pop_Middle.showPopNumber(this, mTitle, "invent", "0", new Pop_Middle.OnPopItemClickListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(Live_Activity.this, JoinMeeting_Activity.class);
                intent.putExtra("confNo", confNo);
                intent.putExtra("pwd", confPwd);
                startActivity(intent);
                joinMeetingPopNum = 0;
            }

            @Override
            public void onCancel() {
                joinMeetingPopNum = 0;
            }
        });
    }

    /**
     * Count of open invite or exam popups. It is 1 while one is shown and 0 otherwise.
     */
    private int joinMeetingPopNum = 0;

    private void showTestPop(final String url) {
        if (joinMeetingPopNum >= 1) {
            Pop_Middle.dimission();
            joinMeetingPopNum = 0;
        }

        joinMeetingPopNum++;
        Pop_Middle.showPopNumber(this, mTitle, "test", "0", new Pop_Middle.OnPopItemClickListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(Live_Activity.this, LiveTest_Activity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                joinMeetingPopNum = 0;
            }

            @Override
            public void onCancel() {
                joinMeetingPopNum = 0;
            }
        });
    }

    /**
     * 签到
     */
    public void sign_up() {
        try {
            JSONObject object = new JSONObject();
            object.put("from", personId);
            object.put("createTime", System.currentTimeMillis());
            object.put("cmd", SocketCmd.SEND_SIGN);
            object.put("group_id", chapterId);
            // toId_Sign is null before any sign-in push. With a null value, org.json's put removes
            // the key, so "id" is then left out.
            object.put("id", toId_Sign);
            // Checked before sending so the sign button is hidden only when a socket existed.
            // sendMsgJson shows the failure toast otherwise.
            boolean connected = mSocket != null;
            sendMsgJson(object.toString());
            if (connected)
                hideBtSign();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the chosen option values of vote msgId. The server's reply arrives as SEND_VOTE in
     * handlerMsg.
     */
    final void sendVoteSocket(String msgId, List<String> option) {

        try {
            JSONObject object = new JSONObject();
            object.put("cmd",SocketCmd.SEND_VOTE);
            object.put("from", personId);
            object.put("createTime", System.currentTimeMillis());
            object.put("group_id", chapterId);
            object.put("id", msgId);

            JSONArray jsonArray = new JSONArray();
            for (String s : option) {
                jsonArray.put(s);
            }

            object.put("data", jsonArray);
            sendMsgJson(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    public void showBtSign() {
        mBt_Sign.setVisibility(View.VISIBLE);
    }

    public void hideBtSign() {
        mBt_Sign.setVisibility(View.GONE);
    }

    @Override
    public void onPrepared(String url, Object... objects) {
        super.onPrepared(url, objects);
    }

    @Override
    public void onHandleSuccess(int what, Object resultObj) {
        try {
            // Request 2 with code 0 means the progress upload was accepted, so both the cached
            // progress and the pending unsent record are removed.
            if (what == 2 && ((BaseResult) resultObj).getCode() == 0) {
                studyProgressUtil.delCacheProgress(liveId, personId, chapterId, courseId);
                studyProgressUtil.deleteNotUploadRecord(liveId, personId, chapterId, courseId);
            }
        } catch (Throwable e) {
            e.getMessage();
        }

    }

    @Override
    public void onHandleFail(Throwable e, String message) {
        if (isFinishing() || isDestroyed())
            return;
    }

    public void onSuccess(int actionId, BaseResult<String> result) {
        // Action 1 returns the socket address and connects at once. Action 2 returns this user's
        // like total for the chapter.
        if (actionId == 1) {
            if (result.isSuccess()) {
                socketPhrase = result.getData();
                initSocket();
            } else {
                Toast.makeText(this, result.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } else if (actionId == 2) {
            if (result.isSuccess()) {
                String goodNum = result.getData();
                MMKV instance = MMKV.defaultMMKV();
                // Stored under "goodNum_<chapterId>+<personId>". For example chapter c1 and person
                // p9 give "goodNum_c1+p9".
                instance.encode("goodNum_" + this.chapterId + "+" + this.personId, goodNum);
            }
        }
    }

    public void onFail(int actionId, Throwable throwable) {
        // Only a failed socket-address request is reported to the user.
        if (actionId == 1) {
            Toast.makeText(this, "互动区连接失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Detaching first keeps late presenter results from reaching this activity.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        // Nulling the view also stops the endless like-animation timer on its next tick.
        ksgLikeView = null;
        super.onDestroy();
        try {
            if (mSocket != null) {
                // cancel() drops the connection at once. The close() that follows, with code 1001
                // ("going away"), is inside the try block.
                mSocket.cancel();
                mSocket.close(1001, "退出直播");
            }
        } catch (Throwable e) {
            e.getMessage();
        }

        // Saves only when more than one second was watched, converted to whole seconds. For
        // example 65400 ms is saved as 65.
        if (duration > 1000) {
            studyProgressUtil.saveStudyLogging(courseId, chapterId, personId, 1,
                    "", "",
                    liveId, duration / 1000);
        }

        if (frontBackSwitchListener != null)
            ForegroundCallbacks.get().removeListener(frontBackSwitchListener);
    }

    /**
     * Receives callbacks on OkHttp threads. It does no UI work itself and forwards everything to
     * mHandler or runOnUiThread.
     */
    private class EcWebSocketListener extends WebSocketListener {

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            super.onOpen(webSocket, response);
            // A successful open clears the failure count so later drops get the short backoff
            // again.
            socketReconnectCount = 0;
            mSocket = webSocket;
            LogUtils.isShowLog(TAG, "onOpen：连接成功");
            // Removing the pending heartbeat first keeps a reconnect from starting a second
            // 55-second chain.
            mHandler.removeMessages(SocketCmd.SEND_HEART);
            mHandler.sendEmptyMessageDelayed(SocketCmd.SEND_HEART, 55 * 1000);


            mHandler.sendEmptyMessage(SocketCmd.CONNECTED);

            // socket重连后获取离线消息
            runOnUiThread(() -> {
                // Has fragment "one" fetch messages missed while the socket was down.
                Live_one_Fragment fragment = (Live_one_Fragment) fragmentManager.findFragmentByTag("one");
                if (fragment != null) {
                    fragment.getFirstConnectOfflineMsg();
                }
            });
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            super.onMessage(webSocket, bytes);
            // Binary frames are only logged.
            LogUtils.isShowLog(TAG, "onMessage-bytes：" + bytes.hex());
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            super.onMessage(webSocket, text);
            LogUtils.isShowLog(TAG, "onMessage-text：" + text);

            try {
                JSONObject object = new JSONObject(text);
                // The server's "command" value becomes the message what that handlerMsg switches
                // on. A missing or non-numeric command throws and the frame is ignored.
                int cmd = object.getInt("command");
                // 心跳回复不处理
                if (cmd == SocketCmd.RESP_HEART)
                    return;

                Message socketMsg = Message.obtain();
                socketMsg.what = cmd;
                socketMsg.obj = object;
                mHandler.sendMessage(socketMsg);

            } catch (Throwable e) {
                e.getMessage();
            }
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            super.onClosed(webSocket, code, reason);
            LogUtils.isShowLog(TAG, "onClosed：" + reason);
            // Clearing the socket makes senders show the failure toast and stops the heartbeat
            // chain. No reconnect is scheduled for a normal close.
            mSocket = null;

        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            super.onClosing(webSocket, code, reason);
            LogUtils.isShowLog(TAG, "onClosing：" + reason);
            mSocket = null;

        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            super.onFailure(webSocket, t, response);
            LogUtils.isShowLog(TAG, "onFail：" + t.getMessage());
            // Clears any pending heartbeat or reconnect so only one retry is queued.
            mHandler.removeMessages(SocketCmd.SEND_HEART);
            mHandler.removeMessages(SocketCmd.RECONNECT);
            mSocket = null;
            // Backoff per consecutive failure: the first retries after 5 s, the second after 10 s
            // and the third after 20 s. A fourth failure stops retrying until an open resets the
            // count.
            if ((socketReconnectCount += 1) > 3) // 失败3次停止重连
                return;

            long delay = 5000;
            if (socketReconnectCount == 2)
                delay = 10000;
            else if (socketReconnectCount == 3)
                delay = 20000;

            mHandler.sendEmptyMessageDelayed(SocketCmd.RECONNECT, delay);
        }
    }

}
