/*
 * Lets the media picker draw thumbnails with Glide. Each image is scaled to the cell's given width
 * and height, center-cropped, and shows a placeholder while loading; animation is off, so a
 * recycled cell swaps its image at once.
 */
package com.smart.core.glide;

import android.widget.ImageView;

import com.smart.GlideApp;
import com.smart.maerkang.R;
import com.smart.photo.boxing.loader.IBoxingMediaLoader;

/**
 * 媒体选择器的缩略图加载器，用Glide加载本地文件
 */
public class BoxingGlideLoader implements IBoxingMediaLoader {

    @Override
    public void displayThumbnail(ImageView img, String path, int width, int height) {
        GlideApp.with(img.getContext())
                .load(path)
                .override(width, height)
                .centerCrop()
                .placeholder(R.mipmap.defaut500_500)
                .dontAnimate()
                .into(img);
    }
}
