/*
 * Starts the splash and login screens under Robolectric against a BackendServer shared by the
 * class, and checks where each one goes next from what SharedpreferencesUtil holds. A first launch
 * shows the install agreement popup, and its confirm button opens login. A later launch with a
 * token opens MainActivity. The login screen sends the account, saves the returned profile, and
 * logs in by itself when an account is saved but no token. No login runs before these tests, so
 * each test sets the stored state it needs.
 */
package com.syrono.cloud.ui;

import static com.syrono.cloud.AppTestSupport.ACCOUNT;
import static com.syrono.cloud.AppTestSupport.PASSWORD;
import static com.syrono.cloud.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.syrono.cloud.AppTestSupport;
import com.syrono.cloud.R;
import com.syrono.cloud.pop.Pop_Install_agreement;
import com.syrono.cloud.ui.activity.Login_Activity;
import com.syrono.cloud.ui.activity.MainActivity;
import com.syrono.cloud.ui.activity.Splash_Activity;
import com.syrono.cloud.utils.SharedpreferencesUtil;
import com.syrono.stub.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Launch and log in, through the real screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {
    /**
     * Started once for the class and stopped after its last test.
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
    public void firstLaunchShowsAgreementAndSureOpensLogin() {
        // A default intent, so the splash decides from stored state alone.
        Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        // The popup is read from a static field of Pop_Install_agreement, so the wait checks that
        // it both exists and is showing.
        waitFor(() -> Pop_Install_agreement.popupWindow != null && Pop_Install_agreement.popupWindow.isShowing(), 3000);
        Pop_Install_agreement.popupWindow.getContentView().findViewById(R.id.splash_pop_bt_sure).performClick();
        // Confirming opens login with isJump "true" and marks the install as done.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Login_Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("true", next.getStringExtra("isJump"));
        assertEquals("install", SharedpreferencesUtil.getInstallStatus(splash));
    }

    @Test
    public void laterLaunchWithTokenOpensMain() {
        // With the install marked and a token saved, the splash skips the agreement.
        SharedpreferencesUtil.saveInstallStatus(RuntimeEnvironment.getApplication(), "install");
        SharedpreferencesUtil.saveUserInfo_Sing(RuntimeEnvironment.getApplication(), "token", "t");
        Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        // The splash finishes itself once it has started the next screen, so finishing is the
        // signal to check.
        waitFor(splash::isFinishing, 5000);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginOpensMainAndSavesProfileThenLogsInOnOpening() {
        Login_Activity login = openLogin();
        type(login, ACCOUNT, PASSWORD);
        login.findViewById(R.id.login_bt).performClick();
        // peek leaves the intent in the queue for the getNextStartedActivity call that follows.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null, 10000);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // After the login the token, mobile number and real name come back from the server and are
        // saved.
        assertTrue(SharedpreferencesUtil.getUserInfo_Single(login, "token").length() > 0);
        assertEquals("13800000000", SharedpreferencesUtil.getUserInfo_Single(login, "mobile"));
        assertNotNull(SharedpreferencesUtil.getUserInfo_Single(login, "realName"));

        // a saved account and no token: opening the login screen logs in by itself
        SharedpreferencesUtil.saveUserInfo_Sing(login, "token", "");
        // A new login screen now finds the saved account and an empty token.
        Login_Activity again = openLogin();
        waitFor(() -> shadowOf(again).peekNextStartedActivity() != null, 10000);
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(SharedpreferencesUtil.getUserInfo_Single(again, "token").length() > 0);
    }

    @Test
    public void loginChecksInputAndShowsServerMessage() {
        Login_Activity login = openLogin();
        CheckBox protocol = login.findViewById(R.id.login_cbx_protocol);
        assertFalse(protocol.isChecked()); // a first login leaves the box unticked
        type(login, ACCOUNT, PASSWORD);
        // type always ticks the box, so it is unticked afterwards to reach the agreement check.
        protocol.setChecked(false);
        login.findViewById(R.id.login_bt).performClick();
        assertEquals("请同意下方《隐私协议》后再进行登录。", ShadowToast.getTextOfLatestToast());
        // Runs the queued looper work so the next click is taken.
        ShadowLooper.idleMainLooper();

        // An empty account is refused with a toast before anything is sent.
        type(login, "", PASSWORD);
        login.findViewById(R.id.login_bt).performClick();
        assertEquals("用户名不能为空！", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(); // ButterKnife takes the next click once the looper has run

        type(login, ACCOUNT, "wrong-password");
        login.findViewById(R.id.login_bt).performClick();
        // The wrong-password answer comes from the server later, so the wait is for the earlier
        // toast to change.
        waitFor(() -> !"用户名不能为空！".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // A refused login starts no screen.
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    private static Login_Activity openLogin() {
        // Carries isJump "true" as the splash's confirm button does.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Login_Activity.class).putExtra("isJump", "true");
        return Robolectric.buildActivity(Login_Activity.class, intent).setup().get();
    }

    /**
     * Fills both fields and ticks the protocol box every time; a test that needs it unticked
     * unticks it after.
     */
    private static void type(Login_Activity login, String account, String password) {
        ((EditText) login.findViewById(R.id.login_input_phone)).setText(account);
        ((EditText) login.findViewById(R.id.login_input_psw)).setText(password);
        ((CheckBox) login.findViewById(R.id.login_cbx_protocol)).setChecked(true);
    }
}
