/*
 * Checks the course lists of MainActivity's train and class tabs, and the chapter list reached
 * from MineCourse_Activity, under Robolectric against a local BackendServer. withMoreCourses
 * changes the server's data before use: five old self-study courses push both lists onto a second
 * page, and c101 gets a fourth lecture that is not released. Tests open a tab or a course, wait
 * for the asynchronous loads with waitFor, then tap rows and check the intents they start. One
 * test stops the server to make a page request fail, then starts a new one on the same port with
 * the same edits.
 */
package com.syrono.cloud.course;

import static com.syrono.cloud.AppTestSupport.texts;
import static com.syrono.cloud.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.androidkun.xtablayout.XTabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.syrono.cloud.AppTestSupport;
import com.syrono.cloud.R;
import com.syrono.cloud.ui.activity.ChapterList_Act;
import com.syrono.cloud.ui.activity.ClassDetails_Activity;
import com.syrono.cloud.ui.activity.LiveCourseDetailActivity;
import com.syrono.cloud.ui.activity.MainActivity;
import com.syrono.cloud.ui.activity.MineCourse_Activity;
import com.syrono.stub.BackendServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Train tab, class tab and the chapters of one of my courses, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CourseListsTest {
    /**
     * Replaced when trainTabKeepsSortAndPagesOfEachList restarts the server, so stopServer stops
     * whichever instance is current.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = withMoreCourses(AppTestSupport.startServer());
    }

    private static BackendServer withMoreCourses(BackendServer server) {
        // Changes the server's JSON data through the callback.
        server.edit(db -> {
            JsonArray courses = db.getAsJsonArray("courses");
            // five more self-study courses (older than the others), so both course lists have a second page
            for (int i = 1; i <= 5; i++) {
                // Each copy is a deep copy of the course at index 4, given a new id, title and
                // createTime, and no chapters. For example, i = 3 gives c203 with createTime
                // 2000-01-03 09:00:00.
                JsonObject c = courses.get(4).getAsJsonObject().deepCopy();
                c.addProperty("id", "c20" + i);
                c.addProperty("title", "院内自学课程" + i);
                c.addProperty("createTime", "2000-01-0" + i + " 09:00:00");
                c.add("chapters", new JsonArray());
                courses.add(c);
            }
            // a fourth lecture of c101 that is not yet live
            courses.get(0).getAsJsonObject().getAsJsonArray("chapters").add(JsonParser.parseString(
                    "{'id':'ch1014','title':'第四讲 待发布','orderNum':4,'teacherName':'张红霞','liveType':'1','liveId':'L1014',"
                            + "'startTime':'','endTime':'','liveState':1,'liveCount':0,'minute':90,'files':[]}"));
        });
        // Returns the same server, so the method wraps both the first start and the restart.
        return server;
    }

    @Before
    public void logIn() {
        // Every test starts logged in.
        AppTestSupport.logIn();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void trainTabShowsCoursesAndLivesAndOpensTheCourse() {
        // The train tab shows the course list first; train_type_live switches it to lives.
        MainActivity main = openMainTab(R.id.main_bt_train);
        RecyclerView list = main.findViewById(R.id.train_ryc);
        waitFor(() -> texts(list).contains("母乳喂养指导"), 10000);

        main.findViewById(R.id.train_type_live).performClick();
        waitFor(() -> texts(list).contains("高危妊娠管理"), 10000);
        assertFalse(texts(list).contains("母乳喂养指导"));
        // Position 1 of the live list is c102, and its detail receives chapterCount 2 and
        // chapterId ch1021.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveCourseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("c102", next.getStringExtra("id"));
        assertEquals(2, next.getIntExtra("chapterCount", 0));
        assertEquals("ch1021", next.getStringExtra("chapterId"));
    }

    @Test
    public void trainTabKeepsSortAndPagesOfEachList() {
        MainActivity main = openMainTab(R.id.main_bt_train);
        RecyclerView list = main.findViewById(R.id.train_ryc);
        SmartRefreshLayout refresh = main.findViewById(R.id.train_srLayout);
        XTabLayout sort = main.findViewById(R.id.train_tablayout);
        // The first page holds ten courses.
        waitFor(() -> count(list) == 10, 10000);

        sort.getTabAt(2).select(); // 最新: the newest course comes first
        waitFor(() -> title(list, 0).equals("孕期营养与体重管理") && refresh.getState() == RefreshState.None, 10000);
        // Keeps the port so the new server answers at the address the app already uses.
        int port = server.port();
        server.stop();
        refresh.autoLoadMore(); // the network is gone: page 2 fails
        // The failed load goes back to the idle state and leaves the list at 10.
        waitFor(() -> refresh.getState() == RefreshState.None, 10000);
        // The new server gets the same edits, so page 2 exists again when it is asked for.
        server = withMoreCourses(BackendServer.start(port));
        assertEquals(10, count(list));
        refresh.autoLoadMore(); // page 2 is asked for again
        // 12 is the 10 rows of page one plus 2 from page two.
        waitFor(() -> count(list) == 12 && refresh.getState() == RefreshState.None, 10000);
        assertEquals("院内自学课程1", title(list, 11)); // the oldest, on page 2
        refresh.autoLoadMore(); // past the last page
        // Advances simulated time by 3 seconds so the load-more run is over before its state is
        // read.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(RefreshState.None, refresh.getState());
        // autoLoadMore returns false once the footer has marked that no more data is left.
        assertFalse(refresh.autoLoadMore()); // the footer now says there is no more
        assertEquals(12, count(list));

        main.findViewById(R.id.train_type_live).performClick();
        // The live list has 4 entries.
        waitFor(() -> count(list) == 4, 10000);
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.train_type_course).performClick(); // the course list comes back as it was
        // Switching back keeps both the sort tab and the pages already loaded.
        assertEquals(2, sort.getSelectedTabPosition());
        assertEquals(12, count(list));

        // A refresh goes back to page one only: 10 rows, newest first.
        refresh.autoRefresh();
        waitFor(() -> count(list) == 10 && refresh.getState() == RefreshState.None, 10000);
        assertEquals("孕期营养与体重管理", title(list, 0));
    }

    @Test
    public void classTabShowsSelfStudyCoursesAndOpensTheOlderDetail() {
        MainActivity main = openMainTab(R.id.main_bt_class);
        RecyclerView list = main.findViewById(R.id.class_recyclerview);
        waitFor(() -> texts(list).contains("母乳喂养指导"), 10000);
        // Rows carry the self-study type label.
        assertTrue(texts(list).contains("自学课"));

        // The class tab opens ClassDetails_Activity for c104, not the live detail screen.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ClassDetails_Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("c104", next.getStringExtra("id"));
    }

    @Test
    public void classTabPagesOnScrollAndShowsAnEmptyType() {
        MainActivity main = openMainTab(R.id.main_bt_class);
        RecyclerView list = main.findViewById(R.id.class_recyclerview);
        // The class adapter counts a footer row, so a page of ten shows as 11.
        waitFor(() -> count(list) == 11, 10000); // ten courses and the footer

        // Scrolling far past the end loads the next page, giving 13 = 12 courses + footer. The
        // second scroll finds no more, and the footer shows its end text.
        list.scrollBy(0, 100000);
        waitFor(() -> count(list) == 13, 10000);
        list.scrollBy(0, 100000);
        ShadowLooper.idleMainLooper();
        assertTrue(texts(list).contains("没有更多啦~"));

        // An empty type hides the list and shows view_data.
        main.findViewById(R.id.class_tab_two).performClick(); // type 2: no course of that type
        View noData = main.findViewById(R.id.view_data);
        waitFor(() -> noData.getVisibility() == View.VISIBLE, 10000);
        assertEquals(View.GONE, list.getVisibility());
        // Runs the posted work of the previous switch before the next tab click.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.class_tab_one).performClick(); // every type
        waitFor(() -> list.getVisibility() == View.VISIBLE && texts(list).contains("新生儿复苏规范化培训"), 10000);
        assertEquals(View.GONE, noData.getVisibility());
    }

    @Test
    public void chaptersOfMyLiveCourseLeaveOutUnreleasedAndOpenTheChapter() {
        // Position 0 in my courses is c101.
        ChapterList_Act chapters = openChapters(0);
        RecyclerView list = chapters.findViewById(R.id.chapter_list_ryc);
        assertEquals("新生儿复苏规范化培训", ((TextView) chapters.findViewById(R.id.titlebar_name)).getText().toString());
        // Only three chapters are listed; the fourth, unreleased lecture is left out.
        assertEquals(3, count(list));
        assertFalse(texts(list).contains("待发布"));

        // Position 1 opens ch1012 with chapterCount 3, the number of listed chapters.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(chapters).getNextStartedActivity();
        assertEquals(LiveCourseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("c101", next.getStringExtra("id"));
        assertEquals(3, next.getIntExtra("chapterCount", 0));
        assertEquals("ch1012", next.getStringExtra("chapterId"));
    }

    @Test
    public void chaptersOfMySelfStudyCourseShowMyProgressAndOpenTheCourse() {
        // Position 1 in my courses is c104.
        ChapterList_Act chapters = openChapters(1);
        RecyclerView list = chapters.findViewById(R.id.chapter_list_ryc);
        assertEquals("母乳喂养指导", ((TextView) chapters.findViewById(R.id.titlebar_name)).getText().toString());
        assertTrue(texts(list).contains("已看50%")); // half of the first video, from my study log

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(chapters).getNextStartedActivity();
        assertEquals("c104", next.getStringExtra("id"));
        // A self-study course opens without a chapterId.
        assertNull(next.getStringExtra("chapterId"));
    }

    private static MainActivity openMainTab(int tab) {
        // setup() creates and shows the activity; the tab click switches fragments, and idling
        // runs the work it posts.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tab).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** My courses in progress (c101, c104) -> the chapter list of the one at the position, with the intent it builds. */
    private static ChapterList_Act openChapters(int position) {
        Activity mine = Robolectric.buildActivity(MineCourse_Activity.class).setup().get();
        RecyclerView courses = mine.findViewById(R.id.minecourse_ryc);
        // Waits for both the adapter count and the attached rows, because
        // findViewHolderForAdapterPosition finds only rows that are laid out.
        waitFor(() -> count(courses) >= 2 && courses.getChildCount() >= 2, 10000);
        courses.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent intent = shadowOf(mine).getNextStartedActivity();
        // Builds ChapterList_Act from the exact intent MineCourse_Activity started, so the extras
        // it wrote are what get checked.
        ChapterList_Act chapters = Robolectric.buildActivity(ChapterList_Act.class, intent).setup().get();
        RecyclerView list = chapters.findViewById(R.id.chapter_list_ryc);
        waitFor(() -> list.getChildCount() > 0, 10000);
        return chapters;
    }

    private static int count(RecyclerView list) {
        // Returns 0 before an adapter is set, so waits can poll before the first load.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static String title(RecyclerView list, int position) {
        // Scrolls first so the row gets laid out. An empty string when there is still no holder
        // lets waitFor keep polling instead of throwing.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        return row == null ? "" : ((TextView) row.itemView.findViewById(R.id.train_item_title)).getText().toString();
    }
}
