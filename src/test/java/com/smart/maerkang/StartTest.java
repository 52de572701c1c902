/*
 * Checks the start of the app under Robolectric against the CMS started before each test: the
 * splash obtains an API token and opens MainActivity, the column pager takes its pages and titles
 * from the store's navs, and a malformed title colour falls back to the text_dark colour. It also
 * covers the bottom tabs swapping fragments and top bars, the start-up login from a user saved in
 * PreferencesHelper, and the double back press. tab clicks a tab and runs the main looper so the
 * fragment change is applied before assertions; find returns the first fragment of a given class.
 */
package com.smart.maerkang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.JsonArray;
import com.smart.cms.CmsServer;
import com.smart.core.myhelp.MyHelpFragment;
import com.smart.core.tools.PreferencesHelper;
import com.smart.maerkang.activity.MainActivity;
import com.smart.maerkang.activity.SplashActivity;
import com.smart.maerkang.app.MyApplication;
import com.smart.maerkang.fragment.ColFragment;
import com.smart.maerkang.fragment.MyFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** Issue 6: the start from the splash into the main screen, its tabs, the auto-login and the back key. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() throws Exception {
        TestCms.start();
    }

    @Test
    public void splashGetsTokenAndMainShowsTheColumns() throws Exception {
        // Clearing the token means the splash must fetch a new one before moving on.
        MyApplication.getInstance().setApitoken("");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestCms.settle(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(MyApplication.getInstance().getApitoken().isEmpty());
        // The splash is expected to finish itself once it has started MainActivity.
        assertTrue(splash.isFinishing());

        // MainActivity is built with the splash's own intent, so it starts with whatever extras
        // the splash passed.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ColFragment col = (ColFragment) find(main, ColFragment.class);
        TestCms.settle(() -> col.mViewPager.getAdapter() != null);
        JsonArray navs = CmsServer.store().getAsJsonArray("navs");
        // The pager has one page per entry of navs, and each tab title equals that entry's name,
        // in store order.
        assertEquals(navs.size(), col.mViewPager.getAdapter().getCount());
        for (int i = 0; i < navs.size(); i++) {
            assertEquals(navs.get(i).getAsJsonObject().get("name").getAsString(),
                    col.mSlidingTab.getTitleView(i).getText().toString());
        }
    }

    @Test
    public void aMalformedTitleColourLeavesTheTitlesDark() throws Exception {
        // The stored title colour "#zz" cannot be parsed as a colour.
        CmsServer.store().addProperty("titlecolor", "#zz");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ColFragment col = (ColFragment) find(main, ColFragment.class);
        // Once news titles appear, the columns and their colour settings have loaded, so the tab
        // colour below is the final one.
        TestCms.settle(() -> !Screens.find(col.getView(), R.id.news_title).isEmpty());
        assertEquals(main.getResources().getColor(R.color.text_dark), col.mSlidingTab.getTitleView(1).getCurrentTextColor());
    }

    @Test
    public void tabsSwitchPagesAndTopBar() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CommonTabLayout bar = main.findViewById(R.id.main_bottom);
        Fragment col = find(main, ColFragment.class);

        // Tab 1 hides the column page behind MyHelpFragment and swaps the home top view for
        // main_topimg.
        tab(bar, 1);
        Fragment help = find(main, MyHelpFragment.class);
        assertTrue(help.isVisible());
        assertTrue(col.isHidden());
        assertEquals(View.GONE, main.findViewById(R.id.home_topview).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_topimg).getVisibility());

        tab(bar, 2); // the placeholder under the 爆料 button snaps back
        assertTrue(help.isVisible());

        // Tab 4 shows MyFragment and hides both top bars; tab 0 then brings back the column page
        // and its top view.
        tab(bar, 4);
        assertTrue(find(main, MyFragment.class).isVisible());
        assertTrue(help.isHidden());
        assertEquals(View.GONE, main.findViewById(R.id.main_topimg).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.home_topview).getVisibility());

        tab(bar, 0);
        assertTrue(col.isVisible());
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_topview).getVisibility());
    }

    @Test
    public void savedUserLogsInAtStartOnlyWithBoundPhone() throws Exception {
        String sid = TestCms.login("zhangsan", "123456").getSid();
        // The current user is cleared and only the saved name, password and sid remain, so a
        // non-null user after start-up must come from the automatic login.
        MyApplication.getInstance().setCurrentUser(null);
        PreferencesHelper.getInstance().saveUser("zhangsan", "123456", "", "", sid);
        Robolectric.buildActivity(MainActivity.class).setup();
        TestCms.settle(() -> MyApplication.getInstance().getCurrentUser() != null);
        assertEquals("zhangsan", MyApplication.getInstance().getCurrentUser().getName());
        assertEquals(sid, MyApplication.getInstance().getCurrentUser().getSid());

        sid = TestCms.login("lisi", "654321").getSid();
        MyApplication.getInstance().setCurrentUser(null);
        PreferencesHelper.getInstance().saveUser("lisi", "654321", "", "", sid);
        Robolectric.buildActivity(MainActivity.class).setup();
        // There is no event to wait for when no login is expected, so a fixed 1500 ms idle gives
        // the start-up login time to run before checking that the user is still null.
        TestCms.idle(1500);
        assertNull(MyApplication.getInstance().getCurrentUser());
    }

    @Test
    public void backTwiceLeavesTheApp() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed and shows a toast without killing the process; the
        // second press kills it.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    private static void tab(CommonTabLayout bar, int position) {
        ((View) bar.getIconView(position).getParent()).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static Fragment find(MainActivity main, Class<?> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        // Failing with the missing class name makes the test fail clearly, where a null result
        // would cause a later NullPointerException.
        throw new AssertionError("no " + type.getSimpleName());
    }
}
