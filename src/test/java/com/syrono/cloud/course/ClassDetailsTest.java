/*
 * Robolectric tests of ClassDetails_Activity, opened by course id against a class-wide
 * BackendServer and logged in before every test. The open method waits until both the title and at
 * least one catalogue row are shown. chapter and attachment pick catalogue rows and the views
 * inside them by position, so which row is which depends on the server's course data. Clicks on
 * tabs and buttons are separated by ShadowLooper.idleMainLooper, so a click that follows another
 * is not ignored. Results are read from toasts, the Pop_Middle popup, view texts and visibility,
 * and the intents Robolectric records.
 */
package com.syrono.cloud.course;

import static com.syrono.cloud.AppTestSupport.texts;
import static com.syrono.cloud.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.syrono.cloud.AppTestSupport;
import com.syrono.cloud.R;
import com.syrono.cloud.pop.Pop_Middle;
import com.syrono.cloud.ui.activity.ClassDetails_Activity;
import com.syrono.cloud.ui.activity.LiveLookBack_Data_Activity;
import com.syrono.cloud.ui.activity.Live_Activity;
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

/** The older course detail (ClassDetails_Activity with its introduction, catalogue and evaluation tabs). */
@RunWith(RobolectricTestRunner.class)
public class ClassDetailsTest {
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Runs before every test, so each test starts with a token stored by a real login. The
     * expired-token test then overwrites it.
     */
    @Before
    public void logIn() {
        AppTestSupport.logIn();
    }

