/*
 * Checks replay playback: openReplay() goes through the screen that fetches a chapter's segments,
 * takes the intent it starts and builds the replay screen from it. Tests move the player with
 * playTo and read the study log entries the server holds for chapter ch1011 through logs(). Since
 * entries from earlier tests remain, each test counts from the number present when it starts.
 * Switching segments, reaching a segment's end and leaving the screen each add one entry, whose
 * fields the tests check, such as video id, duration and study state.
 */
package com.syrono.cloud.live;

import static com.syrono.cloud.AppTestSupport.texts;
import static com.syrono.cloud.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.syrono.cloud.AppTestSupport;
import com.syrono.cloud.R;
import com.syrono.cloud.ui.activity.LiveLookBack_Activity;
import com.syrono.cloud.ui.activity.LiveLookBack_Data_Activity;
import com.syrono.stub.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** A replay: its segments fetched, played, switched and finished, with the study logs they leave. */
@RunWith(RobolectricTestRunner.class)
public class ReplayTest {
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
    public void replayPlaysItsSegmentsAndLogsTheStudy() {
        // The entries already present; this test's entries are read by index from here.
        int seen = logs().size();
        LiveLookBack_Activity replay = openReplay().get();
        assertEquals("第一讲 新生儿复苏流程", ((TextView) replay.findViewById(R.id.titlebar_name)).getText().toString());
        RecyclerView segments = replay.findViewById(R.id.livelookback_recyclerview);
        assertEquals(2, segments.getAdapter().getItemCount());
        StandardGSYVideoPlayer player = replay.findViewById(R.id.livelookback_player);
        player.playTo(5000);
        player.playTo(35000); // 30 s watched of the first segment

        // Switching segment logs the first one: from 5 s to 35 s gives a duration of 30 and an end
        // time of 00:00:35, with state 1.
        segments.getChildAt(1).performClick();
        waitFor(() -> logs().size() == seen + 1, 10000);
        JsonObject switched = logs().get(seen);
        assertEquals("r10111", switched.get("videoId").getAsString());
        assertEquals("30", switched.get("duration").getAsString());
        assertEquals("00:00:35", switched.get("endTime").getAsString());
        assertEquals("1", switched.get("studyState").getAsString());

        player.playTo(1000);
        // From 1 s to 60 s gives 59, and reaching the end logs state 2.
        player.playTo(60000); // the second segment to its end
        waitFor(() -> logs().size() == seen + 2, 10000);
        JsonObject finished = logs().get(seen + 1);
        assertEquals("r10112", finished.get("videoId").getAsString());
        assertEquals("59", finished.get("duration").getAsString());
        assertEquals("2", finished.get("studyState").getAsString());

        // The second tab shows the details extra passed to the fetch screen.
        replay.findViewById(R.id.tab_title_two).performClick();
        assertEquals(View.VISIBLE, replay.findViewById(R.id.livelookback_scorllview).getVisibility());
        assertTrue(texts(replay.findViewById(R.id.livelookback_scorllview)).contains("初步复苏与评估。"));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void leavingKeepsThePlaceAndLogsItAndNoSegmentsSaySo() {
        int seen = logs().size();
        ActivityController<LiveLookBack_Activity> first = openReplay();
        StandardGSYVideoPlayer player = first.get().findViewById(R.id.livelookback_player);
        player.playTo(2000);
        // From 2 s to 42.5 s is 40.5 s, which is logged as 40 whole seconds.
        player.playTo(42500);
        ((RecyclerView) first.get().findViewById(R.id.livelookback_recyclerview)).getChildAt(0).performClick(); // the one playing
        first.pause().stop().destroy();
        waitFor(() -> logs().size() == seen + 1, 10000);
        // Exactly one entry, so the click on the segment already playing added none.
        assertEquals(seen + 1, logs().size());
        assertEquals("40", logs().get(seen).get("duration").getAsString());

        LiveLookBack_Activity again = openReplay().get();
        StandardGSYVideoPlayer resumed = again.findViewById(R.id.livelookback_player);
        // Reopening resumes at 42.5 s, the place where the user left.
        assertEquals(42500, resumed.getCurrentPositionWhenPlaying());

        // L1012 has no segments: the fetch screen finishes with a toast and starts nothing.
        LiveLookBack_Data_Activity empty = Robolectric.buildActivity(LiveLookBack_Data_Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveLookBack_Data_Activity.class).putExtra("liveId", "L1012")).setup().get();
        waitFor(empty::isFinishing, 10000);
        assertEquals("没有可看的视频", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(empty).getNextStartedActivity());
    }

    /** Opens the replay as the live catalogue does for an ended chapter, through the screen that fetches its segments. */
    private static ActivityController<LiveLookBack_Activity> openReplay() {
        AppTestSupport.logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveLookBack_Data_Activity.class)
                .putExtra("liveId", "L1011").putExtra("title", "第一讲 新生儿复苏流程").putExtra("details", "初步复苏与评估。")
                .putExtra("chapterId", "ch1011").putExtra("courseId", "c101").putExtra("img", "");
        Activity fetch = Robolectric.buildActivity(LiveLookBack_Data_Activity.class, intent).setup().get();
        // The fetch screen finishes once it has started the replay screen.
        waitFor(fetch::isFinishing, 10000);
        Intent next = shadowOf(fetch).getNextStartedActivity();
        assertEquals(LiveLookBack_Activity.class.getName(), next.getComponent().getClassName());
        ActivityController<LiveLookBack_Activity> replay = Robolectric.buildActivity(LiveLookBack_Activity.class, next).setup();
        // Lets the replay screen finish its startup work before the test drives the player.
        ShadowLooper.idleMainLooper();
        return replay;
    }

    /** The replay's study logs the server holds. */
    private static List<JsonObject> logs() {
        List<JsonObject> out = new ArrayList<>();
        // Reads the server's data inside edit and deep-copies each matching entry, so later edits
        // do not change the returned objects.
        server.edit(db -> {
            for (JsonElement e : db.getAsJsonArray("studyLogs")) {
                if (e.getAsJsonObject().get("chapterId").getAsString().equals("ch1011")) out.add(e.getAsJsonObject().deepCopy());
            }
        });
        return out;
    }
}
