/*
 * Drives LiveCourseDetailActivity under Robolectric against one local BackendServer, which is
 * started before the first test and stopped after the last one, so every test in the class talks
 * to the same instance. Each test starts logged in and opens the screen through open(). open()
 * builds the intent extras the course lists send, then waits until the title and the chapter rows
 * have loaded. The tests tap views and then use waitFor to poll for the results of asynchronous
 * requests. Several tests reopen a course to show that a change was stored on the server, not only
 * drawn on screen. The helpers find rows by their text, expand chapter file lists and read study
 * progress straight through ApiService.
 */
package com.syrono.cloud.course;

import static com.syrono.cloud.AppTestSupport.texts;
import static com.syrono.cloud.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.androidkun.xtablayout.XTabLayout;
import com.ccin.mvplibrary.network.NetworkApi;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.syrono.cloud.AppTestSupport;
import com.syrono.cloud.R;
import com.syrono.cloud.api.ApiService;
import com.syrono.cloud.bean.TBStudyProgressBean;
import com.syrono.cloud.pop.Pop_Middle;
import com.syrono.cloud.ui.activity.JoinMeeting_Activity;
import com.syrono.cloud.ui.activity.LiveCourseDetailActivity;
import com.syrono.cloud.ui.activity.LiveLookBack_Data_Activity;
import com.syrono.cloud.ui.activity.Live_Activity;
import com.syrono.cloud.utils.FileUtil;
import com.syrono.cloud.utils.SharedpreferencesUtil;
import com.syrono.cloud.widget.CustomVideoPlayer;
import com.syrono.stub.BackendServer;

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

