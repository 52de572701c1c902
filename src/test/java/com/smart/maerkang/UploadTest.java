/*
 * Posts tip-offs, circle clips and help videos through their forms, then checks what the CMS store
 * recorded and the toasts the forms show. Each test signs in as a user from the data file and gets
 * its own temporary folder. Small files are written there, and ShadowMediaMetadataRetriever is
 * told the duration and bitrate to report for a video path. The media picker is not driven
 * directly: pick() takes the picker intent a click started and delivers a result as BoxingActivity
 * would. The last test runs the real picker over the Images provider. Successful posts are awaited
 * through the "上传成功" toast and then read back as the last entry of a store array.
 */
package com.smart.maerkang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.smart.cms.CmsServer;
import com.smart.maerkang.activity.MyBaoliaoActivity;
import com.smart.maerkang.activity.TypeinforActivity;
import com.smart.maerkang.activity.UploadAllActivity;
import com.smart.maerkang.activity.UploadVodActivity;
import com.smart.maerkang.fragment.MyFragment;
import com.smart.photo.boxing.Boxing;
import com.smart.photo.boxing.model.entity.BaseMedia;
import com.smart.photo.boxing.model.entity.impl.ImageMedia;
import com.smart.photo.boxing_impl.ui.BoxingActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/** Issue 18: tip-offs, video and image posts, the media picker. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    /**
     * Each test gets a fresh folder, which JUnit deletes after the test, so the same file names
     * can be used in every test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The forms post as the signed-in user. myTipOffsListWhatWasPosted relies on this to see only
     * this user's tip-offs.
     */
    @Before
    public void setUp() throws Exception {
        TestCms.start();
        TestCms.login("zhangsan", "123456");
        // These permissions are granted up front, so screens that check them find them already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** a small real file in the temp folder */
    private String file(String name) throws Exception {
        // newFile throws if the name already exists in the folder, so each name can be used only
        // once per test.
        File f = tmp.newFile(name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // The content is never empty, so a stored upload can be checked by a length above
            // zero.
            out.write(("data of " + name).getBytes("UTF-8"));
        }
        return f.getPath();
    }

    /** a video file whose length and bitrate the metadata reader reports */
    private String video(String name, int millis, int bitrate) throws Exception {
        String path = file(name);
        // The shadow retriever reports these values only for this exact path. Durations are in
        // milliseconds, passed as strings.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "" + millis);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_BITRATE, "" + bitrate);
        return path;
    }

    /** answers the screen's last picker request as BoxingActivity answers it */
    private static void pick(Activity screen, BaseMedia... medias) {
        // This must follow the click that opened the picker, with no other activity started in
        // between, or the class check fails.
        Intent request = shadowOf(screen).getNextStartedActivity();
        assertEquals(BoxingActivity.class.getName(), request.getComponent().getClassName());
        Intent data = new Intent();
        data.putExtra(Boxing.EXTRA_RESULT, new ArrayList<>(Arrays.asList(medias)));
        // receiveResult delivers RESULT_OK and the medias to the screen's onActivityResult, as the
        // picker's own return would.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, data);
    }

    /** the video chooser's 从相册选择, then the picked clip */
    private static void pickVideo(Activity screen, View chooser, String path) {
        chooser.performClick();
        // The latest dialog is the chooser the click just opened. Its album entry is what starts
        // the picker.
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_video_album).performClick();
        pick(screen, new BaseMedia(path));
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static JsonObject last(String array) {
        JsonArray a = CmsServer.store().getAsJsonArray(array);
        // Returns the newest record of that store array. An empty array makes get(-1) throw.
        return a.get(a.size() - 1).getAsJsonObject();
    }

    /** 爆料 button: the tip-off page, whose 我要爆料 opens the tip-off form */
    private UploadAllActivity openFromTipOffPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TypeinforActivity.class);
        intent.putExtra("send_title", "爆料");
        intent.putExtra("send_fragmenttype", "UGCBaoLiaoFragment");
        // The tip-off page is built as TypeinforActivity with the fragment type its button uses.
        // The form is then built from the intent that 我要爆料 started.
        TypeinforActivity page = Robolectric.buildActivity(TypeinforActivity.class, intent).setup().get();
        page.findViewById(R.id.baoliao_upload).performClick();
        return Robolectric.buildActivity(UploadAllActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
    }

    @Test
    public void tipOffWithTwoImagesIsStoredWithItsFiles() throws Exception {
        UploadAllActivity form = openFromTipOffPage();
        type(form, R.id.input_title, "桥上护栏松了");
        type(form, R.id.input_circle, "请尽快修一下");
        GridView grid = form.findViewById(R.id.noScrollgridview);
        // Clicking grid position 0 starts the picker.
        grid.performItemClick(null, 0, 0);
        pick(form, new ImageMedia(file("a.png")), new ImageMedia(file("b.jpg")));
        // The grid holds the two picked images plus one further cell, which gives 3.
        assertEquals(3, grid.getAdapter().getCount());
        form.findViewById(R.id.upload_baoliao).performClick();
        TestCms.settle(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject posted = last("ugc");
        assertEquals("桥上护栏松了", posted.get("title").getAsString());
        assertEquals("请尽快修一下", posted.get("content").getAsString());
        JsonArray files = posted.getAsJsonArray("files");
        assertEquals(2, files.size());
        // Stored names are read without the "/files/" prefix. The name must end with "_a.png", so
        // the original name follows an underscore.
        String stored = files.get(0).getAsString().substring("/files/".length());
        assertTrue(stored.endsWith("_a.png"));
        assertTrue(CmsServer.uploads().resolve(stored).toFile().length() > 0);
        // The title field is empty again after the post succeeded.
        assertEquals("", ((TextView) form.findViewById(R.id.input_title)).getText().toString());
    }

    @Test
    public void tipOffWithoutTitleIsRefusedBeforeAnyRequest() throws Exception {
        UploadAllActivity form = openFromTipOffPage();
        type(form, R.id.input_circle, "没有标题");
        // The count is taken before the click, so an added record would show as a difference.
        int uploads = CmsServer.store().getAsJsonArray("ugc").size();
        form.findViewById(R.id.upload_baoliao).performClick();
        assertEquals("请输入爆料标题和内容", ShadowToast.getTextOfLatestToast());
        // The looper runs 300 ms, long enough for any request the click posted to reach the store;
        // the count must not change.
        TestCms.idle(300);
        assertEquals(uploads, CmsServer.store().getAsJsonArray("ugc").size());
    }

    @Test
    public void clipLongerThanAMinuteIsRefusedAndNotUploaded() throws Exception {
        UploadAllActivity form = openFromTipOffPage();
        // 90_000 ms is over the 60 s limit, so the clip is refused as soon as it is picked.
        pickVideo(form, form.findViewById(R.id.choose_video), video("long.mp4", 90_000, 1_000_000));
        assertEquals("请选择小于60秒的视频", ShadowToast.getTextOfLatestToast());
        type(form, R.id.input_title, "只有文字");
        type(form, R.id.input_circle, "视频太长没有带上");
        form.findViewById(R.id.upload_baoliao).performClick();
        TestCms.settle(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // The post still succeeds, with text only, so its files array is empty.
        assertEquals(0, last("ugc").getAsJsonArray("files").size());
    }

    @Test
    public void clipTheTranscoderCannotReadShowsItsErrorAndIsNotUploaded() throws Exception {
        UploadAllActivity form = openFromTipOffPage();
        String path = video("gone.mp4", 20_000, 5_000_000);
        // The metadata was registered before the file is deleted. The 20 s duration passes the
        // length check, but the transcoder then finds no file.
        new File(path).delete();
        pickVideo(form, form.findViewById(R.id.choose_video), path);
        // The test waits for the progress dialog to close, which ends the transcoding attempt
        // before its toast is read.
        TestCms.settle(() -> !ShadowDialog.getLatestDialog().isShowing());
        String error = ShadowToast.getTextOfLatestToast();
        // The error toast names the clip, but must not contain "/maerkang/".
        assertTrue(error, error.contains("gone.mp4") && !error.contains("/maerkang/"));
        type(form, R.id.input_title, "标题");
        type(form, R.id.input_circle, "内容");
        form.findViewById(R.id.upload_baoliao).performClick();
        TestCms.settle(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, last("ugc").getAsJsonArray("files").size());
    }

    @Test
    public void tipOffClipWithoutBitrateIsTakenAndUploaded() throws Exception {
        UploadAllActivity form = openFromTipOffPage();
        String path = file("plain.mp4");
        // Only a duration is registered, so the retriever reports no bitrate for this clip.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "20000");
        pickVideo(form, form.findViewById(R.id.choose_video), path);
        type(form, R.id.input_title, "河边垃圾");
        type(form, R.id.input_circle, "请清理");
        form.findViewById(R.id.upload_baoliao).performClick();
        TestCms.settle(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // The clip is uploaded as one file even though no bitrate was reported.
        assertEquals(1, last("ugc").getAsJsonArray("files").size());
    }

    @Test
    public void circleClipWithoutBitrateIsTaken() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadVodActivity.class);
        // The "circle" string makes UploadVodActivity a circle post form.
        intent.putExtra("send_string", "circle");
        UploadVodActivity form = Robolectric.buildActivity(UploadVodActivity.class, intent).setup().get();
        String path = file("plain.mp4");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "20000");
        GridView grid = form.findViewById(R.id.noScrollgridview);
        grid.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_video_album).performClick();
        pick(form, new BaseMedia(path));
        // The grid's first item is the picked path itself.
        assertEquals(path, grid.getAdapter().getItem(0));
    }

    @Test
    public void helpVideoPostNeedsACategoryAndIsStoredUnderIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadVodActivity.class);
        intent.putExtra("send_string", "help");
        UploadVodActivity form = Robolectric.buildActivity(UploadVodActivity.class, intent).setup().get();
        RecyclerView classes = form.findViewById(R.id.recyclerView_class);
        // The three categories come from the CMS, so the test waits for them before picking.
        TestCms.settle(() -> classes.getAdapter().getItemCount() == 3);
        GridView grid = form.findViewById(R.id.noScrollgridview);
        grid.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_video_album).performClick();
        // This clip waits for the transcoding success toast before typing, so the upload below
        // sends the transcoded file.
        pick(form, new BaseMedia(video("big.mp4", 30_000, 5_000_000)));
        TestCms.settle(() -> "视频转码成功".equals(ShadowToast.getTextOfLatestToast()));
        type(form, R.id.input_circle, "路口红绿灯坏了");
        form.findViewById(R.id.upload).performClick();
        // Without a category the post is refused at once, before any request.
        assertEquals("请选择分类", ShadowToast.getTextOfLatestToast());

        // The category list is laid out 800 px high so its rows are bound and getChildAt can reach
        // them.
        TestCms.layout(classes, 800);
        classes.getChildAt(1).performClick();
        form.findViewById(R.id.upload).performClick();
        TestCms.settle(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject help = last("helps");
        // The second row, child 1, is stored with class id 2.
        assertEquals(2, help.get("classid").getAsInt());
        assertEquals("路口红绿灯坏了", help.get("content").getAsString());
        // The stored media URL is under /files/, with a name that ends in _Video, digits and .mp4.
        assertTrue(help.get("mediaurl").getAsString().matches(".*/files/\\w+_Video\\d+\\.mp4"));
    }

    @Test
    public void myTipOffsListWhatWasPosted() throws Exception {
        MyFragment my = new MyFragment();
        Activity host = TestCms.host(my);
        my.getView().findViewById(R.id.my_baoliao).performClick();
        // The form opened from the user's page is built from the intent that my_baoliao started on
        // the host.
        UploadAllActivity form = Robolectric.buildActivity(UploadAllActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        type(form, R.id.input_title, "我的新爆料");
        type(form, R.id.input_circle, "内容");
        form.findViewById(R.id.upload_baoliao).performClick();
        TestCms.settle(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));

        form.findViewById(R.id.my_upload).performClick();
        MyBaoliaoActivity mine = Robolectric.buildActivity(MyBaoliaoActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        RecyclerView list = mine.findViewById(R.id.recycle);
        // At least two rows must be in before the list is laid out 4000 px high, so every row
        // binds as a child.
        TestCms.settle(() -> list.getAdapter().getItemCount() >= 2);
        TestCms.layout(list, 4000);
        // The new tip-off is the first row, ahead of the earlier one from the data file.
        assertEquals("我的新爆料", ((TextView) list.getChildAt(0).findViewById(R.id.baoliao_title)).getText().toString());
        assertEquals("松岗镇路口积水", ((TextView) list.getChildAt(1).findViewById(R.id.baoliao_title)).getText().toString());
        assertEquals(3, list.getAdapter().getItemCount()); // two tip-offs and the load-more footer; not lisi's
    }

    /** a test media store: images listed by their path */
    public static class Images extends ContentProvider {
        /**
         * Static so that the provider instance Robolectric creates sees what the test set. Tests
         * must assign it before the provider is registered.
         */
        static String[] paths = {};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The uri, projection, selection and order are ignored. The cursor has one DATA column
            // and one row per path, in array order.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            for (String p : paths) {
                cursor.addRow(new Object[]{p});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void pickerReturnsWhatItListsUpToItsMax() throws Exception {
        Images.paths = new String[]{"/p/1.png", "/p/2.png", "/p/3.png", "/p/4.png", "/p/5.png", "/p/6.png", "/p/7.png"};
        // Registering under MediaStore.AUTHORITY sends the picker's media queries to Images.
        Robolectric.setupContentProvider(Images.class, MediaStore.AUTHORITY);
        UploadAllActivity form = openFromTipOffPage();
        ((GridView) form.findViewById(R.id.noScrollgridview)).performItemClick(null, 0, 0);
        // The real picker is built from the intent the form's first grid cell started, so it runs
        // with the limit that the form passed.
        BoxingActivity picker = Robolectric.buildActivity(BoxingActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        GridView grid = picker.findViewById(R.id.boxing_grid);
        TestCms.settle(() -> grid.getAdapter().getCount() == 8); // the camera cell and seven images
        for (int i = 1; i <= 7; i++) {
            // Positions 1 to 7 are the images, since position 0 is the camera cell. The seventh
            // click goes past the limit and raises the max toast.
            grid.performItemClick(null, i, i);
        }
        assertEquals("最多选择6个", ShadowToast.getTextOfLatestToast());
        picker.findViewById(R.id.boxing_ok).performClick();
        ArrayList<BaseMedia> result = Boxing.getResult(shadowOf(picker).getResultIntent());
        // Only six were taken: the list starts with the first path and never holds the seventh.
        assertEquals(6, result.size());
        assertEquals("/p/1.png", result.get(0).getPath());
        assertFalse(result.contains(new ImageMedia("/p/7.png")));
    }
}
