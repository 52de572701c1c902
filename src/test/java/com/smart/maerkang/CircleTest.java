/*
 * Drives the circle pages with Robolectric against the CMS data that TestCms.start brings up
 * before each test. openCircle takes the last module's first item from the server store and lets
 * ModulerUtil.GoModuler start a screen from a bare activity. It then builds the TypeinforActivity
 * that the captured intent names. rows settles until the list's adapter holds enough items, then
 * lays the list out so its rows exist as child views that text can read. The tests check the
 * listed posts, a reply refused before login and stored afterwards with its parent and user ids,
 * and a new post shown first on a freshly opened page.
 */
package com.smart.maerkang;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.smart.cms.CmsServer;
import com.smart.core.circle.CircleReplyActivity;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.tools.ModulerUtil;
import com.smart.maerkang.activity.TypeinforActivity;
import com.smart.maerkang.activity.UploadImgActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Issue 20: the circle (互动区) pages. */
@RunWith(RobolectricTestRunner.class)
public class CircleTest {
    @Before
    public void setUp() throws Exception {
        TestCms.start();
    }

    /** the data file's 互动区 module (a type 24 column of class 1), opened as the 服务 tab opens it */
    private static TypeinforActivity openCircle() {
        JsonArray modules = CmsServer.store().getAsJsonArray("modules");
        // Depends on the store's order: the circle module must be the last entry of modules, with
        // the circle column as its first item.
        JsonObject item = modules.get(modules.size() - 1).getAsJsonObject().getAsJsonArray("items").get(0).getAsJsonObject();
        // A bare activity only serves as the starting context, so the intent GoModuler fires can
        // be captured from its shadow.
        Activity tab = Robolectric.buildActivity(Activity.class).setup().get();
        ModulerUtil.GoModuler(new Gson().fromJson(item, ColInfoList.ColInfo.class), tab);
        Intent intent = shadowOf(tab).getNextStartedActivity();
        return Robolectric.buildActivity(TypeinforActivity.class, intent).setup().get();
    }

    /** the list once it shows n rows */
    private static RecyclerView rows(Activity screen, int n) throws Exception {
        RecyclerView list = screen.findViewById(R.id.recycle);
        // The adapter is null until the screen sets one, hence the check. Using >= lets the
        // load-more footer count as an extra item.
        TestCms.settle(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= n);
        // Without a layout pass the RecyclerView has no child views, and getChildAt would return
        // null.
        TestCms.layout(list, 4000);
        return list;
    }

    private static String text(RecyclerView list, int row, int id) {
        // row indexes laid-out children, so it matches the adapter position only while the list
        // sits at its top.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void circlePageListsThePostsOfItsClass() throws Exception {
        TypeinforActivity page = openCircle();
        assertEquals("互动区", ((TextView) page.findViewById(R.id.title)).getText().toString());
        RecyclerView list = rows(page, 2);
        assertEquals(3, list.getAdapter().getItemCount()); // two posts and the load-more footer; the reply is no post
        assertEquals("锅庄舞跳起来", text(list, 0, R.id.circle_content));
        assertEquals("今天马尔康蓝天白云，梭磨河真美。", text(list, 1, R.id.circle_content));
        assertEquals("张三", text(list, 1, R.id.circle_name));
    }

    @Test
    public void postOpensWithItsRepliesAndAReplyIsStored() throws Exception {
        TypeinforActivity page = openCircle();
        // Child 1 is the 梭磨河 post, as the first test shows; tapping it starts the reply screen.
        rows(page, 2).getChildAt(1).performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        CircleReplyActivity post = Robolectric.buildActivity(CircleReplyActivity.class, intent).setup().get();
        // Two items: the post itself on top, then its one existing reply.
        RecyclerView list = rows(post, 2);
        assertEquals("今天马尔康蓝天白云，梭磨河真美。", text(list, 0, R.id.circle_content));
        assertEquals("确实很美！", text(list, 1, R.id.comment_content));

        ((EditText) post.findViewById(R.id.reply_input)).setText("同感");
        post.findViewById(R.id.reply_send).performClick();
        // The first tap is made before any login and must be refused with a toast; the same tap is
        // repeated after logging in as lisi.
        assertEquals("登录后才能回复", ShadowToast.getTextOfLatestToast());
        TestCms.login("lisi", "654321");
        post.findViewById(R.id.reply_send).performClick();
        // A third row means the new reply was appended after the existing one.
        rows(post, 3);
        assertEquals("同感", text(list, 2, R.id.comment_content));
        JsonArray zone = CmsServer.store().getAsJsonArray("zone");
        JsonObject reply = zone.get(zone.size() - 1).getAsJsonObject();
        // The last zone record is the new reply: its parent is post 1 and its user id is 2, the id
        // stored for lisi.
        assertEquals(1, reply.get("parentid").getAsInt());
        assertEquals(2, reply.get("userid").getAsInt());
    }

    @Test
    public void postPublishedFromTheCirclePageShowsInItsList() throws Exception {
        TypeinforActivity page = openCircle();
        // The publish button is tapped once before login to check the refusal, then again as
        // zhangsan.
        page.findViewById(R.id.live_share).performClick();
        assertEquals("登录后才能发布内容", ShadowToast.getTextOfLatestToast());
        TestCms.login("zhangsan", "123456");
        page.findViewById(R.id.live_share).performClick();
        // Idling lets the dialog fragment's transaction commit, so findFragmentByTag can find
        // "upload".
        TestCms.idle(100);
        DialogFragment type = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("upload");
        type.getView().findViewById(R.id.upload_type_img).performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        AppCompatActivity form = Robolectric.buildActivity(UploadImgActivity.class, intent).setup().get();
        ((EditText) form.findViewById(R.id.input_circle)).setText("梭磨河边的晚霞");
        form.findViewById(R.id.upload).performClick();
        // Settles on the success toast, since the upload answer arrives asynchronously.
        TestCms.settle(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));

        // A new page is opened rather than the old one refreshed; its three rows put the new post
        // first, above the two older ones.
        RecyclerView list = rows(openCircle(), 3);
        assertEquals("梭磨河边的晚霞", text(list, 0, R.id.circle_content));
        assertEquals("张三", text(list, 0, R.id.circle_name));
    }
}
