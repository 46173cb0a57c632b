/*
 * Tests the upgrade flow driven by the server's cloud_app option record. The version method
 * rewrites the version, the forced flag and the download file. Then MainActivity on start, or the
 * check row in Settings, fetches the record and compares it with the installed version.
 * upgradePopup polls until a dialog with the version view is showing and returns it. The tests
 * cover download and install through the unknown-sources permission page, an equal version, forced
 * versus optional closing, comparison part by part, and a failed download. Each test sets the
 * record it needs before the screen that reads it is built.
 */
package com.syrono.cloud.account;

import static com.syrono.cloud.AppTestSupport.logIn;
import static com.syrono.cloud.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;


import com.google.gson.JsonObject;
import com.syrono.cloud.AppTestSupport;
import com.syrono.cloud.R;
import com.syrono.cloud.bean.TBUserInfo;
import com.syrono.cloud.ui.activity.MainActivity;
import com.syrono.cloud.ui.activity.Setting_Activity;
import com.syrono.cloud.utils.FileUtil;
import com.syrono.stub.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Version check: the record of openapi/option/getValue?key=cloud_app, the upgrade popup, the download, the install. */
@RunWith(RobolectricTestRunner.class)
public class VersionTest {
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
    public void newerVersionIsDownloadedAndInstalledThroughTheFileProvider() throws Exception {
        // The installed version is 1.2.8: the next test shows "1.2.8" offers nothing. So 1.3.0 is
        // newer, and MainActivity shows the popup on start.
        version("1.3.0", false, "cloud_app.apk");
        logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog popup = upgradePopup();
        assertEquals("v1.3.0", text(popup, R.id.upgrade_version));
        assertEquals("1. 新增直播回看倍速播放\n2. 优化课程目录加载速度", text(popup, R.id.upgrade_content));

        popup.findViewById(R.id.upgrade_sure).performClick();
        waitFor(() -> AppTestSupport.nextStarted(main) != null, 10000);
        // The progress dialog keeps its last text, so after the download completes it reads 100%.
        assertEquals("下载中...100%", text(ShadowDialog.getLatestDialog(), R.id.load_text));
        // no permission to install yet: the system page asks for it; granted there, the install starts
        // although that page answers with a cancelled result
        Intent ask = shadowOf(main).getNextStartedActivity();
        // The first activity started is the unknown-sources settings page, because the package
        // manager does not yet allow installs.
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, ask.getAction());
        // The permission is granted before the result is delivered, so when the app handles the
        // result it finds installs allowed.
        shadowOf(main.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(main).receiveResult(ask, Activity.RESULT_CANCELED, null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.syrono.cloud.fileprovider", install.getData().getAuthority());
        File apk = new File(FileUtil.getCachePath(FileUtil.CachePathType.APK), "Devv1.3.0.apk");
        // The FileProvider path maps the APK cache directory under /apk/, and the file is named
        // Dev plus the version.
        assertTrue(install.getData().getPath().endsWith("/apk/" + apk.getName()));
        // The saved APK must match the served file byte for byte, so the download was written out
        // whole.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/files/cloud_app.apk")), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void sameVersionOffersNothingAndForcedUpgradeCannotBeSkipped() {
        version("1.2.8", false, "cloud_app.apk");
        TBUserInfo user = logIn();
        Robolectric.buildActivity(MainActivity.class).setup();
        // waitFor is used only as a two-second pause so background work can finish. Its 3000 ms
        // limit is above the 2000 ms wait, so it cannot time out.
        long end = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > end, 3000);
        // With an equal version, no dialog appears on start at all.
        assertNull(ShadowDialog.getLatestDialog());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), Setting_Activity.class).putExtra("info", user);
        Robolectric.buildActivity(Setting_Activity.class, open).setup().get().findViewById(R.id.setting_check_version_layout).performClick();
        // The same equal version checked from Settings gives a toast instead of a dialog.
        waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()), 10000);

        version("1.3.0", true, "cloud_app.apk");
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog forced = upgradePopup();
        // On a forced upgrade the close button only shows a toast, and the dialog stays up.
        forced.findViewById(R.id.upgrade_close).performClick();
        assertEquals("该版本为强制升级，无法跳过", ShadowToast.getTextOfLatestToast());
        assertTrue(forced.isShowing());

        version("1.3.0", false, "cloud_app.apk");
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> !forced.isShowing(), 10000); // the new popup replaces it
        // This is the popup from the third MainActivity, whose record is no longer forced, so its
        // close button dismisses it.
        Dialog optional = upgradePopup();
        optional.findViewById(R.id.upgrade_close).performClick();
        assertFalse(optional.isShowing());
    }

    @Test
    public void versionsWithFewerOrMorePartsAreComparedPartByPart() {
        TBUserInfo user = logIn();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), Setting_Activity.class).putExtra("info", user);
        // 1.2 against the installed 1.2.8: the first two parts are equal and the missing third
        // part does not count as newer, so the result is "already the latest".
        version("1.2", false, "cloud_app.apk");
        Robolectric.buildActivity(Setting_Activity.class, open).setup().get().findViewById(R.id.setting_check_version_layout).performClick();
        waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertNull(ShadowDialog.getLatestDialog());

        version("1.2.8.1", false, "cloud_app.apk");
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("v1.2.8.1", text(upgradePopup(), R.id.upgrade_version));
    }

    @Test
    public void failedDownloadSaysSo() {
        // devUrl points at a file name the server does not serve, so the download fails.
        version("1.3.0", false, "missing.apk");
        logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        upgradePopup().findViewById(R.id.upgrade_sure).performClick();
        waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // After the failure the progress dialog is dismissed, and neither the permission page nor
        // the installer has been started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(AppTestSupport.nextStarted(main));
    }

    /**
     * Edits the cloud_app option record in place. "updated" is the forced-upgrade flag, and devUrl
     * names a file under the server's files path.
     */
    private static void version(String version, boolean updated, String file) {
        server.edit(db -> {
            JsonObject record = db.getAsJsonObject("options").getAsJsonObject("cloud_app");
            record.addProperty("version", version);
            record.addProperty("updated", updated);
            record.addProperty("devUrl", "{base}files/" + file);
        });
    }

    /**
     * Waits until the latest dialog is showing and contains the version view, so the progress
     * dialog or a dismissed popup is never returned.
     */
    private static Dialog upgradePopup() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.upgrade_version) != null, 10000);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Casts without a null check, so an id that is not in the dialog throws instead of returning
     * null.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
