/*
 * Drives the live room screen under Robolectric against a backend started once for the class,
 * whose live room handle lets each test act as the lecturer: muting, starting sign-ins and votes,
 * answering questions, inviting to meetings and pushing tests. Each test logs in and opens the
 * room through open(), which records every controller so that leave() can destroy them and then
 * wait until the group's online count is back to zero. Checks read the screen through the chat,
 * questions and online helpers and poll with waitFor, because socket and network replies arrive on
 * other threads. A second chat member is joined over a raw OkHttp WebSocket so that the chat can
 * be seen from both sides.
 */
package com.syrono.cloud.live;

import static com.syrono.cloud.AppTestSupport.texts;
import static com.syrono.cloud.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ccin.mvplibrary.network.NetworkApi;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.syrono.cloud.AppTestSupport;
import com.syrono.cloud.R;
import com.syrono.cloud.api.ApiService;
import com.syrono.cloud.api.ApiUser;
import com.syrono.cloud.pop.Pop_Bottom;
import com.syrono.cloud.pop.Pop_Middle;
import com.syrono.cloud.ui.activity.JoinMeeting_Activity;
import com.syrono.cloud.ui.activity.LiveTest_Activity;
import com.syrono.cloud.ui.activity.Live_Activity;
import com.syrono.cloud.utils.SharedpreferencesUtil;
import com.syrono.stub.BackendServer;
import com.syrono.stub.LiveRoom;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/** The live room: stream and watch time, chat, questions, sign-in, vote, likes, invitation, in-class test. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class LiveRoomTest {
    /**
     * Chapter id that also serves as the chat group id: open() passes it as chapterId, and the
     * room calls, the second member's socket URL and the watch-history check all key on it.
     */
    private static final String GROUP = "ch1012";
    /**
     * Built from today's date so the shown time matches what the room prints; with IM on, the
     * online label is this text, three spaces and the viewer count, and with IM off it is this
     * text alone.
     */
    private static final String LIVE_TIME = LocalDate.now() + " 08:00-22:00";
    private static BackendServer server;
    /**
     * Taken from the server once; tests use it to act as the lecturer and to read the online count
     * and the answers the server recorded.
     */
    private static LiveRoom room;
    /**
     * Every controller open() built in the current test, for leave() to tear down; JUnit makes a
     * new instance per test, so the list starts empty each time.
     */
    private final List<ActivityController<Live_Activity>> opened = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        server = AppTestSupport.startServer();
        room = server.liveRoom();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Leaves every live room the test opened, so the next test starts in an empty room. */
    @After
    public void leave() {
        for (ActivityController<Live_Activity> c : opened) {
            // Skips controllers a test has already destroyed, as the chat test does before it
            // reopens the room, so destroy is not run twice.
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
        // Leaving completes on the server side later, so this blocks until the count reaches zero;
        // otherwise the next test's first label could read 2人观看 instead of 1人观看.
        waitFor(() -> room.online(GROUP) == 0, 10000);
    }

    @Test
    public void chatWithOthersMuteAndOfflineMessages() {
        AppTestSupport.logIn();
        ActivityController<Live_Activity> controller = open(true);
        Live_Activity live = controller.get();
        // The welcome line and a count of one show that the socket is up and that only this user
        // is in the room before the second member joins.
        waitFor(() -> chat(live).contains("欢迎来到直播间") && online(live).equals(LIVE_TIME + "   1人观看"), 10000);

        // Thread-safe because the OkHttp listener appends from its own thread while the waitFor
        // lambda reads the list.
        List<String> heard = new CopyOnWriteArrayList<>();
        WebSocket other = join(heard);
        waitFor(() -> online(live).endsWith("2人观看"), 10000);
        // Sent as raw JSON over the second member's socket; the app must show it prefixed with
        // that member's name and a full-width colon.
        other.send("{\"cmd\":11,\"chatType\":1,\"msgType\":0,\"content\":\"大家好\"}");
        waitFor(() -> chat(live).contains("王芳：大家好"), 10000);

        EditText input = live.findViewById(R.id.live_hd_edittext);
        input.setText("老师好");
        live.findViewById(R.id.live_hd_send).performClick();
        // Both sides must see the message: the app's own list under the logged-in user's name, and
        // the frames the other socket received.
        waitFor(() -> chat(live).contains("李晓梅：老师好") && heard.stream().anyMatch(m -> m.contains("老师好")), 10000);
        // Sending clears the input box.
        assertEquals("", input.getText().toString());

        // Muting comes from the server; the app swaps the input hint and disables send, and
        // unmuting must restore both.
        room.mute(GROUP, true);
        waitFor(() -> "禁言中…".contentEquals(input.getHint()), 10000);
        assertFalse(live.findViewById(R.id.live_hd_send).isEnabled());
        room.mute(GROUP, false);
        waitFor(() -> "说点什么…".contentEquals(input.getHint()), 10000);
        assertTrue(live.findViewById(R.id.live_hd_send).isEnabled());

        // what is said while the user is away comes as offline messages on the next visit
        controller.pause().stop().destroy();
        // With this user gone, only the second member remains, so the next message is said while
        // the user is away.
        waitFor(() -> room.online(GROUP) == 1, 10000);
        other.send("{\"cmd\":11,\"chatType\":1,\"msgType\":0,\"content\":\"稍后见\"}");
        // A fresh activity counts as a new visit: the offline message must arrive, while the chat
        // from the first visit must not be shown again.
        Live_Activity again = open(true).get();
        waitFor(() -> chat(again).contains("王芳：稍后见"), 10000);
        assertFalse(chat(again).contains("大家好"));
        // Normal closure code 1000, so the server drops the member before leave() waits for zero.
        other.close(1000, "");
    }

    @Test
    public void questionsEarlierSentAndAnsweredThenDetails() {
        AppTestSupport.logIn();
        // connected() waits for the online label, so the room's socket is up before the tabs are
        // used.
        Live_Activity live = connected(open(true).get());
        // The second tab holds the questions; one question already exists on the server.
        live.findViewById(R.id.tab_title_two).performClick();
        waitFor(() -> questions(live).contains("正压通气频率是多少？"), 10000);

        ((EditText) live.findViewById(R.id.live_question_edittext)).setText("早产儿用多大的面罩？");
        live.findViewById(R.id.live_question_send).performClick();
        waitFor(() -> questions(live).contains("早产儿用多大的面罩？"), 10000);

        // The server answers question q2; the app shows the answerer's name with the answer on the
        // next line.
        room.answer("q2", "张红霞", "每分钟40-60次。");
        waitFor(() -> questions(live).contains("张红霞\n每分钟40-60次。"), 10000);

        live.findViewById(R.id.tab_title_three).performClick();
        // The third tab shows the desc extra from open() without its HTML tags, since the check
        // starts at the text and not at the paragraph tag.
        waitFor(() -> texts(live.findViewById(R.id.live_three_txt)).startsWith("本课程依据《中国新生儿复苏指南》"), 10000);
    }

    @Test
    public void lecturerSignInVoteInvitationAndTest() {
        AppTestSupport.logIn();
        Live_Activity live = connected(open(true).get());
        View sign = live.findViewById(R.id.live_hd_bt_sign);
        // A 60 s limit keeps the button up through the click; the returned id is used to look up
        // the answers the server recorded.
        String signInId = room.startSignIn(GROUP, 60_000);
        waitFor(() -> sign.getVisibility() == View.VISIBLE, 10000);
        sign.performClick();
        waitFor(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(View.GONE, sign.getVisibility());
        // Answers are keyed by person id, here p1001 for the logged-in user.
        assertTrue(room.answersTo(signInId).containsKey("p1001"));

        View vote = live.findViewById(R.id.live_vote);
        // Two options; the stored answer is the chosen option's 1-based position, so clicking
        // child 1 below stores "2".
        String voteId = room.startVote(GROUP, "是否需要加练一次？", false, "需要", "不需要");
        waitFor(() -> vote.getVisibility() == View.VISIBLE, 10000);
        vote.performClick();
        // Pop_Bottom keeps its popup in a static field, which is how the test reaches the vote
        // sheet.
        View pop = Pop_Bottom.popupWindow.getContentView();
        assertTrue(texts(pop).contains("是否需要加练一次？\n需要\n不需要"));
        ((ViewGroup) pop.findViewById(R.id.vote_option_view)).getChildAt(1).performClick();
        pop.findViewById(R.id.submit).performClick();
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(Map.of("p1001", "2"), room.answersTo(voteId));
        // A submitted vote hides the vote button.
        assertEquals(View.GONE, vote.getVisibility());

        // An invitation with a conference number and password; confirming it must start the
        // meeting screen with both as extras.
        room.invite(GROUP, "9100123", "123456");
        waitFor(() -> Pop_Middle.popupWindow != null && Pop_Middle.popupWindow.isShowing()
                && texts(Pop_Middle.popupWindow.getContentView()).contains("邀请你加入会议"), 10000);
        Pop_Middle.popupWindow.getContentView().findViewById(R.id.stop_charging_bt_sure).performClick();
        Intent meeting = shadowOf(live).getNextStartedActivity();
        assertEquals(JoinMeeting_Activity.class.getName(), meeting.getComponent().getClassName());
        assertEquals("9100123", meeting.getStringExtra("confNo"));
        assertEquals("123456", meeting.getStringExtra("pwd"));

        // The test page URL is pushed as is; the in-class test screen must load it with the user's
        // token appended as a query parameter.
        room.pushTest(GROUP, server.baseUrl() + "exam/live.html?id=t1");
        waitFor(() -> Pop_Middle.popupWindow.isShowing() && texts(Pop_Middle.popupWindow.getContentView()).contains("主讲发起随堂测试"), 10000);
        Pop_Middle.popupWindow.getContentView().findViewById(R.id.stop_charging_bt_sure).performClick();
        Intent test = shadowOf(live).getNextStartedActivity();
        assertEquals(LiveTest_Activity.class.getName(), test.getComponent().getClassName());
        // The started intent is built into a real activity so that the WebView's last loaded URL
        // and the title bar can be checked.
        LiveTest_Activity page = Robolectric.buildActivity(LiveTest_Activity.class, test).setup().get();
        String token = SharedpreferencesUtil.getUserInfo_Single(live, "token");
        assertEquals(server.baseUrl() + "exam/live.html?id=t1&token=" + token,
                shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("随堂测试", ((TextView) page.findViewById(R.id.titlebar_name)).getText().toString());
    }

    @Test
    public void likesAreBatchedAndWatchTimeIsLoggedOnLeaving() throws InterruptedException {
        String personId = AppTestSupport.logIn().getPersonId();
        ActivityController<Live_Activity> controller = open(true);
        Live_Activity live = connected(controller.get());
        // MMKV key under which the app stores the like total for this chapter and person; it stays
        // empty until the batched request is answered.
        String goodNum = "goodNum_" + GROUP + "+" + personId;
        for (int i = 0; i < 3; i++) { // each like within 5 s of the one before
            live.findViewById(R.id.live_likes).performClick();
            // Idles 3 s after each of the first two likes and 4 s after the last, so no gap
            // reaches 5 s and the batch cannot go out inside the loop.
            ShadowLooper.idleMainLooper(i < 2 ? 3 : 4, TimeUnit.SECONDS);
        }
        Thread.sleep(500); // time for any request already sent to be answered
        ShadowLooper.idleMainLooper();
        // Still empty 4 s after the last like, which shows that no request has been answered yet.
        assertEquals("", MMKV.defaultMMKV().decodeString(goodNum, ""));
        // One more second makes 5 s after the third like, when the single batched request goes
        // out.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // one request for the three, 5 s after the last
        // The stored value is whatever the server replied with for the batch.
        waitFor(() -> "239".equals(MMKV.defaultMMKV().decodeString(goodNum, "")), 10000);

        StandardGSYVideoPlayer player = live.findViewById(R.id.live_videoview);
        // An hour-long duration and a position of 90 s give the room some watch time to report
        // when it is left.
        player.setDuration(3_600_000);
        player.playTo(90_000);
        // Back only finishes the activity; the watch record is sent during teardown, so destroy
        // runs before the history is checked.
        live.findViewById(R.id.titlebar_back).performClick();
        assertTrue(live.isFinishing());
        controller.pause().stop().destroy();
        // Polls the history API directly, first page of ten, until an entry for this chapter
        // appears.
        waitFor(() -> NetworkApi.createService(ApiService.class).getHistoryView(personId, 1, 10).blockingFirst()
                .getData().getList().stream().anyMatch(h -> h.getChapterId().equals(GROUP)), 10000);
    }

    @Test
    public void sendingChecksAndRoomWithoutInteraction() {
        AppTestSupport.logIn();
        Live_Activity live = connected(open(true).get());
        // An empty message is refused locally with a toast.
        live.findViewById(R.id.live_hd_send).performClick();
        assertEquals("消息不能为空！", ShadowToast.getTextOfLatestToast());
        // Idling lets the last click settle so the next click is taken.
        ShadowLooper.idleMainLooper();
        live.findViewById(R.id.tab_title_two).performClick();
        ShadowLooper.idleMainLooper();
        live.findViewById(R.id.live_question_send).performClick();
        assertEquals("问题不能为空！", ShadowToast.getTextOfLatestToast());

        // a course with IM off: no chat connection, typing blocked, sending explains why
        Live_Activity quiet = open(false).get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(1, room.online(GROUP));
        // Without IM, the label shows only the time and no viewer count.
        assertEquals(LIVE_TIME, online(quiet));
        assertFalse(quiet.findViewById(R.id.live_hd_edittext).isEnabled());
        quiet.findViewById(R.id.live_hd_send).performClick();
        assertEquals("当前直播未开启互动", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signInButtonGoesAtTheLimitAndAVoteNeedsAChoice() {
        AppTestSupport.logIn();
        Live_Activity live = connected(open(true).get());
        View sign = live.findViewById(R.id.live_hd_bt_sign);
        // A 2 s limit: the button must appear and then hide by itself once the limit passes.
        room.startSignIn(GROUP, 2_000);
        waitFor(() -> sign.getVisibility() == View.VISIBLE, 10000);
        waitFor(() -> sign.getVisibility() == View.GONE, 10000);

        View vote = live.findViewById(R.id.live_vote);
        String voteId = room.startVote(GROUP, "本讲难度？", true, "偏难", "适中");
        waitFor(() -> vote.getVisibility() == View.VISIBLE, 10000);
        vote.performClick();
        // Submitting with nothing chosen is refused: a toast is shown, the vote button stays and
        // the server records no answer.
        Pop_Bottom.popupWindow.getContentView().findViewById(R.id.submit).performClick();
        waitFor(() -> "请选择投票选项".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(View.VISIBLE, vote.getVisibility());
        assertTrue(room.answersTo(voteId).isEmpty());
    }

    /** Opens the live room with the extras LiveCourseDetailActivity puts for the chapter that is live. */
    private ActivityController<Live_Activity> open(boolean imEnabled) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Live_Activity.class);
        intent.putExtra("title", "第二讲 正压通气实操");
        intent.putExtra("desc", "<p>本课程依据《中国新生儿复苏指南》，分三讲直播讲授新生儿复苏的评估、通气与按压。</p>");
        intent.putExtra("url", server.baseUrl() + "files/lesson.mp4");
        intent.putExtra("chapterId", GROUP);
        intent.putExtra("liveId", "L1012");
        intent.putExtra("courseId", "c101");
        intent.putExtra("liveTime", LIVE_TIME);
        // Decides whether the room opens its chat socket; false gives the room without interaction
        // used in sendingChecksAndRoomWithoutInteraction.
        intent.putExtra("imEnabled", imEnabled);
        // setup() runs the activity through create, start and resume and makes it visible, so the
        // room starts connecting as soon as this returns.
        ActivityController<Live_Activity> controller = Robolectric.buildActivity(Live_Activity.class, intent).setup();
        // Recorded so that leave() destroys it after the test.
        opened.add(controller);
        return controller;
    }

    /**
     * Returns once the online label ends with a viewer count, which means the socket has reported
     * the room's online number.
     */
    private static Live_Activity connected(Live_Activity live) {
        waitFor(() -> online(live).endsWith("人观看"), 10000);
        return live;
    }

    /** A second member of the chat: 王芳 with her own token. */
    private static WebSocket join(List<String> heard) {
        // The second member logs in through the app's own API to get a real access token for the
        // socket URL.
        String token = NetworkApi.createService(ApiUser.class).login("wangfang", "Wang2024a", "Android", "1.2.8")
                .blockingFirst().getData().getAccess_token();
        // Person p1002 joins the same group, at the socket address the room provides.
        Request request = new Request.Builder().url(room.address() + "?personId=p1002&token=" + token + "&groupId=" + GROUP).build();
        return new OkHttpClient().newWebSocket(request, new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                // Every frame the second member receives, kept raw for substring checks.
                heard.add(text);
            }
        });
    }

    private static String chat(Live_Activity live) {
        // All the text under the chat list, as AppTestSupport.texts collects it.
        return texts(live.findViewById(R.id.live_hd_recyclerview));
    }

    private static String questions(Live_Activity live) {
        return texts(live.findViewById(R.id.live_question_recyclerview));
    }

    private static String online(Live_Activity live) {
        // The time and viewer-count label that connected() and the chat checks poll.
        return ((TextView) live.findViewById(R.id.live_hd_time_num_refresh)).getText().toString();
    }
}
