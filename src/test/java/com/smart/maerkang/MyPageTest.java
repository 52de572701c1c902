/*
 * Tests the my tab of MainActivity and the screens and dialogs its entries open, against the
 * server TestCms starts. myTab starts MainActivity, clicks the fifth bottom tab, returns the
 * visible MyFragment and keeps the controller in the static main, which LoginTest also uses. click
 * performs an entry's click and returns the intent it started; the test builds that screen from
 * it. dialog waits until a dialog of a given class is the latest and showing. Update tests set the
 * server's appversion and upload file before clicking update, then follow the notice and the
 * progress dialog to the install check; check runs UpdateHelper from a plain activity and collects
 * the answers it gives its callback.
 */
package com.smart.maerkang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.smart.cms.CmsServer;
import com.smart.core.creditshop.CreditActivity;
import com.smart.core.myhelp.MyFollowHelpActivity;
import com.smart.core.myhelp.MyHelpActivity;
import com.smart.core.myhelp.MyUploadHelpActivity;
import com.smart.core.sign.UserSignActivity;
import com.smart.core.tools.UpdateHelper;
import com.smart.core.widget.ProtocolDialog;
import com.smart.core.widget.SmartAlertDialog;
import com.smart.core.widget.SmartProgressDialog;
import com.smart.core.xwmcenter.XWMTypeActivity;
import com.smart.core.zxing.android.CaptureActivity;
import com.smart.maerkang.activity.MainActivity;
import com.smart.maerkang.activity.MyCollectActivity;
import com.smart.maerkang.activity.NewsDetailActivity;
import com.smart.maerkang.activity.PersionalActivity;
import com.smart.maerkang.activity.TypeinforActivity;
import com.smart.maerkang.activity.UploadAllActivity;
import com.smart.maerkang.activity.UserLoginActivity;
import com.smart.maerkang.activity.VolunteerInfoActivity;
import com.smart.maerkang.app.MyApplication;
import com.smart.maerkang.app.SmartContent;
import com.smart.maerkang.fragment.MyFragment;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Issue 17: the "my" tab and what its entries open.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPageTest {
    @Before
    public void setUp() throws Exception {
        // The tests edit the server's store and read back what the screens posted.
        TestCms.start();
    }

    /** The MainActivity myTab started last. */
    static ActivityController<MainActivity> main;

    /** MainActivity started and its tab 4 clicked: the "my" page it shows. */
    static MyFragment myTab() throws Exception {
        // setup() runs the full start, so the bottom tabs exist to be clicked.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        CommonTabLayout tabs = main.get().findViewById(R.id.main_bottom);
        ((View) tabs.getIconView(4).getParent()).performClick();
        TestCms.idle(100);
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            // Other pages share the fragment manager, so only a visible MyFragment counts.
            if (f instanceof MyFragment && f.isVisible()) {
                return (MyFragment) f;
            }
        }
        throw new AssertionError("no my page");
    }

    /** Clicks an entry of the page and returns the screen it starts. */
    private static Intent click(MyFragment my, int id) {
        my.getView().findViewById(id).performClick();
        // Gives null when the click started no screen.
        return shadowOf(my.getActivity()).getNextStartedActivity();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Dialog dialog(Class<?> type) throws InterruptedException {
        // isInstance is false for null, so this waits until a dialog exists, is of the class asked
        // for and is showing.
        TestCms.settle(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void loggedOutHeaderAndUserEntriesOpenLogin() throws Exception {
        MyFragment my = myTab();
        assertEquals("请登录", text(my.getView(), R.id.my_user_name));
        // The volunteer entry is hidden when logged out.
        assertEquals(View.GONE, my.getView().findViewById(R.id.my_volunteer).getVisibility());
        // Each of these six entries must send a logged-out user to the login screen.
        for (int id : new int[]{R.id.my_user_head_image, R.id.my_collect, R.id.my_sign, R.id.my_credit, R.id.my_baoliao, R.id.my_join}) {
            assertEquals(UserLoginActivity.class.getName(), click(my, id).getComponent().getClassName());
        }
    }

    @Test
    public void loggedInNameShowsAndFavouritesListTheUsersFavourites() throws Exception {
        // Marks user id 1 as a faver of news entry 2, so that entry is the one favourite to list.
        JsonArray favers = new JsonArray();
        favers.add(1);
        JsonObject news = CmsServer.store().getAsJsonArray("news").get(2).getAsJsonObject();
        news.add("favers", favers);
        TestCms.login("zhangsan", "123456");
        MyFragment my = myTab();
        assertEquals("张三", text(my.getView(), R.id.my_user_name));
        Intent next = click(my, R.id.my_collect);
        // The favourites entry opens its screen with 0 in send_int.
        assertEquals(0, next.getIntExtra("send_int", -1));
        MyCollectActivity list = Robolectric.buildActivity(MyCollectActivity.class, next).setup().get();
        RecyclerView recycle = list.findViewById(R.id.recycle);
        TestCms.settle(() -> recycle.getAdapter().getItemCount() > 0);
        // Measuring and laying the list out at 480 by 800 makes it create row views; without that
        // getChildAt(0) has no row.
        recycle.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recycle.layout(0, 0, 480, 800);
        assertEquals(1, recycle.getAdapter().getItemCount());
        assertEquals(news.get("title").getAsString(), text(recycle.getChildAt(0), R.id.item_title));
        recycle.getChildAt(0).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The row opens the news detail with 3 in send_int.
        assertEquals(3, detail.getIntExtra("send_int", 0));
    }

    @Test
    public void headerOpensProfileWhichLogsOut() throws Exception {
        TestCms.login("zhangsan", "123456");
        PersionalActivity profile = Robolectric.buildActivity(PersionalActivity.class, click(myTab(), R.id.my_user_head_image)).setup().get();
        ListView rows = profile.findViewById(R.id.persional_list);
        // Row 5 of the profile list shows the user's phone number.
        assertEquals("13800000001", text(rows.getAdapter().getView(5, null, rows), R.id.persional_list_value));
        // Row 6 logs out: the current user is cleared and the profile closes.
        rows.performItemClick(null, 6, 6);
        assertNull(MyApplication.getInstance().getCurrentUser());
        assertTrue(profile.isFinishing());
    }

    @Test
    public void signInAddsTheDayOnceAndCreditShowsIt() throws Exception {
        TestCms.login("zhangsan", "123456");
        MyFragment my = myTab();
        UserSignActivity sign = Robolectric.buildActivity(UserSignActivity.class, click(my, R.id.my_sign)).setup().get();
        // The button reads sign-in only once the day's state has loaded.
        TestCms.settle(() -> "签到".equals(text(sign.getWindow().getDecorView(), R.id.sign_button)));
        sign.findViewById(R.id.sign_button).performClick();
        TestCms.settle(() -> "今日已签到".equals(text(sign.getWindow().getDecorView(), R.id.sign_button)));
        // The first sign-in gives 5 points and a run of one day.
        assertEquals("签到成功，积分+5", ShadowToast.getTextOfLatestToast());
        assertEquals("已连续签到1天", text(sign.getWindow().getDecorView(), R.id.sign_days));
        sign.findViewById(R.id.sign_button).performClick();
        TestCms.settle(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        // Signing in again only toasts; the server must hold one sign record.
        assertEquals(1, CmsServer.store().getAsJsonArray("signs").size());
        CreditActivity credit = Robolectric.buildActivity(CreditActivity.class, click(my, R.id.my_credit)).setup().get();
        // The credit screen's header must show the 5 points just earned.
        TestCms.settle(() -> text(credit.getWindow().getDecorView(), R.id.list_header).equals("当前积分：5"));
    }

    @Test
    public void volunteerEntryShowsForGroupTwo() throws Exception {
        TestCms.login("zhangsan", "123456");
        MyFragment my = myTab();
        // This user sees the volunteer entry, and its screen shows the user's team.
        assertEquals(View.VISIBLE, my.getView().findViewById(R.id.my_volunteer).getVisibility());
        VolunteerInfoActivity volunteer = Robolectric.buildActivity(VolunteerInfoActivity.class, click(my, R.id.my_volunteer)).setup().get();
        TestCms.settle(() -> text(volunteer.getWindow().getDecorView(), R.id.volunteer_team).equals("所属队伍：马尔康市青年志愿服务队"));
    }

    @Test
    public void clearCacheEmptiesTheCacheFolder() throws Exception {
        MyFragment my = myTab();
        // Cleaning asks for write permission; granting it first lets the click go on to the cache.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        my.getView().findViewById(R.id.my_clean_cache).performClick();
        // An empty cache only toasts.
        assertEquals("没有缓存可以清理", ShadowToast.getTextOfLatestToast());
        File cache = new File(SmartContent.APP_CACHE_PATH, "img");
        cache.mkdirs();
        // 300 * 1024 is 307200 bytes in the image cache, enough for there to be something to
        // clean.
        Files.write(new File(cache, "a.jpg").toPath(), new byte[300 * 1024]);
        my.getView().findViewById(R.id.my_clean_cache).performClick();
        TestCms.settle(() -> "清理完成".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(cache, "a.jpg").exists());
        // After cleaning the size line shows 0.0M.
        assertEquals("缓存大小(0.0M)", text(my.getView(), R.id.my_cache_size));
    }

    @Test
    public void aCleanThatOutlivesThePageStillFinishes() throws Exception {
        // the page alone, so that no load of the home page's lands after it has gone
        MyFragment my = new MyFragment();
        // setup() brings the host to resumed so the fragment can be added with commitNow.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, my).commitNow();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File cache = new File(SmartContent.APP_CACHE_PATH, "img");
        cache.mkdirs();
        Files.write(new File(cache, "a.jpg").toPath(), new byte[300 * 1024]);
        my.getView().findViewById(R.id.my_clean_cache).performClick();
        // The host is destroyed right after the click; the cleaning must still delete the file and
        // toast.
        host.pause().stop().destroy();
        TestCms.settle(() -> "清理完成".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(cache, "a.jpg").exists());
    }

    @Test
    public void checkUpdateWithSameVersionSaysLatest() throws Exception {
        MyFragment my = myTab();
        // The page shows the app's version 1.0; with the server's unchanged version the check says
        // it is the latest.
        assertEquals("版本信息 (1.0)", text(my.getView(), R.id.my_version));
        my.getView().findViewById(R.id.my_update).performClick();
        TestCms.settle(() -> "当前是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void checkUpdateDownloadsWithProgressToTheInstallCheck() throws Exception {
        // Version code 2 on the server makes the check offer an update, and a 20000-byte file is
        // put where the download reads it.
        CmsServer.store().getAsJsonObject("appversion").addProperty("versioncode", 2);
        Files.write(CmsServer.uploads().resolve("maerkang2.apk"), new byte[20000]);
        MyFragment my = myTab();
        my.getView().findViewById(R.id.my_update).performClick();
        Dialog notice = dialog(SmartAlertDialog.class);
        // The notice shows the server's update text; accepting it starts the download with its
        // progress dialog.
        assertEquals("修复了一些问题", text(notice.getWindow().getDecorView(), R.id.alert_message));
        notice.findViewById(R.id.alert_ok).performClick();
        Dialog progress = dialog(SmartProgressDialog.class);
        // The percent reaches 100% before the dialog closes.
        TestCms.settle(() -> "100%".equals(text(progress.getWindow().getDecorView(), R.id.progress_percent)));
        // the downloaded file is no package of this app: the install check refuses and removes it
        TestCms.settle(() -> !progress.isShowing());
        assertFalse(new File(SmartContent.SRC_PATH, "maerkang2.apk").exists());
        // No install screen is started.
        assertNull(shadowOf(my.getActivity()).getNextStartedActivity());
    }

    @Test
    public void downloadedUpdateAsksToInstall() throws Exception {
        // A file already in SRC_PATH under the update's name makes the check offer to install at
        // once, without a download.
        CmsServer.store().getAsJsonObject("appversion").addProperty("versioncode", 2);
        File apk = new File(SmartContent.SRC_PATH, "maerkang2.apk");
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[100]);
        MyFragment my = myTab();
        my.getView().findViewById(R.id.my_update).performClick();
        Dialog install = dialog(SmartAlertDialog.class);
        assertEquals("立即安装", text(install.getWindow().getDecorView(), R.id.alert_ok));
        install.findViewById(R.id.alert_ok).performClick();
        // Accepting deletes the file and starts nothing.
        assertFalse(apk.exists());
        assertNull(shadowOf(my.getActivity()).getNextStartedActivity());
    }

    /** The update asked for from the my page and taken: the download's progress dialog. */
    private static Dialog download() throws Exception {
        // Callers set appversion and the upload before calling this; it goes through the notice
        // and returns the progress dialog.
        MyFragment my = myTab();
        my.getView().findViewById(R.id.my_update).performClick();
        dialog(SmartAlertDialog.class).findViewById(R.id.alert_ok).performClick();
        return dialog(SmartProgressDialog.class);
    }

    @Test
    public void cancelStopsTheDownload() throws Exception {
        CmsServer.store().getAsJsonObject("appversion").addProperty("versioncode", 2);
        Files.write(CmsServer.uploads().resolve("maerkang2.apk"), new byte[20000]);
        Dialog progress = download();
        // Cancel closes the dialog at once; after 500 ms the percent has not moved from 0%.
        progress.findViewById(R.id.progress_cancel).performClick();
        assertFalse(progress.isShowing());
        TestCms.idle(500);
        assertEquals("0%", text(progress.getWindow().getDecorView(), R.id.progress_percent));
    }

    @Test
    public void failedDownloadClosesTheProgressDialog() throws Exception {
        int port;
        // Opening a socket on port 0 and closing it gives a port with nothing listening, so the
        // download must fail.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        CmsServer.store().getAsJsonObject("appversion").addProperty("versioncode", 2);
        CmsServer.store().getAsJsonObject("appversion").addProperty("file", "http://127.0.0.1:" + port + "/maerkang2.apk");
        Dialog progress = download();
        // The failure must close the progress dialog.
        TestCms.settle(() -> !progress.isShowing());
    }

    @Test
    public void emptyDownloadEndsAtTheInstallCheck() throws Exception {
        CmsServer.store().getAsJsonObject("appversion").addProperty("versioncode", 2);
        Files.write(CmsServer.uploads().resolve("maerkang2.apk"), new byte[0]);
        Dialog progress = download();
        // An empty file still ends the download and closes the dialog; idle(200) lets any later
        // callbacks run.
        TestCms.settle(() -> !progress.isShowing());
        TestCms.idle(200);
    }

    /** An update check's answers to its caller, checked from a plain screen. */
    private static List<Integer> check() {
        List<Integer> answers = new ArrayList<>();
        // The callback adds each answer to the list, which fills after this returns.
        new UpdateHelper(Robolectric.buildActivity(Activity.class).setup().get(), answers::add).checkUpdateInfo();
        return answers;
    }

    @Test
    public void updateCheckAnswersItsCallerOnce() throws Exception {
        CmsServer.store().getAsJsonObject("appversion").addProperty("versioncode", 2);
        List<Integer> back = check();
        Dialog notice = dialog(SmartAlertDialog.class);
        // Back, pressed and released, dismisses the notice; the callback must get exactly one
        // answer, 1.
        notice.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        notice.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(Collections.singletonList(1), back);

        // an update with no file to download is an error, not silence
        CmsServer.store().getAsJsonObject("appversion").remove("file");
        // With the file removed, the check's one answer must be -1.
        List<Integer> noFile = check();
        TestCms.settle(() -> !noFile.isEmpty());
        assertEquals(Collections.singletonList(-1), noFile);
    }

    @Test
    public void privacyPageShowsTheAgreementFromTheServer() throws Exception {
        // The privacy entry opens TypeinforActivity showing the version line.
        TypeinforActivity about = Robolectric.buildActivity(TypeinforActivity.class, click(myTab(), R.id.my_secret)).setup().get();
        TestCms.idle(100);
        TextView info = about.findViewById(R.id.info);
        assertEquals("版本信息: V1.0", info.getText().toString());
        TextView links = about.findViewById(R.id.serect);
        Spannable text = (Spannable) links.getText();
        // The first clickable span in the first 8 characters opens the agreement in a
        // ProtocolDialog fragment.
        text.getSpans(0, 8, ClickableSpan.class)[0].onClick(links);
        TestCms.idle(100);
        ProtocolDialog dialog = (ProtocolDialog) about.getSupportFragmentManager().findFragmentByTag("ProtocolDialog");
        // The agreement text comes from the server, so settle waits for it.
        TestCms.settle(() -> text(dialog.getView(), R.id.protocol_content).startsWith("欢迎使用马尔康客户端"));
        assertEquals("用户服务协议", text(dialog.getView(), R.id.protocol_title));
    }

    @Test
    public void otherEntriesOpenTheirScreens() throws Exception {
        TestCms.login("zhangsan", "123456");
        MyFragment my = myTab();
        my.getView().findViewById(R.id.my_shake).performClick();
        // The shake entry only toasts and the share entry shows a dialog.
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
        my.getView().findViewById(R.id.my_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // screens and ids run in parallel: the entry at each index must start the screen at the
        // same index, so both need the same length and order.
        Class<?>[] screens = {CaptureActivity.class, MyUploadHelpActivity.class, MyHelpActivity.class, MyFollowHelpActivity.class,
                UploadAllActivity.class, XWMTypeActivity.class, XWMTypeActivity.class, XWMTypeActivity.class};
        int[] ids = {R.id.my_sao, R.id.my_uploadhelp, R.id.my_help, R.id.my_followhelp, R.id.my_baoliao, R.id.my_join, R.id.my_apply, R.id.my_service};
        for (int i = 0; i < ids.length; i++) {
            Intent next = click(my, ids[i]);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // The raw Class cast satisfies buildActivity's generic type; each screen is started
            // from its intent to check it sets up.
            Robolectric.buildActivity((Class) screens[i], next).setup();
        }
    }
}
