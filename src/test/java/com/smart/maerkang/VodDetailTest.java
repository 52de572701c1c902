/*
 * Opens video item 2 in VodDetailActivity through NewsDetailTest's helpers, which open a detail
 * screen for an item id and also cover retrying a failed load and sending a comment. One test
 * checks the player's URL, its start state and full-screen orientation. Another checks that a
 * retried screen binds its rows without the loading text, and the last that a comment reaches the
 * store.
 */
package com.smart.maerkang;

import static com.smart.maerkang.NewsDetailTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.widget.TextView;
import android.widget.VideoView;

import com.smart.cms.CmsServer;
import com.smart.maerkang.activity.VodDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/** Issue 10: a video item (mtype 1) opens its detail page with the player. */
@RunWith(RobolectricTestRunner.class)
public class VodDetailTest {
    @Before
    public void setUp() throws Exception {
        // Each test starts from a reset store with the app's token set.
        TestCms.start();
    }

    @Test
    public void videoPlaysItsMediaUrlAndGoesFullScreenAndBack() throws Exception {
        VodDetailActivity a = NewsDetailTest.open(VodDetailActivity.class, "2");
        assertEquals("嘉绒藏族文化节开幕", ((TextView) a.findViewById(R.id.player_title)).getText().toString());
        click(a.findViewById(R.id.player_play));
        ShadowVideoView video = shadowOf((VideoView) a.findViewById(R.id.player_video));
        // The player must be set to the item's media file on the running CMS, with its start state
        // recorded.
        assertEquals(CmsServer.url() + "/files/news2.mp4", video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        click(a.findViewById(R.id.player_fullscreen));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        // The first back press only leaves full screen, going back to portrait without finishing.
        // The second one finishes the screen.
        a.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void retryAfterAFailedLoadShowsTheVideo() throws Exception {
        VodDetailActivity a = NewsDetailTest.retried(VodDetailActivity.class, "2");
        // The retried screen is settled only once both the related row and the end-of-list row are
        // bound.
        TestCms.settle(() -> NewsDetailTest.row(a, "马尔康市城区道路改造完工") != null
                && NewsDetailTest.row(a, "没有更多了") != null);
        assertEquals("嘉绒藏族文化节开幕", ((TextView) a.findViewById(R.id.player_title)).getText().toString());
        assertNull(NewsDetailTest.shown(a.findViewById(R.id.fl_content), "加载中..."));
    }

    @Test
    public void commentOnVideoIsStored() throws Exception {
        // This user is signed in, so the comment is sent as them.
        TestCms.login("lisi", "654321");
        VodDetailActivity a = NewsDetailTest.open(VodDetailActivity.class, "2");
        click(a.findViewById(R.id.tv_comment));
        NewsDetailTest.send(a, "comment", "节目很精彩");
        TestCms.settle(() -> "评论成功，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        // Once this comment is stored, item 2 has two comments.
        assertEquals(2, NewsDetailTest.count("comments", "newsid", 2));
    }
}
