package com.smart.core.listener;

/**
 * Result of a video transcoding run.
 */
public interface FFmpegCompleteListener {

    /**
     * 转码成功, path为输出文件
     */
    void onOk(String path);

    /**
     * Transcoding failed; msg describes why.
     */
    void onError(String msg);

    /**
     * Transcoding was stopped before it finished.
     */
    void onCancel();
}
