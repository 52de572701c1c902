/*
 * Robolectric tests that walk the civilisation practice centre screens against the CMS test
 * server: the centre column's section list, a section's item list, the article and video detail
 * screen, a retry after a failed load, and the My tab's entries for activities, services and
 * requests. Each test drives a screen, then uses next to check which screen it started and build
 * that screen from the same intent, so extras reach the new screen. rows waits for a list's
 * adapter to hold enough items and lays the list out before any row is read. Every test begins
 * with TestCms.start in setUp.
 */
package com.smart.maerkang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.VideoView;
import android.widget.TextView;

import com.github.nukc.stateview.StateView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.smart.cms.CmsServer;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.tools.NewsUtil;
import com.smart.core.xwmcenter.XWMNewsDetailHeaderView;
import com.smart.core.xwmcenter.XWMTypeActivity;
import com.smart.core.xwmcenter.XWMVodDetailActivity;
import com.smart.maerkang.activity.TypeinforActivity;
import com.smart.maerkang.fragment.MyFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

/** Issue 21: the civilisation practice centre (XWM) screens. */
@RunWith(RobolectricTestRunner.class)
public class XwmTest {
    @Before
    public void setUp() throws Exception {
        TestCms.start();
    }

    /** the screen the given one started, opened */
    private static Activity next(Activity from, Class<? extends Activity> screen) {
        // getNextStartedActivity removes the intent from Robolectric's queue, so each call checks
        // the screen started after the previous one; if no screen was started it returns null and
        // the next line fails with a NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building with the captured intent passes its extras on, and setup() takes the screen
        // through create, start and resume, so its views exist when this returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** a screen's list once it shows n rows (past its header) */
    private static RecyclerView rows(Activity screen, int n) throws Exception {
        RecyclerView list = screen.findViewById(R.id.recycle);
        // n counts every adapter item, including any banner header and load-more footer, which is
        // why callers pass one more than their data rows.
        TestCms.settle(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= n);
        // getChildAt only sees rows that have been laid out as child views, so the list is laid
        // out before callers index into it.
        TestCms.layout(list, 4000);
        return list;
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** the data file's centre column (style 6), opened as a column list opens it */
    private static Activity openCentre() {
        LmInforList.LmData column = null;
        // The store is the server's live data, so this reads the column as the server would send
        // it. If two entries have id 60 the last one wins; if none has it, column stays null.
        for (JsonElement e : CmsServer.store().getAsJsonArray("columns")) {
            if (e.getAsJsonObject().get("id").getAsInt() == 60) {
                column = new Gson().fromJson(e, LmInforList.LmData.class);
            }
        }
        // A bare Activity serves as the launching screen, so the only started intent is the one
        // showLMActivity produces.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        NewsUtil.showLMActivity(list, column);
        return next(list, TypeinforActivity.class);
    }

    @Test
    public void centreListsItsSectionsAndAnItemOpensInItsArticleScreen() throws Exception {
        Activity centre = openCentre();
        RecyclerView sections = rows(centre, 4); // the banner header and three sections
        assertEquals("新时代文明实践中心", ((TextView) centre.findViewById(R.id.title)).getText().toString());
        // Child 0 is the banner header, so child 1 is the first section.
        sections.getChildAt(1).performClick();
        Activity section = next(centre, XWMTypeActivity.class);
        assertEquals("志愿活动", ((TextView) section.findViewById(R.id.title)).getText().toString());
        RecyclerView items = rows(section, 3); // the banner header, the item and the load-more footer
        items.getChildAt(1).performClick();
        Activity article = next(section, XWMVodDetailActivity.class);
        // The condition reads the title view again on each check, so it passes once the detail
        // data has filled it in.
        TestCms.settle(() -> "周末开展河道环境整治志愿活动".equals(((TextView) article.findViewById(R.id.tvTitle)).getText().toString()));
    }

    @Test
    public void articleTakesItsPageHeightAndItsLinksOpenInTheBrowser() throws Exception {
        Intent intent = new Intent().putExtra("send_int", 2);
        XWMVodDetailActivity a = Robolectric.buildActivity(XWMVodDetailActivity.class, intent).setup().get();
        TestCms.settle(() -> NewsDetailTest.row(a, "文化节太精彩了！") != null);
        WebView content = a.findViewById(R.id.wv_content);
        // the page's script reports the body's height (css px); the WebView takes it, plus 50
        ((XWMNewsDetailHeaderView) ReflectionHelpers.getField(a, "mHeaderView")).resize(800f);
        assertEquals((int) (850 * a.getResources().getDisplayMetrics().density), content.getLayoutParams().height);
        // The WebViewClient is called directly, as the page would call it on a link tap.
        shadowOf(content).getWebViewClient().shouldOverrideUrlLoading(content, "https://www.example.org/");
        assertEquals("https://www.example.org/", shadowOf(a).getNextStartedActivity().getDataString());
        // The link must go to an outside activity rather than load inside the article's WebView.
        assertNotEquals("https://www.example.org/", shadowOf(content).getLastLoadedUrl());
    }

    @Test
    public void retryAfterAFailedLoadShowsTheArticle() throws Exception {
        XWMVodDetailActivity a = NewsDetailTest.retried(XWMVodDetailActivity.class, "2");
        TestCms.settle(() -> NewsDetailTest.row(a, "文化节太精彩了！") != null);
        ViewGroup page = a.findViewById(R.id.fl_content);
        View state = null;
        // The loop keeps the last StateView among the page's children; if there is none, state
        // stays null and the assertion below fails with a NullPointerException.
        for (int i = 0; i < page.getChildCount(); i++) {
            state = page.getChildAt(i) instanceof StateView ? page.getChildAt(i) : state;
        }
        assertEquals(View.GONE, state.getVisibility());
    }

    @Test
    public void myTabShowsTheUsersActivitiesServicesAndRequests() throws Exception {
        MyFragment my = new MyFragment();
        Activity tab = TestCms.host(my);
        my.getView().findViewById(R.id.my_join).performClick();
        // Before login, the entry must lead to the login screen instead of the list.
        assertEquals("com.smart.maerkang.activity.UserLoginActivity", shadowOf(tab).getNextStartedActivity().getComponent().getClassName());

        TestCms.login("zhangsan", "123456");
        // The three arrays line up by index: each entry, the title its list screen shows, and the
        // one item it lists.
        int[] entries = {R.id.my_join, R.id.my_service, R.id.my_apply};
        String[] titles = {"我的活动", "我的服务", "我的请求"};
        String[] items = {"周末开展河道环境整治志愿活动", "为社区老人义务理发", "请求为小区老人开展健康讲座"};
        for (int i = 0; i < 3; i++) {
            my.getView().findViewById(entries[i]).performClick();
            Activity mine = next(tab, XWMTypeActivity.class);
            assertEquals(titles[i], ((TextView) mine.findViewById(R.id.title)).getText().toString());
            // These lists have no banner header, so the item is child 0, and the count of 2 proves
            // nothing else was listed.
            RecyclerView list = rows(mine, 2);
            assertEquals(2, list.getAdapter().getItemCount()); // the one item and the load-more footer
            assertEquals(items[i], text(list, 0, R.id.news_title));
        }
    }

    @Test
    public void videoScreenPlaysAndTakesAComment() throws Exception {
        TestCms.login("lisi", "654321");
        Intent intent = new Intent().putExtra("send_int", 2); // as the centre's lists open it
        XWMVodDetailActivity a = Robolectric.buildActivity(XWMVodDetailActivity.class, intent).setup().get();
        TestCms.settle(() -> "嘉绒藏族文化节开幕".equals(((TextView) a.findViewById(R.id.player_title)).getText().toString()));
        NewsDetailTest.click(a.findViewById(R.id.player_play));
        ShadowVideoView video = shadowOf((VideoView) a.findViewById(R.id.player_video));
        // The server prefixes stored /files/ paths with its own address, so the expected URI is
        // the server URL plus that path.
        assertEquals(CmsServer.url() + "/files/news2.mp4", video.getVideoURIString());

        NewsDetailTest.click(a.findViewById(R.id.tv_comment));
        NewsDetailTest.send(a, "comment", "志愿服务很暖心");
        TestCms.settle(() -> "评论成功，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        // The comment must reach the server's data, so the test checks the stored count for news 2
        // and not only the toast.
        assertEquals(2, NewsDetailTest.count("comments", "newsid", 2));
    }
}
