/*
 * Checks the pages ColFragment builds for each column of the data file, and the screens that a
 * list item opens. TABLE pairs each tab title with a view id and either an expected text or a view
 * count. The main test taps every tab in pager order and settles until that page shows its entry.
 * The other tests build screens straight from intents: routing by item type, the gallery, a web
 * page that collects, and the picture and video viewers.
 */
package com.smart.maerkang;

import static com.smart.maerkang.Screens.find;
import static com.smart.maerkang.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.smart.cms.CmsServer;
import com.smart.core.cmsdata.model.v1_1.WapOpinion;
import com.smart.maerkang.activity.MainActivity;
import com.smart.maerkang.activity.NewsDetailActivity;
import com.smart.maerkang.activity.NewsScanPicActivity;
import com.smart.maerkang.activity.PlayVideoActivity;
import com.smart.maerkang.activity.ScanPictureActivity;
import com.smart.maerkang.activity.ShowWapActivity;
import com.smart.maerkang.activity.TypeinforActivity;
import com.smart.maerkang.fragment.ColFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** ColFragment's page for each column type/style of the data file, and the screens a list item opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h720dp")
public class ColumnPagesTest {
    /** Per tab of the data file: a view id on its page and the text it shows (or how many such views). */
    private static final Object[][] TABLE = {
            {"首页", R.id.news_title, "马尔康文化旅游节"},
            {"本地", R.id.news_title, "本地天气：未来三天多云转晴"},
            {"微评", R.id.tianfu_img, 2},
            {"专题", R.id.xz_gv_title, "乡村振兴在行动"},
            {"视听", R.id.col_strip_title, "嘉绒风情"},
            {"直播", R.id.live_vod, 1},
            {"外链", R.id.wap_webview, 1},
            {"政闻", R.id.zhengwu_item_title, "时政微评"},
            {"乡情", R.id.xz_gv_textview, "民生微评"},
            {"单视频", R.id.single_gv_img, 2},
            {"视频列表", R.id.vod_lm_title, "民生微评"},
            {"文明实践", R.id.zhengwu_item_title, "志愿服务"},
            {"乡镇实践", R.id.xz_gv_textview, "马尔康镇实践所"},
            {"乡情二", R.id.xz_gv_textview, "民生微评"},
            {"栏目首页", R.id.news_title, "马尔康市城区道路改造完工"},
            {"三农精品", R.id.shop_img, 1},
            {"轮膺", R.id.vod_lm_title, "本地天气：未来三天多云转晴"},
            {"活动", R.id.hd_title, "本地天气：未来三天多云转晴"},
            {"活动新闻", R.id.news_title, "本地天气：未来三天多云转晴"},
            {"爆料", R.id.baoliao_title, "松岗镇路口积水"},
            {"分发新闻", R.id.news_title, "本地天气：未来三天多云转晴"},
            {"圈子", R.id.circle_content, "锅庄舞跳起来"},
            {"直播间", R.id.circle_content, "锅庄舞跳起来"},
            {"空间", R.id.circle_content, "锅庄舞跳起来"},
            {"民生", R.id.xz_gv_title, "乡村振兴在行动"},
            {"访谈", R.id.boss_name, "王明"},
            {"人物", R.id.boss_name2, "李华"},
            {"其他", R.id.news_title, "本地天气：未来三天多云转晴"},
    };

    @Before
    public void setUp() throws Exception {
        TestCms.start();
    }

    /**
     * A String entry passes when a view with that id shows that exact text. An Integer entry
     * passes when exactly that many views carry the id; for example, {"微评", R.id.tianfu_img, 2}
     * needs two images.
     */
    private static boolean shows(View page, int id, Object expected) {
        return expected instanceof String ? text(page, id, (String) expected) != null
                : find(page, id).size() == (Integer) expected;
    }

