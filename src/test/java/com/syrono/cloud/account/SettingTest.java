/*
 * Robolectric tests of Setting_Activity and AmendPsw_Activity against a BackendServer started once
 * for the class. Most tests go through openSetting, which logs in and passes the returned user as
 * the "info" extra. They then click a row and either poll with waitFor for a toast, a view text or
 * a started activity, or read the intent Robolectric recorded. Results are checked on the device
 * (shared preferences, cache files, push state, downloaded files) and on the server, by calling
 * ApiUser through NetworkApi with the stored token. The password test writes the original password
 * back in a finally block, because the server data is shared by every test in the class.
 */
package com.syrono.cloud.account;

import static com.syrono.cloud.AppTestSupport.ACCOUNT;
import static com.syrono.cloud.AppTestSupport.PASSWORD;
import static com.syrono.cloud.AppTestSupport.logIn;
import static com.syrono.cloud.AppTestSupport.texts;
import static com.syrono.cloud.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;


import com.ccin.mvplibrary.network.NetworkApi;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.syrono.cloud.AppTestSupport;
import com.syrono.cloud.R;
import com.syrono.cloud.api.ApiUser;
import com.syrono.cloud.bean.TBUserInfo;
import com.syrono.cloud.pop.Pop_Middle;
import com.syrono.cloud.ui.activity.AmendPsw_Activity;
import com.syrono.cloud.ui.activity.InfoManifest_Activity;
import com.syrono.cloud.ui.activity.Login_Activity;
import com.syrono.cloud.ui.activity.Setting_Activity;
import com.syrono.cloud.utils.FileUtil;
import com.syrono.cloud.utils.JudgeLogin;
import com.syrono.cloud.utils.SharedpreferencesUtil;
import com.syrono.stub.BackendServer;

