package com.smart.core.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.bumptech.glide.Glide;

/**
 * Loads an image through Glide's cache in the background and keeps it as a small bitmap, used as
 * the thumbnail when sharing.
 */
public class getImageCacheAsyncTask extends AsyncTask<String, Void, Bitmap> {

    /*
     * 分享缩略图的边长(px)
     */
    private static final int THUMB_SIZE = 150;

    private final Context context;

    private Bitmap bmp;

    public getImageCacheAsyncTask(Context context) {
        // Holds the application context, so the task keeps no Activity alive.
        this.context = context.getApplicationContext();
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        try {
            // get() blocks, which is why this runs off the main thread. A missing params[0] throws
            // inside the try and yields null.
            return Glide.with(context).asBitmap().load(params[0]).centerCrop()
                    .submit(THUMB_SIZE, THUMB_SIZE).get();
        } catch (Exception e) {
            // 加载失败时不带缩略图分享
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        // bmp stays null until the task finishes, and stays null if loading failed.
        bmp = result;
    }

    public Bitmap getBmp() {
        return bmp;
    }

    public void setBmp(Bitmap bmp) {
        this.bmp = bmp;
    }
}
