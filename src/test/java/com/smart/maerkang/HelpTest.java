/*
 * Exercises the help centre: MyHelpFragment hosted through TestCms.host, its class bar, the
 * per-class page with paging, the detail's reply and follow state, and a question asked with a
 * picture. openTab sets tab and host, which secondClass and open rely on, so it must run before
 * them. loaded expects exactly n rows plus a load-more footer. Each test settles on shown text or
 * a change in the server store before asserting.
 */
package com.smart.maerkang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.smart.cms.CmsServer;
import com.smart.core.myhelp.ClassHelpActivity;
import com.smart.core.myhelp.HelpInfoActivity;
import com.smart.core.myhelp.MyFollowHelpActivity;
import com.smart.core.myhelp.MyHelpFragment;
import com.smart.core.myhelp.MyUploadHelpActivity;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.maerkang.activity.UploadImgActivity;
import com.smart.maerkang.fragment.MyFragment;
import com.smart.photo.boxing.Boxing;
import com.smart.photo.boxing.model.entity.impl.ImageMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

/** Issue 19: the help centre (问政). */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {
    /**
     * Set by openTab; open reads the next intent started from host.
     */
    private FragmentActivity host;
    private MyHelpFragment tab;

    @Before
    public void setUp() throws Exception {
        TestCms.start();
    }

    /** MainActivity's 问政 tab, loaded */
    private RecyclerView openTab() throws Exception {
        tab = MyHelpFragment.newInstance(false);
        host = TestCms.host(tab);
        return loaded(tab.getView().findViewById(R.id.recycle), 4);
    }

    /** a list once it shows n rows (and its load-more footer) */
    private static RecyclerView loaded(RecyclerView list, int n) throws Exception {
        // Using == n + 1 rather than >= also fails when a page brings more rows than expected; for
        // example, the tab's 4 rows make 5 items.
        TestCms.settle(() -> list.getAdapter().getItemCount() == n + 1);
        TestCms.layout(list, 4000);
        return list;
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** the 教育医疗 chip of the tab's class bar */
    private RecyclerView secondClass() throws Exception {
        RecyclerView classes = tab.getView().findViewById(R.id.myhelp_class);
        TestCms.layout(classes, 100);
        // Child 1 is the second chip, 教育医疗; tapping it reloads the same tab list, which then holds
        // 1 row.
        classes.getChildAt(1).performClick();
        return loaded(tab.getView().findViewById(R.id.recycle), 1);
    }

    private Activity open(Activity from, Class<? extends Activity> screen) {
        // The intent must name the expected screen before it is built, so a wrong route fails here
        // rather than at a later view lookup.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void helpTabListsTheItemsOfEachClass() throws Exception {
        RecyclerView list = openTab();
        assertEquals("#城建交通#人行道地砖松动。", text(list, 0, R.id.myhelp_text_content));
        assertEquals("#城建交通#公交站台能否加装遮雨棚？", text(list, 3, R.id.myhelp_text_content));
        list = secondClass();
        assertEquals("#教育医疗#社区卫生服务站周末能开门吗？", text(list, 0, R.id.myhelp_text_content));
    }

    /** the global layout listeners of the list's window */
    private static int layoutListeners(RecyclerView list) throws Exception {
        // A fresh layout and an idle let rows bind and any pending one-shot listeners run before
        // the count is taken.
        list.requestLayout();
        TestCms.idle(100);
        // Reads ViewTreeObserver's private listener list by reflection; its size is the number of
        // listeners still attached.
        Object listeners = ReflectionHelpers.getField(list.getViewTreeObserver(), "mOnGlobalLayoutListeners");
        return ReflectionHelpers.callInstanceMethod(listeners, "size");
    }

    @Test
    public void reboundRowKeepsNothingOfItsLastItem() throws Exception {
        // the server marks 人行道地砖松动 (the first row of 城建交通) to show collapsed
        CmsServer.store().getAsJsonArray("helps").get(4).getAsJsonObject().addProperty("show", "1");
        RecyclerView list = openTab();
        // The marked row shows its expand control.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.myhelp_text_all).getVisibility());
        // Baseline count, taken while the marked row is bound.
        int listeners = layoutListeners(list);
        list = secondClass(); // its row takes 社区卫生服务站周末能开门吗？, not marked
        // The row reused for an unmarked item must hide the control and restore unlimited lines;
        // anything kept from its last bind would show here.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.myhelp_text_all).getVisibility());
        assertEquals(Integer.MAX_VALUE, ((TextView) list.getChildAt(0).findViewById(R.id.myhelp_text_content)).getMaxLines());
        // each bind's check of the cut text runs once; the rebound rows leave none behind
        assertTrue(layoutListeners(list) <= listeners);
    }

    @Test
    public void classPageShowsOnlyItsItemsAndLoadsMore() throws Exception {
        openTab();
        RecyclerView list = secondClass();
        // Tapping a row's class name opens ClassHelpActivity for that class.
        list.getChildAt(0).findViewById(R.id.myhelp_text_classname).performClick();
        Activity page = open(host, ClassHelpActivity.class);
        RecyclerView rows = loaded(page.findViewById(R.id.recycle), 1);
        assertEquals("#教育医疗#社区卫生服务站周末能开门吗？", text(rows, 0, R.id.myhelp_text_content));

        // send_int 1 opens 城建交通 directly; its first page brings 4 rows.
        Intent first = new Intent(page, ClassHelpActivity.class).putExtra("send_int", 1);
        Activity city = Robolectric.buildActivity(ClassHelpActivity.class, first).setup().get();
        RecyclerView more = loaded(city.findViewById(R.id.recycle), 4);
        // Relaid out before the scroll, so scrollBy has rows to move past and reaches the footer.
        TestCms.layout(more, 600);
        more.scrollBy(0, 5000);
        TestCms.settle(() -> ((HeaderFooterViewAdapter) more.getAdapter()).getFooterViews().isEmpty()); // the end: no footer
        // 5 = the first 4 rows plus 1 from the next page, with the footer gone.
        assertEquals(5, more.getAdapter().getItemCount());
        // Laid out again so that row 4 exists as a child for text.
        TestCms.layout(more, 4000);
        assertEquals("#城建交通#小区门口路灯坏了，晚上出行不便。", text(more, 4, R.id.myhelp_text_content));
    }

    @Test
    public void detailShowsTheReplyOnlyWhenFinished() throws Exception {
        openTab().getChildAt(0).performClick();
        Activity open = open(host, HelpInfoActivity.class);
        // 未处理 means not finished, so the reply view stays hidden.
        TestCms.settle(() -> text(open, R.id.myhelp_finishs).equals("未处理"));
        assertEquals(View.GONE, open.findViewById(R.id.myhelp_replyview).getVisibility());

        secondClass().getChildAt(0).performClick();
        Activity done = open(host, HelpInfoActivity.class);
        // 已处理 shows the reply as the department, a colon, then the text.
        TestCms.settle(() -> text(done, R.id.myhelp_finishs).equals("已处理"));
        assertEquals(View.VISIBLE, done.findViewById(R.id.myhelp_replyview).getVisibility());
        assertEquals("卫健局: 周末上午开放。", text(done, R.id.myhelp_reply));
    }

    @Test
    public void followingNeedsLoginThenCountsAndShowsInMyFollows() throws Exception {
        openTab().getChildAt(3).performClick(); // 公交站台, nobody follows it
        Activity detail = open(host, HelpInfoActivity.class);
        TestCms.settle(() -> text(detail, R.id.myhelp_follows).equals("0人关注"));
        // The first tap comes before login and must be refused.
        detail.findViewById(R.id.myhelp_follows).performClick();
        assertEquals("登录后才能关注", ShadowToast.getTextOfLatestToast());

        TestCms.login("zhangsan", "123456");
        detail.findViewById(R.id.myhelp_follows).performClick();
        TestCms.settle(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已关注", text(detail, R.id.myhelp_follows));
        // Index 1 of helps is the 公交站台 item, whose followers array now has one entry.
        assertEquals(1, CmsServer.store().getAsJsonArray("helps").get(1).getAsJsonObject().getAsJsonArray("followers").size());

        MyFragment my = new MyFragment();
        Activity myTab = TestCms.host(my);
        my.getView().findViewById(R.id.my_followhelp).performClick();
        // Two rows: the item zhangsan already followed in the data, then the one just followed.
        RecyclerView follows = loaded(open(myTab, MyFollowHelpActivity.class).findViewById(R.id.recycle), 2);
        assertEquals("#城建交通#城区停车位紧张。", text(follows, 0, R.id.myhelp_text_content));
        assertEquals("#城建交通#公交站台能否加装遮雨棚？", text(follows, 1, R.id.myhelp_text_content));
    }

    @Test
    public void questionAskedFromTheTabShowsInMyQuestions() throws Exception {
        openTab();
        tab.getView().findViewById(R.id.myhelp_ask).performClick();
        assertEquals("登录后才能发布提问", ShadowToast.getTextOfLatestToast());
        TestCms.login("zhangsan", "123456");
        tab.getView().findViewById(R.id.myhelp_ask).performClick();
        TestCms.idle(100);
        DialogFragment type = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("upload");
        type.getView().findViewById(R.id.upload_type_img).performClick();
        Activity form = open(host, UploadImgActivity.class);
        RecyclerView classes = form.findViewById(R.id.recyclerView_class);
        // The form's class list arrives from the server with 3 entries; child 2, the third, files
        // the question under 其他, as checked below.
        TestCms.settle(() -> classes.getAdapter().getItemCount() == 3);
        TestCms.layout(classes, 300);
        classes.getChildAt(2).performClick();
        ((EditText) form.findViewById(R.id.input_circle)).setText("图书馆周末开放吗？");
        ((GridView) form.findViewById(R.id.noScrollgridview)).performItemClick(null, 0, 0);
        File img = File.createTempFile("ask", ".png");
        // Gives the temp image some content to upload.
        Files.write(img.toPath(), new byte[]{1, 2, 3});
        Intent data = new Intent().putExtra(Boxing.EXTRA_RESULT, new ArrayList<>(Collections.singletonList(new ImageMedia(img.getPath()))));
        // Answers the picker intent that the grid tap started, as if the user had chosen the file.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, data);
        form.findViewById(R.id.upload).performClick();
        TestCms.settle(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonArray helps = CmsServer.store().getAsJsonArray("helps");
        // The stored question must hold the one picked image.
        assertEquals(1, helps.get(helps.size() - 1).getAsJsonObject().getAsJsonArray("imgs").size());

        MyFragment my = new MyFragment();
        Activity myTab = TestCms.host(my);
        my.getView().findViewById(R.id.my_uploadhelp).performClick();
        // 4 rows, with the new question first.
        RecyclerView mine = loaded(open(myTab, MyUploadHelpActivity.class).findViewById(R.id.recycle), 4);
        assertEquals("#其他#图书馆周末开放吗？", text(mine, 0, R.id.myhelp_text_content));
        assertTrue(text(mine, 0, R.id.myhelp_follows).endsWith("人关注"));
    }
}
