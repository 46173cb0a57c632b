/*
 * Robolectric tests that drive the Me tab of MainActivity against a BackendServer shared by the
 * whole class. Each test logs in, builds MainActivity and switches to the tab with openMeTab, then
 * polls with waitFor until profile text arrives from the server. The first test checks the counts,
 * then checks that each menu row and the settings button start the expected activity. The second
 * test changes the first user's organisation on the server, leaves the tab and returns to it, and
 * waits for the new value. It then writes the old value back.
 */
package com.syrono.cloud.account;

import static com.syrono.cloud.AppTestSupport.logIn;
import static com.syrono.cloud.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrono.cloud.AppTestSupport;
import com.syrono.cloud.R;
import com.syrono.cloud.bean.TBUserInfo;
import com.syrono.cloud.ui.activity.HistoryViewActivity;
import com.syrono.cloud.ui.activity.InnerTrainActivity;
import com.syrono.cloud.ui.activity.MainActivity;
import com.syrono.cloud.ui.activity.MineAsk_Act;
import com.syrono.cloud.ui.activity.MineCollect_Activity;
import com.syrono.cloud.ui.activity.MineCourse_Activity;
import com.syrono.cloud.ui.activity.MineCredit_Activity;
import com.syrono.cloud.ui.activity.MineLive_Activity;
import com.syrono.cloud.ui.activity.Setting_Activity;
import com.syrono.stub.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The Me tab: profile and counts from the stand-in, the menu to the Mine pages, Settings with the profile. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class MeTabTest {
    /**
     * One server serves every test in the class. It starts before the first test and stops after
     * the last, so an edit made by one test is still there for the next unless that test undoes
     * it.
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
    public void meTabShowsProfileAndCountsAndOpensEachPage() {
        logIn();
        MainActivity main = openMeTab();
        // The credit text marks the end of the asynchronous profile load. The other fields are
        // asserted only after it shows "3", so they are never read before the response is applied.
        waitFor(() -> "3".equals(text(main, R.id.me_credit)), 10000);
        assertEquals("李晓梅", text(main, R.id.me_name));
        assertEquals("市妇幼保健院", text(main, R.id.me_org));
        assertEquals("2", text(main, R.id.me_course_count));
        assertEquals("2", text(main, R.id.me_live_count));

        // The order must match the rows of me_ryc: a click on row i must start pages[i].
        Class<?>[] pages = {MineCourse_Activity.class, MineLive_Activity.class, MineCollect_Activity.class,
                MineCredit_Activity.class, MineAsk_Act.class, HistoryViewActivity.class, InnerTrainActivity.class};
        RecyclerView menu = main.findViewById(R.id.me_ryc);
        // getChildCount counts only rows that have been laid out, so this check depends on the
        // tall h900dp screen set on the class. On a shorter screen not all seven rows would be
        // children.
        assertEquals(pages.length, menu.getChildCount());
        for (int i = 0; i < pages.length; i++) {
            menu.getChildAt(i).performClick();
            // getNextStartedActivity removes the intent it returns, so each loop pass sees only
            // the activity started by its own click.
            assertEquals(pages[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        main.findViewById(R.id.me_setting).performClick();
        Intent setting = shadowOf(main).getNextStartedActivity();
        assertEquals(Setting_Activity.class.getName(), setting.getComponent().getClassName());
        // Settings gets the profile as the serializable "info" extra, and the real name is read
        // back from that extra.
        assertEquals("李晓梅", ((TBUserInfo) setting.getSerializableExtra("info")).getRealName());
    }

    @Test
    public void comingBackToTheTabRefreshesTheProfile() {
        logIn();
        MainActivity main = openMeTab();
        waitFor(() -> "市妇幼保健院".equals(text(main, R.id.me_org)), 10000);
        // Changes the organisation of the first user in the server data so the next profile
        // request returns a different value.
        server.edit(db -> db.getAsJsonArray("users").get(0).getAsJsonObject().addProperty("orgName", "省妇幼保健院"));
        // Leaving the tab and coming back is what should trigger a new profile request. Nothing in
        // the test reloads the activity.
        main.findViewById(R.id.main_bt_home).performClick();
        ShadowLooper.idleMainLooper(); // ButterKnife takes the next click once the looper has run
        main.findViewById(R.id.main_bt_mine).performClick();
        waitFor(() -> "省妇幼保健院".equals(text(main, R.id.me_org)), 10000);
        // Puts the original organisation back so later tests that wait for it still match.
        server.edit(db -> db.getAsJsonArray("users").get(0).getAsJsonObject().addProperty("orgName", "市妇幼保健院"));
    }

    /**
     * setup() runs create, start and resume before the tab button is clicked. Callers must still
     * wait for the data themselves.
     */
    private static MainActivity openMeTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_bt_mine).performClick();
        return main;
    }

    /**
     * Returns null when the id is not in the current view tree, so a waitFor predicate such as
     * "3".equals(...) stays false until the tab's views exist instead of failing.
     */
    private static String text(MainActivity main, int id) {
        TextView view = main.findViewById(id);
        return view == null ? null : view.getText().toString();
    }
}
