/*
 * Exercises the services tab of MainActivity, the life modules and categories opened through
 * TypeinforActivity, the LifeInfoActivity item page with its comments, likes and favourites, and
 * MyCollectActivity's favourites list. The CMS is started before each test, under the h720dp
 * qualifier. Views are found through the Screens helpers by text or id. page and life build a
 * screen and wait until its first data is shown before the test touches it. Assertions check both
 * what is displayed and what CmsServer.store() holds afterwards, such as the hits, diggers and
 * favers of an entry in "sides" and the stored comments.
 */
package com.smart.maerkang;

import static com.smart.maerkang.Screens.text;
import static com.smart.maerkang.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.smart.cms.CmsServer;
import com.smart.maerkang.activity.LifeInfoActivity;
import com.smart.maerkang.activity.MainActivity;
import com.smart.maerkang.activity.MyCollectActivity;
import com.smart.maerkang.activity.TypeinforActivity;
import com.smart.maerkang.activity.UserLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The services tab (服务) and the life pages its modules open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h720dp")
public class ServicesTest {
    @Before
    public void setUp() throws Exception {
        TestCms.start();
    }

    /**
     * Returns the seach_fl container only after a view with the given id displays the given text,
     * so later lookups see loaded rows.
     */
    private static View page(TypeinforActivity activity, int id, String shown) throws Exception {
        View page = activity.findViewById(R.id.seach_fl);
        TestCms.settle(() -> text(page, id, shown) != null);
        return page;
    }

