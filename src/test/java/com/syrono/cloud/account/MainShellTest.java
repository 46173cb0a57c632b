/*
 * Exercises MainActivity after AppTestSupport.logIn has stored a valid session. One test walks the
 * bottom buttons and the message button, then the double-back exit. Two tests expire the stored
 * token and check either a silent re-login with the saved account or a return to login. The last
 * test queues an unsent study record and checks that the backend's study log gets it on the next
 * start.
 */
package com.syrono.cloud.account;

import static com.syrono.cloud.AppTestSupport.ACCOUNT;
import static com.syrono.cloud.AppTestSupport.logIn;
import static com.syrono.cloud.AppTestSupport.nextStarted;
import static com.syrono.cloud.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.ccin.mvplibrary.network.NetworkApi;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syrono.cloud.AppTestSupport;
import com.syrono.cloud.R;
import com.syrono.cloud.api.ApiUser;
import com.syrono.cloud.ui.activity.Login_Activity;
import com.syrono.cloud.ui.activity.MainActivity;
import com.syrono.cloud.ui.activity.MessageCenter_Activity;
import com.syrono.cloud.ui.fragment.Class_Fragment;
import com.syrono.cloud.ui.fragment.Home_Fragment1;
import com.syrono.cloud.ui.fragment.Live_Fragment;
import com.syrono.cloud.ui.fragment.Me_Fragment;
import com.syrono.cloud.ui.fragment.Train_Fragment;
import com.syrono.cloud.utils.SharedpreferencesUtil;
import com.syrono.cloud.utils.StudyProgressUtil;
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

/** The main shell's tabs, message button and double-back exit; the profile refresh on resume. */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {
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
    public void bottomButtonsShowTheirTabsAndBackTwiceExits() throws InterruptedException {
        logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A fresh main screen opens on the home tab.
        assertEquals(Home_Fragment1.class, shownTab(main));
        // The two arrays are paired by index, so buttons[i] must show tabs[i]. The list ends on
        // home, which leaves the first tab shown again.
        int[] buttons = {R.id.main_bt_zb, R.id.main_bt_class, R.id.main_bt_mine, R.id.main_bt_train, R.id.main_bt_home};
        Class<?>[] tabs = {Live_Fragment.class, Class_Fragment.class, Me_Fragment.class, Train_Fragment.class, Home_Fragment1.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(tabs[i], shownTab(main));
            assertEquals(buttons[i], ((RadioGroup) main.findViewById(R.id.main_bottom_layout)).getCheckedRadioButtonId());
        }
        main.findViewById(R.id.main_bt_train).performClick();
        ShadowLooper.idleMainLooper();
        // The message button starts another screen without switching tabs, so train is still shown
        // afterwards.
        main.findViewById(R.id.main_bt_msg).performClick();
        ShadowLooper.idleMainLooper();
        Intent message = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageCenter_Activity.class.getName(), message.getComponent().getClassName());
        assertEquals(Train_Fragment.class, shownTab(main));
        Activity messages = Robolectric.buildActivity(MessageCenter_Activity.class, message).setup().get();

        // The first back press only shows the exit toast.
        back(main);
        assertEquals("再按一次退出云上妇幼", ShadowToast.getTextOfLatestToast());
        Thread.sleep(2100); // the screen times the two presses with the wall clock
        // The earlier press is now more than 2 s old, so this one counts as a new first press.
        back(main); // more than 2 s later: only the toast again
        assertFalse(main.isFinishing());
        // This press comes within 2 s of the last, so main finishes, and the message screen is
        // asserted to close with it.
        back(main);
        assertTrue(main.isFinishing());
        assertTrue(messages.isFinishing());
    }

    @Test
    public void expiredTokenOnResumeLogsInAgainWithSavedAccount() {
        Context app = RuntimeEnvironment.getApplication();
        logIn();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The token is replaced with one the server rejects. realName is cleared so that its
        // return proves a fresh profile load.
        SharedpreferencesUtil.saveUserInfo_Sing(app, "token", "expired");
        SharedpreferencesUtil.saveUserInfo_Sing(app, "realName", "");
        controller.pause().resume();
        waitFor(() -> "李晓梅".equals(SharedpreferencesUtil.getUserInfo_Single(app, "realName")), 10000);
        String token = SharedpreferencesUtil.getUserInfo_Single(app, "token");
        // The token saved by the re-login is accepted by the server, and no other screen was
        // started.
        assertEquals(0, NetworkApi.createService(ApiUser.class).getUserInfo(token).blockingFirst().getCode());
        assertNull(nextStarted(controller.get()));
    }

    @Test
    public void expiredTokenAndRejectedAccountReturnToLogin() {
        Context app = RuntimeEnvironment.getApplication();
        logIn();
        SharedpreferencesUtil.saveUserInfo_Sing(app, "token", "expired");
        // The saved password no longer matches, so the silent re-login fails.
        SharedpreferencesUtil.saveAccountInfo(app, ACCOUNT, "changed-elsewhere1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> nextStarted(main) != null, 10000);
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(Login_Activity.class.getName(), login.getComponent().getClassName());
        assertEquals("true", login.getStringExtra("isJump"));
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The session is wiped: the token is stored as the text "null" and the saved account is
        // emptied.
        assertEquals("null", SharedpreferencesUtil.getUserInfo_Single(app, "token"));
        assertEquals("", SharedpreferencesUtil.getAccountInfo(app, "account"));
    }

    @Test
    public void studyLeftUnsentIsUploadedUnderItsCourseOnTheNextStart() {
        logIn();
        StudyProgressUtil progress = new StudyProgressUtil(null);
        // The record is marked as not uploaded for video a10411 in course c104, chapter ch1041,
        // with cached progress from 0 to 60000.
        progress.addNotUploadRecord("a10411", "p1001", "ch1041", "c104");
        progress.setCacheProgress("a10411", "p1001", "ch1041", "c104", 0, 60000, 1);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits until the upload at start-up has emptied the not-uploaded list.
        waitFor(() -> progress.findNotUploadRecord().isEmpty(), 10000);
        List<String> logged = new ArrayList<>();
        server.edit(db -> {
            for (JsonElement log : db.getAsJsonArray("studyLogs")) {
                JsonObject o = log.getAsJsonObject();
                if (o.get("videoId").getAsString().equals("a10411")) logged.add(o.get("courseId").getAsString() + "/" + o.get("chapterId").getAsString() + " " + o.get("duration").getAsString());
            }
        });
        // The cached 60000 must show up as duration "60" under c104/ch1041.
        assertTrue(logged.toString(), logged.contains("c104/ch1041 60"));
    }

    private static Class<?> shownTab(MainActivity main) {
        Class<?> shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only fragments in main_layout that are added and not hidden count as shown; the
            // assert fails if two of them are.
            if (f.getId() == R.id.main_layout && f.isAdded() && !f.isHidden()) {
                assertNull("one tab at a time", shown);
                shown = f.getClass();
            }
        }
        return shown;
    }

    private static void back(MainActivity main) {
        // Sends a back key-down straight to onKeyDown rather than calling onBackPressed.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