    @Test
    public void eachColumnOfTheTableShowsItsPage() throws Exception {
        // Set before the activity is built, so its setup runs in touch mode.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tabs = main.findViewById(R.id.sliding_tabs);
        // The last tab, 其他, showing up is taken as all tabs having been built.
        TestCms.settle(() -> Screens.withText(tabs, "其他") != null);
        ColFragment col = null;
        // Keeps the last ColFragment among the activity's fragments. If there is none, col stays
        // null and the adapter lookup throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            col = f instanceof ColFragment ? (ColFragment) f : col;
        }
        ColFragment.HomeColPagerAdapter pages = (ColFragment.HomeColPagerAdapter) col.mViewPager.getAdapter();
        // TABLE needs one row per pager page, in pager order, because row i is checked against
        // getItem(i).
        assertEquals(TABLE.length, pages.getCount());
        for (int i = 0; i < TABLE.length; i++) {
            Object[] row = TABLE[i];
            Screens.withText(tabs, (String) row[0]).performClick();
            View page = pages.getItem(i).getView();
            // row is a fresh final local in each iteration, so the lambda sees this iteration's
            // entry.
            TestCms.settle(() -> shows(page, (Integer) row[1], row[2]));
        }
        WebView wap = main.findViewById(R.id.wap_webview);
        // After every tab has been visited, the 外链 page's WebView must have loaded the server's
        // wap.html.
        assertEquals(CmsServer.url() + "/files/wap.html", shadowOf(wap).getLastLoadedUrl());
    }

    @Test
    public void anItemOpensTheScreenOfItsCtype() throws Exception {
        TypeinforActivity column = Screens.typeinfor("FragmentColNews", 4, 0);
        View page = column.findViewById(R.id.seach_fl);
        // Settles on the last title checked below, so every row needed is there before the clicks
        // start.
        TestCms.settle(() -> text(page, R.id.news_title, "非遗线上展馆") != null);

        Screens.clickRow(text(page, R.id.news_title, "王明简介"));
        Intent article = shadowOf(column).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        // Each click is followed by reading the next started intent, so the checks follow click
        // order. The article opens NewsDetailActivity with send_int 29.
        assertEquals(29, article.getIntExtra("send_int", 0));

        Screens.clickRow(text(page, R.id.news_title, "梭磨河畔风光"));
        Intent gallery = shadowOf(column).getNextStartedActivity();
        assertEquals(NewsScanPicActivity.class.getName(), gallery.getComponent().getClassName());
        // The picture item opens the gallery screen with send_int 27, which the next test opens
        // directly.
        assertEquals(27, gallery.getIntExtra("send_int", 0));

        Screens.clickRow(text(page, R.id.news_title, "文旅专题"));
        Intent subject = shadowOf(column).getNextStartedActivity();
        // Column-like items reuse TypeinforActivity and differ by send_fragmenttype: a subject
        // gets SubjectFragment with 1, a sub-column gets FragmentColNews with 2.
        assertEquals("SubjectFragment", subject.getStringExtra("send_fragmenttype"));
        assertEquals(1, subject.getIntExtra("send_int", 0));

        Screens.clickRow(text(page, R.id.news_title, "本地资讯栏目"));
        Intent lm = shadowOf(column).getNextStartedActivity();
        assertEquals("FragmentColNews", lm.getStringExtra("send_fragmenttype"));
        assertEquals(2, lm.getIntExtra("send_int", 0));

        Screens.clickRow(text(page, R.id.news_title, "非遗线上展馆"));
        Intent wap = shadowOf(column).getNextStartedActivity();
        // A link item passes a WapOpinion carrying the server page URL, with share and collect
        // both turned on.
        WapOpinion opinion = (WapOpinion) wap.getSerializableExtra("send_object");
        assertEquals(CmsServer.url() + "/files/wap.html", opinion.getUrl());
        assertTrue(opinion.isShowShare() && opinion.isShowCollect());

        Screens.clickRow(text(page, R.id.news_title, "待上传的图集"));
        // A gallery with no pictures starts nothing: a null next intent together with the toast
        // marks the refusal.
        assertNull(shadowOf(column).getNextStartedActivity());
        assertEquals("当前图集没有图片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGalleryShowsItsPictures() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsScanPicActivity.class).putExtra("send_int", 27);
        NewsScanPicActivity gallery = Robolectric.buildActivity(NewsScanPicActivity.class, intent).setup().get();
        TextView des = gallery.findViewById(R.id.scan_des);
        // The description turns visible once the gallery data is shown; it holds the title, a
        // newline, then the body text.
        TestCms.settle(() -> des.getVisibility() == View.VISIBLE);
        assertEquals("梭磨河畔风光\n梭磨河畔的夏天。", des.getText().toString());
        // 1/2 means the first of two pictures.
        assertEquals("1/2", ((TextView) gallery.findViewById(R.id.scan_index)).getText().toString());
    }

    @Test
    public void aWapPageLoadsItsAddressAndCollects() throws Exception {
        // Logging in first lets the collect tap go through.
        TestCms.login("zhangsan", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowWapActivity.class)
                .putExtra("send_object", new WapOpinion(true, true, CmsServer.url() + "/files/wap.html", "", "", "非遗线上展馆", 23));
        ShowWapActivity wap = Robolectric.buildActivity(ShowWapActivity.class, intent).setup().get();
        assertEquals(CmsServer.url() + "/files/wap.html", shadowOf((WebView) wap.findViewById(R.id.wap_webview)).getLastLoadedUrl());
        wap.findViewById(R.id.wap_collect).performClick();
        // settled on what the stand-in stored: the page's own user-state answer may land after the tap's and reset the button
        JsonObject news = CmsServer.store().getAsJsonArray("news").get(22).getAsJsonObject();
        TestCms.settle(() -> news.has("favers") && news.getAsJsonArray("favers").size() == 1);
        // favers holds only 1, the user id recorded for zhangsan.
        assertEquals("[1]", news.get("favers").toString());
    }

    @Test
    public void pictureAndVideoScreensShowWhatTheyAreGiven() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Index 1 of three paths opens on the second picture, so the counter reads 2/3.
        ScanPictureActivity.startActivity(from, Arrays.asList("/a.png", "/b.png", "/c.png"), 1);
        Intent pictures = shadowOf(from).getNextStartedActivity();
        ScanPictureActivity scan = Robolectric.buildActivity(ScanPictureActivity.class, pictures).setup().get();
        assertEquals("2/3", ((TextView) scan.findViewById(R.id.scan_index)).getText().toString());
        ViewPager pager = scan.findViewById(R.id.scan_pager);
        // Moving the pager to index 2 must update the counter to 3/3.
        pager.setCurrentItem(2);
        assertEquals("3/3", ((TextView) scan.findViewById(R.id.scan_index)).getText().toString());
        // The pager's last child is tapped; a tap on a picture finishes the screen.
        pager.getChildAt(pager.getChildCount() - 1).performClick();
        assertTrue(scan.isFinishing());

        Intent video = new Intent(from, PlayVideoActivity.class).putExtra("send_string", CmsServer.url() + "/files/help3.mp4");
        PlayVideoActivity play = Robolectric.buildActivity(PlayVideoActivity.class, video).setup().get();
        // The URL passed as send_string must reach the VideoView unchanged.
        assertEquals(CmsServer.url() + "/files/help3.mp4", shadowOf((VideoView) play.findViewById(R.id.play_video)).getVideoURIString());
    }
}
