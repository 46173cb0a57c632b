/*
 * Tests MainActivity's home tab under Robolectric against one local BackendServer shared by the
 * whole class. openHome logs in, builds the activity and waits until the banner, module grid,
 * topics, today's lives, hot courses and news all have content. The tests then check what each
 * section shows, that a second pull within ten seconds is ignored, and where taps on modules and
 * courses lead. rowWith finds a shown row by its text and fails with the visible texts when the
 * row is missing.
 */
package com.syrono.cloud.home;

import static com.syrono.cloud.AppTestSupport.texts;
import static com.syrono.cloud.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.syrono.cloud.AppTestSupport;
import com.syrono.cloud.R;
import com.syrono.cloud.bean.TBModule;
import com.syrono.cloud.ui.activity.H5ViewModuleActivity;
import com.syrono.cloud.ui.activity.LiveCourseDetailActivity;
import com.syrono.cloud.ui.activity.MainActivity;
import com.syrono.stub.BackendServer;
import com.youth.banner.Banner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Home tab, modules, today's live and hot courses, through MainActivity's first tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    /**
     * Started and stopped once for the class; moduleOpensItsWebPageOrTheTrainTab reads baseUrl()
     * from it for the expected web url.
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
    public void homeTabShowsEverySection() {
        MainActivity main = openHome();
        // The banner holds two real items.
        assertEquals(2, ((Banner) main.findViewById(R.id.home_banner)).getRealCount());
        RecyclerView grid = main.findViewById(R.id.home_recyclerview_grid);
        // The grid's items are pages of up to 8 modules, so 9 modules need 2 pages.
        assertEquals(2, grid.getAdapter().getItemCount()); // 9 modules: a page of 8 and a page of 1
        RecyclerView firstPage = grid.getChildAt(0).findViewById(R.id.home_grid_parent_ryc);
        assertEquals(8, firstPage.getAdapter().getItemCount());
        // texts ends each text with a newline, so the first page starts with these two module
        // names in this order.
        assertTrue(texts(firstPage).startsWith("远程培训\n在线考试\n"));
        assertEquals("母婴安全主题培训\n儿童健康主题培训\n基层全员培训\n", texts(main.findViewById(R.id.home_topic_container)));

        RecyclerView today = main.findViewById(R.id.home_ryc_today_living);
        String shown = texts(today);
        assertTrue(shown, shown.contains("第二讲 正压通气实操") && shown.contains("直播中") && shown.contains("暂停"));
        assertFalse(shown.contains("第二讲 光疗指征"));
        // Three of the four lives plus the more row make 4 children. After tapping more, the
        // fourth live replaces the more row, so the count stays 4.
        assertEquals(4, today.getChildCount()); // 3 of the 4 lives and the "more" row
        rowWith(today, "查看更多").findViewById(R.id.item_home_todayliving_more).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(4, today.getChildCount());
        assertTrue(texts(today).contains("第二讲 光疗指征"));
        assertFalse(texts(today).contains("查看更多"));

        String hot = texts(main.findViewById(R.id.home_recyclerview_jpkc));
        // The hot courses list c104's title before c101's.
        assertTrue(hot, hot.indexOf("母乳喂养指导") < hot.indexOf("新生儿复苏规范化培训") && hot.contains("高危妊娠管理"));
        RecyclerView news = main.findViewById(R.id.home_recyclerview_zxzx);
        assertEquals(4, news.getAdapter().getItemCount()); // the latest 4 of 12
        assertTrue(texts(news.getChildAt(0)).contains("全市开展母婴安全专项培训"));
    }

    @Test
    public void pullWithinTenSecondsOfTheLastIsIgnored() {
        MainActivity main = openHome();
        SmartRefreshLayout refresh = main.findViewById(R.id.refreshLayout);
        RecyclerView today = main.findViewById(R.id.home_ryc_today_living);
        RecyclerView.Adapter<?> todayBefore = today.getAdapter();
        RecyclerView.Adapter<?> hotBefore = ((RecyclerView) main.findViewById(R.id.home_recyclerview_jpkc)).getAdapter();

        // Advances simulated time by 11 s so the pull falls outside the 10 s window after the
        // first load.
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        refresh.autoRefresh();
        // A refresh that is not ignored replaces the today adapter with a new one, while the hot
        // courses keep theirs.
        waitFor(() -> today.getAdapter() != todayBefore && refresh.getState() == RefreshState.None, 10000);
        assertSame(hotBefore, ((RecyclerView) main.findViewById(R.id.home_recyclerview_jpkc)).getAdapter());

        RecyclerView.Adapter<?> todayAfter = today.getAdapter();
        // the version check's upgrade popup comes on its own time: let it show before the ignored pull
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(R.id.upgrade_sure) != null), 10000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only 5 s pass this time, inside the 10 s window after the last refresh, so this pull
        // should change nothing.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        refresh.autoRefresh();
        waitFor(() -> refresh.getState() == RefreshState.None, 5000);
        // Gives any late response one second of real time before the test checks that no new
        // dialog or adapter appeared.
        waitForMillis(1000);
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertSame(todayAfter, today.getAdapter());
    }

    @Test
    public void moduleOpensItsWebPageOrTheTrainTab() {
        MainActivity main = openHome();
        RecyclerView firstPage = ((RecyclerView) main.findViewById(R.id.home_recyclerview_grid)).getChildAt(0)
                .findViewById(R.id.home_grid_parent_ryc);
        // A module with a url opens H5ViewModuleActivity and passes the module as a Serializable
        // extra.
        rowWith(firstPage, "在线考试").performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(H5ViewModuleActivity.class.getName(), web.getComponent().getClassName());
        TBModule bean = (TBModule) web.getSerializableExtra("bean");
        assertEquals("SCYSFY_ZXKS", bean.getFunCode());
        H5ViewModuleActivity page = Robolectric.buildActivity(H5ViewModuleActivity.class, web).setup().get();
        assertTrue(texts(page.getWindow().getDecorView()).contains("在线考试"));
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        // The page loads a url built from the server's module file, the module's funCode and the
        // token.
        assertTrue(url, url.startsWith(server.baseUrl() + "files/module.html?fun=SCYSFY_ZXKS&token="));

        ShadowLooper.idleMainLooper();
        rowWith(firstPage, "远程培训").performClick(); // no url, funCode SCYSFY_YCPX
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(main).getNextStartedActivity());
        // Instead, the main screen checks the train button and hides the home fragment.
        assertEquals(R.id.main_bt_train, ((RadioGroup) main.findViewById(R.id.main_bottom_layout)).getCheckedRadioButtonId());
        assertTrue(main.getSupportFragmentManager().getFragments().get(0).isHidden());
    }

    @Test
    public void todayLiveAndHotCourseOpenTheCourseDetail() {
        MainActivity main = openHome();
        // A today-live row opens its course with the id of the live chapter.
        rowWith(main.findViewById(R.id.home_ryc_today_living), "第二讲 正压通气实操").performClick();
        Intent live = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveCourseDetailActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("c101", live.getStringExtra("id"));
        assertEquals("ch1012", live.getStringExtra("chapterId"));

        ShadowLooper.idleMainLooper();
        rowWith(main.findViewById(R.id.home_recyclerview_jpkc), "母乳喂养指导").performClick();
        Intent hot = shadowOf(main).getNextStartedActivity();
        assertEquals("c104", hot.getStringExtra("id"));
        assertEquals(2, hot.getIntExtra("chapterCount", 0));
        // Building the detail from the received intent shows that its extras are enough to load
        // the chapters.
        LiveCourseDetailActivity detail = Robolectric.buildActivity(LiveCourseDetailActivity.class, hot).setup().get();
        waitFor(() -> texts(detail.getWindow().getDecorView()).contains("母乳喂养的好处"), 10000);
    }

    private static MainActivity openHome() {
        // Logs in here because the class has no per-test login.
        AppTestSupport.logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A 15 s limit, since six sections have to load.
        waitFor(() -> ((RecyclerView) main.findViewById(R.id.home_recyclerview_zxzx)).getChildCount() > 0
                && ((RecyclerView) main.findViewById(R.id.home_recyclerview_jpkc)).getChildCount() > 0
                && ((RecyclerView) main.findViewById(R.id.home_ryc_today_living)).getChildCount() > 0
                && ((RecyclerView) main.findViewById(R.id.home_recyclerview_grid)).getChildCount() > 0
                && ((LinearLayout) main.findViewById(R.id.home_topic_container)).getChildCount() > 0
                && ((Banner) main.findViewById(R.id.home_banner)).getAdapter() != null, 15000);
        return main;
    }

    /** The row of a list whose texts hold the given text. */
    private static View rowWith(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in " + texts(list));
    }

    private static void waitForMillis(long millis) {
        long end = System.currentTimeMillis() + millis;
        // Polls the real clock through waitFor; the extra second of timeout keeps the wait itself
        // from failing.
        AppTestSupport.waitFor(() -> System.currentTimeMillis() >= end, millis + 1000);
    }
}
