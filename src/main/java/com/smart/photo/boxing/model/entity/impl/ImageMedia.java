/*
 * Image subtype of BaseMedia that adds no fields or behavior of its own.
 */
package com.smart.photo.boxing.model.entity.impl;

import com.smart.photo.boxing.model.entity.BaseMedia;

/**
 * 选中的一张图片
 */
public class ImageMedia extends BaseMedia {

    public ImageMedia(String path) {
        super(path);
    }
}
