package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

/**
 * Stand-in for the Weibo SDK 4.x (not served): the image part of a Weibo share. No share is sent
 * here, so the image is not kept.
 */
public class ImageObject {

    public void setImageObject(Bitmap bitmap) {
    }
}
