/*
 * Checks that the login screen's protocol link opens the agreement screen on the privacy policy,
 * and that its back button closes it. One BackendServer serves the whole class: it starts before
 * the first test and stops after the last.
 */
package com.syrono.cloud.account;

import static com.syrono.cloud.AppTestSupport.texts;
import static com.syrono.cloud.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.syrono.cloud.AppTestSupport;
import com.syrono.cloud.R;
import com.syrono.cloud.ui.activity.Agreement_Activity;
import com.syrono.cloud.ui.activity.Login_Activity;
import com.syrono.stub.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The user agreement and the privacy policy, opened from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class AgreementTest {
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
    public void loginLinkShowsPrivacyPolicyAndBackCloses() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), Login_Activity.class).putExtra("isJump", "true");
        Login_Activity login = Robolectric.buildActivity(Login_Activity.class, open).setup().get();
        login.findViewById(R.id.login_tv_protocol).performClick();
        // getNextStartedActivity takes the intent off the queue; open() also asserts that it
        // targets Agreement_Activity.
        Agreement_Activity agreement = open(shadowOf(login).getNextStartedActivity());
        // This link sends type "2", and the title check below expects 隐私政策 for it.
        assertEquals("2", agreement.getIntent().getStringExtra("type"));
        // The body text is not there right after setup, so this runs looper steps for up to 10 s
        // until the text appears anywhere under the window.
        waitFor(() -> texts(agreement.getWindow().getDecorView()).contains("我们仅收集提供培训服务所必需的信息"), 10000);
        assertEquals("隐私政策", ((TextView) agreement.findViewById(R.id.titlebar_name)).getText().toString());

        agreement.findViewById(R.id.titlebar_back).performClick();
        assertTrue(agreement.isFinishing());
    }

    private static Agreement_Activity open(Intent intent) {
        assertEquals(Agreement_Activity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Agreement_Activity.class, intent).setup().get();
    }
}
