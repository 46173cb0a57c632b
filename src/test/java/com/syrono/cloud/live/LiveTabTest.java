/*
 * Exercises the live tab in MainActivity and the date-based live calendar against a backend
 * started once for the class, checking which lives are listed and which screen and extras each tap
 * leads to. Tests change the server's JSON data through server.edit: chapter() finds a chapter by
 * id, and addEndedLives() clones course c103 and its ended chapter ch1032 into new courses. row()
 * scrolls a RecyclerView one position at a time until a shown row holds the title, and pickDay()
 * drives the calendar's date dialog through its NumberPicker wheels. Data edits persist on the
 * server for the later tests in the class.
 */
package com.syrono.cloud.live;

import static com.syrono.cloud.AppTestSupport.nextStarted;
import static com.syrono.cloud.AppTestSupport.texts;
import static com.syrono.cloud.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syrono.cloud.AppTestSupport;
import com.syrono.cloud.R;
import com.syrono.cloud.ui.activity.ChooseDate_Activity;
import com.syrono.cloud.ui.activity.JoinMeeting_Activity;
import com.syrono.cloud.ui.activity.LiveCourseDetailActivity;
import com.syrono.cloud.ui.activity.LiveDetails_Activity;
import com.syrono.cloud.ui.activity.LiveLookBack_Activity;
import com.syrono.cloud.ui.activity.Live_Activity;
import com.syrono.cloud.ui.activity.MainActivity;
import com.syrono.cloud.ui.activity.SearchCourse_Activity;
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

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/** The live tab: current lives, replays (paging, sign-up check), watching a replay, lives by date. */
@RunWith(RobolectricTestRunner.class)
public class LiveTabTest {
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
    public void liveTabListsLivesAndReplaysAndOpensThem() {
        MainActivity main = openLiveTab();
        RecyclerView list = main.findViewById(R.id.live_recyclerview);
        // The first tab lists lives that have not ended; the ended first lecture appears only
        // among the replays.
        assertTrue(texts(list).contains("妊娠风险五色分级"));
        assertFalse(texts(list).contains("第一讲 新生儿复苏流程")); // ended
        // Tapping a current live opens its details with the course and chapter ids.
        row(list, "第二讲 正压通气实操").performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveDetails_Activity.class.getName(), details.getComponent().getClassName());
        assertEquals("c101", details.getStringExtra("courseId"));
        assertEquals("ch1012", details.getStringExtra("chapterId"));