    /**
     * The item id goes in the send_int extra; the page counts as loaded once life_name has
     * non-empty text.
     */
    private static LifeInfoActivity life(int id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LifeInfoActivity.class).putExtra("send_int", id);
        LifeInfoActivity life = Robolectric.buildActivity(LifeInfoActivity.class, intent).setup().get();
        TestCms.settle(() -> ((TextView) life.findViewById(R.id.life_name)).getText().length() > 0);
        return life;
    }

    @Test
    public void theServicesTabShowsTheModulesAndACellOpensItsModule() throws Exception {
        // Touch mode is set before the activity is built, so the screen is created as it would be
        // after a finger tap.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((View) Screens.withText(main.findViewById(R.id.main_bottom), "服务").getParent()).performClick();
        View tab = main.findViewById(R.id.main_fl);
        // The tab loads asynchronously; the last part title, 生活服务, appearing is the signal that
        // all part titles are present for the assertion below.
        TestCms.settle(() -> text(tab, R.id.bm_part_title, "生活服务") != null);
        assertEquals("[便民服务, 政务服务, 生活服务, 互动]", texts(tab, R.id.bm_part_title).toString());
        assertEquals("[本地资讯, 专题, 直播, 视听新闻, 微评, 视听, 吃住行, 互动区]", texts(tab, R.id.item_grida_title).toString());

        // The cell grid is the grandparent of a cell's title view, so starting from 吃住行 reaches
        // its grid; clicking position 0 is expected to start a FragmentLife module with id 1.
        GridView cells = (GridView) text(tab, R.id.item_grida_title, "吃住行").getParent().getParent();
        cells.performItemClick(cells.getChildAt(0), 0, 0);
        Intent module = shadowOf(main).getNextStartedActivity();
        assertEquals("FragmentLife", module.getStringExtra("send_fragmenttype"));
        assertEquals(1, module.getIntExtra("send_int", 0));
    }

    @Test
    public void aLifeModuleListsItsCategoriesAndItemsThatOpen() throws Exception {
        TypeinforActivity services = Screens.typeinfor("FragmentLife", 1, 1);
        View page = page(services, R.id.zhengwu_item_title, "马尔康旅游服务中心");
        // The first banner title is expected to equal the first listed item, 马尔康旅游服务中心.
        assertEquals("马尔康旅游服务中心", texts(page, R.id.widget_banner_item_title).get(0));
        assertEquals("[美食, 住宿, 出行]", texts(page, R.id.item_grida_title).toString());

        Screens.clickRow(text(page, R.id.item_grida_title, "美食"));
        Intent food = shadowOf(services).getNextStartedActivity();
        // Screens.open builds the activity from the intent that the 美食 tap started, so the
        // category page runs with that tap's extras.
        TypeinforActivity category = Screens.open(food);
        View items = page(category, R.id.zhengwu_item_title, "梭磨河畔茶楼");
        assertEquals("[梭磨河畔茶楼, 嘉绒人家藏餐馆]", texts(items, R.id.zhengwu_item_title).toString());

        Screens.clickRow(text(items, R.id.zhengwu_item_title, "嘉绒人家藏餐馆"));
        Intent item = shadowOf(category).getNextStartedActivity();
        assertEquals(LifeInfoActivity.class.getName(), item.getComponent().getClassName());
        assertEquals(2, item.getIntExtra("send_int", 0));
        // Opening item 2 records a visit; entry 1 of "sides" is the one for id 2 in this data, and
        // the test waits for its hits to reach 16.
        life(2);
        // the visit is counted
        TestCms.settle(() -> CmsServer.store().getAsJsonArray("sides").get(1).getAsJsonObject().get("hits").getAsInt() == 16);
    }

    @Test
    public void aLifeCommentIsStoredAndListedAndOlderOnesLoadOnMore() throws Exception {
        // six comments before the user's: with it, seven, the oldest on the second page
        JsonArray stored = new JsonArray();
        for (int id = 1; id <= 6; id++) {
            JsonObject c = new JsonObject();
            c.addProperty("id", id);
            c.addProperty("sideid", 2);
            c.addProperty("uid", 2);
            c.addProperty("content", "评论" + id);
            c.addProperty("time", 1717400000 + id);
            stored.add(c);
        }
        CmsServer.store().add("sidecomments", stored);
        LifeInfoActivity loggedOut = life(2);
        // With no one logged in, the comment button is expected to start UserLoginActivity instead
        // of opening the dialog.
        loggedOut.findViewById(R.id.life_comment).performClick();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());

        TestCms.login("zhangsan", "123456");
        LifeInfoActivity life = life(2);
        life.findViewById(R.id.life_comment).performClick();
        // The short idle lets the dialog fragment tagged "comment" attach its view before getView
        // is read.
        TestCms.idle(100);
        View dialog = ((DialogFragment) life.getSupportFragmentManager().findFragmentByTag("comment")).getView();
        ((EditText) dialog.findViewById(R.id.comment_edit)).setText("藏餐很地道，推荐酥油茶");
        dialog.findViewById(R.id.comment_send).performClick();
        View comments = life.findViewById(R.id.life_comments);
        TestCms.settle(() -> Screens.withText(comments, "张三：藏餐很地道，推荐酥油茶") != null);
        // Gson's add keeps the same array object in the store, so the comment the app sent appears
        // in stored at index 6, after the six added above.
        JsonObject comment = stored.get(6).getAsJsonObject();
        assertEquals(2, comment.get("sideid").getAsInt());
        assertEquals(1, comment.get("uid").getAsInt());
        // Five of the seven comments show on the first page; the more button loads the other two,
        // the last being the oldest, 评论1 by user 2, who is shown as 李四.
        assertEquals(5, ((ViewGroup) comments).getChildCount());
        life.findViewById(R.id.life_comment_more).performClick();
        TestCms.settle(() -> Screens.withText(comments, "李四：评论1") != null);
        // a short page: nothing more to load
        assertEquals(7, ((ViewGroup) comments).getChildCount());
        assertEquals(View.GONE, life.findViewById(R.id.life_comment_more).getVisibility());

        life.findViewById(R.id.life_digg).performClick();
        TestCms.settle(() -> life.findViewById(R.id.life_digg).isSelected());
        // The like is recorded under user id 1, the same id the sent comment carried for zhangsan.
        assertEquals("[1]", CmsServer.store().getAsJsonArray("sides").get(1).getAsJsonObject().get("diggers").toString());
    }

    @Test
    public void aFavouritedLifeItemIsListedInMyFavouritesAndOpensItsPage() throws Exception {
        TestCms.login("zhangsan", "123456");
        LifeInfoActivity life = life(4);
        life.findViewById(R.id.life_fav).performClick();
        // settled on what the stand-in stored: the page's own user-state answer may land after the tap's and reset the button
        JsonObject hotel = CmsServer.store().getAsJsonArray("sides").get(3).getAsJsonObject();
        TestCms.settle(() -> hotel.has("favers") && hotel.getAsJsonArray("favers").size() == 1);

        // The favourites list is built after the store has recorded the favourite, so its first
        // load includes the hotel.
        Intent favourites = new Intent(RuntimeEnvironment.getApplication(), MyCollectActivity.class).putExtra("send_int", 0);
        MyCollectActivity list = Robolectric.buildActivity(MyCollectActivity.class, favourites).setup().get();
        RecyclerView recycle = list.findViewById(R.id.recycle);
        TestCms.settle(() -> recycle.getAdapter().getItemCount() > 0);
        // TestCms.layout gives the list a size so that its rows are created before they are read
        // and clicked.
        TestCms.layout(recycle, 800);
        assertEquals("[马尔康宾馆]", texts(recycle, R.id.item_title).toString());
        recycle.getChildAt(0).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(LifeInfoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(4, open.getIntExtra("send_int", 0));
    }

    @Test
    public void anItemClosedToCommentsSaysSo() throws Exception {
        TestCms.login("zhangsan", "123456");
        LifeInfoActivity life = life(3);
        life.findViewById(R.id.life_comment).performClick();
        TestCms.idle(100);
        View dialog = ((DialogFragment) life.getSupportFragmentManager().findFragmentByTag("comment")).getView();
        ((EditText) dialog.findViewById(R.id.comment_edit)).setText("环境不错");
        dialog.findViewById(R.id.comment_send).performClick();
        TestCms.settle(() -> "该信息已关闭评论".equals(ShadowToast.getTextOfLatestToast()));
        // The check passes whether the store never got a sidecomments array or got an empty one.
        assertTrue(!CmsServer.store().has("sidecomments") || CmsServer.store().getAsJsonArray("sidecomments").size() == 0);
    }
}