    @Test
    public void favouriteAndSignUpAreStoredAndShownWhenOpenedAgain() {
        ClassDetails_Activity detail = open("c106");
        detail.findViewById(R.id.classdetails_bt_collect).performClick();
        // c106 is not yet a favourite, so the first tap adds it.
        waitFor(() -> "已收藏".equals(ShadowToast.getTextOfLatestToast()), 10000);

        ShadowLooper.idleMainLooper();
        detail.findViewById(R.id.classdetails_tab_one).performClick();
        ShadowLooper.idleMainLooper();
        // The first tab shows the course introduction, which must include the limited-places note.
        assertTrue(texts(detail.findViewById(R.id.classdetails_layout)).contains("限额报名的讲座，仅剩一个名额。"));
        TextView signUp = detail.findViewById(R.id.classdetails_bottom_one_bt_state);
        assertEquals("点击报名", signUp.getText().toString());
        signUp.performClick();
        waitFor(() -> Pop_Middle.popupWindow != null && Pop_Middle.popupWindow.isShowing(), 10000);
        // Signing up first asks for confirmation in the Pop_Middle popup. Its text begins with the
        // course title and the department it is meant for.
        assertTrue(texts(Pop_Middle.popupWindow.getContentView()).startsWith("是否要报名孕期营养与体重管理\n课程适应：产科"));
        Pop_Middle.popupWindow.getContentView().findViewById(R.id.stop_charging_bt_sure).performClick();
        // The button text changes only after the server accepts the sign-up.
        waitFor(() -> signUp.getText().toString().equals("已报名"), 10000);

        // A new activity reads the sign-up and favourite state back from the server, which proves
        // both were stored there.
        ClassDetails_Activity again = open("c106");
        again.findViewById(R.id.classdetails_tab_one).performClick();
        assertEquals("已报名", ((TextView) again.findViewById(R.id.classdetails_bottom_one_bt_state)).getText().toString());
        ShadowLooper.idleMainLooper();
        again.findViewById(R.id.classdetails_bt_collect).performClick(); // stored as a favourite: the tap removes it
        waitFor(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    @Test
    public void signUpWithAnExpiredTokenLogsInAgainFirst() {
        // Sets signup on course c102 in the server data before the detail is opened.
        server.edit(db -> {
            for (JsonElement c : db.getAsJsonArray("courses")) {
                if (c.getAsJsonObject().get("id").getAsString().equals("c102")) c.getAsJsonObject().addProperty("signup", true);
            }
        });
        // Replaces the saved token with one the server does not know, so the first request needing
        // it fails.
        SharedpreferencesUtil.saveUserInfo_Sing(RuntimeEnvironment.getApplication(), "token", "expired-token");
        ClassDetails_Activity detail = open("c102");
        detail.findViewById(R.id.classdetails_tab_one).performClick();
        ShadowLooper.idleMainLooper();
        detail.findViewById(R.id.classdetails_bottom_one_bt_state).performClick();
        waitFor(() -> Pop_Middle.popupWindow != null && Pop_Middle.popupWindow.isShowing()
                && texts(Pop_Middle.popupWindow.getContentView()).contains("高危妊娠管理"), 10000);
        // By the time the popup shows, the token has already changed: the app logged in again
        // before continuing.
        assertNotEquals("expired-token", SharedpreferencesUtil.getUserInfo_Single(detail, "token"));
        Pop_Middle.popupWindow.getContentView().findViewById(R.id.stop_charging_bt_sure).performClick();
        TextView signUp = detail.findViewById(R.id.classdetails_bottom_one_bt_state);
        waitFor(() -> signUp.getText().toString().equals("已报名"), 10000);
    }

    @Test
    public void closedSignUpBlocksWatchingAndSelfStudyHasNoReplay() {
        // The sign-up period of c107 is over, so the sign-up button only shows a toast.
        ClassDetails_Activity detail = open("c107");
        detail.findViewById(R.id.classdetails_tab_one).performClick();
        ShadowLooper.idleMainLooper();
        detail.findViewById(R.id.classdetails_bottom_one_bt_state).performClick();
        assertEquals("已过报名时间", ShadowToast.getTextOfLatestToast());

        ShadowLooper.idleMainLooper();
        detail.findViewById(R.id.classdetails_tab_two).performClick();
        ShadowLooper.idleMainLooper();
        attachment(detail, 0, 0).performClick();
        assertEquals("该课程已过报名时间，无法观看！", ShadowToast.getTextOfLatestToast());
        // The attachment tap is refused, and the player stays hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.classdetails_player).getVisibility());
        // The first chapter of this course is self-study, so tapping its row offers no replay.
        chapter(detail, 0).performClick();
        assertEquals("视频课程无法查看录像回放", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void joinTheLiveAndOpenChaptersByTheirState() {
        ClassDetails_Activity detail = open("c101");
        View join = detail.findViewById(R.id.classdetails_bottom_two_bt_state);
        // The bottom bar with the join button becomes visible only once a chapter's live state has
        // loaded.
        waitFor(() -> ((View) join.getParent()).getVisibility() == View.VISIBLE, 10000);
        join.performClick();
        Intent live = shadowOf(detail).getNextStartedActivity();
        assertEquals(Live_Activity.class.getName(), live.getComponent().getClassName());
        // The join button starts the chapter that is live now, ch1012, with its own live id and
        // the course id.
        assertEquals("ch1012", live.getStringExtra("chapterId"));
        assertEquals("L1012", live.getStringExtra("liveId"));
        assertEquals("c101", live.getStringExtra("courseId"));

        chapter(detail, 0).performClick(); // ended: its replay
        Intent replay = shadowOf(detail).getNextStartedActivity();
        assertEquals(LiveLookBack_Data_Activity.class.getName(), replay.getComponent().getClassName());
        assertEquals("L1011", replay.getStringExtra("liveId"));
        chapter(detail, 2).performClick(); // not started
        assertEquals("该课程暂未开始！", ShadowToast.getTextOfLatestToast());

        server.edit(db -> { // a second chapter goes live: its row joins its own live, not the first one's
            for (JsonElement ch : db.getAsJsonArray("courses").get(0).getAsJsonObject().getAsJsonArray("chapters")) {
                if (ch.getAsJsonObject().get("id").getAsString().equals("ch1013")) ch.getAsJsonObject().addProperty("liveState", 2);
            }
        });
        ClassDetails_Activity again = open("c101");
        chapter(again, 2).performClick();
        // The third row, ch1013, now starts its own live L1013.
        assertEquals("L1013", shadowOf(again).getNextStartedActivity().getStringExtra("liveId"));
    }

    @Test
    public void commentIsCheckedPostedAndListed() {
        ClassDetails_Activity detail = open("c105");
        detail.findViewById(R.id.classdetails_tab_three).performClick();
        ShadowLooper.idleMainLooper();
        detail.findViewById(R.id.classdetails_bottom_three_layout).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.classvaluation_layout_bottom).getVisibility());
        send(detail);
        // Empty text is rejected first, before the rating is checked.
        waitFor(() -> "请输入评价内容".equals(ShadowToast.getTextOfLatestToast()), 10000);
        ((EditText) detail.findViewById(R.id.view_comment_input_desc)).setText("讲得清楚，案例实用");
        send(detail);
        waitFor(() -> "请为课程打分".equals(ShadowToast.getTextOfLatestToast()), 10000);

        ((RatingBar) detail.findViewById(R.id.view_comment_ratingbar)).setRating(4.5f);
        send(detail);
        RecyclerView comments = detail.findViewById(R.id.classvaluation_recyclerview);
        waitFor(() -> texts(comments).contains("讲得清楚，案例实用"), 10000);
        // The 4.5-star rating is listed as 9.0, twice the star value, next to the author's name.
        assertTrue(texts(comments).contains("李晓梅（9.0）分"));
        assertEquals("1人已评价", ((TextView) detail.findViewById(R.id.classvaluation_comment_count)).getText().toString());
        // After posting, the comment box is hidden again.
        assertEquals(View.GONE, detail.findViewById(R.id.classvaluation_layout_bottom).getVisibility());
    }

    @Test
    public void videoResumesWhereIStoppedAndChecksIAmThereAndAFileIsDownloadedAndOpened() {
        ClassDetails_Activity detail = open("c104");
        CustomVideoPlayer player = detail.findViewById(R.id.classdetails_player);
        // A 1,200,000 ms (20 minute) duration is set so the 300,000 ms resume point lies inside
        // the video.
        player.setDuration(1_200_000);
        attachment(detail, 0, 0).performClick(); // the video, where my study log left it
        // Playback starts at 300 s, the position recorded in the study log, not at zero.
        waitFor(() -> player.getCurrentPositionWhenPlaying() == 300_000, 10000);
        assertEquals(View.VISIBLE, player.getVisibility());
        // Steps from 301 s to 901 s one second at a time. That is 601 seconds past the resume
        // point with no touch, which crosses the ten-minute mark.
        for (int second = 301; second <= 901; second++) {
            player.playTo(second * 1000L); // ten minutes on without a touch: am I still there?
        }
        ShadowLooper.idleMainLooper();
        assertEquals(CustomVideoPlayer.CURRENT_STATE_PAUSE, player.getCurrentState());
        // Confirming presence in the dialog resumes playback.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_verify_sure).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(CustomVideoPlayer.CURRENT_STATE_PLAYING, player.getCurrentState());

        attachment(detail, 0, 1).performClick(); // the handout
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below
        // still returns it.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null, 10000);
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        // Opening the handout pauses the video.
        assertEquals(CustomVideoPlayer.CURRENT_STATE_PAUSE, player.getCurrentState());
    }

    /** Opens the detail the way the class tab does, once its chapters are shown. */
    private static ClassDetails_Activity open(String id) {
        // The course is passed as the "id" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassDetails_Activity.class).putExtra("id", id);
        ClassDetails_Activity detail = Robolectric.buildActivity(ClassDetails_Activity.class, intent).setup().get();
        RecyclerView chapters = detail.findViewById(R.id.classcatalogue_recyclerview);
        TextView title = detail.findViewById(R.id.classdetails_title);
        // Both conditions are needed: the title and the catalogue arrive separately, and the tests
        // rely on both.
        waitFor(() -> chapters.getChildCount() > 0 && title.getText().length() > 0, 10000);
        return detail;
    }

    private static View chapter(ClassDetails_Activity detail, int position) {
        // getChildAt counts only rows that are laid out, and returns null past the last one.
        return ((RecyclerView) detail.findViewById(R.id.classcatalogue_recyclerview)).getChildAt(position);
    }

    private static View attachment(ClassDetails_Activity detail, int chapter, int position) {
        // A chapter's attachments are the children of the classcatalogue_item_hsl container in its
        // row, in display order.
        return ((ViewGroup) chapter(detail, chapter).findViewById(R.id.classcatalogue_item_hsl)).getChildAt(position);
    }

    private static void send(ClassDetails_Activity detail) {
        // Runs pending main-thread work first, so a send that follows another click is not
        // ignored.
        ShadowLooper.idleMainLooper();
        detail.findViewById(R.id.view_comment_bt).performClick();
    }
}
