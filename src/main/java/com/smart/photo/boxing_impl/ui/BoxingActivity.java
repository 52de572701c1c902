/*
 * Picker screen that lists device images or videos from MediaStore in a grid and returns the
 * chosen files to its caller. onCreate reads the config and any preselected items from the launch
 * Intent, wires up the grid and starts a background query; the query's rows replace mMedias on the
 * UI thread. In image mode a tap toggles an item in mSelected, up to the max count, and the OK
 * button returns the selection. In video mode a single tap returns that video. An optional first
 * grid cell opens the camera, and the photo it takes is added to the selection and returned at
 * once.
 */
package com.smart.photo.boxing_impl.ui;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.smart.maerkang.app.SmartContent;
import com.smart.photo.R;
import com.smart.photo.boxing.Boxing;
import com.smart.photo.boxing.BoxingMediaLoader;
import com.smart.photo.boxing.model.config.BoxingConfig;
import com.smart.photo.boxing.model.entity.BaseMedia;
import com.smart.photo.boxing.model.entity.impl.ImageMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 媒体选择界面：列出手机里的图片（可多选，可带拍照入口）或视频（点一个即返回），
 * 选中的文件经 Boxing.getResult 交回调用方。
 */
public class BoxingActivity extends AppCompatActivity {
    /**
     * Request code for the camera launch, matched again in onActivityResult.
     */
    private static final int REQUEST_CAMERA = 1;
    /**
     * Width and height in pixels requested from the thumbnail loader.
     */
    private static final int THUMB_SIZE = 200;

