package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK 4.x (not served): a Weibo share, its text and its image.
 */
public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}