        // The second tab loads the replays from the network, hence the wait.
        main.findViewById(R.id.live_tab_two).performClick();
        waitFor(() -> texts(list).contains("第一讲 新生儿复苏流程"), 10000);
        assertTrue(texts(list).contains("子痫抢救演练"));
        row(list, "第一讲 新生儿复苏流程").performClick(); // signed up
        // Opening a signed-up replay waits on a request before the next screen starts.
        waitFor(() -> nextStarted(main) != null, 10000);
        Intent replay = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveLookBack_Activity.class.getName(), replay.getComponent().getClassName());
        // The list extra carries the chapter's two replay segments.
        assertEquals(2, ((List<?>) replay.getSerializableExtra("list")).size());
        assertEquals("ch1011", replay.getStringExtra("chapterId"));

        // Idling between clicks lets each next click be taken.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.live_bt).performClick();
        assertEquals(ChooseDate_Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.home_search).performClick();
        assertEquals(SearchCourse_Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        ShadowLooper.idleMainLooper(); // lets ButterKnife take clicks again in the next test
    }

    @Test
    public void replaysPageOnScrollAndNeedSignUpAndVideos() {
        // One chapter 21 days back in a course with signup set true; the tap on it is refused with
        // the sign-up toast below.
        addEndedLives("c190", true, true, 21, 1, "须报名的回放");
        // Ten chapters 22 to 31 days back, with their replays emptied so opening one finds no
        // video.
        addEndedLives("c191", false, false, 22, 10, "往期回放");
        MainActivity main = openLiveTab();
        RecyclerView list = main.findViewById(R.id.live_recyclerview);
        main.findViewById(R.id.live_tab_two).performClick();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 11, 10000); // a page and the footer

        row(list, "须报名的回放0").performClick();
        assertEquals("需要报名后才能查看", ShadowToast.getTextOfLatestToast());
        row(list, "往期回放0").performClick();
        waitFor(() -> "没有可看的视频".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // Neither tap starts another screen.
        assertNull(nextStarted(main));

        // Scrolling far past the end loads the next page: the first page held 10 of the 13
        // replays, and the remaining 3 plus the footer make 14 items.
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 14, 10000); // 13 replays and the footer
        // A further scroll finds nothing more, so the count stays at 14 and the footer says there
        // is no more.
        list.scrollBy(0, 100000);
        ShadowLooper.idleMainLooper();
        assertTrue(texts(list).contains("往期回放9"));
        assertTrue(texts(list).contains("没有更多啦~"));
        assertEquals(14, list.getAdapter().getItemCount());
    }

    @Test
    public void liveCalendarListsADaysLivesAndActsOnThem() {
        ChooseDate_Activity page = openCalendar();
        RecyclerView list = page.findViewById(R.id.choosedate_recyclerview);
        waitFor(() -> texts(list).contains("第二讲 正压通气实操"), 10000);
        // The date header starts with today formatted as month and day.
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("MM月dd日"));
        assertTrue(((TextView) page.findViewById(R.id.choosedate_date)).getText().toString().startsWith(today));

        // The action button in today's row for the live that is running.
        TextView enter = row(list, "第二讲 正压通气实操").findViewById(R.id.live_filter_action);
        assertEquals("进入直播", enter.getText().toString());
        assertTrue(enter.isEnabled());
        enter.performClick(); // asks the course's chapters for the one live now
        waitFor(() -> nextStarted(page) != null, 10000);
        Intent live = shadowOf(page).getNextStartedActivity();
        assertEquals(Live_Activity.class.getName(), live.getComponent().getClassName());
        assertEquals("ch1012", live.getStringExtra("chapterId"));
        assertEquals("L1012", live.getStringExtra("liveId"));
        assertTrue(live.getStringExtra("url").endsWith("files/lesson.mp4"));

        // Tapping the row itself rather than its action opens the course detail with the course
        // id.
        row(list, "妊娠风险五色分级").performClick();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(LiveCourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("c102", detail.getStringExtra("id"));

        // A week back, the list holds the ended first lecture and no longer today's live.
        pickDay(page, -7);
        waitFor(() -> texts(list).contains("第一讲 新生儿复苏流程"), 10000);
        assertFalse(texts(list).contains("第二讲 正压通气实操"));
        String day = LocalDate.now().minusDays(7).format(DateTimeFormatter.ofPattern("MM月dd日"));
        assertTrue(((TextView) page.findViewById(R.id.choosedate_date)).getText().toString().startsWith(day));
    }

    @Test
    public void liveCalendarActionFollowsTheLiveState() {
        server.edit(db -> chapter(db, "ch1031").addProperty("liveState", 2)); // the meeting live has begun
        // The calendar opens at today.
        ChooseDate_Activity page = openCalendar();
        RecyclerView list = page.findViewById(R.id.choosedate_recyclerview);
        waitFor(() -> texts(list).contains("妊娠风险五色分级"), 10000);
        assertEquals(View.GONE, row(list, "妊娠风险五色分级").findViewById(R.id.live_filter_action).getVisibility()); // paused

        pickDay(page, 3); // not begun, signed up
        waitFor(() -> texts(list).contains("第三讲 胸外按压与药物"), 10000);
        TextView action = row(list, "第三讲 胸外按压与药物").findViewById(R.id.live_filter_action);
        // A future live the user signed up for shows a disabled label instead of an action.
        assertEquals("已经报名", action.getText().toString());
        assertFalse(action.isEnabled());

        pickDay(page, 2); // a meeting live
        waitFor(() -> texts(list).contains("产后出血联合救治"), 10000);
        // The action on a meeting live starts the meeting screen at once, so no wait is needed
        // before reading the intent.
        row(list, "产后出血联合救治").findViewById(R.id.live_filter_action).performClick();
        Intent meeting = shadowOf(page).getNextStartedActivity();
        assertEquals(JoinMeeting_Activity.class.getName(), meeting.getComponent().getClassName());
        assertEquals("L1031", meeting.getStringExtra("liveId"));

        // Forty days ahead has no lives: the empty view shows and the list is hidden.
        pickDay(page, 40);
        waitFor(() -> page.findViewById(R.id.view_data).getVisibility() == View.VISIBLE, 10000);
        assertEquals(View.GONE, list.getVisibility());
    }

    /**
     * Logs in, opens the main screen, switches to the live tab and waits for the current lives;
     * the list is looked up inside the wait, since it can be null until the tab is shown.
     */
    private static MainActivity openLiveTab() {
        AppTestSupport.logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_bt_zb).performClick();
        waitFor(() -> main.findViewById(R.id.live_recyclerview) != null
                && texts(main.findViewById(R.id.live_recyclerview)).contains("第二讲 正压通气实操"), 10000); // the current lives
        return main;
    }

    private static ChooseDate_Activity openCalendar() {
        AppTestSupport.logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseDate_Activity.class);
        return Robolectric.buildActivity(ChooseDate_Activity.class, intent).setup().get();
    }

    /** Opens the date picker, turns its wheels to today plus the given days and taps 确定. */
    private static void pickDay(ChooseDate_Activity page, int days) {
        // Idles so that the click on the date button is taken.
        ShadowLooper.idleMainLooper();
        page.findViewById(R.id.choosedate_bt).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        LocalDate day = LocalDate.now().plusDays(days);
        // Applied in view order: the first three pickers found get the year, the month and the
        // day.
        int[] values = {day.getYear(), day.getMonthValue(), day.getDayOfMonth()};
        View content = picker.findViewById(android.R.id.content);
        List<View> wheels = new ArrayList<>();
        collect(content, NumberPicker.class, wheels);
        for (int i = 0; i < 3; i++) {
            ((NumberPicker) wheels.get(i)).setValue(values[i]);
        }
        List<View> buttons = new ArrayList<>();
        // Gathers every TextView and clicks the one reading 确定, which works whether the confirm
        // control is a Button or a plain TextView.
        collect(content, TextView.class, buttons);
        for (View b : buttons) {
            if ("确定".contentEquals(((TextView) b).getText())) b.performClick();
        }
    }

    /**
     * Depth-first collects views of the given type; it does not descend into a NumberPicker, so a
     * picker's inner text field is not collected as a button.
     */
    private static void collect(View view, Class<?> type, List<View> out) {
        if (type.isInstance(view)) out.add(view);
        if (view instanceof ViewGroup && !(view instanceof NumberPicker)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, out);
        }
    }

    /** The shown row holding the title, scrolled into view. */
    private static View row(RecyclerView list, String title) {
        // Each position is scrolled to and idled so the RecyclerView lays it out; then the
        // attached children are searched.
        for (int pos = 0; pos < list.getAdapter().getItemCount(); pos++) {
            list.scrollToPosition(pos);
            ShadowLooper.idleMainLooper();
            for (int i = 0; i < list.getChildCount(); i++) {
                // Matching the title followed by a newline keeps "往期回放1" from matching the row of
                // "往期回放10", and it requires more text after the title in the row.
                if (texts(list.getChildAt(i)).contains(title + "\n")) return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** Adds a live course (a copy of c103) whose lives ended some days back, one a day, with or without a replay. */
    private static void addEndedLives(String id, boolean signUp, boolean withReplay, int daysBack, int count, String title) {
        // Copies course c103 and uses ch1032 as the template for every chapter.
        server.edit(db -> {
            JsonObject course = null;
            for (JsonElement e : db.getAsJsonArray("courses")) {
                if (e.getAsJsonObject().get("id").getAsString().equals("c103")) course = e.getAsJsonObject().deepCopy();
            }
            JsonObject ended = chapter(db, "ch1032");
            JsonArray chapters = new JsonArray();
            for (int i = 0; i < count; i++) {
                JsonObject ch = ended.deepCopy();
                ch.addProperty("id", id + "ch" + i);
                ch.addProperty("liveId", id + "L" + i);
                ch.addProperty("title", title + i);
                // One day further back per chapter: with daysBack 21, chapter 0 starts 21 days ago
                // and chapter 1 starts 22 days ago, both at 15:00:00.
                ch.addProperty("startTime", LocalDate.now().minusDays(daysBack + i) + " 15:00:00");
                // An empty replays array is what leads to the "no video" toast when such a chapter
                // is opened.
                if (!withReplay) ch.add("replays", new JsonArray());
                chapters.add(ch);
            }
            // Applied to the deep copy, so c103 itself is unchanged.
            course.addProperty("id", id);
            course.addProperty("signup", signUp);
            course.add("chapters", chapters);
            db.getAsJsonArray("courses").add(course);
        });
    }

    /**
     * Returns the element held in the server's data rather than a copy, so changes made inside an
     * edit go into the server; throws if no course has the id.
     */
    private static JsonObject chapter(JsonObject db, String id) {
        for (JsonElement c : db.getAsJsonArray("courses")) {
            for (JsonElement ch : c.getAsJsonObject().getAsJsonArray("chapters")) {
                if (ch.getAsJsonObject().get("id").getAsString().equals(id)) return ch.getAsJsonObject();
            }
        }
        throw new AssertionError("no chapter " + id);
    }
}
