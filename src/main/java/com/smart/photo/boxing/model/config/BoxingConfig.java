/*
 * Serializable picker settings, built by chaining needCamera, needGif and withMaxCount on a mode
 * and then passed through an Intent extra. The camera entry is on whenever its icon id is
 * non-zero.
 */
package com.smart.photo.boxing.model.config;

import java.io.Serializable;

/**
 * 选择器的配置：选图片还是视频、是否带拍照入口、是否包含 gif
 */
public class BoxingConfig implements Serializable {

    public enum Mode {
        /** 多选图片 */
        MULTI_IMG,
        /** 单选视频 */
        VIDEO
    }

    private Mode mode;
    /** 拍照入口的图标，0 为不带拍照入口 */
    private int cameraRes;
    private boolean needGif;
    /** 最多选几张图片 */
    private int maxCount = Integer.MAX_VALUE;

    public BoxingConfig(Mode mode) {
        this.mode = mode;
    }

    /**
     * 带拍照入口，图标为 cameraRes
     */
    public BoxingConfig needCamera(int cameraRes) {
        this.cameraRes = cameraRes;
        return this;
    }

    /**
     * 图片里包含 gif
     */
    public BoxingConfig needGif() {
        this.needGif = true;
        return this;
    }

    /**
     * 最多选 count 张图片
     */
    public BoxingConfig withMaxCount(int count) {
        this.maxCount = count;
        return this;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public Mode getMode() {
        return mode;
    }

    public int getCameraRes() {
        return cameraRes;
    }

    public boolean isNeedCamera() {
        return cameraRes != 0;
    }

    public boolean isNeedGif() {
        return needGif;
    }
}
