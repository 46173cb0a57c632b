/*
 * Checks the course detail screen under Robolectric with a stub backend shared by the class. open
 * logs in, builds LiveDetails_Activity from course and chapter extras, and waits for the layout
 * and title; signedUp edits the server's signups array so that user p1001 is or is not signed up
 * for c101. Interaction goes through click, which idles the main looper after each tap, through
 * Pop_Middle's static popupWindow for confirmations, and through Robolectric shadows for toasts,
 * dialogs and started intents. Server state carries over between tests, so each test sets the
 * sign-up it needs, and the token test sets it back at the end.
 */
package com.syrono.cloud.live;

import static com.syrono.cloud.AppTestSupport.nextStarted;
import static com.syrono.cloud.AppTestSupport.texts;
import static com.syrono.cloud.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syrono.cloud.AppTestSupport;
import com.syrono.cloud.R;
import com.syrono.cloud.pop.Pop_Middle;
import com.syrono.cloud.ui.activity.LiveDetails_Activity;
import com.syrono.cloud.ui.activity.Live_Activity;
import com.syrono.cloud.utils.SharedpreferencesUtil;
import com.syrono.stub.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The older live detail: course info, sign-up with its countdown, entering the live, favourite, comment, attachments. */
@RunWith(RobolectricTestRunner.class)
public class LiveDetailsTest {
    /**
     * One server for every test in the class, so edits made by signedUp last until the next edit.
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

    @Test
    public void signUpWithCountdownThenEnterTheLive() {
        // Starts with no sign-up, so the screen offers sign-up and refuses entry to the live.
        signedUp(false);
        LiveDetails_Activity page = open("c101", "ch1012");
        assertTrue(texts(page.findViewById(R.id.livedetails_layout)).contains("主讲：张红霞 | 市妇幼保健院"));
        // Pressing the enter button before signing up shows the 未报名 toast and opens nothing.
        click(page, R.id.livedetails_bottom_two_bt_state);
        assertEquals("未报名", ShadowToast.getTextOfLatestToast());

        // The first tab's bottom bar offers sign-up and the countdown to its close.
        click(page, R.id.tab_title_one_live);
        assertEquals("立即报名", text(page, R.id.livedetails_bottom_one_bt_state));
        // The countdown layout is read through the activity's field, not by id.
        assertEquals(View.VISIBLE, page.mSignupCountDown.getVisibility());
        assertEquals("5", text(page, R.id.livedetails_bottom_one_time_day)); // closes in 5 days (at 23:59:59)
        // Clearing the minutes first makes the redraw visible: digits can come back only if the
        // time-tick receiver draws the countdown again.
        page.mSignupCountdownMin.setText("");
        page.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK)); // a minute on: the countdown is drawn again
        // Idling the looper delivers the broadcast before the minutes are read.
        ShadowLooper.idleMainLooper();
        assertTrue(text(page, R.id.livedetails_bottom_one_time_min).matches("\\d+"));
        // Sign-up goes through the Pop_Middle confirmation; the request is sent only after its
        // sure button.
        click(page, R.id.livedetails_bottom_one_bt_state);
        confirmSignUp();
        // Once the server accepts, the button reads 已报名 and the countdown is hidden.
        waitFor(() -> "已报名".equals(text(page, R.id.livedetails_bottom_one_bt_state)), 10000);
        assertEquals(View.GONE, page.mSignupCountDown.getVisibility());

        // Now signed up, the enter button on the second tab starts the live with its live, chapter
        // and course ids.
        click(page, R.id.tab_title_two_live);
        click(page, R.id.livedetails_bottom_two_bt_state);
        Intent live = shadowOf(page).getNextStartedActivity();
        assertEquals(Live_Activity.class.getName(), live.getComponent().getClassName());
        assertEquals("L1012", live.getStringExtra("liveId"));
        assertEquals("ch1012", live.getStringExtra("chapterId"));
        assertEquals("c101", live.getStringExtra("courseId"));
        // Flushes work still pending from the start request before the test ends.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void favouriteCommentAndAttachment() {
        // Starts signed up, so entry and attachments are allowed.
        signedUp(true);
        LiveDetails_Activity page = open("c101", "ch1012");
        // The same button both adds and removes the favourite; the toasts 已收藏 and then 取消收藏 show
        // each change.
        click(page, R.id.livedetails_bt_collect);
        waitFor(() -> "已收藏".equals(ShadowToast.getTextOfLatestToast()), 10000);
        click(page, R.id.livedetails_bt_collect);
        waitFor(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()), 10000);

        // The third tab lists comments loaded from the server.
        click(page, R.id.tab_title_three_live);
        RecyclerView comments = page.findViewById(R.id.classvaluation_recyclerview);
        waitFor(() -> texts(comments).contains("讲得很细，实操部分很有用。"), 10000);
        click(page, R.id.livedetails_bottom_three_layout);
        ((RatingBar) page.findViewById(R.id.view_comment_ratingbar)).setRating(4.5f);
        ((EditText) page.findViewById(R.id.view_comment_input_desc)).setText("复苏流程讲得清楚");
        // Submits 4.5 stars and a text; the new comment must appear in the list and the input bar
        // must close.
        click(page, R.id.view_comment_bt);
        waitFor(() -> texts(comments).contains("复苏流程讲得清楚"), 10000);
        assertEquals(View.GONE, page.findViewById(R.id.classvaluation_layout_bottom).getVisibility());

        click(page, R.id.tab_title_two_live);
        RecyclerView chapters = page.findViewById(R.id.classcatalogue_recyclerview);
        waitFor(() -> texts(chapters).contains("复苏流程讲义"), 10000);
        find(chapters, "复苏流程讲义").performClick(); // a pdf: downloaded, then opened
        // The attachment is downloaded before it is opened, so the test polls until a start is
        // recorded, then reads it.
        waitFor(() -> nextStarted(page) != null, 10000);
        Intent open = shadowOf(page).getNextStartedActivity();
        // The file is handed to an outside viewer as a VIEW intent with the pdf type.
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
    }

    @Test
    public void closedSignUpBlocksTheLiveAndAttachmentsAndCommentsNeedStars() {
        LiveDetails_Activity page = open("c107", "ch1071"); // sign-up closed five days ago
        click(page, R.id.tab_title_one_live);
        // After the close date, the button text changes and no countdown is shown.
        assertEquals("已过报名时间", text(page, R.id.livedetails_bottom_one_bt_state));
        assertEquals(View.GONE, page.mSignupCountDown.getVisibility());
        click(page, R.id.livedetails_bottom_one_bt_state);
        ShadowLooper.idleMainLooper();
        // Pop_Middle.popupWindow is static and may remain from an earlier test, so it may be
        // either null or not showing.
        assertTrue(Pop_Middle.popupWindow == null || !Pop_Middle.popupWindow.isShowing());

        click(page, R.id.tab_title_two_live);
        RecyclerView chapters = page.findViewById(R.id.classcatalogue_recyclerview);
        waitFor(() -> texts(chapters).contains("EPDS量表（视频）"), 10000);
        // Playing a chapter is refused with a toast, and the player stays hidden.
        find(chapters, "EPDS量表（视频）").performClick();
        assertEquals("该课程已过报名时间，无法观看！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, page.findViewById(R.id.livedetails_player).getVisibility());

        click(page, R.id.tab_title_three_live);
        click(page, R.id.livedetails_bottom_three_layout);
        ((EditText) page.findViewById(R.id.view_comment_input_desc)).setText("没有打分");
        click(page, R.id.view_comment_bt);
        // With no stars set, submitting is refused with 请为课程打分, and the input bar stays open.
        waitFor(() -> "请为课程打分".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(View.VISIBLE, page.findViewById(R.id.classvaluation_layout_bottom).getVisibility());
    }

    @Test
    public void expiredTokenOnSignUpLogsInAgainAndUnknownCourseCloses() {
        // Not signed up, so the sign-up request goes out.
        signedUp(false);
        LiveDetails_Activity page = open("c101", "ch1012");
        // The sign-up request then goes out with the saved token "expired"; the app is expected to
        // log in again, store a different token and still show the confirmation.
        SharedpreferencesUtil.saveUserInfo_Sing(page, "token", "expired");
        click(page, R.id.tab_title_one_live);
        click(page, R.id.livedetails_bottom_one_bt_state);
        waitFor(() -> Pop_Middle.popupWindow != null && Pop_Middle.popupWindow.isShowing(), 10000);
        assertTrue(!"expired".equals(SharedpreferencesUtil.getUserInfo_Single(page, "token")));
        // Cancels instead of signing up, then restores the sign-up for the tests that follow.
        Pop_Middle.popupWindow.getContentView().findViewById(R.id.stop_charging_bt_cancel).performClick();
        signedUp(true);

        // A course id the server does not know, with an empty chapter.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveDetails_Activity.class)
                .putExtra("courseId", "c999").putExtra("chapterId", "");
        LiveDetails_Activity unknown = Robolectric.buildActivity(LiveDetails_Activity.class, intent).setup().get();
        // The error arrives asynchronously, so the test waits for a showing dialog that has the
        // single-button layout.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_single_content) != null, 10000);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("课程不存在", ((TextView) popup.findViewById(R.id.dialog_single_content)).getText().toString());
        // Confirming the dialog finishes the screen and starts no other activity.
        popup.findViewById(R.id.dialog_single_sure).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(unknown.isFinishing());
        assertNull(nextStarted(unknown));
    }

    /** Opens the screen as the live tab's list does, logged in, and waits for the course. */
    private static LiveDetails_Activity open(String courseId, String chapterId) {
        // Logs in first, so sign-up state and detail calls run as user p1001.
        AppTestSupport.logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveDetails_Activity.class)
                .putExtra("courseId", courseId).putExtra("chapterId", chapterId);
        LiveDetails_Activity page = Robolectric.buildActivity(LiveDetails_Activity.class, intent).setup().get();
        // Both conditions together mean the course has loaded: the layout is shown and the title
        // is filled.
        waitFor(() -> page.findViewById(R.id.livedetails_layout).getVisibility() == View.VISIBLE
                && text(page, R.id.livedetails_title).length() > 0, 10000);
        return page;
    }

    /** Removes the user's sign-up for c101, and adds it again when asked. */
    private static void signedUp(boolean on) {
        // Walks backwards so remove(i) never shifts entries not yet checked, and every matching
        // entry, duplicates included, is removed.
        server.edit(db -> {
            JsonArray signUps = db.getAsJsonArray("signups");
            for (int i = signUps.size() - 1; i >= 0; i--) {
                JsonObject s = signUps.get(i).getAsJsonObject();
                if (s.get("courseId").getAsString().equals("c101") && s.get("personId").getAsString().equals("p1001")) signUps.remove(i);
            }
            // Adds a single fresh entry, so afterwards there is exactly one sign-up for c101 when
            // on is true.
            if (on) {
                JsonObject s = new JsonObject();
                s.addProperty("courseId", "c101");
                s.addProperty("personId", "p1001");
                signUps.add(s);
            }
        });
    }

    private static void confirmSignUp() {
        // The confirmation opens asynchronously; its title must start with the question naming the
        // course before sure is pressed.
        waitFor(() -> Pop_Middle.popupWindow != null && Pop_Middle.popupWindow.isShowing(), 10000);
        View content = Pop_Middle.popupWindow.getContentView();
        assertTrue(((TextView) content.findViewById(R.id.stop_charging_title)).getText().toString().startsWith("是否要报名新生儿复苏规范化培训"));
        content.findViewById(R.id.stop_charging_bt_sure).performClick();
    }

    /**
     * Every tap in this class goes through here, so each is followed by an idle looper.
     */
    private static void click(LiveDetails_Activity page, int id) {
        page.findViewById(id).performClick();
        ShadowLooper.idleMainLooper(); // ButterKnife takes the next click once the looper has run
    }

    /**
     * Assumes the id is a TextView; the text is returned as a plain String for comparison.
     */
    private static String text(LiveDetails_Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The view showing exactly this text under the list. */
    private static View find(View root, String text) {
        // Depth-first, and the first match wins; the TextView's parent is returned so the click
        // lands on the row, and null means no view holds the text.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (View) root.getParent();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
