package com.smart.maerkang;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import com.smart.cms.CmsServer;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.Register;
import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.maerkang.app.MyApplication;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Test support: starts the stand-in CMS (before the app reads BaseUrls), resets its store, hands the app a
 * token the server accepts, and waits for work on real background threads.
 */
public final class TestCms {
    private TestCms() {
    }

    /** Server up, store back to the data file, the app signed in to the CMS; the screen in touch mode, as a user's. */
    public static void start() throws IOException {
        // Set before any activity is built, so views start in touch mode as they would on a phone.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        CmsServer.start();
        CmsServer.reset();
        MyApplication.getInstance().setApitoken(CmsServer.token());
        // Runs last so no earlier step can leave clicks disabled.
        enableClicks();
    }

    /**
     * ButterKnife's click debouncing is a static flag that a posted runnable sets back; a test that ends
     * before the main looper runs it leaves every later bound click dropped, so each test starts enabled.
     */
    private static void enableClicks() {
        try {
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs a user of the data file in through the app's own UserService and makes it the current user. */
    public static User.UserInfo login(String name, String password) {
        // signed() builds a new map on every call, so login and getInfo each carry their own time
        // and signature. The password is sent as its MD5.
        Map<String, String> params = signed();
        params.put("name", name);
        params.put("pwd", StringUtil.md5(password));
        Register register = RetrofitHelper.LoginAPI().login(params).blockingFirst();
        params = signed();
        // The session id from the login response identifies the user to getInfo.
        params.put("sid", register.getData().getSid());
        User.UserInfo user = RetrofitHelper.LoginAPI().getInfo(params).blockingFirst().getData();
        MyApplication.getInstance().setCurrentUser(user);
        return user;
    }

    /** time and apitoken, signed as the app signs every CMS call. */
    public static Map<String, String> signed() {
        String time = DateUtil.getTempDate();
        Map<String, String> params = new HashMap<>();
        params.put("time", time);
        // The signature is md5 of the time followed by the token: time T and token K hash "TK".
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        return params;
    }

    /** Runs the main looper until done holds (Rx io threads and Glide need wall time). */
    public static void settle(BooleanSupplier done) throws InterruptedException {
        // Wall-clock deadline of 10 s. Each pass sleeps 10 ms for background threads, then
        // advances the looper 20 ms so delayed posts run too. A condition that already holds
        // returns at once.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("screen did not settle");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Runs the main looper for a while, for work that shows nothing to wait for. */
    public static void idle(long millis) throws InterruptedException {
        // There is no condition here; the loop always runs the full period, and nothing at all for
        // millis <= 0.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Shows a page (e.g. a tab of MainActivity) as its parent adds it; returns the host activity. */
    public static FragmentActivity host(Fragment page) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow, so the page's view exists as soon as this returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return host;
    }

    /** Lays a view out 1080 px wide and height px high, so a list binds its rows. */
    public static void layout(android.view.View view, int height) {
        // Both sizes are EXACTLY, so the result does not depend on what the list asks for.
        view.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(height, android.view.View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
    }
}
