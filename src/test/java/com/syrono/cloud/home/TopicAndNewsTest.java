/*
 * Exercises the topic and news entries of the home tab under Robolectric, against one stub backend
 * that runs for the class. Each home test logs in and builds MainActivity through openHome, which
 * waits for three topic cards; clicks there record intents, and these are built into
 * TopicDetailActivity, ZXZX_Activity or NewsDetails_Activity. Assertions read view text through
 * AppTestSupport.texts, adapter counts, and Robolectric shadows for started intents, toasts and
 * WebView content. Paging is driven through the refresh layout or by scrolling, and each step
 * waits for its expected count before the next.
 */
package com.syrono.cloud.home;

import static com.syrono.cloud.AppTestSupport.texts;
import static com.syrono.cloud.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.androidkun.xtablayout.XTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.syrono.cloud.AppTestSupport;
import com.syrono.cloud.R;
import com.syrono.cloud.ui.activity.LiveCourseDetailActivity;
import com.syrono.cloud.ui.activity.MainActivity;
import com.syrono.cloud.ui.activity.NewsDetails_Activity;
import com.syrono.cloud.ui.activity.TopicDetailActivity;
import com.syrono.cloud.ui.activity.ZXZX_Activity;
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

/** Topic detail and news, opened from the home tab as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class TopicAndNewsTest {
    /**
     * Shared by every test; started once before them and stopped after them.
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
    public void topicShowsCategoriesAndPagesItsCourses() {
        MainActivity main = openHome();
        ViewGroup topics = main.findViewById(R.id.home_topic_container);
        topics.getChildAt(2).performClick(); // 基层全员培训: 11 courses in 产科
        // The topic screen is built from the intent the home tab recorded, so it gets exactly the
        // extras the app sends.
        TopicDetailActivity topic = Robolectric.buildActivity(TopicDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView courses = topic.findViewById(R.id.topic_ryc);
        waitFor(() -> courses.getAdapter().getItemCount() > 0, 10000);
        // Only containment is checked, since the title bar may show more than the topic name.
        assertTrue(texts(topic.findViewById(R.id.titlebar_name)).contains("基层全员培训"));
        // Tabs appear in the server's category order, and the first one, 产科, is loaded by default.
        assertEquals("产科\n儿科\n妇女保健\n", texts(topic.findViewById(R.id.topic_xTabLayout)));
        // The first page holds 10 of the 11 courses.
        assertEquals(10, courses.getAdapter().getItemCount());

        SmartRefreshLayout refresh = topic.findViewById(R.id.topic_srLayout);
        refresh.autoLoadMore();
        waitFor(() -> courses.getAdapter().getItemCount() == 11, 10000); // page 2, appended
        // The refresh is issued only after the load-more has settled back to None.
        waitFor(() -> refresh.getState() == RefreshState.None, 5000);
        refresh.autoRefresh();
        waitFor(() -> courses.getAdapter().getItemCount() == 10, 10000); // page 1 again

        // The list is settled before the first row is clicked, so the click reaches a page-one
        // row.
        waitFor(() -> refresh.getState() == RefreshState.None, 5000);
        courses.getChildAt(0).performClick();
        Intent detail = shadowOf(topic).getNextStartedActivity();
        assertEquals(LiveCourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("c101", detail.getStringExtra("id"));
        // The course's chapter count is passed as an int extra, 3 for c101.
        assertEquals(3, detail.getIntExtra("chapterCount", 0));
    }

    @Test
    public void topicTabsSwitchCategoryAndShowEmptyOnes() {
        MainActivity main = openHome();
        ((ViewGroup) main.findViewById(R.id.home_topic_container)).getChildAt(0).performClick(); // 母婴安全主题培训
        TopicDetailActivity topic = Robolectric.buildActivity(TopicDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView courses = topic.findViewById(R.id.topic_ryc);
        // The first tab, 产科, loads on open; the wait is on laid-out rows because titles reads
        // children.
        waitFor(() -> courses.getChildCount() > 0, 10000);
        assertEquals("高危妊娠管理\n产科急救多学科联合演练\n", titles(courses)); // 产科, the first tab

        XTabLayout tabs = topic.findViewById(R.id.topic_xTabLayout);
        // Selecting the third tab, 妇女保健, reloads the list for that category; the looper is idled
        // after the count changes so the new row is laid out before it is read.
        tabs.getTabAt(2).select();
        waitFor(() -> courses.getAdapter().getItemCount() == 1, 10000);
        ShadowLooper.idleMainLooper();
        assertEquals("母乳喂养指导\n", titles(courses));

        ((ViewGroup) main.findViewById(R.id.home_topic_container)).getChildAt(1).performClick(); // 儿童健康主题培训
        // A second topic, built from the intent recorded for the second card.
        TopicDetailActivity other = Robolectric.buildActivity(TopicDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> other.findViewById(R.id.view_data).getVisibility() == View.VISIBLE, 10000); // 产科 is empty here
        // The empty view takes the list's place; the list is hidden, not left blank.
        assertEquals(View.GONE, other.findViewById(R.id.topic_ryc).getVisibility());

        // Built with no extras: the screen is expected to show its parameter-error toast and
        // finish at once.
        TopicDetailActivity bare = Robolectric.buildActivity(TopicDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class)).setup().get();
        assertEquals("页面参数错误，请重试", ShadowToast.getTextOfLatestToast());
        assertTrue(bare.isFinishing());
    }

    @Test
    public void newsListPagesAndOpensTheDetail() {
        MainActivity main = openHome();
        // The news "more" link opens the paged news list.
        main.findViewById(R.id.home_zxzx_more).performClick();
        ZXZX_Activity list = Robolectric.buildActivity(ZXZX_Activity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView rows = list.findViewById(R.id.zxzx_ryc);
        waitFor(() -> rows.getAdapter() != null, 10000);
        assertEquals(11, rows.getAdapter().getItemCount()); // 10 news and the footer
        // Scrolling far past the end reaches the footer and loads the next page, which grows the
        // count from 11 to 13.
        rows.scrollBy(0, 100000);
        waitFor(() -> rows.getAdapter().getItemCount() == 13, 10000);
        ShadowLooper.idleMainLooper();
        // A second scroll to the end finds no further page, so the footer is expected to read
        // 没有更多啦~.
        rows.scrollBy(0, 100000);
        ShadowLooper.idleMainLooper();
        assertTrue(texts(rows).contains("没有更多啦~"));
        assertTrue(texts(rows).contains("儿童青少年近视防控宣传"));

        // Back at the top, child 0 is the first news row again and can be clicked.
        rows.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        rows.getChildAt(0).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals("n1", open.getStringExtra("id"));
        NewsDetails_Activity details = Robolectric.buildActivity(NewsDetails_Activity.class, open).setup().get();
        // The title fills in asynchronously; a non-empty title means the news has loaded.
        waitFor(() -> texts(details.findViewById(R.id.newsdetails_title)).length() > 0, 10000);
        // The text of the whole decor view shows the title and source as consecutive lines.
        String shown = texts(details.getWindow().getDecorView());
        assertTrue(shown, shown.contains("全市开展母婴安全专项培训\n市卫健委\n"));
        // Only the time is fixed; the date part is matched by pattern, so any date passes.
        assertTrue(shown, shown.matches("(?s).*\\d{4}-\\d\\d-\\d\\d 09:30:00.*"));
        // The body is loaded into the WebView with loadDataWithBaseURL and read back from its
        // shadow.
        String body = shadowOf((WebView) details.findViewById(R.id.newsdetails_webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(body, body.contains("培训覆盖全市各级助产机构"));
    }

    @Test
    public void unknownNewsShowsTheServerMessage() {
        // An id the server does not know.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetails_Activity.class).putExtra("id", "n404");
        NewsDetails_Activity details = Robolectric.buildActivity(NewsDetails_Activity.class, intent).setup().get();
        waitFor(() -> "资讯不存在".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // On the error, the title stays empty.
        assertEquals("", texts(details.findViewById(R.id.newsdetails_title)));
    }

    /**
     * Logs in on each call, so the home tab loads its signed-in content.
     */
    private static MainActivity openHome() {
        AppTestSupport.logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The topic tests pick cards by position 0 to 2, so they need exactly three cards before
        // going on.
        waitFor(() -> ((ViewGroup) main.findViewById(R.id.home_topic_container)).getChildCount() == 3, 15000);
        return main;
    }

    /**
     * Reads only the laid-out rows of the list.
     */
    private static String titles(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.append(texts(list.getChildAt(i).findViewById(R.id.train_item_title)));
        }
        return out.toString();
    }
}
