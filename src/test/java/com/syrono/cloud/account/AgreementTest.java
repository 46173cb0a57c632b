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
import com.syrono.cloud.pop.Pop_Install_agreement;
import com.syrono.cloud.ui.activity.Agreement_Activity;
import com.syrono.cloud.ui.activity.Login_Activity;
import com.syrono.cloud.ui.activity.Splash_Activity;
import com.syrono.stub.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** S2 the user agreement and the privacy policy, opened from the login screen and the splash popup. */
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
        Agreement_Activity agreement = open(shadowOf(login).getNextStartedActivity());
        assertEquals("2", agreement.getIntent().getStringExtra("type"));
        waitFor(() -> texts(agreement.getWindow().getDecorView()).contains("我们仅收集提供培训服务所必需的信息"), 10000);
        assertEquals("隐私政策", ((TextView) agreement.findViewById(R.id.titlebar_name)).getText().toString());

        agreement.findViewById(R.id.titlebar_back).performClick();
        assertTrue(agreement.isFinishing());
    }

    @Test
    public void splashPopupUserLinkShowsUserAgreement() {
        Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        waitFor(() -> Pop_Install_agreement.popupWindow != null && Pop_Install_agreement.popupWindow.isShowing(), 3000);
        // the user-agreement link is hidden in the popup; its handler still builds type "1"
        Pop_Install_agreement.popupWindow.getContentView().findViewById(R.id.splash_pop_user).performClick();
        Agreement_Activity user = open(shadowOf(splash).getNextStartedActivity());
        waitFor(() -> texts(user.getWindow().getDecorView()).contains("账号仅限本人使用"), 10000);
        assertEquals("用户协议", ((TextView) user.findViewById(R.id.titlebar_name)).getText().toString());
    }

    private static Agreement_Activity open(Intent intent) {
        assertEquals(Agreement_Activity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Agreement_Activity.class, intent).setup().get();
    }
}
