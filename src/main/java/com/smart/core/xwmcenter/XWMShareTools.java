package com.smart.core.xwmcenter;

import android.content.Context;

import com.smart.core.share.ShareTools;

/**
 * XWM 中心的分享工具：与 ShareTools 相同的各平台分享，分享的是 /EraShow 下的链接
 */
public class XWMShareTools extends ShareTools {

    /**
     * Adds nothing to ShareTools. Only the context is passed on.
     */
    public XWMShareTools(Context context) {
        super(context);
    }
}
