/*
 * Opens subject and leader pages in TypeinforActivity and checks the rows they show and the
 * screens they start. Each test builds a page through Screens. It then waits with page() until one
 * known text is bound, and reads rows or clicks them. Each click is checked through the intent it
 * queued, and that intent is often opened in turn to check the next screen. Several tests change
 * the CMS store or the app's API token and then pull to refresh or scroll. setUp calls
 * TestCms.start before every test, which resets the store and hands the app a valid token again.
 */
package com.smart.maerkang;

import static com.smart.maerkang.Screens.find;
import static com.smart.maerkang.Screens.text;
import static com.smart.maerkang.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.smart.cms.CmsServer;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.tools.ModulerUtil;
import com.smart.maerkang.activity.NewsDetailActivity;
import com.smart.maerkang.activity.TypeinforActivity;
import com.smart.maerkang.app.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

/** Subjects (专题) and leaders' pages, each opened in TypeinforActivity as its callers open it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h720dp")
public class SubjectTest {
    /**
     * TestCms.start is needed before each test: it puts the store back, restores the token that
     * aFailedRefreshKeepsTheItems replaces, and re-enables bound clicks.
     */
    @Before
    public void setUp() throws Exception {
        TestCms.start();
    }

    /**
     * Pages are looked up under the seach_fl container. settle keeps running the main looper until
     * a view with this id shows the given text, and fails after ten seconds. The same container is
     * returned, so callers search the tree that has just been bound.
     */
    private static View page(Activity activity, int id, String shown) throws Exception {
        View page = activity.findViewById(R.id.seach_fl);
        TestCms.settle(() -> text(page, id, shown) != null);
        return page;
    }

    /**
     * Takes the oldest started intent not yet taken from the activity's queue, or null when none
     * is left. Each assertion on a click therefore consumes that click's intent.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aSubjectListOpensASubjectWithItsNews() throws Exception {
        TypeinforActivity list = Screens.typeinfor("SubjectListFragment", -1, 1);
        // The title is looked up a second time to get the view itself, because page() returns only
        // the container; clickRow gets the row that holds it.
        Screens.clickRow(text(page(list, R.id.xz_gv_title, "马尔康文化旅游节"), R.id.xz_gv_title, "马尔康文化旅游节"));
        Intent open = next(list);
        assertEquals("SubjectFragment", open.getStringExtra("send_fragmenttype"));
        // The opened subject is passed as send_int, and the next test opens SubjectFragment with
        // this same 1.
        assertEquals(1, open.getIntExtra("send_int", 0));

        View subject = page(Screens.open(open), R.id.news_title, "文化旅游节开幕式精彩回顾");
        // All three of the subject's news are listed, so the wait for the last title in that order
        // also covers the first two.
        assertEquals("[文化旅游节图集, 文化旅游节非遗展演, 文化旅游节开幕式精彩回顾]", texts(subject, R.id.news_title).toString());
        // the banner shows the first three, from the first
        assertEquals("文化旅游节图集", texts(subject, R.id.widget_banner_item_title).get(0));
    }

    @Test
    public void loadMoreOnASubject() throws Exception {
        // The entry at index 16 is used as a template. Each deep copy keeps all its other fields
        // and gets its own id from 101 to 110 and its own title, so the subject gains ten news,
        // thirteen in all.
        JsonObject news = CmsServer.store().getAsJsonArray("news").get(16).getAsJsonObject();
        for (int id = 101; id <= 110; id++) {
            JsonObject copy = news.deepCopy();
            copy.addProperty("id", id);
            copy.addProperty("title", "专题新闻" + id);
            CmsServer.store().getAsJsonArray("news").add(copy);
        }
        // The page waits for the copy with the highest id, which the page is expected to show
        // among its first page of rows.
        View page = page(Screens.typeinfor("SubjectFragment", 1, 1), R.id.news_title, "专题新闻110");
        RecyclerView list = page.findViewById(R.id.recycle);
        // banner, 10 news, footer
        assertEquals(12, list.getAdapter().getItemCount());
        // scrollBy is repeated inside settle, because one scroll can run before the next page
        // arrives. Scrolling stops being needed once the oldest title is bound.
        TestCms.settle(() -> {
            list.scrollBy(0, 10000);
            return text(list, R.id.news_title, "文化旅游节开幕式精彩回顾") != null;
        });
        // the 3 left: a short page, the footer goes
        assertEquals(14, list.getAdapter().getItemCount());
    }

    @Test
    public void theLeadersPageShowsNewsAndColumnsThatOpen() throws Exception {
        TypeinforActivity leaders = Screens.typeinfor("SubjectBossFragment", 3, 0);
        View page = page(leaders, R.id.boss_name, "王明");
        // The column title is read through boss_name too, which is why it sits among the people's
        // names in this list.
        assertEquals("[王明, 调研动态, 李华, 赵强, 孙丽]", texts(page, R.id.boss_name).toString());
        // the newest news is the leader's description, the others are listed
        assertEquals("[王明调研春耕生产]", texts(page, R.id.news_title).toString());
        // The description is the first boss_des view. Clicking it must start the news detail
        // screen directly.
        find(page, R.id.boss_des).get(0).performClick();
        assertEquals(NewsDetailActivity.class.getName(), next(leaders).getComponent().getClassName());

        // The column row opens its own list, and the leader's news must appear there as well.
        Screens.clickRow(text(page, R.id.boss_name, "调研动态"));
        Intent column = next(leaders);
        assertEquals("BossLmNewsFragment", column.getStringExtra("send_fragmenttype"));
        page(Screens.open(column), R.id.news_title, "王明调研春耕生产");

        find(page, R.id.boss_more).get(0).performClick();
        // The screen opened by boss_more lists exactly one news title.
        View more = page(Screens.open(next(leaders)), R.id.news_title, "王明调研春耕生产");
        assertEquals(1, texts(more, R.id.news_title).size());
    }

    @Test
    public void aLeaderWithoutAFaceNoLongerShowsTheOneBefore() throws Exception {
        // The app's default icon is copied into the uploads folder under the face's file name.
        // This gives the CMS a real image to serve, and REPLACE_EXISTING lets a leftover copy be
        // overwritten.
        Files.copy(Paths.get("src/main/res/mipmap/default_myicon.png"), CmsServer.uploads().resolve("face3.png"), StandardCopyOption.REPLACE_EXISTING);
        View page = page(Screens.typeinfor("SubjectBossFragment", 3, 0), R.id.news_title, "王明调研春耕生产");
        ImageView face = (ImageView) find(page, R.id.boss_faceimg).get(0);
        // Glide fits the face to the view; the default icon is larger
        BooleanSupplier faceShown = () -> ((BitmapDrawable) face.getDrawable()).getBitmap().getWidth() == face.getWidth();
        // The test first waits until the fitted face is shown, so that the later false really
        // comes from the refresh and not from a slow load.
        TestCms.settle(faceShown);
        // The image of the third special is blanked in place in the store. The refresh then reads
        // that entry with no image.
        CmsServer.store().getAsJsonArray("specials").get(2).getAsJsonObject().addProperty("img", "");
        Screens.pullToRefresh(page);
        TestCms.settle(() -> !Screens.refreshing(page));
        assertFalse(faceShown.getAsBoolean());
        // The copied face is removed, so the uploads folder holds no extra file for later tests.
        Files.delete(CmsServer.uploads().resolve("face3.png"));
    }

    @Test
    public void aFailedRefreshKeepsTheItems() throws Exception {
        View leaders = page(Screens.typeinfor("SubjectBossFragment", 3, 0), R.id.news_title, "王明调研春耕生产");
        // Both pages are built before the token changes, so each starts with its items loaded.
        TypeinforActivity people = Screens.typeinfor("TypeSubjectListFragment", 3, 0);
        View grid = page(people, R.id.boss_name2, "李华");
        // the first two people head the page, the others fill the grid
        assertEquals("[王明, 赵强, 孙丽]", texts(grid, R.id.boss_name).toString());

        // From here on, requests signed with this token are expected to fail, so neither refresh
        // can replace its rows.
        MyApplication.getInstance().setApitoken("not-a-token");
        Screens.pullToRefresh(leaders);
        Screens.pullToRefresh(grid);
        TestCms.settle(() -> !Screens.refreshing(leaders) && !Screens.refreshing(grid));
        // After both indicators stop, the looper runs 200 ms more, so that any late clearing of
        // rows would have time to show.
        TestCms.idle(200);
        assertNotNull(text(leaders, R.id.news_title, "王明调研春耕生产"));
        assertEquals("[王明, 赵强, 孙丽]", texts(grid, R.id.boss_name).toString());
    }

    @Test
    public void aRefreshWithOnePersonLeavesTheListScrolling() throws Exception {
        TypeinforActivity people = Screens.typeinfor("TypeSubjectListFragment", 3, 0);
        View grid = page(people, R.id.boss_name2, "李华");
        for (JsonElement special : CmsServer.store().getAsJsonArray("specials")) {
            // Every special with an id above 3 is moved to column 9. The refreshed grid should
            // then hold a single person.
            if (special.getAsJsonObject().get("id").getAsInt() > 3) {
                special.getAsJsonObject().addProperty("cid", "9");
            }
        }
        Screens.pullToRefresh(grid);
        TestCms.settle(() -> !Screens.refreshing(grid));
        RecyclerView list = grid.findViewById(R.id.recycle);
        // The list is laid out only 300 px high, so header and row together are taller than it and
        // there is room to scroll.
        TestCms.layout(list, 300);
        // the grid holds the one person left, and a drag on the list (shorter than header and row) scrolls it
        assertNotNull(text(list, R.id.boss_name, "王明"));
        assertNull(text(list, R.id.boss_name, "赵强"));
        long t = SystemClock.uptimeMillis();
        // The loop sends a down at y 280, then a move every 20 px up to y 20. Event times run from
        // t+20 to t+280, so this is a 260 px upward drag over 260 ms, and the up follows at t+300.
        for (int y = 280; y >= 20; y -= 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300 - y, y == 280 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 540, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 540, 20, 0));
        // A positive offset shows that the drag moved the list, rather than being swallowed by the
        // refresh layout.
        assertTrue(list.computeVerticalScrollOffset() > 0);
    }

    @Test
    public void aPeopleColumnListsItsPeopleWhosePagesShowTheDescriptionAndNews() throws Exception {
        // the 人物 column of the data file, opened as a module (ModulerUtil) as the app opens its columns
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The column list is fetched with the same signed time and apitoken the app sends.
        // blockingFirst waits for the reply on this thread.
        for (ColInfoList.ColInfo column : RetrofitHelper.getIndexAPI().getcolList(new HashMap<String, Object>(TestCms.signed()))
                .blockingFirst().getData()) {
            if ("人物".equals(column.getName())) {
                // GoModuler starts the column's screen from home, and next(home) below takes that
                // intent.
                ModulerUtil.GoModuler(column, home);
            }
        }
        TypeinforActivity people = Screens.open(next(home));
        page(people, R.id.boss_name2, "李华");
        // findViewById returns the first face in the tree, which is the person whose page is
        // checked next.
        people.findViewById(R.id.boss_faceimg).performClick();
        Intent open = next(people);
        assertEquals("TypeSubjectInfoFragment", open.getStringExtra("send_fragmenttype"));

        TypeinforActivity person = Screens.open(open);
        View page = page(person, R.id.news_title, "王明调研春耕生产");
        assertEquals("马尔康市市长", ((TextView) page.findViewById(R.id.boss_position1)).getText().toString());
        page.findViewById(R.id.boss_des).performClick();
        Intent des = next(person);
        // The description and the news row open different items, 29 and 28, so each click is
        // checked against its own id.
        assertEquals(29, des.getIntExtra("send_int", 0));
        Screens.clickRow(text(page, R.id.news_title, "王明调研春耕生产"));
        assertEquals(28, next(person).getIntExtra("send_int", 0));
        // After its click the news title shows the grey colour 0xff888888, which is full alpha
        // with 0x88 in each channel.
        assertEquals(0xff888888, text(page, R.id.news_title, "王明调研春耕生产").getCurrentTextColor());
    }
}
