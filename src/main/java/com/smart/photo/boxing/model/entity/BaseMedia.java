/*
 * A serializable media item identified only by its path. equals and hashCode both derive from the
 * path, so lists find and remove items by path.
 */
package com.smart.photo.boxing.model.entity;

import java.io.Serializable;

/**
 * 选中的一个媒体文件（视频即为本类）
 */
public class BaseMedia implements Serializable {
    private String path;

    public BaseMedia(String path) {
        this.path = path;
    }

    /**
     * 文件的本地路径
     */
    public String getPath() {
        return path;
    }

    /**
     * 同一路径即同一文件
     */
    @Override
    public boolean equals(Object o) {
        // With a null path this returns false, even when the item is compared with itself.
        return o instanceof BaseMedia && path != null && path.equals(((BaseMedia) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
