/*
 * Exercises each list screen of the Me tab (courses, lives, favourites, credits, questions,
 * history and inner training) under Robolectric, against a BackendServer shared by the class,
 * logged in before each test. Data is seeded through the app's own ApiService calls, through the
 * live-room WebSocket in askInLiveRoom, or by editing the server's JSON with server.edit. Each
 * test then waits for rows, clicks one found with row, and checks the intent the screen started.
 * find walks a view tree depth first, and row narrows it to the direct children of a RecyclerView.
 * A last test saves credentials the server does not know and expects each screen to toast the
 * server's answer.
 */
package com.syrono.cloud.mine;

import static com.syrono.cloud.AppTestSupport.texts;
import static com.syrono.cloud.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ccin.mvplibrary.network.NetworkApi;
import com.syrono.cloud.AppTestSupport;
import com.syrono.cloud.R;
import com.syrono.cloud.api.ApiService;
import com.syrono.cloud.bean.TBMineCourse;
import com.syrono.cloud.ui.activity.ChapterList_Act;
import com.syrono.cloud.ui.activity.HistoryViewActivity;
import com.syrono.cloud.ui.activity.InnerTrainActivity;
import com.syrono.cloud.ui.activity.JoinMeeting_Activity;
import com.syrono.cloud.ui.activity.LiveCourseDetailActivity;
import com.syrono.cloud.ui.activity.MineAsk_Act;
import com.syrono.cloud.ui.activity.MineCollect_Activity;
import com.syrono.cloud.ui.activity.MineCourse_Activity;
import com.syrono.cloud.ui.activity.MineCredit_Activity;
import com.syrono.cloud.ui.activity.MineLive_Activity;
import com.syrono.cloud.utils.SharedpreferencesUtil;
import com.syrono.stub.BackendServer;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/** The Mine lists opened from the Me tab, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MineListsTest {
    /**
     * Shared by every test in the class, so an edit to its data must be put back before the test
     * ends.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void logIn() {
        AppTestSupport.logIn();
    }

    @Test
    public void myCoursesInProgressAndFinishedOpenTheChapterList() {
        // Both chapters of c104 are logged as watched to the end. That puts c104, listed as
        // 母乳喂养指导, on the finished tab and keeps it off the in-progress tab.
        study("c104", "ch1041", "a10411", 2);
        study("c104", "ch1042", "a10421", 2);
        MineCourse_Activity screen = open(MineCourse_Activity.class);
        waitFor(() -> texts(screen.findViewById(R.id.minecourse_ryc)).contains("新生儿复苏规范化培训"), 10000);
        assertFalse(texts(screen.findViewById(R.id.minecourse_ryc)).contains("母乳喂养指导"));

        // tab_title_two is the finished tab. The wait also requires the in-progress title to be
        // gone, so the list was replaced and not appended to.
        screen.findViewById(R.id.tab_title_two).performClick();
        RecyclerView list = screen.findViewById(R.id.minecourse_ryc);
        waitFor(() -> texts(list).contains("母乳喂养指导") && !texts(list).contains("新生儿复苏"), 10000);
        row(list, "母乳喂养指导").performClick();
        // getNextStartedActivity takes the intent off the queue, so each started screen is read
        // only once.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChapterList_Act.class.getName(), next.getComponent().getClassName());
        // The course reaches the chapter list whole, as a serialized TBMineCourse.ListBean, and
        // not only as an id.
        assertEquals("c104", ((TBMineCourse.ListBean) next.getSerializableExtra("course")).getCourseId());

        server.edit(db -> db.getAsJsonArray("courses").get(3).getAsJsonObject().remove("mode")); // c104 sent without its mode
        // The finally block writes the mode back even when an assertion fails, so later tests in
        // the class see the course with a mode again.
        try {
            MineCourse_Activity again = open(MineCourse_Activity.class);
            again.findViewById(R.id.tab_title_two).performClick();
            RecyclerView rows = again.findViewById(R.id.minecourse_ryc);
            waitFor(() -> texts(rows).contains("母乳喂养指导"), 10000);
            row(rows, "母乳喂养指导").performClick();
            // Even without a mode, the row still opens the chapter list with the same course.
            assertEquals("c104", ((TBMineCourse.ListBean) shadowOf(again).getNextStartedActivity().getSerializableExtra("course")).getCourseId());
        } finally {
            server.edit(db -> db.getAsJsonArray("courses").get(3).getAsJsonObject().addProperty("mode", "3"));
        }
    }

    @Test
    public void myLivesStartAsHostAndOpenTheDetail() {
        // The first tab of My lives holds 产后出血联合救治 and not 子痫抢救演练, which shows only on the second
        // tab.
        MineLive_Activity screen = open(MineLive_Activity.class);
        RecyclerView list = screen.findViewById(R.id.minelive_ryc);
        waitFor(() -> texts(list).contains("产后出血联合救治"), 10000);
        assertFalse(texts(list).contains("子痫抢救演练"));
        // The join button inside the row, not the row itself, starts JoinMeeting_Activity with the
        // conference number, the password and, as startLive, the chapter to go live.
        row(list, "产后出血联合救治").findViewById(R.id.minelive_item_join).performClick();
        Intent meeting = shadowOf(screen).getNextStartedActivity();
        assertEquals(JoinMeeting_Activity.class.getName(), meeting.getComponent().getClassName());
        assertEquals("9100123", meeting.getStringExtra("confNo"));
        assertEquals("123456", meeting.getStringExtra("pwd"));
        assertEquals("ch1031", meeting.getStringExtra("startLive"));

        // Runs queued main-looper work before the tab click, so that click is taken.
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.tab_title_two).performClick();
        waitFor(() -> texts(list).contains("子痫抢救演练") && !texts(list).contains("产后出血"), 10000);
        // Tapping the row body opens the live detail with both the course id and the chapter id.
        row(list, "子痫抢救演练").performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(LiveCourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("c103", detail.getStringExtra("id"));
        assertEquals("ch1032", detail.getStringExtra("chapterId"));
    }

    @Test
    public void favouritesByModeOpenTheCourseDetail() {
        // Adds c106 with mode "3" to p1001's favourites before the screen first loads.
        // blockingFirst makes the order certain.
        NetworkApi.createService(ApiService.class).joinCollect("c106", "p1001", "3").blockingFirst();
        MineCollect_Activity screen = open(MineCollect_Activity.class);
        RecyclerView grid = screen.findViewById(R.id.minecollect_ryc);
        waitFor(() -> texts(grid).contains("高危妊娠管理"), 10000);
        assertFalse(texts(grid).contains("母乳喂养指导"));
        row(grid, "高危妊娠管理").performClick();
        Intent live = shadowOf(screen).getNextStartedActivity();
        // A live course in favourites opens its detail with the chapter to play.
        assertEquals("c102", live.getStringExtra("id"));
        assertEquals("ch1021", live.getStringExtra("chapterId"));

        screen.findViewById(R.id.tab_title_two).performClick();
        waitFor(() -> texts(grid).contains("孕期营养与体重管理") && texts(grid).contains("母乳喂养指导"), 10000);
        row(grid, "母乳喂养指导").performClick();
        Intent self = shadowOf(screen).getNextStartedActivity();
        assertEquals(LiveCourseDetailActivity.class.getName(), self.getComponent().getClassName());
        assertEquals("c104", self.getStringExtra("id"));
        // A course on the second tab opens the same detail screen but with no chapterId extra at
        // all.
        assertFalse(self.hasExtra("chapterId"));
    }

    @Test
    public void creditsOfAYearPickedInHistory() {
        MineCredit_Activity screen = open(MineCredit_Activity.class);
        TextView sum = screen.findViewById(R.id.minecredit_number);
        View list = screen.findViewById(R.id.minecredit_recyclerview);
        waitFor(() -> texts(list).contains("新生儿复苏规范化培训（第一讲）"), 10000);
        // For the current year the sum is 3.0, and the ranking text reads 100%.
        assertEquals("3.0", sum.getText().toString());
        assertEquals("战胜了100%的妇幼学院", ((TextView) screen.findViewById(R.id.minecredit_txt)).getText().toString());

        screen.findViewById(R.id.titlebar_button_right).performClick();
        // The title bar's right button shows a year picker. The latest dialog's decor view is
        // searched with find for the NumberPicker, which is set to last year by the device clock,
        // and then for the 确定 button.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((NumberPicker) find(picker, v -> v instanceof NumberPicker)).setValue(Calendar.getInstance().get(Calendar.YEAR) - 1);
        find(picker, v -> v instanceof TextView && ((TextView) v).getText().toString().equals("确定")).performClick();
        waitFor(() -> texts(list).contains("孕产妇心理保健"), 10000);
        // Last year's credits sum to 1.5 and list a different course.
        assertEquals("1.5", sum.getText().toString());

        // The redeem button only shows a toast here.
        screen.findViewById(R.id.minecredit_redeem).performClick();
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myQuestionsWithThoseAskedInALiveRoomPageByTwenty() throws InterruptedException {
        // Puts twenty questions, 问题1 to 问题20, into the live room of ch1012 before the screen
        // opens.
        askInLiveRoom("ch1012", 20);
        MineAsk_Act screen = open(MineAsk_Act.class);
        RecyclerView list = screen.findViewById(R.id.mineask_ryc);
        waitFor(() -> texts(list).contains("问题"), 10000);
        // The first page holds the twenty new questions.
        assertEquals(21, list.getAdapter().getItemCount()); // 20 and the footer
        list.scrollBy(0, 100000);
        // The second page adds two rows, which brings the count to 23.
        waitFor(() -> list.getAdapter().getItemCount() == 23, 10000);
        list.scrollBy(0, 100000);
        ShadowLooper.idleMainLooper();
        String end = texts(list);
        // The last rows hold a question asked before, headed by its course and chapter line and
        // shown with its answer.
        assertTrue(end, end.contains("新生儿复苏规范化培训 第一讲 新生儿复苏流程\n") && end.contains("早产儿复苏时氧浓度从多少开始？")
                && end.contains("胎龄<35周从21%-30%开始，再根据血氧调整。"));
        assertTrue(end, end.contains("没有更多啦~") && !end.contains("正在努力加载中~"));
    }

    @Test
    public void historyPagesRefreshesAndOpensTheCourseDetail() {
        // Twelve chapters across seven courses are logged as viewed (studyState 1), two more than
        // the first page of ten.
        String[][] viewed = {{"c101", "ch1011"}, {"c101", "ch1012"}, {"c101", "ch1013"}, {"c102", "ch1021"}, {"c102", "ch1022"},
                {"c103", "ch1031"}, {"c103", "ch1032"}, {"c104", "ch1041"}, {"c104", "ch1042"}, {"c105", "ch1051"}, {"c106", "ch1061"},
                {"c107", "ch1071"}};
        for (String[] chapter : viewed) study(chapter[0], chapter[1], "", 1);
        HistoryViewActivity screen = open(HistoryViewActivity.class);
        SmartRefreshLayout layout = screen.findViewById(R.id.hisview_srlayout);
        RecyclerView list = screen.findViewById(R.id.hisview_ryc);
        waitFor(() -> list.getAdapter().getItemCount() == 10, 10000);
        // The last chapter viewed, c107's, is expected as the top row.
        assertTrue(texts(list.getChildAt(0)).contains("产后抑郁筛查与干预-第1节"));
        layout.autoLoadMore();
        // Also waiting for RefreshState.None lets the load-more finish before the refresh starts.
        waitFor(() -> list.getAdapter().getItemCount() == 12 && layout.getState() == RefreshState.None, 10000);

        // Viewing a c105 chapter again makes c105 the top row once the list reloads.
        study("c105", "ch1051", "", 1);
        // A refresh reloads from the first page, so the count falls back to 10.
        layout.autoRefresh();
        waitFor(() -> list.getAdapter().getItemCount() == 10, 10000);
        // Scrolling to the top and idling lays out position 0, so getChildAt(0) is the first row.
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        assertTrue(texts(list.getChildAt(0)).contains("儿童生长发育评估-第1节"));
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(LiveCourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("c105", detail.getStringExtra("id"));
    }

    @Test
    public void innerTrainingOpensTheCourseDetail() {
        InnerTrainActivity screen = open(InnerTrainActivity.class);
        RecyclerView list = screen.findViewById(R.id.innertrain_ryc);
        // Inner training lists the courses 产科急救多学科联合演练 (c103) and 儿童生长发育评估, but not 母乳喂养指导.
        waitFor(() -> texts(list).contains("产科急救多学科联合演练") && texts(list).contains("儿童生长发育评估"), 10000);
        assertFalse(texts(list).contains("母乳喂养指导"));
        row(list, "产科急救多学科联合演练").performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals("c103", detail.getStringExtra("id"));
        assertEquals("ch1031", detail.getStringExtra("chapterId"));
    }

    @Test
    public void listsOfAnAccountTheServerDoesNotKnowShowItsMessage() {
        // Replaces the saved token and person with values the server has no account for.
        SharedpreferencesUtil.saveUserInfo_Sing(RuntimeEnvironment.getApplication(), "token", "gone");
        SharedpreferencesUtil.saveUserInfo_Sing(RuntimeEnvironment.getApplication(), "personId", "p-gone");
        for (Class<? extends Activity> screen : List.of(MineCollect_Activity.class, MineCredit_Activity.class,
                HistoryViewActivity.class, InnerTrainActivity.class)) {
            // Clearing the toasts first stops the previous screen's toast from ending the wait
            // early.
            ShadowToast.reset();
            open(screen);
            // Each of the four screens must show the server's 用户不存在 message.
            waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()), 10000);
        }
    }

    /** Asks in the live room of a chapter over its socket, as the question tab does. */
    private static void askInLiveRoom(String chapterId, int count) throws InterruptedException {
        // The socket joins the room with the saved token, person p1001 and the chapter as groupId,
        // in the URL's query.
        String token = SharedpreferencesUtil.getUserInfo_Single(RuntimeEnvironment.getApplication(), "token");
        // Counts down once per reply, so the method returns only after count replies have arrived.
        CountDownLatch acks = new CountDownLatch(count);
        WebSocket socket = new OkHttpClient().newWebSocket(new Request.Builder().url(server.liveRoom().address() + "?personId=p1001&token="
                + token + "&terminal=android&groupId=" + chapterId + "&personName=li").build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                // A substring test on the raw text: any incoming message that carries command 993
                // counts as a reply.
                if (text.contains("\"command\":993")) acks.countDown();
            }
        });
        // Questions go out one per message, numbered from 1, so the list shows 问题1 to 问题count.
        for (int i = 1; i <= count; i++) {
            socket.send("{\"cmd\":993,\"from\":\"p1001\",\"group_id\":\"" + chapterId + "\",\"content\":\"问题" + i + "\"}");
        }
        // Fails the test if fewer than count replies arrive within 10 seconds.
        assertTrue(acks.await(10, TimeUnit.SECONDS));
        // Closes with the WebSocket normal-closure code 1000.
        socket.close(1000, null);
    }

    /** A study log as the player screens send it (studyState 2: the video was watched to the end). */
    private static void study(String courseId, String chapterId, String videoId, int studyState) {
        // Logs a view of the chapter for p1001 from 00:00:00 to 00:10:00. blockingFirst returns
        // only after the server has answered.
        NetworkApi.createService(ApiService.class).saveStudyLogging(courseId, chapterId, "p1001", 2, "00:00:00", "00:10:00",
                videoId, 600, studyState, "android").blockingFirst();
    }

    private static <T extends Activity> T open(Class<T> screen) {
        // Every screen is started with an explicit intent and no extras, then taken through setup.
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** The shown row of a list that has the text. */
    private static View row(RecyclerView list, String text) {
        // Only direct children of the list count, so a nested view holding the text is never
        // returned alone. Gives the first shown row in child order, or null.
        return find(list, v -> v.getParent() == list && texts(v).contains(text));
    }

    /**
     * Walks depth first: the view itself is tested before its children, and the first match is
     * returned.
     */
    private static View find(View view, Predicate<View> wanted) {
        if (wanted.test(view)) return view;
        // The instanceof test in the loop condition ends the loop at once for views that are not
        // ViewGroups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), wanted);
            if (found != null) return found;
        }
        // No view in this subtree matched.
        return null;
    }
}
