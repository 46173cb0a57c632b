package com.syrono.cloud.web;

import static com.syrono.cloud.AppTestSupport.nextStarted;
import static com.syrono.cloud.AppTestSupport.texts;
import static com.syrono.cloud.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.syrono.cloud.AppTestSupport;
import com.syrono.cloud.R;
import com.syrono.cloud.bean.H5LaunchMeetBean;
import com.syrono.cloud.ui.activity.H5LaunchAct;
import com.syrono.cloud.ui.activity.JoinMeeting_Activity;
import com.syrono.cloud.ui.activity.MainActivity;
import com.syrono.cloud.utils.JoinMeetingUtil;
import com.syrono.cloud.xiaoyu.XyCallActivity;
import com.syrono.stub.BackendServer;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Joining a meeting (and the host's live control in the call) and the meeting deep link. */
@RunWith(RobolectricTestRunner.class)
public class MeetingTest {
    /**
     * One server serves all tests in the class, so a live state set by one test stays there for
     * the next.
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
    public void joinByLiveIdLooksUpTheMeetingAndOpensTheCall() {
        AppTestSupport.logIn();
        grantCallPermissions();
        // A bare Activity is enough as the screen JoinMeetingUtil starts from.
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        JoinMeetingUtil.joinMeeting(detail, "c103"); // as the course detail enters a meeting live
        Intent call = join(shadowOf(detail).getNextStartedActivity());
        assertEquals(XyCallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("9100123", call.getStringExtra("number"));
        // Joining by live id does not ask the call to start the live.
        assertNull(call.getStringExtra("startLive"));

        XyCallActivity screen = Robolectric.buildActivity(XyCallActivity.class, call).setup().get();
        // The call screen shows the meeting number in its view tree.
        assertTrue(texts(screen.getWindow().getDecorView()).contains("会议号：9100123"));
        screen.findViewById(R.id.xycall_hangup).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void hostsCallStartsTheLiveAndHangingUpPausesIt() {
        AppTestSupport.logIn(); // 李晓梅 hosts L1031
        grantCallPermissions();
        Intent call = join(new Intent(RuntimeEnvironment.getApplication(), JoinMeeting_Activity.class)
                .putExtra("confNo", "9100123").putExtra("pwd", "123456").putExtra("startLive", "L1031")); // as My lives does
        // The join screen passes startLive through to the call.
        assertEquals("L1031", call.getStringExtra("startLive"));

        XyCallActivity screen = Robolectric.buildActivity(XyCallActivity.class, call).setup().get();
        // Entering the call with startLive makes the host's call start the live, and the server's
        // liveState for L1031 becomes 2.
        waitFor(() -> "直播已开始".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(2, liveState("L1031"));
        screen.findViewById(R.id.xycall_hangup).performClick();
        // Hanging up pauses the live (liveState 4) and closes the call screen.
        waitFor(() -> "直播已暂停".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(4, liveState("L1031"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void joinIsRefusedWithoutPermissionMeetingOrHostRights() {
        AppTestSupport.logIn();
        // No permission has been granted yet in this test, so the join screen refuses at once and
        // finishes.
        JoinMeeting_Activity denied = start(new Intent().putExtra("liveId", "c103"));
        assertEquals("请同意权限后再试", ShadowToast.getTextOfLatestToast());
        assertTrue(denied.isFinishing());

        grantCallPermissions();
        JoinMeeting_Activity noMeeting = start(new Intent().putExtra("liveId", "c101")); // a live without a meeting
        waitFor(noMeeting::isFinishing, 10000);
        assertEquals("未找到会议信息", ShadowToast.getTextOfLatestToast());
        // Without meeting data the join screen finishes and starts no call.
        assertNull(nextStarted(noMeeting));

        JoinMeeting_Activity noNumber = start(new Intent().putExtra("pwd", "1")); // an invitation without a number
        waitFor(noNumber::isFinishing, 10000);
        assertEquals("加入会议失败：无效的会议号", ShadowToast.getTextOfLatestToast());

        // A call asked to start L1011 by a user who is not its host.
        Intent notMine = new Intent(RuntimeEnvironment.getApplication(), XyCallActivity.class)
                .putExtra("number", "9100124").putExtra("startLive", "L1011");
        Robolectric.buildActivity(XyCallActivity.class, notMine).setup();
        waitFor(() -> "您不是该直播的主持人".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // Afterwards the server's liveState for L1011 is 3.
        assertEquals(3, liveState("L1011"));
    }

    @Test
    public void mainScreenOpenedAgainAfterLoggingOutStillJoins() {
        AppTestSupport.logIn();
        grantCallPermissions();
        Robolectric.buildActivity(MainActivity.class).setup().destroy(); // logging out closes it and shuts the SDK down
        // A second MainActivity is built after the first was destroyed, and a join from it must
        // still reach the call.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        JoinMeetingUtil.joinMeeting(again, "c103");
        assertEquals("9100123", join(shadowOf(again).getNextStartedActivity()).getStringExtra("number"));
    }

    @Test
    public void callListsTheVirtualBackgroundsMainPreparedAndATapSetsOne() {
        AppTestSupport.logIn();
        grantCallPermissions();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get(); // copies assets/virtualBg at start
        File dir = main.getExternalFilesDir("virtualBg");
        // MainActivity copies the backgrounds in the background, so the wait is for all three
        // files to be present.
        waitFor(() -> dir.list() != null && dir.list().length == 3, 10000);
        JoinMeetingUtil.joinMeeting(main, "c103");
        XyCallActivity screen = Robolectric.buildActivity(XyCallActivity.class,
                join(shadowOf(main).getNextStartedActivity())).setup().get();
        RecyclerView bgs = screen.findViewById(R.id.xycall_virtual_bg);
        // The call lists one row per prepared background file.
        waitFor(() -> bgs.getChildCount() == 3, 10000);
        bgs.getChildAt(1).performClick();
        assertEquals("已设置虚拟背景", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void meetingLinkOpensTheCallWithTheLinksUser() {
        grantCallPermissions(); // a link opened from the browser, with nobody logged in to the app
        // Uri.encode keeps the non-ASCII name and organisation intact in the query.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("syronocloud://app/meet?meetnumber=9100123&pwd=123456"
                + "&userid=ext-77&username=" + Uri.encode("张三(外院)") + "&org=" + Uri.encode("县医院") + "&liveid=L1031"));
        // The manifest's intent filter must resolve this view intent to H5LaunchAct.
        assertEquals(H5LaunchAct.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
        H5LaunchAct launch = Robolectric.buildActivity(H5LaunchAct.class, link).setup().get();
        // H5LaunchAct finishes at once after handing the link's fields to the join screen as an
        // H5LaunchMeetBean.
        assertTrue(launch.isFinishing());
        Intent join = shadowOf(launch).getNextStartedActivity();
        H5LaunchMeetBean bean = (H5LaunchMeetBean) join.getSerializableExtra("h5LaunchMeetBean");
        assertEquals("张三(外院)", bean.getUsername());

        // The call receives the link's meeting number, its liveid as startLive, and the same bean
        // with the link's user id.
        Intent call = join(join);
        assertEquals("9100123", call.getStringExtra("number"));
        assertEquals("L1031", call.getStringExtra("startLive"));
        assertEquals("ext-77", ((H5LaunchMeetBean) call.getSerializableExtra("h5LaunchMeetBean")).getUserid());
    }

    @Test
    public void meetingLinkWithoutItsFieldsIsRefused() {
        // A link without a username is refused with a toast and starts nothing.
        H5LaunchAct noUser = Robolectric.buildActivity(H5LaunchAct.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("syronocloud://app/meet?meetnumber=9100123&pwd=123456&userid=ext-77"))).setup().get();
        assertEquals("非法启动", ShadowToast.getTextOfLatestToast());
        assertTrue(noUser.isFinishing());
        assertNull(nextStarted(noUser));

        // Clearing the toasts makes the next assertion see a toast from the bare launch only.
        ShadowToast.reset();
        // A launch with no link data at all is refused in the same way.
        H5LaunchAct bare = Robolectric.buildActivity(H5LaunchAct.class).setup().get();
        assertEquals("非法启动", ShadowToast.getTextOfLatestToast());
        assertTrue(bare.isFinishing());
    }

    private static void grantCallPermissions() {
        // Grants camera and audio on the application's shadow; the join screen checks these before
        // it does anything else.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    private static JoinMeeting_Activity start(Intent extras) {
        // putExtras copies the given extras onto an explicit intent for the join screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JoinMeeting_Activity.class).putExtras(extras);
        return Robolectric.buildActivity(JoinMeeting_Activity.class, intent).setup().get();
    }

    /** Runs the join screen with the intent its caller built, to the call it opens. */
    private static Intent join(Intent intent) {
        JoinMeeting_Activity join = Robolectric.buildActivity(JoinMeeting_Activity.class, intent).setup().get();
        // A refused join finishes without starting anything, so the wait ends on either outcome.
        waitFor(() -> nextStarted(join) != null || join.isFinishing(), 10000);
        Intent call = shadowOf(join).getNextStartedActivity();
        // The failure message carries the latest toast, which gives the join screen's reason.
        assertTrue("no call: " + ShadowToast.getTextOfLatestToast(), call != null);
        // A successful join also closes the join screen.
        assertTrue(join.isFinishing());
        return call;
    }

    private static int liveState(String liveId) {
        // A one-element array lets the lambda passed to server.edit hand a value back.
        int[] state = {-1};
        // server.edit is used here only to read the data: every chapter of every course is
        // scanned.
        server.edit(db -> {
            for (JsonElement c : db.getAsJsonArray("courses")) {
                for (JsonElement ch : c.getAsJsonObject().getAsJsonArray("chapters")) {
                    if (liveId.equals(ch.getAsJsonObject().get("liveId").getAsString())) {
                        // The last chapter whose liveId matches wins, and -1 stays when none
                        // matches.
                        state[0] = ch.getAsJsonObject().get("liveState").getAsInt();
                    }
                }
            }
        });
        return state[0];
    }
}
