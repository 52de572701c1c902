/*
 * Robolectric tests of the article screen, run against the JSON store that `CmsServer.store()`
 * exposes after `TestCms.start()`. `open` reaches the screen as a news row would:
 * `NewsUtil.showNewsContent` is called from a bare activity, the started intent is checked and
 * then built. Views are found by their exact text after a forced tall layout (`row`, `shown`,
 * `find`). Each test taps views, waits with `TestCms.settle` for the screen to change, and then
 * checks both the views and the store. Several tests change the store by adding likes, comments
 * and replies or by deleting a comment, and later reads depend on those changes.
 */
package com.smart.maerkang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.github.nukc.stateview.StateView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.smart.cms.CmsServer;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.tools.NewsUtil;
import com.smart.core.widget.NewsDetailHeaderView;
import com.smart.maerkang.activity.NewsDetailActivity;
import com.smart.maerkang.activity.UserLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Issue 8: the article page as a news row opens it. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailTest {
    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test's `open`, `login` and store reads find the CMS
        // started.
        TestCms.start();
    }

    /** A news item of the data file, as a list row holds it. */
    static NewsInfoList.NewsInfo news(String id) {
        // Gson maps the store's JSON object into the same `NewsInfo` type a list row carries, so
        // `showNewsContent` gets realistic input.
        return new Gson().fromJson(byId("news", id), NewsInfoList.NewsInfo.class);
    }

    /**
     * Linear scan that returns the first entry whose "id", read as a string, equals `id`, or null
     * when none does. The returned object is the element inside the store's array, so
     * `addProperty` or `add` on it changes the store itself; `retried` relies on this.
     */
    static JsonObject byId(String list, String id) {
        for (JsonElement e : CmsServer.store().getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Opens the item the way a news row does and waits until its title shows. */
    static <T extends Activity> T open(Class<T> type, String id) throws Exception {
        // A plain `Activity` stands in for the list screen, so the choice of screen is left to
        // `NewsUtil`.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        NewsUtil.showNewsContent(list, news(id));
        Intent intent = shadowOf(list).getNextStartedActivity();
        // Fails early if `NewsUtil` picked another screen class for this item.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T a = Robolectric.buildActivity(type, intent).setup().get();
        // The title row only appears once the article has loaded. `news(id)` is re-parsed on every
        // poll.
        TestCms.settle(() -> row(a, news(id).getTitle()) != null);
        return a;
    }

    /** The list laid out tall enough for every row; the view in it showing text, or null. */
    static View row(Activity a, String text) {
        return shown(a.findViewById(R.id.rv_comment), text);
    }

    /** The view laid out tall enough for every row; the shown view in it with text, or null. */
    static View shown(View v, String text) {
        // An exact 1080 by 8000 measure and layout makes a `RecyclerView` bind rows far down the
        // list, such as the comments and the footer. Without a layout pass it has no children to
        // search.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 8000);
        return find(v, text);
    }

    static View find(View v, String text) {
        // Depth-first search in child order. A view matches only when its whole text equals `text`
        // and `isShown()` holds, so hidden or detached views are passed over.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The comment row showing content. */
    static View comment(Activity a, String content) {
        View v = row(a, content);
        // Climbs from the matching text view to the first ancestor that contains a `comment_reply`
        // view, taken here as the comment row. This gives callers access to that row's delete,
        // reply and like views.
        while (v != null && v.findViewById(R.id.comment_reply) == null) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Types into the bottom input of the dialog fragment shown under tag and sends it. */
    static void send(FragmentActivity a, String tag, String text) throws Exception {
        // The dialog fragment is added to the manager after the click, so its tag is polled before
        // its view is read.
        TestCms.settle(() -> a.getSupportFragmentManager().findFragmentByTag(tag) != null);
        View view = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).getView();
        ((EditText) view.findViewById(R.id.comment_edit)).setText(text);
        click(view.findViewById(R.id.comment_send));
    }

    /** A click, then the main looper run (ButterKnife's click debouncing re-enables clicks there). */
    static void click(View v) {
        v.performClick();
        // Runs the tasks posted to the main looper, including the debouncer's re-enable, so the
        // next `performClick` is not swallowed.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Counts entries in `list` whose `field` is an int equal to `value`. Entries without the field
     * are skipped.
     */
    static int count(String list, String field, int value) {
        int n = 0;
        for (JsonElement e : CmsServer.store().getAsJsonArray(list)) {
            if (e.getAsJsonObject().has(field) && e.getAsJsonObject().get(field).getAsInt() == value) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void articleShowsTitleBodyRelatedNewsAndPagedComments() throws Exception {
        NewsDetailActivity a = open(NewsDetailActivity.class, "1");
        // The publisher and hit-count rows sit in the header alongside the title.
        assertTrue(row(a, "马尔康融媒体中心") != null && row(a, "阅121") != null);
        // The body is read from the shadow's last `loadDataWithBaseURL` call, since Robolectric's
        // `WebView` does not render HTML.
        String body = shadowOf((android.webkit.WebView) a.findViewById(R.id.wv_content)).getLastLoadDataWithBaseURL().data;
        assertTrue(body, body.contains("安排部署明年的重点任务"));
        // The header shows 6 comments, while only five arrive in the first page; the sixth needs
        // load-more.
        assertEquals("6", ((TextView) a.findViewById(R.id.tv_comment_count)).getText().toString());
        TestCms.settle(() -> row(a, "马尔康市城区道路改造完工") != null);
        // five comments, newest first, then the sixth through load more
        TestCms.settle(() -> comment(a, "会议精神要落到实处。") != null && row(a, "没有更多了") != null);
        assertTrue(comment(a, "希望多关注民生。") != null);
    }

    @Test
    public void articleTakesItsPageHeightAndItsLinksOpenInTheBrowser() throws Exception {
        NewsDetailActivity a = open(NewsDetailActivity.class, "1");
        TestCms.settle(() -> row(a, "马尔康市城区道路改造完工") != null && row(a, "没有更多了") != null);
        WebView content = a.findViewById(R.id.wv_content);
        // the page's script reports the body's height (css px); the WebView takes it, plus 50
        ((NewsDetailHeaderView) ReflectionHelpers.getField(a, "mHeaderView")).resize(800f);
        assertEquals((int) (850 * a.getResources().getDisplayMetrics().density), content.getLayoutParams().height);
        // The client is called directly, as if a link in the page were tapped. The link must go
        // out as an `ACTION_VIEW` intent and not load into the `WebView`.
        shadowOf(content).getWebViewClient().shouldOverrideUrlLoading(content, "https://www.example.org/");
        Intent browser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.org/", browser.getDataString());
        assertNotEquals("https://www.example.org/", shadowOf(content).getLastLoadedUrl());
    }

    @Test
    public void postsCommentAndRefusesWhenClosed() throws Exception {
        TestCms.login("zhangsan", "123456");
        NewsDetailActivity a = open(NewsDetailActivity.class, "1");
        // The user is logged in, so tapping the comment bar opens the dialog tagged "comment"
        // instead of the login screen.
        click(a.findViewById(R.id.tv_comment));
        send(a, "comment", "写得真好");
        TestCms.settle(() -> "评论成功，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        // The store had 6 comments for news 1, and the posted one makes 7.
        assertEquals(7, count("comments", "newsid", 1));

        // Item 15 has comments closed, so the toast comes straight from the click with no server
        // wait.
        NewsDetailActivity closed = open(NewsDetailActivity.class, "15");
        click(closed.findViewById(R.id.tv_comment));
        assertEquals("文章已关闭评论", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void likeAndFavouriteToggleAndAreStored() throws Exception {
        TestCms.login("lisi", "654321");
        NewsDetailActivity a = open(NewsDetailActivity.class, "1");
        View digg = a.findViewById(R.id.news_digg);
        View fav = a.findViewById(R.id.news_fav);
        // the page's own user-state load (mDigg) is in before the first tap, so its answer can't undo the tap's
        TestCms.settle(() -> ReflectionHelpers.getField(a, "mDigg") != null);
        click(digg);
        TestCms.settle(digg::isSelected);
        click(fav);
        TestCms.settle(fav::isSelected);
        // A single entry 2 is now in both the likers list and the favourites list of news 1.
        assertEquals("[2]", byId("news", "1").get("diggers").toString());
        assertEquals("[2]", byId("news", "1").get("favers").toString());
        // A second tap on like removes the entry again, leaving an empty list.
        click(digg);
        TestCms.settle(() -> !digg.isSelected());
        assertEquals("[]", byId("news", "1").get("diggers").toString());

        // a comment's like: count up, stored
        View like = comment(a, "期待明年更好。").findViewById(R.id.tv_like_count);
        // The like count of comment 2 goes to "1", and its `diggers` list in the store gains entry
        // 2.
        click(like);
        TestCms.settle(() -> "1".equals(((TextView) like).getText().toString()));
        assertEquals("[2]", byId("comments", "2").get("diggers").toString());
    }

    @Test
    public void deletesOwnCommentAndStoresReply() throws Exception {
        TestCms.login("zhangsan", "123456");
        NewsDetailActivity a = open(NewsDetailActivity.class, "1");
        TestCms.settle(() -> comment(a, "支持！") != null);
        // Delete first asks for confirmation in an `AlertDialog`. Its positive button carries out
        // the delete.
        click(comment(a, "支持！").findViewById(R.id.comment_delete));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        TestCms.settle(() -> comment(a, "支持！") == null);
        // The row leaves the list and the entry with id 3 is removed from the store.
        assertEquals(null, byId("comments", "3"));

        click(comment(a, "期待明年更好。").findViewById(R.id.comment_reply));
        send(a, "ReplyDialogFragment", "谢谢支持");
        TestCms.settle(() -> "回复成功，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        // The reply is read from the first element of "replies", so the store starts this test
        // with no replies. Its `commentid` is 2, the comment that was replied to.
        JsonObject reply = CmsServer.store().getAsJsonArray("replies").get(0).getAsJsonObject();
        assertEquals(2, reply.get("commentid").getAsInt());
        assertEquals("谢谢支持", reply.get("content").getAsString());
    }

    @Test
    public void relatedNewsOpensAnotherArticle() throws Exception {
        NewsDetailActivity a = open(NewsDetailActivity.class, "1");
        TestCms.settle(() -> row(a, "马尔康市城区道路改造完工") != null);
        View title = row(a, "马尔康市城区道路改造完工");
        // Climbs to the direct child of the `RecyclerView`, the row view that receives the click.
        while (!(title.getParent() instanceof RecyclerView)) {
            title = (View) title.getParent();
        }
        click(title);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        // The related item's id, 13, travels in the `send_int` extra.
        assertEquals(13, next.getIntExtra("send_int", -1));
    }

    /** Opens the item by id, its first answer unreadable (hits not a number); once the retry layout shows, the
     * answer is mended and the layout tapped. */
    static <T extends Activity> T retried(Class<T> type, String id) throws Exception {
        // The original `hits` element is kept so it can be put back once the failure has shown.
        JsonElement hits = byId("news", id).get("hits");
        // A non-numeric `hits` makes the first answer unreadable, so the page shows its error
        // state.
        byId("news", id).addProperty("hits", "many");
        T a = Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("send_int", Integer.parseInt(id))).setup().get();
        View page = a.findViewById(R.id.fl_content);
        TestCms.settle(() -> shown(page, "网络异常，点击重试") != null);
        // Restored before the tap, so the retry's request receives a readable answer.
        byId("news", id).add("hits", hits);
        View retry = find(page, "网络异常，点击重试");
        // The tap must reach the `StateView` itself, so the search climbs from the text view to
        // it.
        while (!(retry instanceof StateView)) {
            retry = (View) retry.getParent();
        }
        click(retry);
        return a;
    }

    @Test
    public void retryAfterAFailedLoadShowsTheArticle() throws Exception {
        NewsDetailActivity a = retried(NewsDetailActivity.class, "1");
        TestCms.settle(() -> row(a, "马尔康市城区道路改造完工") != null && row(a, "没有更多了") != null);
        assertTrue(row(a, "马尔康市召开全市经济工作会议") != null);
        // After a successful retry, neither the error layout nor the loading text remains in the
        // content frame.
        assertEquals(null, shown(a.findViewById(R.id.fl_content), "加载中..."));
    }

    @Test
    public void loggedOutLikeOpensLogin() throws Exception {
        NewsDetailActivity a = open(NewsDetailActivity.class, "1");
        // No `TestCms.login` was called, so the like tap is refused at once: a toast is shown and
        // the login screen is started.
        click(a.findViewById(R.id.news_digg));
        assertEquals("登陆后才能点赞", ShadowToast.getTextOfLatestToast());
        assertEquals(UserLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareDialogTargetsReportTheShare() throws Exception {
        NewsDetailActivity a = open(NewsDetailActivity.class, "1");
        // Five share targets. Each pass reopens the share dialog and taps one target, so the
        // store's `shares` counter reaches 5.
        int[] targets = {R.id.view_share_weixin, R.id.view_share_weixinfriend, R.id.view_share_qq, R.id.share_qqzone,
                R.id.view_share_sina};
        for (int target : targets) {
            click(a.findViewById(R.id.news_share));
            click(ShadowDialog.getLatestDialog().findViewById(target));
        }
        TestCms.settle(() -> byId("news", "1").has("shares") && byId("news", "1").get("shares").getAsInt() == 5);
        click(a.findViewById(R.id.news_share));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The SMS target starts a chooser. The text intent inside it carries the article link
        // ending in infoid=1, plus a subject.
        click(dialog.findViewById(R.id.view_share_sms));
        Intent chooser = shadowOf(a).getNextStartedActivity();
        Intent text = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).endsWith("/Show/news?infoid=1"));
        assertEquals("马尔康", text.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