    private BoxingConfig mConfig;
    /**
     * Query results that back the grid; they are replaced only on the UI thread once loading
     * finishes.
     */
    private final List<BaseMedia> mMedias = new ArrayList<>();
    /**
     * Current picks in tap order; this same list becomes the result for both the OK button and the
     * camera return.
     */
    private final ArrayList<BaseMedia> mSelected = new ArrayList<>();
    private MediaAdapter mAdapter;
    private TextView mOk;
    private TextView mEmpty;
    /**
     * Target file of the camera capture; it stays null until the camera is first opened.
     */
    private File mCameraFile;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boxing_activity);
        // Every mode, camera and limit check below reads this config.
        mConfig = (BoxingConfig) getIntent().getSerializableExtra(Boxing.EXTRA_CONFIG);
        ArrayList<BaseMedia> selected = (ArrayList<BaseMedia>) getIntent().getSerializableExtra(Boxing.EXTRA_SELECTED_MEDIA);
        if (selected != null) {
            // Preselected items appear checked because contains matches them by path.
            mSelected.addAll(selected);
        }
        boolean video = isVideo();
        ((TextView) findViewById(R.id.title)).setText(video ? "选择视频" : "选择图片");
        mEmpty = (TextView) findViewById(R.id.boxing_empty);
        mEmpty.setText(video ? "没有找到视频" : "没有找到图片");
        findViewById(R.id.boxing_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mOk = (TextView) findViewById(R.id.boxing_ok);
        // Video mode has no OK button, since a single tap already returns the result.
        mOk.setVisibility(video ? View.GONE : View.VISIBLE);
        mOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult(mSelected);
            }
        });
        updateOk();
        GridView grid = (GridView) findViewById(R.id.boxing_grid);
        mAdapter = new MediaAdapter();
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With the camera cell on, grid position 0 is the camera and media start at
                // position 1. Tapping the camera when the selection is already full only shows the
                // limit toast.
                if (hasCamera() && position == 0) {
                    if (!isFull()) {
                        openCamera();
                    }
                    return;
                }
                BaseMedia media = (BaseMedia) mAdapter.getItem(position);
                if (isVideo()) {
                    ArrayList<BaseMedia> result = new ArrayList<>();
                    result.add(media);
                    finishWithResult(result);
                } else {
                    // remove returns true when the item was already picked, so that tap unpicks
                    // it; otherwise the item is added unless the limit is reached. Example with
                    // max count 3 and 3 items picked: tapping a picked item removes it, leaving 2,
                    // while tapping an unpicked one shows the toast and changes nothing.
                    if (!mSelected.remove(media)) {
                        if (isFull()) {
                            return;
                        }
                        mSelected.add(media);
                    }
                    updateOk();
                    // Redraws the grid so the check marks follow mSelected.
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        loadMedia();
    }

    private boolean isVideo() {
        return mConfig.getMode() == BoxingConfig.Mode.VIDEO;
    }

    /**
     * 只有选图片时才有拍照入口
     */
    private boolean hasCamera() {
        return !isVideo() && mConfig.isNeedCamera();
    }

    /**
     * 已选满时提示
     */
    private boolean isFull() {
        // When full, this also shows a toast, so it is only called where the user is trying to add
        // something.
        boolean full = mSelected.size() >= mConfig.getMaxCount();
        if (full) {
            Toast.makeText(this, "最多选择" + mConfig.getMaxCount() + "个", Toast.LENGTH_SHORT).show();
        }
        return full;
    }

    private void updateOk() {
        // Shows the plain label when nothing is picked and appends the count otherwise, e.g.
        // "确定(2)" with two picks.
        mOk.setText(mSelected.isEmpty() ? "确定" : "确定(" + mSelected.size() + ")");
    }

    /**
     * 在后台线程查询媒体库，新的在前
     */
    private void loadMedia() {
        // The query runs off the main thread; only its finished list is handed to runOnUiThread,
        // where mMedias and the adapter are changed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<BaseMedia> medias = queryMedia();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mMedias.clear();
                        mMedias.addAll(medias);
                        mEmpty.setVisibility(medias.isEmpty() ? View.VISIBLE : View.GONE);
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    private List<BaseMedia> queryMedia() {
        List<BaseMedia> medias = new ArrayList<>();
        boolean video = isVideo();
        Uri uri = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // 不要gif时按类型排除
        String selection = video || mConfig.isNeedGif() ? null : MediaStore.MediaColumns.MIME_TYPE + "!=?";
        // The argument array is built only when a selection exists, so the single placeholder
        // always has exactly one value.
        String[] args = selection == null ? null : new String[]{"image/gif"};
        Cursor cursor = null;
        try {
            // Only the DATA column (the file path) is read, newest modification first, so column
            // index 0 below is that path.
            cursor = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, args,
                    MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows without a path are skipped.
                if (path != null) {
                    // Videos are kept as BaseMedia and images as ImageMedia.
                    medias.add(video ? new BaseMedia(path) : new ImageMedia(path));
                }
            }
        } catch (SecurityException e) {
            // 没有读存储的权限：列表为空
        } finally {
            // Closing in finally also runs when the query throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        // The list is empty when the query returns no cursor or is refused for lack of permission.
        return medias;
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app can handle the capture intent, only a toast is shown and mCameraFile keeps its
        // previous value.
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            return;
        }
        File dir = new File(SmartContent.SRC_PATH);
        if (!dir.exists()) {
            // Creates the directory named by SmartContent.SRC_PATH, along with any missing parent
            // directories.
            dir.mkdirs();
        }
        // The file name comes from the current time in milliseconds: "IMG", then the timestamp,
        // then ".jpg".
        mCameraFile = new File(dir, "IMG" + System.currentTimeMillis() + ".jpg");
        // The camera app writes to this content URI. getUriForFile needs a FileProvider declared
        // with the package name plus ".file.provider" as its authority and with paths that cover
        // this directory.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".file.provider", mCameraFile));
        // Grants the camera app permission to write through that URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * 拍好的照片加入已选的文件一起返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful capture whose file actually exists is accepted; a cancelled capture
        // leaves the picker open with its selection unchanged.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && mCameraFile != null && mCameraFile.exists()) {
            // Asks the media scanner to index the new photo so it shows up in the media store.
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{mCameraFile.getPath()}, null, null);
            // openCamera only runs while the selection is below the limit, so adding the photo
            // brings it at most to the max count.
            mSelected.add(new ImageMedia(mCameraFile.getPath()));
            finishWithResult(mSelected);
        }
    }

    private void finishWithResult(ArrayList<BaseMedia> medias) {
        Intent data = new Intent();
        // The copy means the returned extra does not share the mSelected list.
        data.putExtra(Boxing.EXTRA_RESULT, new ArrayList<>(medias));
        // The result is set before finish so the caller receives RESULT_OK together with the data.
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Grid adapter over mMedias that shifts every media position by one when the camera cell is
     * on.
     */
    private class MediaAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Example: 10 media plus the camera cell give 11 cells.
            return mMedias.size() + (hasCamera() ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            // Maps a grid position back to an mMedias index; with the camera on, position 3 is
            // index 2.
            return mMedias.get(hasCamera() ? position - 1 : position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled views are reused, so both branches below reset the background, scale type
            // and check visibility.
            if (convertView == null) {
                convertView = LayoutInflater.from(BoxingActivity.this).inflate(R.layout.boxing_item, parent, false);
            }
            ImageView img = (ImageView) convertView.findViewById(R.id.boxing_item_img);
            ImageView check = (ImageView) convertView.findViewById(R.id.boxing_item_check);
            if (hasCamera() && position == 0) {
                // 拍照图标是白色的，放在深色底上
                convertView.setBackgroundColor(Color.DKGRAY);
                img.setScaleType(ImageView.ScaleType.CENTER);
                img.setImageResource(mConfig.getCameraRes());
                check.setVisibility(View.GONE);
            } else {
                BaseMedia media = (BaseMedia) getItem(position);
                convertView.setBackgroundColor(Color.LTGRAY);
                img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                BoxingMediaLoader.getInstance().displayThumbnail(img, media.getPath(), THUMB_SIZE, THUMB_SIZE);
                check.setVisibility(isVideo() ? View.GONE : View.VISIBLE);
                // The check image's selected state shows whether this item is in mSelected,
                // matched by path.
                check.setSelected(mSelected.contains(media));
            }
            return convertView;
        }
    }
}