import per.wsj.library.AndRatingBar;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/** Course detail (LiveCourseDetailActivity), opened as the course lists open it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailTest {
    /**
     * Static so that startServer and stopServer reach the same instance; tests also read baseUrl()
     * from it to build expected urls.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        // Started once for the class, so data written by one test stays on the server for later
        // tests.
        server = AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void logIn() {
        // Each test starts logged in; enterLiveOpensLiveRoomOrMeeting reads the saved token from
        // preferences to call the API itself.
        AppTestSupport.logIn();
    }

    @Test
    public void favouriteOnAndOffIsStored() {
        // c105 starts not favourited, so the label reads 收藏; the click changes it to 已收藏 only
        // after the request returns, hence the wait.
        LiveCourseDetailActivity detail = open("c105", 1, null);
        TextView label = detail.findViewById(R.id.livecourse_collect_tv);
        assertEquals("收藏", label.getText().toString());
        detail.findViewById(R.id.livecourse_collect).performClick();
        waitFor(() -> label.getText().toString().equals("已收藏"), 10000);

        // A new activity loads its state from the server again, so this label shows the favourite
        // was stored.
        LiveCourseDetailActivity again = open("c105", 1, null);
        TextView label2 = again.findViewById(R.id.livecourse_collect_tv);
        assertEquals("已收藏", label2.getText().toString());
        again.findViewById(R.id.livecourse_collect).performClick();
        waitFor(() -> label2.getText().toString().equals("收藏"), 10000);
        // A third open shows that the removal was stored too.
        assertEquals("收藏", ((TextView) open("c105", 1, null).findViewById(R.id.livecourse_collect_tv)).getText().toString());
    }

    @Test
    public void signUpWithCountdownAndConfirmationOpensTheCourse() {
        // Replaces the saved token before the flow starts; the check after the popup shows this
        // value did not survive the sign-up.
        SharedpreferencesUtil.saveUserInfo_Sing(RuntimeEnvironment.getApplication(), "token", "expired-token");
        LiveCourseDetailActivity detail = open("c106", 1, null);
        TextView bar = detail.findViewById(R.id.livecourse_signup_submit);
        assertEquals("点击报名", bar.getText().toString());
        // c106 is not signed up yet, so the bar offers sign-up and the countdown layout is
        // visible, showing 10 days from the server data.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.livecourse_signup_countdown_layout).getVisibility());
        assertEquals("10", ((TextView) detail.findViewById(R.id.livecourse_signup_countdown_day)).getText().toString());
        // Before sign-up, tapping a video only shows this toast and does not play it.
        tapAttachment(detail, "孕期膳食（视频）");
        assertEquals("该课程需报名后，才能观看！", ShadowToast.getTextOfLatestToast());

        // popupWindow is a static field, so it is cleared first; a window left over from an
        // earlier test would otherwise satisfy the wait at once.
        Pop_Middle.popupWindow = null;
        bar.performClick();
        waitFor(() -> Pop_Middle.popupWindow != null && Pop_Middle.popupWindow.isShowing(), 10000);
        // the expired token was renewed with the saved account on the way
        assertFalse(SharedpreferencesUtil.getUserInfo_Single(detail, "token").equals("expired-token"));
        // The confirmation popup joins the course title and its department with a newline.
        View pop = Pop_Middle.popupWindow.getContentView();
        assertEquals("是否要报名孕期营养与体重管理\n课程适应：产科", text(pop, R.id.stop_charging_title));
        // Confirming sends the sign-up, and the bar changes to 已报名 when the response arrives.
        pop.findViewById(R.id.stop_charging_bt_sure).performClick();
        waitFor(() -> "已报名".equals(text(detail, R.id.livecourse_signup_submit)), 10000);

        // After reopening, the stored sign-up shows on the bar, and the same video that was
        // refused before now reaches the playing state.
        LiveCourseDetailActivity again = open("c106", 1, null);
        assertEquals("已报名", text(again, R.id.livecourse_signup_submit));
        assertEquals("30人学习", text(again, R.id.livecourse_learned));
        tapAttachment(again, "孕期膳食（视频）");
        waitFor(() -> player(again).getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING, 10000);
    }

    @Test
    public void enterLiveOpensLiveRoomOrMeeting() {
        // c101 has three chapters; ch1012 is the lecture that is live in the data, so the join
        // view starts Live_Activity directly.
        LiveCourseDetailActivity detail = open("c101", 3, "ch1012");
        detail.findViewById(R.id.view_join_live).performClick();
        // getNextStartedActivity removes the recorded intent from the queue, so each later call
        // reads only what was started after it.
        Intent live = shadowOf(detail).getNextStartedActivity();
        assertEquals(Live_Activity.class.getName(), live.getComponent().getClassName());
        assertEquals("第二讲 正压通气实操", live.getStringExtra("title"));
        assertEquals(server.baseUrl() + "files/lesson.mp4", live.getStringExtra("url"));
        assertEquals("ch1012", live.getStringExtra("chapterId"));
        assertEquals("L1012", live.getStringExtra("liveId"));
        assertEquals("c101", live.getStringExtra("courseId"));
        // Only the end of liveTime is checked, so whatever comes before the time range is not
        // fixed by the test.
        assertTrue(live.getStringExtra("liveTime").endsWith("08:00-22:00"));
        assertTrue(live.getBooleanExtra("imEnabled", false));

        // the host starts the meeting-type live of c103; its course then enters the meeting
        String token = SharedpreferencesUtil.getUserInfo_Single(detail, "token");
        // Starts live L1031 through the API with the test's own token; the test expects code 0
        // back.
        assertEquals(0, api().startLive(token, "L1031").blockingFirst().getCode());
        LiveCourseDetailActivity meeting = open("c103", 2, "ch1031");
        meeting.findViewById(R.id.view_join_live).performClick();
        Intent join = shadowOf(meeting).getNextStartedActivity();
        assertEquals(JoinMeeting_Activity.class.getName(), join.getComponent().getClassName());
        // For a meeting, the liveId extra carries the course id c103 and not the live id L1031.
        assertEquals("c103", join.getStringExtra("liveId"));
    }

    @Test
    public void chapterOpensByItsState() {
        // Both chapters of c102 are refused with a toast: one is paused and the other has not
        // started.
        LiveCourseDetailActivity paused = open("c102", 2, "ch1021");
        tapChapter(paused, "妊娠风险五色分级");
        assertEquals("该课程直播暂停中！", ShadowToast.getTextOfLatestToast());
        tapChapter(paused, "高危孕产妇转诊");
        assertEquals("该课程暂未开始！", ShadowToast.getTextOfLatestToast());
        // Neither refused tap started an activity.
        assertNull(shadowOf(paused).getNextStartedActivity());

        // In c101 a past lecture opens the replay screen with its own live and chapter ids, while
        // the running lecture opens Live_Activity.
        LiveCourseDetailActivity detail = open("c101", 3, "ch1012");
        tapChapter(detail, "第一讲 新生儿复苏流程");
        Intent replay = shadowOf(detail).getNextStartedActivity();
        assertEquals(LiveLookBack_Data_Activity.class.getName(), replay.getComponent().getClassName());
        assertEquals("L1011", replay.getStringExtra("liveId"));
        assertEquals("ch1011", replay.getStringExtra("chapterId"));
        tapChapter(detail, "第二讲 正压通气实操");
        Intent live = shadowOf(detail).getNextStartedActivity();
        assertEquals(Live_Activity.class.getName(), live.getComponent().getClassName());
        assertEquals("L1012", live.getStringExtra("liveId"));
    }

    @Test
    public void selfStudyVideoResumesLogsAndUnlocksSeekingWhenFinished() {
        // watched to 3:00 on another device
        api().saveStudyLogging("c105", "ch1051", "p1001", 2, "00:00:00", "00:03:00", "a10511", 180, 1, "android").blockingFirst();
        LiveCourseDetailActivity detail = open("c105", 1, null);
        CustomVideoPlayer player = player(detail);
        // 900000 ms is a 15 minute video; the end-of-video step and the 00:15:00 coordinate later
        // depend on it.
        player.setDuration(900_000);
        tapAttachment(detail, "生长曲线解读（视频）");
        waitFor(() -> player.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING, 10000);
        assertEquals(180_000, player.getCurrentPositionWhenPlaying());
        SeekBar seek = seekBar(player);
        // Seeking is locked while the video has not been watched to the end.
        assertFalse(seek.isEnabled());

        // ten minutes later the presence check pauses until confirmed
        for (int s = 181; s <= 782; s++) {
            player.playTo(s * 1000L);
        }
        // Runs the work posted to the main thread, so the pause and the dialog exist before the
        // assertions read them.
        ShadowLooper.idleMainLooper();
        assertEquals(GSYVideoView.CURRENT_STATE_PAUSE, player.getCurrentState());
        Dialog check = ShadowDialog.getLatestDialog();
        assertTrue(check.isShowing());
        // Confirming the presence dialog resumes playback.
        check.findViewById(R.id.dialog_verify_sure).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(GSYVideoView.CURRENT_STATE_PLAYING, player.getCurrentState());

        // Playing to 900000 ms, the full duration, finishes the video: seeking unlocks, and the
        // log records study rate 1 at 00:15:00.
        player.playTo(900_000);
        assertTrue(seek.isEnabled());
        waitFor(() -> progress("c105", "ch1051", "a10511").getStudyRate() == 1, 10000);
        assertEquals("00:15:00", progress("c105", "ch1051", "a10511").getCoordinate());
    }

    @Test
    public void switchingVideoLogsTheWatchedPartFirst() {
        // c104's first video already has a log at 5:00 in the server data, so playback resumes at
        // 300000 ms.
        LiveCourseDetailActivity detail = open("c104", 2, null);
        CustomVideoPlayer player = player(detail);
        // 600000 ms makes a 10 minute video, the base of the 0.55 rate below.
        player.setDuration(600_000);
        tapAttachment(detail, "母乳喂养的好处（视频）");
        waitFor(() -> player.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING, 10000);
        assertEquals(300_000, player.getCurrentPositionWhenPlaying()); // the 5:00 in the data
        // Plays 30 more seconds, up to 5:30.
        for (int s = 301; s <= 330; s++) {
            player.playTo(s * 1000L);
        }
        // Switching videos first logs where the previous video stopped: 5:30 of 10:00 is 330 / 600
        // = 0.55.
        tapAttachment(detail, "哺乳姿势示范（视频）");
        // The three conditions are waited for together because the log request and the start of
        // the new video finish asynchronously.
        waitFor(() -> "00:05:30".equals(progress("c104", "ch1041", "a10411").getCoordinate())
                && player.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING
                && player.getCurrentPositionWhenPlaying() == 0, 10000); // the next one starts from 0
        assertEquals(0.55, progress("c104", "ch1041", "a10411").getStudyRate(), 0.001);
    }

    @Test
    public void otherAttachmentIsDownloadedAndOpened() {
        // A file that is not a video is downloaded first and then handed to a viewer through
        // ACTION_VIEW with a content uri.
        LiveCourseDetailActivity detail = open("c104", 2, null);
        tapAttachment(detail, "母乳喂养讲义");
        // peek leaves the intent queued, so getNextStartedActivity can still read it after the
        // wait.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null, 10000);
        Intent view = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
        assertTrue(view.getData().getPath().endsWith("/c104/handout.pdf"));
        // The download goes to the attachment cache in a folder named after the course id, and its
        // size must equal the size of the file the server sends.
        File saved = new File(FileUtil.getCachePath(FileUtil.CachePathType.ATTACHMENT), "c104/handout.pdf");
        assertEquals(new File("stubs/server/data/files/handout.pdf").length(), saved.length());
    }

    @Test
    public void commentWithStarsIsChecked_PostedAndListed() {
        LiveCourseDetailActivity detail = open("c104", 2, null);
        // Tab 2 is the comment list, which already holds two comments for c104.
        detail.<XTabLayout>findViewById(R.id.livecourse_tablayout).getTabAt(2).select();
        RecyclerView list = detail.findViewById(R.id.livecourse_ryc_comment);
        waitFor(() -> texts(list).contains("希望增加更多案例。"), 10000);
        assertEquals("2人评价", text(detail, R.id.livecourse_comment_count));

        // Opens the input. Sending is refused first for empty text and then for a missing rating,
        // each time with its own toast.
        detail.findViewById(R.id.view_comment_active).performClick();
        detail.findViewById(R.id.view_comment_bt).performClick();
        waitFor(() -> "请输入评价内容".equals(ShadowToast.getTextOfLatestToast()), 10000);
        ((EditText) detail.findViewById(R.id.view_comment_input_desc)).setText("案例丰富，讲解清楚");
        detail.findViewById(R.id.view_comment_bt).performClick();
        waitFor(() -> "请为课程打分".equals(ShadowToast.getTextOfLatestToast()), 10000);
        ((AndRatingBar) detail.findViewById(R.id.view_comment_ratingbar)).setRating(4);
        detail.findViewById(R.id.view_comment_bt).performClick();
        waitFor(() -> texts(list).contains("案例丰富，讲解清楚"), 10000);
        // The new comment is the first row, and the count goes from 2 to 3.
        assertTrue(texts(list.getChildAt(0)).contains("李晓梅（8.0）分"));
        assertEquals("3人评价", text(detail, R.id.livecourse_comment_count));
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.livecourse_bottom_container)).getChildCount());
    }

    @Test
    public void similarCoursesListAndOpen() {
        LiveCourseDetailActivity detail = open("c102", 2, "ch1021");
        // Tab 1 lists similar courses; one course title is expected to be left out.
        detail.<XTabLayout>findViewById(R.id.livecourse_tablayout).getTabAt(1).select();
        RecyclerView similar = detail.findViewById(R.id.livecourse_ryc_similar);
        waitFor(() -> texts(similar).contains("产科急救多学科联合演练"), 10000);
        assertTrue(texts(similar).contains("儿童生长发育评估"));
        assertFalse(texts(similar).contains("高危妊娠管理"));
        SmartRefreshLayout refresh = detail.findViewById(R.id.livecourse_srLayout);
        // A load-more only starts from the idle state, so the first load has to finish first.
        waitFor(() -> refresh.getState() == RefreshState.None, 10000);
        refresh.autoLoadMore();
        // The footer's end text shows the whole list fitted on one page.
        waitFor(() -> texts(refresh).contains("No More Data"), 10000);

        // Opening a similar live course starts a new detail screen with its id and its chapterId.
        row(similar, "产科急救多学科联合演练").performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(LiveCourseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("c103", next.getStringExtra("id"));
        assertEquals("ch1031", next.getStringExtra("chapterId"));
    }

    @Test
    public void commentsPageUntilTheLastPage() {
        // Posts 21 comments to c105 through the API. With 20 items per page this needs two pages:
        // 20 rows, then 1.
        for (int i = 1; i <= 21; i++) {
            Map<String, Object> comment = new HashMap<>();
            comment.put("id", "c105");
            comment.put("personId", "p1001");
            comment.put("commentScore", "8.0");
            comment.put("commentText", "评论" + i);
            api().submit(comment).blockingFirst();
        }
        LiveCourseDetailActivity detail = open("c105", 1, null);
        detail.<XTabLayout>findViewById(R.id.livecourse_tablayout).getTabAt(2).select();
        RecyclerView list = detail.findViewById(R.id.livecourse_ryc_comment);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20, 10000);
        SmartRefreshLayout refresh = detail.findViewById(R.id.livecourse_srLayout);
        waitFor(() -> refresh.getState() == RefreshState.None, 10000);
        // The second page brings the count to 21, and a further load-more only shows the end text
        // on the footer.
        refresh.autoLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 21 && refresh.getState() == RefreshState.None, 10000);
        refresh.autoLoadMore();
        waitFor(() -> texts(refresh).contains("No More Data"), 10000);
        assertEquals(21, list.getAdapter().getItemCount());
    }

    /** The detail screen as Train_Fragment opens it: id, chapterCount and, for a live course, chapterId. */
    private static LiveCourseDetailActivity open(String id, int chapterCount, String chapterId) {
        // chapterCount is always sent, but chapterId is added only for a live course.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveCourseDetailActivity.class)
                .putExtra("id", id).putExtra("chapterCount", chapterCount);
        if (chapterId != null) {
            intent.putExtra("chapterId", chapterId);
        }
        // setup() takes the activity through create, start and resume. The course data arrives
        // later, so open() waits for a non-empty title and at least one chapter row.
        LiveCourseDetailActivity detail = Robolectric.buildActivity(LiveCourseDetailActivity.class, intent).setup().get();
        RecyclerView chapters = detail.findViewById(R.id.livecourse_ryc_directory);
        waitFor(() -> text(detail, R.id.livecourse_title).length() > 0 && chapters.getChildCount() > 0, 10000);
        return detail;
    }

    private static String text(Activity activity, int id) {
        // Searches the window's decor view, so any view of the activity's layout is found.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        TextView view = root.findViewById(id);
        // Returns null when root has no view with that id, which is why callers write
        // literal.equals(text(...)).
        return view == null ? null : view.getText().toString();
    }

    private static CustomVideoPlayer player(Activity activity) {
        return activity.findViewById(R.id.livecourse_player);
    }

    /**
     * Depth-first search of the player's view tree for the first SeekBar, or null if there is
     * none. The loop condition also stops at once for a view that is not a ViewGroup.
     */
    private static SeekBar seekBar(View view) {
        if (view instanceof SeekBar) {
            return (SeekBar) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SeekBar found = seekBar(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The row of a list whose texts contain the given one. */
    private static View row(RecyclerView list, String text) {
        // Only attached children are searched, so a row outside the laid-out area is not found,
        // and the error lists the texts that are shown.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text + " in\n" + texts(list));
    }

    private static void tapChapter(Activity activity, String title) {
        row(activity.findViewById(R.id.livecourse_ryc_directory), title).performClick();
        // Runs the click's posted work so that the toast or the started intent is recorded before
        // the caller checks it.
        ShadowLooper.idleMainLooper();
    }

    /** Opens the chapters' file lists (the arrow) until the file shows, then taps it. */
    private static void tapAttachment(Activity activity, String title) {
        RecyclerView chapters = activity.findViewById(R.id.livecourse_ryc_directory);
        // Expands chapters in order until the title appears anywhere in the chapter list, and
        // stops at once if it is already shown.
        for (int i = 0; i < chapters.getChildCount() && !texts(chapters).contains(title); i++) {
            chapters.getChildAt(i).findViewById(R.id.item_chapter_expand).performClick();
            ShadowLooper.idleMainLooper();
        }
        // The outer row() finds the chapter that holds the file, and the inner one finds the
        // file's row in that chapter's nested list.
        row(row(chapters, title).findViewById(R.id.item_chapter_courseware_ryc), title).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static ApiService api() {
        // Lets tests set up or read server data directly, outside the screens.
        return NetworkApi.createService(ApiService.class);
    }

    private static TBStudyProgressBean progress(String courseId, String chapterId, String videoId) {
        // Progress of p1001 for one video, read synchronously; the waits poll it until the log
        // shows up.
        return api().getStudyProgress(courseId, chapterId, "p1001", 2, videoId).blockingFirst().getData();
    }
}
