/*
 * Process-wide holder for one thumbnail loader. init stores the loader and displayThumbnail
 * forwards each request to it, so init has to run before the picker shows its grid.
 */
package com.smart.photo.boxing;

import android.widget.ImageView;

import com.smart.photo.boxing.loader.IBoxingMediaLoader;

/**
 * 选择器的图片加载入口：应用启动时 init 一个加载器，选择器经它显示缩略图
 */
public class BoxingMediaLoader {
    private static final BoxingMediaLoader INSTANCE = new BoxingMediaLoader();
    /**
     * Each init call replaces this, so the last loader set is the one used.
     */
    private IBoxingMediaLoader mLoader;

    private BoxingMediaLoader() {
    }

    public static BoxingMediaLoader getInstance() {
        return INSTANCE;
    }

    public void init(IBoxingMediaLoader loader) {
        this.mLoader = loader;
    }

    /**
     * 未 init 时不显示
     */
    public void displayThumbnail(ImageView img, String path, int width, int height) {
        if (mLoader != null) {
            mLoader.displayThumbnail(img, path, width, height);
        }
    }
}
