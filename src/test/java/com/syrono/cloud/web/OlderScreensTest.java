/*
 * Drives two activities directly through Intents under Robolectric, against a backend server
 * shared by the class: the older web module and the video player. The web test checks the page URL
 * built from the extras and the stored token, and the formal-network switch. It also calls two
 * bridge handlers: one starts the meeting join screen, and one uploads a picked photo and answers
 * the page with the upload's URL. The video test plays to a position, backs out and reads the
 * study log the server stored. It then stops the server to check that back still finishes the
 * screen, and restarts the server on the same port.
 */
package com.syrono.cloud.web;

import static com.syrono.cloud.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.ccin.mvplibrary.network.NetworkApi;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.syrono.cloud.AppTestSupport;
import com.syrono.cloud.R;
import com.syrono.cloud.bean.TBUserInfo;
import com.syrono.cloud.ui.activity.H5ViewModule_Activity;
import com.syrono.cloud.ui.activity.JoinMeeting_Activity;
import com.syrono.cloud.ui.activity.Video_Activity;
import com.syrono.cloud.utils.SharedpreferencesUtil;
import com.syrono.stub.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

/** The screens nothing in the app starts, started by an Intent with their extras. */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {
    /**
     * Shared by every test in the class. videoSavesTheSecondsReachedOnBack replaces it with a new
     * instance on the same port, so stopServer stops whichever instance is current.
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
    public void olderWebModuleJoinsMeetingsAndUploadsPhotos() throws IOException {
        AppTestSupport.logIn();
        Application app = RuntimeEnvironment.getApplication();
        // The title extra must show in the title bar, and type 0 must load the myLive route
        // checked below. The same intent is reused for the formal build.
        Intent intent = new Intent(app, H5ViewModule_Activity.class).putExtra("title", "我的直播").putExtra("type", 0);
        H5ViewModule_Activity module = Robolectric.buildActivity(H5ViewModule_Activity.class, intent).setup().get();
        assertEquals("我的直播", ((TextView) module.findViewById(R.id.titlebar_name)).getText().toString());
        BridgeWebView web = module.findViewById(R.id.webview);
        // The token is read back from the shared preferences that logIn filled, so the URL check
        // follows whatever token that login stored.
        String token = SharedpreferencesUtil.getUserInfo_Single(app, "token");
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/apph5/?token=" + token + "#/myLive"));
        // isFormal is a static switch. The finally block resets it so later screens, in this test
        // and in others, load the test server's URL again rather than an https one.
        NetworkApi.isFormal = true;
        try {
            H5ViewModule_Activity formal = Robolectric.buildActivity(H5ViewModule_Activity.class, intent).setup().get();
            assertTrue(shadowOf((BridgeWebView) formal.findViewById(R.id.webview)).getLastLoadedUrl().startsWith("https://"));
        } finally {
            NetworkApi.isFormal = false;
        }

        // The handler is called directly with the JSON a page would send, and its reply callback
        // is ignored because the effect checked is the started Intent. Note that confPwd comes out
        // as the pwd extra.
        web.getHandler("onEventOpen").handler("{\"confNo\":\"9100123\",\"confPwd\":\"123456\"}", data -> { });
        Intent join = shadowOf(module).getNextStartedActivity();
        assertEquals(JoinMeeting_Activity.class.getName(), join.getComponent().getClassName());
        assertEquals("9100123", join.getStringExtra("confNo"));
        assertEquals("123456", join.getStringExtra("pwd"));

        // An 800x600 JPEG in the cache dir gives the upload real image bytes to send.
        File photo = new File(app.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ImageSelector.nextPick = photo.getPath();
        web.getHandler("onEventCamera").handler("{\"app\":\"sign\"}", data -> { });
        // The upload answers the page later, so the test polls for up to 10 s until the bridge has
        // called the page back.
        waitFor(() -> web.getCallData("onEventCameraCallBack") != null, 10000);
        JsonObject answer = JsonParser.parseString(web.getCallData("onEventCameraCallBack")).getAsJsonObject();
        assertEquals(0, answer.get("code").getAsInt());
        String url = answer.get("data").getAsString();
        // Both parts must hold: the URL lies under the server's uploads path, and a non-empty file
        // with the URL's last segment as its name exists in the server's upload directory. The URL
        // is the failure message.
        assertTrue(url, url.startsWith(server.baseUrl() + "uploads/")
                && new File("target/stub-uploads", url.substring(url.lastIndexOf('/') + 1)).length() > 0);
    }

    @Test
    public void videoSavesTheSecondsReachedOnBack() {
        // The returned user supplies the personId that the stored study log must carry.
        TBUserInfo user = AppTestSupport.logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Video_Activity.class)
                .putExtra("url", server.baseUrl() + "files/lesson.mp4").putExtra("courseId", "c105").putExtra("chapterId", "ch1051");
        Video_Activity video = Robolectric.buildActivity(Video_Activity.class, intent).setup().get();
        StandardGSYVideoPlayer player = video.findViewById(R.id.video_videoview);
        // The player is positioned directly, with no real playback. A position of 120 400 ms must
        // be saved as 120 whole seconds and an end time of 00:02:00, with the extra 400 ms
        // dropped.
        player.setDuration(600_000); // lesson.mp4 is 10 min long
        player.playTo(120_400);
        video.onBackPressed();
        waitFor(video::isFinishing, 10000);

        AtomicReference<JsonObject> saved = new AtomicReference<>();
        // edit is used here only to read the log list. The loop keeps the last entry matching this
        // chapter and user. If none was stored, saved stays null and the first get() below throws.
        server.edit(db -> {
            for (JsonElement log : db.getAsJsonArray("studyLogs")) {
                JsonObject o = log.getAsJsonObject();
                if (o.get("chapterId").getAsString().equals("ch1051") && o.get("studentId").getAsString().equals(user.getPersonId())) {
                    saved.set(o);
                }
            }
        });
        assertEquals("c105", saved.get().get("courseId").getAsString());
        assertEquals(120, saved.get().get("duration").getAsInt()); // whole seconds
        assertEquals("00:02:00", saved.get().get("endTime").getAsString());

        // The port is kept so the restarted server comes back at the same base URL as before.
        int port = server.port();
        server.stop();
        try {
            Video_Activity offline = Robolectric.buildActivity(Video_Activity.class, intent).setup().get();
            offline.onBackPressed(); // the save fails: back still leaves
            waitFor(offline::isFinishing, 10000);
        } finally {
            // Restarting in finally keeps the server running for the class teardown's stop(), even
            // when the offline check fails.
            server = BackendServer.start(port);
        }
    }
}
