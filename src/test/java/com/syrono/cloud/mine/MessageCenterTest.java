/*
 * Drives the message centre screen under Robolectric against a BackendServer that starts once for
 * the class, with a login before each test. One test picks the training type, signs up for a
 * course through ApiService so the server holds a new message, sends a new intent to the running
 * screen, and then follows the toast and the refresh button to the new top row. The other test
 * signs up for five courses so the training list fills more than one page, scrolls to the end and
 * then switches to the system type. Each list change is awaited with waitFor.
 */
package com.syrono.cloud.mine;

import static com.syrono.cloud.AppTestSupport.texts;
import static com.syrono.cloud.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ccin.mvplibrary.network.NetworkApi;
import com.syrono.cloud.AppTestSupport;
import com.syrono.cloud.R;
import com.syrono.cloud.api.ApiService;
import com.syrono.cloud.ui.activity.MessageCenter_Activity;
import com.syrono.stub.BackendServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The message centre opened from the main screen's message button, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {
    /**
     * One server serves every test in the class, and the sign-ups made through signUp are never
     * undone here.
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

    @Before
    public void logIn() {
        AppTestSupport.logIn();
    }

    @Test
    public void messagesByTypeAndANewMessageShownOnRefresh() {
        ActivityController<MessageCenter_Activity> controller = open();
        MessageCenter_Activity screen = controller.get();
        RecyclerView list = screen.findViewById(R.id.messagecenter_recyclerview);
        View refresh = screen.findViewById(R.id.titlebar_button_right);
        // The adapter is only checked for null here, because the tests read the list only after it
        // has one; the refresh button starts hidden.
        waitFor(() -> list.getAdapter() != null, 10000);
        assertEquals(View.GONE, refresh.getVisibility());

        screen.findViewById(R.id.msgcenter_train).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 2, 10000); // one and the footer
        assertTrue(texts(list).contains("《正压通气实操》直播已开始。")); // not the other user's
        // Runs the tasks queued on the main looper so the tab switch has settled before the new
        // intent arrives.
        ShadowLooper.idleMainLooper();

        // Signing up p1001 for c102 gives the server the sign-up message that is expected later at
        // the top of the list.
        signUp("c102");
        // Delivers the intent to the screen that is already running. The screen answers with a
        // toast that points to the top-right refresh, and it shows that button.
        controller.newIntent(new Intent(screen, MessageCenter_Activity.class));
        assertEquals("收到新消息，点击右上角刷新可查看", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, refresh.getVisibility());
        refresh.performClick();
        // Child 0 is the top row, so the new message must come first once the list has reloaded.
        waitFor(() -> texts(list.getChildAt(0)).contains("您已成功报名《高危妊娠管理》。"), 10000);
        assertEquals(View.GONE, refresh.getVisibility());
    }

    @Test
    public void pagingEndsAndATypeStartsAgainAtTheFirstPage() {
        // Five more sign-ups add training messages, so the list no longer fits on the first page
        // of ten.
        for (String course : new String[]{"c103", "c105", "c108", "c109", "c110"}) signUp(course);
        MessageCenter_Activity screen = open().get();
        RecyclerView list = screen.findViewById(R.id.messagecenter_recyclerview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 11, 10000); // 10 and the footer
        // Scrolling far past the end makes the list load the next page.
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() > 11, 10000);
        // A second scroll reaches the footer, which should now show the "no more" text and not the
        // loading text.
        list.scrollBy(0, 100000);
        ShadowLooper.idleMainLooper();
        String end = texts(list);
        assertTrue(end, end.contains("《正压通气实操》直播已开始。") && end.contains("没有更多啦~") && !end.contains("正在努力加载中~"));

        // Switching type starts again at the first page: 3 items are the two system notices and
        // the footer.
        screen.findViewById(R.id.msgcenter_system).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 3, 10000);
        assertTrue(texts(list).contains("系统维护通知") && texts(list).contains("账号安全提醒"));
    }

    private static void signUp(String courseId) {
        // blockingFirst waits for the server's answer, so the message exists before the screen
        // loads.
        NetworkApi.createService(ApiService.class).joinStudy(Map.of("courseId", courseId, "personId", "p1001")).blockingFirst();
    }

    private static ActivityController<MessageCenter_Activity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageCenter_Activity.class);
        // setup takes the activity through create, start and resume, so the first load has already
        // been requested when it returns.
        return Robolectric.buildActivity(MessageCenter_Activity.class, intent).setup();
    }
}
