package com.smart.photo.boxing.loader;

import android.widget.ImageView;

/**
 * 选择器显示缩略图用的图片加载器，由应用提供
 */
public interface IBoxingMediaLoader {
    /**
     * 把本地文件 path 的缩略图（约 width x height）显示到 img
     */
    void displayThumbnail(ImageView img, String path, int width, int height);
}
