/*
 * Drives the course search flow under Robolectric against one stub backend that runs for the whole
 * class. The filter screen is built from a launching intent, its choices travel as string extras
 * to the result screen, and that screen's list is checked for titles, paging and the detail it
 * opens. openFilters and openResult build the activities and wait for content, while withText and
 * titles read view trees through AppTestSupport.texts, which yields one newline-ended line per
 * text. Tests that need a user call logIn themselves.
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
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.syrono.cloud.AppTestSupport;
import com.syrono.cloud.R;
import com.syrono.cloud.ui.activity.LiveCourseDetailActivity;
import com.syrono.cloud.ui.activity.MainActivity;
import com.syrono.cloud.ui.activity.SearchCourseResult_Activity;
import com.syrono.cloud.ui.activity.SearchCourse_Activity;
import com.syrono.stub.BackendServer;
import com.tencent.mmkv.MMKV;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Search: the filter screen opened from the home tab, its results, paging and the cached dictionary. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * Started before the first test and stopped after the last, so every test talks to the same
     * server and sees its changes.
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
    public void searchByTitleFindsCoursesAndOpensOne() {
        AppTestSupport.logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home_search).performClick();
        // The home search button only starts an intent; openFilters builds the filter screen from
        // it and waits until the business-type group has children, which shows the dictionary has
        // been applied.
        SearchCourse_Activity search = openFilters(shadowOf(main).getNextStartedActivity());
        // texts ends each label with a newline, so the two course types read as "必修课\n选修课\n".
        assertEquals("必修课\n选修课\n", texts(search.findViewById(R.id.search_course_type)));
        assertEquals("全部\n直播\n自学\n", texts(search.findViewById(R.id.search_course_mode)));
        ((EditText) search.findViewById(R.id.search_et)).setText("新生儿");
        search.findViewById(R.id.search_sure).performClick();

        SearchCourseResult_Activity result = openResult(shadowOf(search).getNextStartedActivity());
        RecyclerView list = result.findViewById(R.id.search_ryc);
        // Rows are laid out asynchronously, so the test waits until exactly the two matching
        // courses are on screen.
        waitFor(() -> list.getChildCount() == 2, 10000);
        assertEquals("新生儿复苏规范化培训\n新生儿黄疸的识别与处理\n", titles(list));
        // Clicking the first row must open the live detail with the course id and its chapter id
        // as extras.
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(result).getNextStartedActivity();
        assertEquals(LiveCourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("c101", detail.getStringExtra("id"));
        assertEquals("ch1012", detail.getStringExtra("chapterId")); // a live course names its current chapter
    }

    @Test
    public void filtersGoToTheServerAndResetClearsThem() {
        AppTestSupport.logIn();
        SearchCourse_Activity search = openFilters(new Intent(RuntimeEnvironment.getApplication(), SearchCourse_Activity.class));
        withText(search.findViewById(R.id.search_course_mode), "自学").performClick();
        withText(search.findViewById(R.id.search_business_type), "妇女保健").performClick();
        withText(search.findViewById(R.id.search_course_type), "选修课").performClick();
        withText(search.findViewById(R.id.search_course_type), "选修课").performClick(); // a second tap unselects
        ((EditText) search.findViewById(R.id.search_et)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The keyboard search action starts the result screen just as the confirm button does, and
        // the extras hold the selections as strings: "自学" gives mode "3", "妇女保健" gives classify
        // "women", and the course type, tapped twice, is back to "-1".
        Intent filtered = shadowOf(search).getNextStartedActivity();
        assertEquals("3", filtered.getStringExtra("mode"));
        assertEquals("women", filtered.getStringExtra("classify"));
        assertEquals("-1", filtered.getStringExtra("courseType"));
        RecyclerView list = openResult(filtered).findViewById(R.id.search_ryc);
        waitFor(() -> list.getChildCount() > 0, 10000);
        assertEquals("母乳喂养指导\n产后抑郁筛查与干预\n妇女两癌筛查规范\n", titles(list));

        // Pending main-thread work runs before and after the reset click, so the cleared
        // selections are in place before confirming.
        ShadowLooper.idleMainLooper();
        search.findViewById(R.id.search_reset).performClick();
        ShadowLooper.idleMainLooper();
        search.findViewById(R.id.search_sure).performClick();
        Intent reset = shadowOf(search).getNextStartedActivity();
        // After a reset, all four filters are "-1" and the title is empty; joining them with "|"
        // lets one assertion cover all five extras.
        assertEquals("-1|-1|-1|-1|", reset.getStringExtra("mode") + "|" + reset.getStringExtra("classify") + "|"
                + reset.getStringExtra("courseType") + "|" + reset.getStringExtra("type") + "|" + reset.getStringExtra("searchTitle"));
    }

    @Test
    public void dictionaryIsFetchedOnceThenReadFromTheCache() {
        // No login is needed; opening the screen fetches the dictionary, which is then expected as
        // a JSON string under "systemCode" in the default MMKV store.
        openFilters(new Intent(RuntimeEnvironment.getApplication(), SearchCourse_Activity.class));
        assertTrue(MMKV.defaultMMKV().decodeString("systemCode", "").contains("妇女保健"));

        // Writes a hand-made dictionary into the cache, so if the next screen shows its labels,
        // the screen was built from the cache and not from a fresh fetch.
        MMKV.defaultMMKV().encode("systemCode", "{\"mode\":[{\"label\":\"面授\",\"value\":\"9\"}],"
                + "\"type\":[{\"label\":\"全部\",\"value\":\"-1\"}],\"learnClassify\":[{\"label\":\"护理\",\"value\":\"nursing\"}]}");
        SearchCourse_Activity cached = Robolectric.buildActivity(SearchCourse_Activity.class).setup().get();
        // A fixed one-second pause lets any asynchronous loading settle before the groups are
        // read.
        waitForMillis(1000);
        assertEquals("面授\n", texts(cached.findViewById(R.id.search_course_mode)));
        assertEquals("护理\n", texts(cached.findViewById(R.id.search_business_type)));
    }

    @Test
    public void resultsPageUntilTheLastPage() {
        // Every filter "-1" and an empty title, the same extras a reset filter screen sends, so
        // the query covers all 11 courses.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchCourseResult_Activity.class)
                .putExtra("orgId", "-1").putExtra("mode", "-1").putExtra("classify", "-1").putExtra("courseType", "-1")
                .putExtra("type", "-1").putExtra("searchTitle", "");
        SearchCourseResult_Activity result = openResult(intent);
        RecyclerView list = result.findViewById(R.id.search_ryc);
        SmartRefreshLayout refresh = result.findViewById(R.id.search_srlayout);
        waitFor(() -> list.getAdapter().getItemCount() == 10, 10000); // 11 courses, 10 a page
        refresh.autoLoadMore();
        // The second page brings the count to 11, and the state must be back to None before
        // another load-more is started.
        waitFor(() -> list.getAdapter().getItemCount() == 11 && refresh.getState() == RefreshState.None, 10000);
        // Loading past the last page must leave the count at 11; the state wait and the extra
        // second give any stray append time to show up.
        refresh.autoLoadMore();
        waitFor(() -> refresh.getState() == RefreshState.None, 5000);
        waitForMillis(1000);
        assertEquals(11, list.getAdapter().getItemCount());
        // A refresh reloads page one, so the list falls back to 10 items.
        refresh.autoRefresh();
        waitFor(() -> list.getAdapter().getItemCount() == 10, 10000);
    }

    /**
     * The business-type group stays empty until the dictionary arrives, so a non-empty group means
     * the screen is ready for taps.
     */
    private static SearchCourse_Activity openFilters(Intent intent) {
        SearchCourse_Activity search = Robolectric.buildActivity(SearchCourse_Activity.class, intent).setup().get();
        waitFor(() -> ((ViewGroup) search.findViewById(R.id.search_business_type)).getChildCount() > 0, 10000);
        return search;
    }

    private static SearchCourseResult_Activity openResult(Intent intent) {
        // Checks the intent's target first, so a launch to the wrong screen fails here with both
        // class names shown.
        assertEquals(SearchCourseResult_Activity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SearchCourseResult_Activity.class, intent).setup().get();
    }

    /**
     * Returns the first child whose whole text is exactly this label; if none matches, it fails
     * with the group's full text.
     */
    private static View withText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (texts(group.getChildAt(i)).equals(text + "\n")) {
                return group.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in " + texts(group));
    }

    /**
     * Reads only the rows that are laid out, so the result shows what is on screen, not everything
     * the adapter holds.
     */
    private static String titles(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.append(texts(list.getChildAt(i).findViewById(R.id.train_item_title)));
        }
        return out.toString();
    }

    /**
     * Polls the wall clock through waitFor, with a second of slack on its timeout so the wait
     * cannot time out before the deadline passes.
     */
    private static void waitForMillis(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() >= end, millis + 1000);
    }
}
