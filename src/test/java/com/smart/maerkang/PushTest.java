/*
 * Robolectric tests of the path from a clicked push notification to the screen for the pushed
 * content. The `click` helper sends the notification-click broadcast with a description and JSON
 * `custom_content`, runs the main looper so the receiver acts, checks that `MainActivity` was
 * started and builds it from that intent. Each test then waits for the main screen to start the
 * next activity and checks how the JSON's `ctype` and `value` map to its class and extras.
 * Malformed JSON must start nothing.
 */
package com.smart.maerkang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.smart.maerkang.activity.MainActivity;
import com.smart.maerkang.activity.NewsDetailActivity;
import com.smart.maerkang.activity.NewsScanPicActivity;
import com.smart.maerkang.activity.TypeinforActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Issue 22: a clicked push notification opens the pushed content. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestCms.start();
        // Kept for `click`, which both sends the broadcast from the app and reads the activities
        // it started.
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void articlePushOpensTheArticle() throws Exception {
        MainActivity main = click("会议通知", "{\"ctype\":\"1\",\"value\":\"1\",\"id\":\"7\"}");
        // `peekNextStartedActivity` waits without consuming; `getNextStartedActivity` then takes
        // the same intent.
        TestCms.settle(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        // `send_int` comes from the "value" string, so it is 1 and not the push's "id" of 7.
        assertEquals(1, next.getIntExtra("send_int", 0));
    }

    @Test
    public void columnPushOpensTheColumnPage() throws Exception {
        MainActivity main = click("本地资讯更新了", "{\"ctype\":\"4\",\"value\":\"2\"}");
        TestCms.settle(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(TypeinforActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("FragmentColNews", next.getStringExtra("send_fragmenttype"));
        assertEquals(2, next.getIntExtra("send_int", 0));
        TypeinforActivity page = Robolectric.buildActivity(TypeinforActivity.class, next).setup().get();
        // The push description becomes the column page's title once that page is built from the
        // intent.
        assertEquals("本地资讯更新了", ((TextView) page.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void galleryPushOpensTheGallery() throws Exception {
        MainActivity main = click("梭磨河畔风光图集", "{\"ctype\":\"2\",\"value\":\"3\"}");
        TestCms.settle(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsScanPicActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("send_int", 0));
    }

    @Test
    public void malformedCustomContentIsIgnored() throws Exception {
        MainActivity main = click("坏消息", "{ctype:");
        // With no event to wait for, a fixed idle gives the screen time to act before checking
        // that nothing was started.
        TestCms.idle(1500);
        assertNull(shadowOf(main).peekNextStartedActivity());
    }

    /** The push service's notification click reaches the receiver; the main screen it opens is started. */
    private MainActivity click(String description, String customContent) {
        // `setPackage` limits the broadcast to this app's own receivers.
        app.sendBroadcast(new Intent("com.baidu.android.pushservice.action.notification.CLICK")
                .setPackage(app.getPackageName())
                .putExtra("title", "马尔康")
                .putExtra("description", description)
                .putExtra("custom_content", customContent));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // `MainActivity` is built from the receiver's intent, so the push extras reach it.
        return Robolectric.buildActivity(MainActivity.class, opened).setup().get();
    }
}
