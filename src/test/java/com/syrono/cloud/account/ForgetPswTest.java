/*
 * Tests the password-reset screen. One test opens it from login, asks for an SMS code, reads that
 * code back from the BackendServer and watches the button's 60 s countdown by moving the looper
 * clock. It then resets the password and uses the login API to show that only the new password
 * works. The other test feeds bad forms to the submit button and reads the toast each one gives,
 * in the order the screen checks its fields.
 */
package com.syrono.cloud.account;

import static com.syrono.cloud.AppTestSupport.ACCOUNT;
import static com.syrono.cloud.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ccin.mvplibrary.network.NetworkApi;
import com.syrono.cloud.AppTestSupport;
import com.syrono.cloud.R;
import com.syrono.cloud.api.ApiUser;
import com.syrono.cloud.ui.activity.ForgetPsw_Activity;
import com.syrono.cloud.ui.activity.Login_Activity;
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

import java.util.concurrent.TimeUnit;

/** Reset the password by SMS: the signed code request, the countdown, the reset and its checks. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPswTest {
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
    public void smsCodeResetsPasswordSoTheNewOneLogsIn() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), Login_Activity.class).putExtra("isJump", "true");
        Login_Activity login = Robolectric.buildActivity(Login_Activity.class, open).setup().get();
        login.findViewById(R.id.login_bt_forget).performClick();
        ForgetPsw_Activity forget = Robolectric.buildActivity(ForgetPsw_Activity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        TextView getCode = forget.findViewById(R.id.amend_get_code);

        ((EditText) forget.findViewById(R.id.amend_input_phone)).setText(ACCOUNT);
        getCode.performClick();
        // The toast comes only after the server answers, so this waits up to 10 s.
        waitFor(() -> "短信验证码发送成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // Right after sending, the label already shows one second gone from 60.
        assertEquals("剩余59s", getCode.getText().toString());
        String code = server.lastSmsCode(ACCOUNT);
        assertNotNull(code);
        // Moving the looper clock 30 s takes the label from 59 to 29.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals("剩余29s", getCode.getText().toString());
        // Another 30 s would pass zero, so the countdown has ended and the button shows its normal
        // label again.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals("获取验证码", getCode.getText().toString());

        fill(forget, ACCOUNT, code, "newPass2024", "newPass2024");
        forget.findViewById(R.id.amend_bt).performClick();
        waitFor(forget::isFinishing, 10000);
        assertEquals("重置成功！", ShadowToast.getTextOfLatestToast());
        ApiUser api = NetworkApi.createService(ApiUser.class);
        // Code 0 means the new password was accepted; the old password now gets code 1.
        assertEquals(0, api.login(ACCOUNT, "newPass2024", "Android", "1.2.8").blockingFirst().getCode());
        assertEquals(1, api.login(ACCOUNT, AppTestSupport.PASSWORD, "Android", "1.2.8").blockingFirst().getCode());
    }

    @Test
    public void eachCheckGivesItsToast() {
        // Built with no intent, straight onto the reset screen.
        ForgetPsw_Activity forget = Robolectric.buildActivity(ForgetPsw_Activity.class).setup().get();
        forget.findViewById(R.id.amend_get_code).performClick();
        assertEquals("手机号/账号不能为空！", ShadowToast.getTextOfLatestToast());
        // Each submit fills every field and expects the toast of the first failing check. Here the
        // phone is empty, so the check stops there.
        assertEquals("手机号/账号不能为空！", submit(forget, "", "1", "abc12345", "abc12345"));
        assertEquals("请输入验证码！", submit(forget, ACCOUNT, "", "abc12345", "abc12345"));
        assertEquals("请输入您的新密码！", submit(forget, ACCOUNT, "1", "", "abc12345"));
        assertEquals("请再次输入您的密码！", submit(forget, ACCOUNT, "1", "abc12345", ""));
        assertEquals("您输入的两次密码不一致！", submit(forget, ACCOUNT, "1", "abc12345", "abc12346"));
        // "abc1234" has 7 characters and the value on the next line has 21, so both fail the 8-20
        // rule.
        assertEquals("密码长度不是8-20位", submit(forget, ACCOUNT, "1", "abc1234", "abc1234"));
        assertEquals("密码长度不是8-20位", submit(forget, ACCOUNT, "1", "abc12345678901234567x", "abc12345678901234567x"));
        // Letters only and digits only both fail the check that needs both kinds.
        assertEquals("密码不含字符或数字", submit(forget, ACCOUNT, "1", "abcdefgh", "abcdefgh"));
        assertEquals("密码不含字符或数字", submit(forget, ACCOUNT, "1", "12345678", "12345678"));
        // all checks pass: the server refuses a code it never sent
        submit(forget, ACCOUNT, "000000", "abc12345", "abc12345");
        // This is the only case that reaches the server, so its toast is awaited rather than read
        // at once.
        waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertFalse(forget.isFinishing());
    }

    private static void fill(ForgetPsw_Activity forget, String phone, String code, String psw, String again) {
        ((EditText) forget.findViewById(R.id.amend_input_phone)).setText(phone);
        ((EditText) forget.findViewById(R.id.amend_input_code)).setText(code);
        ((EditText) forget.findViewById(R.id.amend_input_psw)).setText(psw);
        ((EditText) forget.findViewById(R.id.amend_input_psw_agin)).setText(again);
    }

    private static String submit(ForgetPsw_Activity forget, String phone, String code, String psw, String again) {
        ShadowLooper.idleMainLooper(); // ButterKnife takes the next click once the looper has run
        // Clearing old toasts means a null return shows that this click raised no toast.
        ShadowToast.reset();
        fill(forget, phone, code, psw, again);
        forget.findViewById(R.id.amend_bt).performClick();
        return ShadowToast.getTextOfLatestToast();
    }
}