import cn.jpush.android.api.JPushInterface;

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

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Settings: avatar, password, log out, push, cache, update check, the two lists. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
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
    public void pickedAvatarIsCompressedUploadedAndStored() throws Exception {
        Setting_Activity setting = openSetting();
        // The picked image is set before the avatar row is clicked. It is a png under the server's
        // data files, so the click gets an image without any gallery screen.
        ImageSelector.nextPick = Paths.get("stubs/server/data/files/avatar2.png").toAbsolutePath().toString();
        setting.findViewById(R.id.setting_avatar_layout).performClick();
        // The toast marks the end of the compress-and-upload chain. Nothing below is read before
        // it appears.
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()), 10000);

        String avatar = userInfo().getAvatar();
        // The avatar stored on the server must be a URL under the server's uploads path. This
        // shows the image was uploaded, not merely kept on the device.
        assertTrue(avatar, avatar.startsWith(server.baseUrl() + "uploads/"));
        byte[] compressed = Files.readAllBytes(new File(FileUtil.getCachePath(FileUtil.CachePathType.IMG), "tempAvatar.jpg").toPath());
        try (InputStream served = new URL(avatar).openStream()) {
            // The bytes served at that URL must equal tempAvatar.jpg in the image cache. That
            // proves the server received the compressed copy rather than the original png.
            assertArrayEquals(compressed, served.readAllBytes());
        }
    }

    @Test
    public void passwordIsChangedAfterTheOldOneIsChecked() {
        Setting_Activity setting = openSetting();
        setting.findViewById(R.id.setting_pwd_layout).performClick();
        Intent next = shadowOf(setting).getNextStartedActivity();
        // The activity is built from the recorded intent, so it gets whatever extras Settings put
        // on it.
        AmendPsw_Activity amend = Robolectric.buildActivity(AmendPsw_Activity.class, next).setup().get();
        try {
            // A wrong old password is sent first. The server rejects it and the form stays open
            // for the second, correct attempt on the same activity.
            submit(amend, "wrong123", "newPass99", "newPass99");
            waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000);
            submit(amend, PASSWORD, "newPass99", "newPass99");
            waitFor(() -> "修改成功！".equals(ShadowToast.getTextOfLatestToast()), 10000);
            assertTrue(amend.isFinishing());
            assertEquals("newPass99", SharedpreferencesUtil.getAccountInfo(amend, "password"));
            ApiUser api = NetworkApi.createService(ApiUser.class);
            // Login returns code 0 for the new password and 1 for the old one. This confirms the
            // change happened on the server, not only in the local preferences checked above.
            assertEquals(0, api.login(ACCOUNT, "newPass99", "Android", "1.2.8").blockingFirst().getCode());
            assertEquals(1, api.login(ACCOUNT, PASSWORD, "Android", "1.2.8").blockingFirst().getCode());
        } finally {
            // Runs even when an assertion fails, so the shared server keeps the password that
            // logIn uses for every other test.
            server.edit(db -> db.getAsJsonArray("users").get(0).getAsJsonObject().addProperty("password", PASSWORD));
        }
    }

    @Test
    public void passwordFormChecksItsFields() {
        AmendPsw_Activity amend = Robolectric.buildActivity(AmendPsw_Activity.class).setup().get();
        // Each row holds: old password, new password, repeated password, expected toast. Every row
        // leaves one different field wrong, checked in that order.
        String[][] cases = {
                {"", "newPass99", "newPass99", "请输入原密码！"},
                {PASSWORD, "", "", "请输入您的新密码！"},
                {PASSWORD, "newPass99", "", "请再次输入您的密码！"},
                {PASSWORD, "newPass99", "newPass98", "您输入的两次密码不一致！"}};
        for (String[] c : cases) {
            submit(amend, c[0], c[1], c[2]);
            // The toast is read right after the click with no waiting. This shows each check runs
            // on the form itself, before any server call.
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // None of the invalid submissions closes the form.
        assertFalse(amend.isFinishing());
    }

    @Test
    public void logOutClearsTheSavedStateAndOpensLogin() {
        Setting_Activity setting = openSetting();
        // The token is read before logging out because logout clears it. It is kept to show
        // afterwards that the server no longer accepts it.
        String token = SharedpreferencesUtil.getUserInfo_Single(setting, "token");
        setting.findViewById(R.id.setting_logout).performClick();
        // The confirmation is the static Pop_Middle popup, and the click on its sure button below
        // is what performs the logout.
        assertEquals("确定退出登录？", ((TextView) Pop_Middle.popupWindow.getContentView().findViewById(R.id.stop_charging_title)).getText());
        Pop_Middle.popupWindow.getContentView().findViewById(R.id.stop_charging_bt_sure).performClick();
        waitFor(() -> AppTestSupport.nextStarted(setting) != null, 10000);

        Intent login = shadowOf(setting).getNextStartedActivity();
        assertEquals(Login_Activity.class.getName(), login.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK must be set so the login screen replaces the whole task, not
        // just sits on top of Settings.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(JudgeLogin.isUserLogin(setting));
        assertEquals("", SharedpreferencesUtil.getAccountInfo(setting, "account"));
        // getUserInfo with the old token returns code 1, so the logout also ended the session on
        // the server.
        assertEquals(1, NetworkApi.createService(ApiUser.class).getUserInfo(token).blockingFirst().getCode());
    }

    @Test
    public void pushSwitchesOffAndOnAndCacheIsCleared() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Writes 2048 zero bytes into the cache. The row then shows 2048 / 1024 = 2.00 KB, which
        // holds only if nothing else is in the cache when Settings opens.
        Files.write(new File(app.getCacheDir(), "page.tmp").toPath(), new byte[2048]);
        Setting_Activity setting = openSetting();
        TextView cache = setting.findViewById(R.id.setting_clear_cache);
        assertEquals("2.00KB", cache.getText().toString());

        setting.findViewById(R.id.setting_msg_layout).performClick();
        // The first click stops JPush and the second starts it again, so the row toggles rather
        // than only turning push off.
        assertTrue(JPushInterface.isPushStopped(setting));
        ShadowLooper.idleMainLooper(); // ButterKnife takes the next click once the looper has run
        setting.findViewById(R.id.setting_msg_layout).performClick();
        assertFalse(JPushInterface.isPushStopped(setting));
        ShadowLooper.idleMainLooper();

        setting.findViewById(R.id.setting_clear_cache_layout).performClick();
        // Clearing runs asynchronously. The size label is polled until it reads zero, and then the
        // file itself must be gone.
        waitFor(() -> "0.0Byte".equals(cache.getText().toString()), 10000);
        assertFalse(new File(app.getCacheDir(), "page.tmp").exists());
    }

    @Test
    public void updateCheckDownloadsTheNewerVersionAndInstallsIt() throws Exception {
        Setting_Activity setting = openSetting();
        // Install permission is granted before the check, so the download goes straight to the
        // install intent. VersionTest covers the path where permission is still missing.
        shadowOf(setting.getPackageManager()).setCanRequestPackageInstalls(true);
        setting.findViewById(R.id.setting_check_version_layout).performClick();
        // The server's version record here offers v1.3.0. The dialog appears only after the
        // response, so the wait covers both the request and the inflation.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.upgrade_sure) != null, 10000);
        assertEquals("v1.3.0", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.upgrade_version)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.upgrade_sure).performClick();
        waitFor(() -> AppTestSupport.nextStarted(setting) != null, 10000);
        Intent install = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The APK reaches the installer through the app's FileProvider authority, not as a plain
        // file URI.
        assertEquals("com.syrono.cloud.fileprovider", install.getData().getAuthority());
        // The downloaded file is named Dev followed by the shown version, in the APK cache
        // directory.
        assertTrue(new File(FileUtil.getCachePath(FileUtil.CachePathType.APK), "Devv1.3.0.apk").isFile());
    }

    @Test
    public void manifestsListPersonalDataAndThirdParties() {
        Setting_Activity setting = openSetting();
        setting.findViewById(R.id.personal_info_manifest).performClick();
        String personal = texts(open(shadowOf(setting).getNextStartedActivity()));
        // Each list must hold a row that only it has: the push SDK entry belongs only to the
        // third-party list and the capture entry only to the personal list. If a click opened the
        // wrong list, these checks would fail.
        assertTrue(personal, personal.startsWith("个人信息收集清单\n功能场景\n收集的信息\n使用目的\n登录与账号安全\n账号，密码\n"));
        assertTrue(personal, personal.contains("考试抓拍") && !personal.contains("极光推送SDK"));
        // Runs pending main-thread work so the second row click is not ignored, as in the push
        // test.
        ShadowLooper.idleMainLooper();
        setting.findViewById(R.id.share_info_manifest).performClick();
        String share = texts(open(shadowOf(setting).getNextStartedActivity()));
        assertTrue(share, share.startsWith("第三方信息数据共享\n为实现相关功能"));
        assertTrue(share, share.contains("极光推送SDK") && share.contains("小鱼易连音视频SDK") && !share.contains("考试抓拍"));
    }

    /**
     * Builds InfoManifest_Activity from the recorded intent and returns its decor view, so texts
     * can collect every text on screen.
     */
    private static android.view.View open(Intent intent) {
        Activity activity = Robolectric.buildActivity(InfoManifest_Activity.class, intent).setup().get();
        return activity.getWindow().getDecorView();
    }

    /**
     * Logs in first, so the token used by Settings' requests is already stored before the activity
     * is created.
     */
    private static Setting_Activity openSetting() {
        TBUserInfo user = logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Setting_Activity.class).putExtra("info", user);
        return Robolectric.buildActivity(Setting_Activity.class, intent).setup().get();
    }

    /**
     * Fetches the current profile from the server with the stored token, blocking until the first
     * response.
     */
    private static TBUserInfo userInfo() {
        String token = SharedpreferencesUtil.getUserInfo_Single(RuntimeEnvironment.getApplication(), "token");
        return NetworkApi.createService(ApiUser.class).getUserInfo(token).blockingFirst().getData();
    }

    /**
     * Fills all three fields, even empty ones, and clicks submit without waiting. Callers decide
     * whether to read the toast at once or poll for a server answer.
     */
    private static void submit(AmendPsw_Activity amend, String old, String psw, String again) {
        ((EditText) amend.findViewById(R.id.amend_input_old_psw)).setText(old);
        ((EditText) amend.findViewById(R.id.amend_input_psw)).setText(psw);
        ((EditText) amend.findViewById(R.id.amend_input_psw_agin)).setText(again);
        amend.findViewById(R.id.amend_bt).performClick();
    }
}
