/*
 * Robolectric tests drive the live column page, the TV screen and the radio player against the
 * local CMS server that TestCms starts before each test, and check the intents screens start, the
 * stream URIs players are given and the records the server stores. page hosts a fragment in a bare
 * FragmentActivity and waits for its list to show a text; openLive uses that page and its live
 * button to build LiveActivity from the intent the button started. Several tests edit
 * CmsServer.store() before opening a screen, so the app loads the edited data. The radio tests
 * build BaseNewsAudioService by hand, hand its binder to bindService and pass it the start intents
 * the page sends.
 */
package com.smart.maerkang;

import static com.smart.maerkang.NewsDetailTest.click;
import static com.smart.maerkang.NewsDetailTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.example.sdk.statisticssdk.StatisticsMainInit;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.smart.cms.CmsServer;
import com.smart.core.audioservice.BaseNewsAudioService;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.maerkang.activity.LiveActivity;
import com.smart.maerkang.activity.RadioPlayActivity;
import com.smart.maerkang.activity.TypeinforActivity;
import com.smart.maerkang.activity.VodDetailActivity;
import com.smart.maerkang.app.MyApplication;
import com.smart.maerkang.fragment.HostVideoFragment;
import com.smart.maerkang.fragment.ListLiveProgramFragMent;
import com.smart.maerkang.fragment.LivelistFragment;

