/*
 * Checks the statistics events that the app sends to the log endpoint of the CMS started before
 * each test. Building SplashActivity in setUp starts the SDK, so each test begins with the start
 * event on the way. Tests open or tap screens, then wait until logs(type) returns the expected
 * count, reading each stored log's logDetail: type 10 for the start, 1 for an article's visit
 * start and end, 5 for a like. A direct call to the SDK's log method with a body that has no type
 * checks that a refused upload reaches onError with the HTTP code.
 */
package com.smart.maerkang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.example.sdk.bean.LogBean;
import com.example.sdk.http.utils.AbsNetCallBack;
import com.example.sdk.http.utils.NetUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.smart.cms.CmsServer;
import com.smart.maerkang.activity.NewsDetailActivity;
import com.smart.maerkang.activity.SplashActivity;
import com.smart.maerkang.app.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Issue 9: the statistics SDK, started with the app, logs events to the stand-in's log endpoint. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
    @Before
    public void setUp() throws Exception {
        TestCms.start();
        Robolectric.buildActivity(SplashActivity.class).setup(); // the app's start initialises the SDK
    }

    @Test
    public void startSendsAppStart() throws Exception {
        // Exactly one type-10 log, the start event, is expected; its location is the splash
        // screen, and its startNo ends with the device id.
        TestCms.settle(() -> logs(10).size() == 1);
        JsonObject detail = logs(10).get(0);
        assertEquals("SplashActivity", detail.get("location").getAsString());
        assertFalse(detail.get("deviceId").getAsString().isEmpty());
        assertTrue(detail.get("startNo").getAsString().endsWith(detail.get("deviceId").getAsString()));
    }

    @Test
    public void articleVisitSendsItsStartAndEnd() throws Exception {
        NewsDetailActivity detail = article(1);
        TestCms.settle(() -> logs(1).size() == 1);
        // the page's comments and related news are in, so no answer of this page lands in the next test's start
        TestCms.settle(() -> NewsDetailTest.row(detail, "期待明年更好。") != null && NewsDetailTest.row(detail, "马尔康市城区道路改造完工") != null);
        // The visit start carries the article id as sourceId and action "0"; leaving the page with
        // back adds a second log with action "1".
        assertEquals("1", logs(1).get(0).get("sourceId").getAsString());
        assertEquals("0", logs(1).get(0).get("action").getAsString());

        detail.onBackPressed();
        TestCms.settle(() -> logs(1).size() == 2);
        assertEquals("1", logs(1).get(1).get("sourceId").getAsString());
        assertEquals("1", logs(1).get(1).get("action").getAsString());
    }

    @Test
    public void likeSendsThumbsUp() throws Exception {
        TestCms.login("zhangsan", "123456");
        NewsDetailActivity detail = article(2);
        TestCms.settle(() -> logs(1).size() == 1);
        // the page's own loads are in before the tap: its user state (mDigg), whose answer could undo the tap's, its comments and related news
        TestCms.settle(() -> ReflectionHelpers.getField(detail, "mDigg") != null
                && NewsDetailTest.row(detail, "文化节太精彩了！") != null && NewsDetailTest.row(detail, "马尔康市城区道路改造完工") != null);
        detail.findViewById(R.id.news_digg).performClick();
        // The wait covers both the log and the button's selected state, so the assertions run
        // after the tap has been handled.
        TestCms.settle(() -> logs(5).size() == 1 && detail.findViewById(R.id.news_digg).isSelected());
        assertEquals("2", logs(5).get(0).get("sourceId").getAsString());
        assertEquals(1, logs(5).get(0).get("operationType").getAsInt());
        // The like is attributed to the logged-in user's mobile number, not to the user name.
        assertEquals(MyApplication.getInstance().getCurrentUser().getMobile(), logs(5).get(0).get("userId").getAsString());
    }

    @Test
    public void refusedLogIsNotCountedAsSent() throws Exception {
        List<String> outcome = new ArrayList<>();
        // The logDetail is empty and the body has no type field, which the endpoint is expected to
        // answer with 400.
        RequestBody noType = RequestBody.create(MediaType.parse("application/json"), "{\"logDetail\":{}}");
        NetUtils.getNetAdapter().addUserOperateLog("StatisticsMethod", noType, new AbsNetCallBack<LogBean>(LogBean.class) {
            @Override
            public void onSuc(LogBean entity) {
                outcome.add("sent");
            }

            @Override
            public void onError(Throwable e, String msg, int code) {
                outcome.add("refused " + code);
            }
        });
        // The callback runs asynchronously; the test waits until one outcome is recorded, then
        // expects only the refusal with its code.
        TestCms.settle(() -> !outcome.isEmpty());
        assertEquals("[refused 400]", outcome.toString());
    }

    private static NewsDetailActivity article(int id) {
        Intent intent = new Intent(MyApplication.getInstance(), NewsDetailActivity.class).putExtra("send_int", id);
        return Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
    }

    /** logDetail of each stored log of the type, in order. */
    private static List<JsonObject> logs(int type) {
        List<JsonObject> out = new ArrayList<>();
        // The logs array is read while holding the CmsServer.class monitor, so a writer that holds
        // the same lock cannot change it during the loop.
        synchronized (CmsServer.class) {
            JsonArray logs = CmsServer.store().getAsJsonArray("logs");
            // Before any log is stored the store has no logs array, and an empty array stands in
            // for it so the result is an empty list.
            for (JsonElement log : logs == null ? new JsonArray() : logs) {
                if (log.getAsJsonObject().get("type").getAsInt() == type) {
                    out.add(log.getAsJsonObject().getAsJsonObject("logDetail"));
                }
            }
        }
        return out;
    }
}
