/*
 * Opens MainActivity and finds the HomePageFragment nested in ColFragment's child fragments, then
 * checks its list. The checks cover banner titles, the module grid, the news order, the intents
 * taps start, paging by load more, grey read titles after a refresh, and an error answer during a
 * refresh. setUp settles until the fragment has a view and a news title is bound, so each test
 * starts from a loaded first page.
 */
package com.smart.maerkang;

import static com.smart.maerkang.Screens.find;
import static com.smart.maerkang.Screens.text;
import static com.smart.maerkang.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.smart.maerkang.activity.MainActivity;
import com.smart.maerkang.activity.NewsDetailActivity;
import com.smart.maerkang.activity.TypeinforActivity;
import com.smart.maerkang.activity.VodDetailActivity;
import com.smart.maerkang.app.MyApplication;
import com.smart.maerkang.fragment.ColFragment;
import com.smart.maerkang.fragment.HomePageFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The home tab's first page (ColFragment type 0): banner, module grid, news list, load more, read state. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h720dp")
public class HomePageTest {
    /**
     * Opaque ARGB colour expected for a read title.
     */
    private static final int GREY = 0xff888888;
    private MainActivity main;
    private View page;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        TestCms.start();
        // in touch mode, as after a tap on the launcher: no view takes the focus (the search box would)
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // home() stays null until ColFragment builds its pages, so both checks are needed.
        TestCms.settle(() -> home() != null && home().getView() != null);
        page = home().getView();
        list = page.findViewById(R.id.recycle);
        TestCms.settle(() -> !find(list, R.id.news_title).isEmpty());
    }

    private HomePageFragment home() {
        // Searches two levels, since HomePageFragment is a child of ColFragment rather than of the
        // activity; returns null if it is not built yet.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ColFragment) {
                for (Fragment p : f.getChildFragmentManager().getFragments()) {
                    if (p instanceof HomePageFragment) {
                        return (HomePageFragment) p;
                    }
                }
            }
        }
        return null;
    }

    private Intent next() {
        // Each call pops the next started intent, so calls pair with clicks in order.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void showsBannerModulesAndNews() {
        assertEquals("[马尔康市召开全市经济工作会议, 嘉绒藏族文化节开幕]", texts(list, R.id.widget_banner_item_title).toString());
        assertEquals("[本地资讯, 专题, 直播, 视听新闻]", texts(list, R.id.item_grida_title).toString());
        // the index special first, then the home column's news, newest first
        List<String> news = texts(list, R.id.news_title);
        assertEquals("马尔康文化旅游节", news.get(0));
        assertEquals("马尔康市城区道路改造完工", news.get(1));

        ((View) find(list, R.id.widget_banner_item_title).get(1).getParent().getParent()).performClick();
        assertEquals(VodDetailActivity.class.getName(), next().getComponent().getClassName());
        Screens.clickRow(find(list, R.id.item_grida_title).get(0));
        Intent module = next();
        assertEquals(TypeinforActivity.class.getName(), module.getComponent().getClassName());
        assertEquals("FragmentColNews", module.getStringExtra("send_fragmenttype"));
        // The 本地资讯 module opens column 2 as FragmentColNews.
        assertEquals(2, module.getIntExtra("send_int", 0));
    }

    @Test
    public void loadMoreAppendsTheNextPageAndStops() throws Exception {
        // 2 headers, the special and the column's first 10 news, the footer
        assertEquals(2 + 11 + 1, list.getAdapter().getItemCount());
        // The scroll sits inside the condition, so each check pushes further down until the next
        // page's last title appears.
        TestCms.settle(() -> {
            list.scrollBy(0, 10000);
            return text(list, R.id.news_title, "马尔康市召开全市经济工作会议") != null;
        });
        // the last 3 of the column came: a short page, so the footer went
        assertEquals(2 + 14, list.getAdapter().getItemCount());
        // Scrolling back and then down again must not load another page, so the count stays 16.
        list.scrollBy(0, -200);
        list.scrollBy(0, 10000);
        TestCms.idle(300);
        assertEquals(2 + 14, list.getAdapter().getItemCount());
    }

    @Test
    public void aReadItemComesBackGreyAfterARefresh() throws Exception {
        TextView title = text(list, R.id.news_title, "马尔康市城区道路改造完工");
        assertNotEquals(GREY, title.getCurrentTextColor());
        Screens.clickRow(title);
        // The colour changes as soon as the item is tapped, before any refresh.
        assertEquals(GREY, title.getCurrentTextColor());
        Intent detail = next();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // This news item opens the detail with send_int 13.
        assertEquals(13, detail.getIntExtra("send_int", 0));

        Screens.pullToRefresh(page);
        TestCms.settle(() -> !Screens.refreshing(page));
        TestCms.idle(200);
        // After the refresh rebinds rows, the read item stays grey and an unread one does not.
        assertEquals(GREY, text(list, R.id.news_title, "马尔康市城区道路改造完工").getCurrentTextColor());
        assertNotEquals(GREY, text(list, R.id.news_title, "马尔康文化旅游节").getCurrentTextColor());
    }

    @Test
    public void anErrorAnswerKeepsTheListAndEndsTheRefresh() throws Exception {
        // An invalid apitoken makes the refresh call get an error answer.
        MyApplication.getInstance().setApitoken("not-a-token");
        Screens.pullToRefresh(page);
        TestCms.settle(() -> !Screens.refreshing(page));
        assertNotNull(text(list, R.id.news_title, "马尔康市城区道路改造完工"));
        // The progress view must be hidden again even though the refresh failed.
        assertEquals(View.GONE, page.findViewById(R.id.circle_progress).getVisibility());
    }
}