import general.smart.uicompotent.radioservice.NativeRadioService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Issue 11: the live column page, the live TV screen and the radio. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {
    @Before
    public void setUp() throws Exception {
        // The tests edit CmsServer.store() and read back what the app posted to it, so each one
        // needs this server running first.
        TestCms.start();
    }

    /** A type-6 column page as ColFragment creates it, once it shows text. */
    static FragmentActivity page(Fragment f, String text) throws Exception {
        // setup() takes the host through create, start and resume, and commitNow adds the fragment
        // at once, so its view and R.id.recycle exist before settle starts looking.
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        // Content comes from the server asynchronously, so this polls until shown finds the text
        // in the list instead of null; callers can then click rows at once.
        TestCms.settle(() -> shown(a.findViewById(R.id.recycle), text) != null);
        return a;
    }

    /** The row of a RecyclerView showing text. */
    static View rowOf(View text) {
        // Walks up from the text to the direct child of the RecyclerView, the row view whose click
        // handler a tap on the row fires. The text must lie inside a RecyclerView, or the walk
        // leaves the view tree and the cast fails.
        while (!(text.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            text = (View) text.getParent();
        }
        return text;
    }

    static String playing(View player) {
        // Robolectric's VideoView shadow keeps the URI last set on the view, so this reads which
        // stream the screen told its player to play.
        return shadowOf((VideoView) player.findViewById(R.id.player_video)).getVideoURIString();
    }

    /** The TV screen as the live page's 直播 button opens it. */
    static LiveActivity openLive() throws Exception {
        // Waits for the page's first section before using its button.
        FragmentActivity a = page(LivelistFragment.newInstance(), "视听新闻");
        // the button does nothing until the channel list has come
        TestCms.settle(() -> {
            click(a.findViewById(R.id.live_vod));
            // peek leaves the intent in the queue, so the getNextStartedActivity below still
            // receives the intent the button started.
            return shadowOf(a).peekNextStartedActivity() != null;
        });
        // Building from the started intent gives LiveActivity the same extras the button put on
        // it; TestCms.idle(600) then lets its first loads and the player start before callers
        // assert.
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        TestCms.idle(600);
        return live;
    }

    @Test
    public void livePagesListColumnsVideosAndChannels() throws Exception {
        FragmentActivity a = page(LivelistFragment.newInstance(), "视听新闻");
        // A column row starts TypeinforActivity and must put 42 in send_int.
        click(rowOf(shown(a.findViewById(R.id.recycle), "嘉绒风情")));
        Intent column = shadowOf(a).getNextStartedActivity();
        assertEquals(TypeinforActivity.class.getName(), column.getComponent().getClassName());
        assertEquals(42, column.getIntExtra("send_int", -1));
        TestCms.settle(() -> {
            click(a.findViewById(R.id.live_vod));
            return shadowOf(a).peekNextStartedActivity() != null;
        });
        // send_object carries the whole channel list the page loaded.
        List<LiveList.Liveinfor> channels = (List<LiveList.Liveinfor>) shadowOf(a).getNextStartedActivity()
                .getSerializableExtra("send_object");
        assertEquals(2, channels.size());
        assertEquals("马尔康公共频道", channels.get(1).getTitle());

        // 12 videos in the first 视听 column: the first page shows the 10 newest
        JsonArray news = CmsServer.store().getAsJsonArray("news");
        // Adds 11 copies of entry 29 with ids 101 to 111, so with the original the column holds 12
        // videos. deepCopy is needed because addProperty on a shared object would rename entry 29
        // itself.
        for (int id = 101; id <= 111; id++) {
            JsonObject copy = news.get(29).getAsJsonObject().deepCopy();
            copy.addProperty("id", id);
            copy.addProperty("title", "视听短片" + id);
            news.add(copy);
        }
        // The page is ready once the newest video, id 111, is shown.
        FragmentActivity h = page(HostVideoFragment.newInstance(), "视听短片111");
        RecyclerView list = h.findViewById(R.id.recycle);
        assertNotNull(shown(list, "嘉绒风情"));
        // 2 headers, 10 videos, the footer
        assertEquals(13, list.getAdapter().getItemCount());
        // Lays the list out so scrollBy has real rows to move past; reaching the end is what asks
        // for the next page.
        TestCms.layout(list, 1200);
        // Retries the scroll until the count changes: 2 headers plus 12 videos is 14, with no
        // footer after the short second page.
        TestCms.settle(() -> {
            list.scrollBy(0, 10000);
            return list.getAdapter().getItemCount() == 14;
        });
        // the other 2 came: a short page, so the footer went
        assertNotNull(shown(list, "视听短片101"));
        // A video row opens VodDetailActivity.
        click(rowOf(shown(list, "视听：梭磨河峡谷航拍")));
        assertEquals(VodDetailActivity.class.getName(), shadowOf(h).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void channelPlaysAndSwitchingPlaysAndReportsTheOther() throws Exception {
        // Starts the statistics SDK so the screen sends its play and heartbeat reports; this test
        // reads them back from the server's stores.
        StatisticsMainInit.initSDK("1", "device", "1.0", "127.0.0.1", "1");
        LiveActivity live = openLive();
        assertEquals(CmsServer.url() + "/files/live1.m3u8", playing(live.findViewById(R.id.test_player)));
        assertEquals(View.VISIBLE, live.findViewById(R.id.comment_btn).getVisibility());
        // The play of channel 1 counts once the server's live record 1 gains a views field.
        TestCms.settle(() -> NewsDetailTest.byId("live", "1").has("views"));

        // Position 1 is the second channel, which plays live2 and hides the comment button.
        shadowOf((ListView) live.findViewById(R.id.live_listview)).performItemClick(1);
        assertEquals(CmsServer.url() + "/files/live2.m3u8", playing(live.findViewById(R.id.test_player)));
        assertEquals(View.GONE, live.findViewById(R.id.comment_btn).getVisibility());
        // the next heartbeat names the channel now playing
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        TestCms.settle(() -> {
            JsonArray logs = CmsServer.store().getAsJsonArray("logs");
            // Only the newest log entry is checked; its logDetail.sourceId must be 2, the channel
            // switched to.
            return logs.get(logs.size() - 1).getAsJsonObject().getAsJsonObject("logDetail").get("sourceId").getAsString().equals("2");
        });
        // The more button opens a share dialog with a share option.
        click(live.findViewById(R.id.iv_top_more));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.view_share_weixin));
    }

    /** The live list's channels of a ctype (11 TV, 12 radio), as the live page passes them. */
    static List<LiveList.Liveinfor> channels(int ctype) {
        // Fetches the live list through the app's own Retrofit API; blockingFirst waits for the
        // first response, and channels keep the server's order. No match gives an empty list.
        List<LiveList.Liveinfor> out = new ArrayList<>();
        for (LiveList.Liveinfor channel : RetrofitHelper.getLiveAPI().getList(TestCms.signed()).blockingFirst().getData()) {
            if (channel.getCtype() == ctype) {
                out.add(channel);
            }
        }
        return out;
    }

    static int heartbeats() {
        // Reads the logs while holding the CmsServer class lock, so the count is not taken while
        // other code holding that lock is running.
        synchronized (CmsServer.class) {
            JsonArray logs = CmsServer.store().getAsJsonArray("logs");
            int n = 0;
            // A missing logs array counts as 0; only entries of type 6 are counted as heartbeats.
            for (int i = 0; logs != null && i < logs.size(); i++) {
                n += logs.get(i).getAsJsonObject().get("type").getAsInt() == 6 ? 1 : 0;
            }
            return n;
        }
    }

    @Test
    public void tvScreenLeftByTheHomeItemSendsNoMoreHeartbeats() throws Exception {
        StatisticsMainInit.initSDK("1", "device", "1.0", "127.0.0.1", "1");
        List<LiveList.Liveinfor> channels = channels(11);
        // Opens the TV screen directly on channel 0 with the TV channels, the same extras the live
        // page's button sends.
        ActivityController<LiveActivity> live = Robolectric.buildActivity(LiveActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class).putExtra("send_int", 0)
                        .putExtra("send_object", (Serializable) channels)).setup();
        TestCms.idle(600);
        // Exactly one heartbeat must arrive before the screen is left.
        TestCms.settle(() -> heartbeats() == 1);
        // The home item is chosen first, then the full pause, stop and destroy, the order a real
        // exit goes through.
        live.get().onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        live.pause().stop().destroy();
        // 121 seconds of looper time let any heartbeat still scheduled fire; the count must stay
        // at 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        TestCms.idle(500);
        assertEquals(1, heartbeats());
    }

    /** Picks the programme at position of the day button dayButton; the player switches. */
    static void pick(LiveActivity live, int dayButton, String title, int position) throws Exception {
        // Each day has its own ListLiveProgramFragMent; after the click only the chosen day's is
        // visible, and get() throws if none is.
        click(live.findViewById(dayButton));
        View day = live.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ListLiveProgramFragMent && f.isVisible()).findFirst().get().getView();
        // Waits for the day's programmes to load before clicking one; idle(100) after the click
        // lets the player switch.
        TestCms.settle(() -> shown(day, title) != null);
        shadowOf((ListView) day.findViewById(R.id.program_listview)).performItemClick(position);
        TestCms.idle(100);
    }

    @Test
    public void yesterdaysProgrammePlaysItsReplayAndTodaysLiveOneGoesBack() throws Exception {
        // today's programmes of channel 1: only 午间新闻, from midnight, so it is live at any hour
        JsonArray programmes = CmsServer.store().getAsJsonArray("programmes");
        // Index 2 is removed before index 0 because removing 0 first would shift the old index 2
        // down to 1 and remove the wrong entry. What remains at index 0 is the old entry 1.
        programmes.remove(2);
        programmes.remove(0);
        programmes.get(0).getAsJsonObject().addProperty("time", "00:00");
        LiveActivity live = openLive();
        pick(live, 1, "早间新闻", 0);
        // A past programme plays its replay stream; picking today's live programme returns to the
        // channel's live stream.
        assertEquals(CmsServer.url() + "/files/replay7.m3u8", playing(live.findViewById(R.id.test_player)));
        pick(live, 0, "午间新闻", 0);
        assertEquals(CmsServer.url() + "/files/live1.m3u8", playing(live.findViewById(R.id.test_player)));
    }

    @Test
    public void liveCommentIsStored() throws Exception {
        // Posting a comment needs a logged-in user.
        TestCms.login("zhangsan", "123456");
        LiveActivity live = openLive();
        click(live.findViewById(R.id.comment_btn));
        // The comment button shows the comment list, loaded from the server.
        TestCms.settle(() -> shown(live.findViewById(R.id.live_commentlayout), "画面很清晰！") != null);
        click(live.findViewById(R.id.live_comment_edittext));
        NewsDetailTest.send(live, "comment", "直播很流畅");
        TestCms.settle(() -> "评论成功，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        // Counts the server's livecomments entries whose liveid is 1, so the posted comment must
        // have been stored.
        assertEquals(3, NewsDetailTest.count("livecomments", "liveid", 1));
    }

    @Test
    public void radioPlaysTheChosenChannelAndNextMovesOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<LiveList.Liveinfor> radios = channels(12);
        // the host runs no services: the service is made here and handed to bindService
        BaseNewsAudioService service = Robolectric.buildService(BaseNewsAudioService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BaseNewsAudioService.class),
                service.onBind(new Intent()));
        RadioPlayActivity a = Robolectric.buildActivity(RadioPlayActivity.class, new Intent(app, RadioPlayActivity.class)
                .putExtra("index", 0).putExtra("bean", (Serializable) radios)).setup().get();
        TestCms.idle(100);
        Intent started;
        // Skips other started-service intents until the one carrying the channel index; if none
        // was started, getNextStartedService gives null and hasExtra throws.
        do {
            started = shadowOf(app).getNextStartedService();
        } while (!started.hasExtra(NativeRadioService.RADIO_SERVICE_SEND_INDEX));
        // The host does not run the service, so the test delivers the start intent the page sent.
        service.onStartCommand(started, 0, 1);
        // The player is taken from the views added through the window manager, where the service's
        // VideoView is found.
        VideoView player = (VideoView) ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE)))
                .getViews().stream().filter(v -> v instanceof VideoView).findFirst().get();
        assertEquals(CmsServer.url() + "/files/live3.m3u8", shadowOf(player).getVideoURIString());
        // Simulates the stream becoming ready, which must set the page's state text to playing.
        shadowOf(player).getOnPreparedListener().onPrepared(null);
        assertEquals("正在播放", ((TextView) a.findViewById(R.id.radio_play_state)).getText().toString());

        // The notification's next broadcast moves the service to the next channel: live4 and its
        // title.
        app.sendBroadcast(new Intent("radio_notification_bc_next"));
        TestCms.idle(100);
        assertEquals(CmsServer.url() + "/files/live4.m3u8", shadowOf(player).getVideoURIString());
        assertEquals("马尔康藏语广播", ((TextView) a.findViewById(R.id.title)).getText().toString());
        // the service moved on by itself: the page starts no stream of its own
        assertNull(shadowOf(app).getNextStartedService());

        // a channel picked on the page starts its stream, and only that one
        click(((RadioGroup) a.findViewById(R.id.radio_channels)).getChildAt(0));
        assertEquals(0, shadowOf(app).getNextStartedService().getIntExtra(NativeRadioService.RADIO_SERVICE_SEND_INDEX, -1));
        assertNull(shadowOf(app).getNextStartedService());
    }

    /** Issue 37: a radio service no page bound (as the system starts it again) takes its notification's play and close. */
    @Test
    public void unboundRadioTakesItsNotificationsButtons() throws Exception {
        // startCommand with no page bound, as a restart would.
        BaseNewsAudioService service = Robolectric.buildService(BaseNewsAudioService.class).create().startCommand(0, 1).get();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("radio_notification_bc_pause_play"));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(NativeRadioService.RADIO_NOTIFICATION_BC_CLOSE));
        TestCms.idle(100);
        // Play/pause and then close, sent as broadcasts, must end in stopSelf.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /** Issue 37: a channel closed under the radio page (as the TV page closes it) loads again when asked for again. */
    @Test
    public void closedRadioLoadsTheSameChannelAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<LiveList.Liveinfor> radios = channels(12);
        BaseNewsAudioService service = Robolectric.buildService(BaseNewsAudioService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BaseNewsAudioService.class),
                service.onBind(new Intent()));
        ActivityController<RadioPlayActivity> page = Robolectric.buildActivity(RadioPlayActivity.class,
                new Intent(app, RadioPlayActivity.class).putExtra("index", 0).putExtra("bean", (Serializable) radios)).setup();
        // Waits until the page has bound, so the app's audio service is this one and the page
        // shows its state.
        TestCms.settle(() -> MyApplication.getAudioService() == service);
        Intent first = new Intent().putExtra(NativeRadioService.RADIO_SERVICE_SEND_INDEX, 0);
        service.onStartCommand(first, 0, 1);
        // onPrepared makes the channel count as playing before close stops it.
        service.onPrepared(null);
        service.close();
        TextView state = page.get().findViewById(R.id.radio_play_state);
        assertEquals("已停止", state.getText().toString());
        // The same index again, with a new start id, must reload: the state text shows loading
        // rather than staying stopped.
        service.onStartCommand(first, 0, 2);
        assertEquals("正在加载...", state.getText().toString());
        // the page's programme loads end with it
        page.destroy();
    }
}
