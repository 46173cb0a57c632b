/*
 * Drives the newer web module screen and the web exam screen under Robolectric. The tests call the
 * JS bridge handlers directly with the JSON a page would send, and read what the activity sends
 * back through getCallData. A class-wide backend server answers login, the home module list and
 * uploads. openModule and openExam log in before building a screen, and openExam also grants the
 * camera permission, so tests that need other permission states change them afterwards. Covered
 * are meeting joins, downscaled photo uploads, error answers, location from the best of several
 * fixes, refresh and back, the exam's background-switch count with forced submit, and the capture
 * flow through the identity and camera screens.
 */
package com.syrono.cloud.web;

import static com.syrono.cloud.AppTestSupport.texts;
import static com.syrono.cloud.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ccin.mvplibrary.network.NetworkApi;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syrono.cloud.AppTestSupport;
import com.syrono.cloud.R;
import com.syrono.cloud.api.ApiService;
import com.syrono.cloud.bean.TBModule;
import com.syrono.cloud.ui.activity.H5ExamCapture_Activity;
import com.syrono.cloud.ui.activity.H5ExamIdConform_Activity;
import com.syrono.cloud.ui.activity.H5Exam_Activity;
import com.syrono.cloud.ui.activity.H5ViewModuleActivity;
import com.syrono.cloud.ui.activity.JoinMeeting_Activity;
import com.syrono.cloud.ui.activity.MainActivity;
import com.syrono.stub.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** The web module screen and the web exam, with the calls their pages make over the JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebModuleTest {
    /**
     * Started once for the class; every test logs in against it.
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
    public void moduleFromHomeJoinsMeetingsAndUploadsPhotos() throws IOException {
        AppTestSupport.logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.home_recyclerview_grid);
        // The grid fills from a network reply, so the test polls for up to 15 s before reading its
        // first child.
        waitFor(() -> grid.getChildCount() > 0, 15000);
        // The first grid item holds a nested list. rowWith picks the row whose texts include the
        // meeting sign-in label and clicks it, and the Intent that click started is then used to
        // build the module screen.
        rowWith(grid.getChildAt(0).findViewById(R.id.home_grid_parent_ryc), "会议签到").performClick();
        H5ViewModuleActivity module = Robolectric.buildActivity(H5ViewModuleActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        BridgeWebView web = module.findViewById(R.id.webview);
        // The page URL must end in module.html with the module's fun code and a 32-character word
        // token as query parameters.
        assertTrue(shadowOf(web).getLastLoadedUrl().matches(".*module\\.html\\?fun=SCYSFY_HYQD&token=\\w{32}"));

        web.getHandler("onEventOpen").handler("{\"confNo\":\"9100123\",\"confPwd\":\"123456\"}", data -> { });
        Intent join = shadowOf(module).getNextStartedActivity();
        assertEquals(JoinMeeting_Activity.class.getName(), join.getComponent().getClassName());
        assertEquals("9100123", join.getStringExtra("confNo"));
        assertEquals("123456", join.getStringExtra("pwd"));

        // The picked picture is 2600x1500. The stored upload must decode to 1300 wide, half the
        // picked width, as the final assertion checks.
        ImageSelector.nextPick = photo(2600, 1500).getPath();
        web.getHandler("onEventCamera").handler("{\"app\":\"sign\"}", data -> { });
        waitFor(() -> web.getCallData("onEventCameraCallBack") != null, 10000);
        JsonObject answer = JsonParser.parseString(web.getCallData("onEventCameraCallBack")).getAsJsonObject();
        assertEquals(0, answer.get("code").getAsInt());
        String url = answer.get("data").getAsString();
        assertTrue(url, url.startsWith(server.baseUrl() + "uploads/"));
        // inJustDecodeBounds reads only the image header, which fills outWidth without decoding
        // any pixels.
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(new File("target/stub-uploads", url.substring(url.lastIndexOf('/') + 1)).getPath(), size);
        assertEquals(1300, size.outWidth); // shrunk by 2 before the upload
    }

    @Test
    public void modulePageGetsErrorsLocationRefreshAndBack() {
        H5ViewModuleActivity module = openModule();
        BridgeWebView web = module.findViewById(R.id.webview);
        // Without an app field, the parameter error comes back at once; the assertion runs with no
        // looper idle in between.
        web.getHandler("onEventCamera").handler("{}", data -> { });
        assertEquals("{\"code\":1,\"data\":\"调用参数错误\"}", web.getCallData("onEventCameraCallBack"));
        web.getHandler("onEventCamera").handler("{\"app\":\"sign\"}", data -> { }); // the user backs out of the picker
        // The picker's answer reaches the page only once the main looper runs, so the looper is
        // idled before the callback is read.
        ShadowLooper.idleMainLooper();
        assertEquals("{\"code\":1,\"data\":\"取消\"}", web.getCallData("onEventCameraCallBack"));
        // The path names a file that does not exist, which gives the read-failure answer.
        ImageSelector.nextPick = new File(module.getCacheDir(), "gone.jpg").getPath();
        web.getHandler("onEventCamera").handler("{\"app\":\"sign\"}", data -> { });
        ShadowLooper.idleMainLooper();
        assertEquals("{\"code\":1,\"data\":\"读取失败\"}", web.getCallData("onEventCameraCallBack"));

        AtomicReference<String> where = new AtomicReference<>();
        // Location permission has not been granted yet, so the call answers at once with the
        // no-permission error.
        web.getHandler("onEventLocation").handler("", where::set);
        assertEquals("{\"code\":1,\"data\":\"未获得定位权限\"}", where.get());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = module.getSystemService(LocationManager.class);
        // All three providers are switched off to get the location-service-off answer. Only GPS is
        // then switched back on.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.FUSED_PROVIDER}) {
            shadowOf(locations).setProviderEnabled(provider, false);
        }
        web.getHandler("onEventLocation").handler("", where::set);
        assertEquals("{\"code\":1,\"data\":\"定位服务未开启\"}", where.get());
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        where.set(null);
        // where was cleared just before, so a null after idling shows that no answer has come yet.
        web.getHandler("onEventLocation").handler("", where::set);
        // Both accuracies, 300 m and 120 m, are worse than 50 m, and two fixes are fewer than
        // three, so the page gets no answer yet.
        shadowOf(locations).simulateLocation(fix(1, 30.60, 104.00, 300));
        shadowOf(locations).simulateLocation(fix(2, 30.65, 104.06, 120));
        ShadowLooper.idleMainLooper();
        assertNull(where.get()); // neither within 50 m, nor 3 fixes yet
        // The third fix, at 500 m, makes three. The answer is then the fix with the smallest
        // accuracy value, 120 m, not the latest fix.
        shadowOf(locations).simulateLocation(fix(3, 30.70, 104.10, 500));
        waitFor(() -> where.get() != null, 5000);
        JsonObject point = JsonParser.parseString(where.get()).getAsJsonObject().getAsJsonObject("data");
        assertEquals(30.65, point.get("latitude").getAsDouble(), 1e-9); // the most accurate of the three
        assertEquals(104.06, point.get("longitude").getAsDouble(), 1e-9);

        // The right title-bar icon reloads the page; it does not load a new URL.
        module.findViewById(R.id.titlebar_icon_right).performClick();
        assertEquals(1, shadowOf(web).getReloadInvocations());
        String start = shadowOf(web).getLastLoadedUrl();
        // Two history entries give the WebView a page to go back to. The first back press goes
        // back within the page and keeps the screen open; the second finishes the screen.
        shadowOf(web).pushEntryToHistory(start);
        shadowOf(web).pushEntryToHistory(start + "#/sign");
        module.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(module.isFinishing());
        module.onBackPressed();
        assertTrue(module.isFinishing());
    }

    @Test
    public void examCountsSwitchesToBackgroundAndForcesTheSubmit() {
        // The controller is kept so the test can drive pause, stop, restart and resume, which
        // stands for leaving the app and coming back.
        ActivityController<H5Exam_Activity> screen = openExam();
        H5Exam_Activity exam = screen.get();
        BridgeWebView web = exam.findViewById(R.id.webview);
        String start = shadowOf(web).getLastLoadedUrl();
        shadowOf(web).pushEntryToHistory(start);
        shadowOf(web).pushEntryToHistory(start + "#/paper");

        // exitCount 2 sets the number of allowed background switches, shown in the notice dialog.
        // Confirming the dialog starts the camera preview, which is visible after 400 ms of looper
        // time while the cloth view is hidden.
        web.getHandler("onEventExam").handler("{\"exitCount\":2}", data -> { });
        assertEquals("为保证成绩的有效性，在考试过程中将应用切换到后台2次后将强制交卷。", dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_single_sure).performClick();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, exam.findViewById(R.id.camera_capture).getVisibility());
        assertEquals(View.GONE, exam.findViewById(R.id.camera_cloth).getVisibility());
        // While the exam runs, back only shows a toast and does not finish the screen.
        exam.onBackPressed();
        assertEquals("考试中请勿返回", ShadowToast.getTextOfLatestToast());
        assertFalse(exam.isFinishing());

        // The first switch is counted as 1 of 2 with a toast. The second reaches 2 and shows the
        // forced-submit dialog, and the page is told only after that dialog is confirmed.
        screen.pause().stop().restart().resume(); // away to another app and back
        assertEquals("检测到切后台1次，2次后将强制交卷。", ShadowToast.getTextOfLatestToast());
        screen.pause().stop().restart().resume();
        assertEquals("切换后台已超过次数，将强制交卷。", dialogText());
        assertNull(web.getCallData("onEventExamEnd"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_single_sure).performClick();
        ShadowLooper.idleMainLooper();
        // onEventExamEnd is called with an empty string, and the capture preview is hidden.
        assertEquals("", web.getCallData("onEventExamEnd"));
        assertEquals(View.GONE, exam.findViewById(R.id.camera_capture).getVisibility());

        // Once the page reports completion, back goes through the WebView history again and
        // background switches stop counting. The toast is reset so that a null below proves
        // nothing was shown.
        web.getHandler("onEventExamComplete").handler("", data -> { });
        exam.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        ShadowToast.reset();
        screen.pause().stop().restart().resume();
        assertNull(ShadowToast.getTextOfLatestToast()); // no longer counted after the exam
    }

    @Test
    public void examCaptureUploadsSilentlyOrThroughTheIdentityPhoto() {
        H5Exam_Activity exam = openExam().get();
        BridgeWebView web = exam.findViewById(R.id.webview);
        // With no camera preview running, a capture request opens the identity confirmation screen
        // for a result instead of capturing silently.
        web.getHandler("onEventCapture").handler("{\"testId\":\"t9\"}", data -> { }); // no camera running: identity photo
        Intent confirm = shadowOf(exam).getNextStartedActivityForResult().intent;
        assertEquals(H5ExamIdConform_Activity.class.getName(), confirm.getComponent().getClassName());
        H5ExamIdConform_Activity id = Robolectric.buildActivity(H5ExamIdConform_Activity.class, confirm).setup().get();
        // Confirm stays disabled until a photo has been taken.
        assertFalse(id.findViewById(R.id.exam_capture_conform).isEnabled());
        id.findViewById(R.id.exam_capture_take).performClick();
        ShadowLooper.idleMainLooper();
        Intent take = shadowOf(id).getNextStartedActivityForResult().intent;
        H5ExamCapture_Activity camera = Robolectric.buildActivity(H5ExamCapture_Activity.class, take).setup().get();
        // 400 ms of looper time lets the camera screen get ready before the shutter click. The
        // result carries a photo path named after the test id t9.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        camera.findViewById(R.id.exam_capture_take).performClick();
        waitFor(camera::isFinishing, 10000);
        Intent photo = shadowOf(camera).getResultIntent();
        assertTrue(photo.getStringExtra("path").endsWith(File.separator + "t9.jpg"));
        // Results are passed back explicitly with receiveResult. The photo goes first to the
        // confirm screen, which enables confirm, and then the confirm screen's result goes to the
        // exam.
        shadowOf(id).receiveResult(take, Activity.RESULT_OK, photo);
        assertTrue(id.findViewById(R.id.exam_capture_conform).isEnabled());
        id.findViewById(R.id.exam_capture_conform).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(id).getResultCode());
        shadowOf(exam).receiveResult(confirm, Activity.RESULT_OK, shadowOf(id).getResultIntent());
        waitFor(() -> web.getCallData("onEventCameraCallBack") != null, 10000);
        assertEquals("", web.getCallData("onEventCameraCallBack")); // the snapshot is stored

        // Empties the queue of started Intents, so the check at the end cannot be met or spoiled
        // by screens from the first flow.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the screens started above
        }
        H5Exam_Activity watched = openExam().get();
        BridgeWebView page = watched.findViewById(R.id.webview);
        // exitCount 0 starts the exam with the camera preview running after 400 ms. A capture then
        // answers the page without starting any screen.
        page.getHandler("onEventExam").handler("{\"exitCount\":0}", data -> { });
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        page.getHandler("onEventCapture").handler("{\"testId\":\"t10\"}", data -> { }); // camera running: silent capture
        waitFor(() -> page.getCallData("onEventCameraCallBack") != null, 10000);
        assertNull(shadowOf(watched).getNextStartedActivity());
    }

    @Test
    public void examWithoutCameraWarnsAndCancelledIdentityIsToasted() {
        H5Exam_Activity exam = openExam().get();
        // Denying the camera undoes the grant openExam made. The capture still opens the identity
        // screen, and a cancelled result shows the cancelled toast.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        BridgeWebView web = exam.findViewById(R.id.webview);
        web.getHandler("onEventCapture").handler("{\"testId\":\"t9\"}", data -> { });
        Intent confirm = shadowOf(exam).getNextStartedActivityForResult().intent;
        shadowOf(exam).receiveResult(confirm, Activity.RESULT_CANCELED, null);
        assertEquals("已取消", ShadowToast.getTextOfLatestToast());

        web.getHandler("onEventExam").handler("{\"exitCount\":0}", data -> { });
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        // The denial is delivered by a direct call, with 99107 as the request code. Pressing the
        // warning dialog's negative button finishes the exam.
        exam.onRequestPermissionsResult(99107, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(warning).getMessage().toString().contains("权限中打开摄像头权限"));
        warning.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(exam.isFinishing());
    }

    /**
     * Fetches the home module list through the app's own API service, blocks for the first reply
     * and takes the entry at index 5. The server's list order decides which module that is.
     */
    private static H5ViewModuleActivity openModule() {
        AppTestSupport.logIn();
        TBModule bean = NetworkApi.createService(ApiService.class).getHomeModule().blockingFirst().getData().get(5); // 会议签到
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5ViewModuleActivity.class).putExtra("bean", bean);
        return Robolectric.buildActivity(H5ViewModuleActivity.class, intent).setup().get();
    }

    /**
     * The camera is granted before setup, so the exam starts with permission. The controller is
     * returned rather than the activity so that callers can drive lifecycle steps.
     */
    private static ActivityController<H5Exam_Activity> openExam() {
        AppTestSupport.logIn();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        return Robolectric.buildActivity(H5Exam_Activity.class, new Intent(app, H5Exam_Activity.class).putExtra("title", "在线考试")).setup();
    }

    /**
     * texts gathers the text shown in the dialog's content view, and the result is trimmed before
     * comparing.
     */
    private static String dialogText() {
        return texts(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_single_content)).trim();
    }

    /**
     * Each call overwrites the same picked.jpg in the cache dir with a quality-90 JPEG of the
     * given size.
     */
    private static File photo(int width, int height) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * second is multiplied by 2e9 ns, so fixes 1, 2 and 3 sit at 2, 4 and 6 s of elapsed realtime.
     */
    private static Location fix(int second, double latitude, double longitude, float accuracy) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(accuracy);
        location.setElapsedRealtimeNanos(second * 2_000_000_000L); // the app asks for one fix a second at most
        return location;
    }

    /**
     * Returns the first child whose gathered texts contain text. If none does, the AssertionError
     * lists every text in the list to show what was there.
     */
    private static View rowWith(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in " + texts(list));
    }
}
