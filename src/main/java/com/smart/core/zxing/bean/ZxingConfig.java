/*
 * Holds two scan feedback flags, beep and vibrate, which stay true until a setter clears them. It
 * is Serializable, so it can be passed as an Intent extra.
 */
package com.smart.core.zxing.bean;

import java.io.Serializable;

/**
 * 扫码页的配置: 扫到结果时是否响提示音、是否震动
 */
public class ZxingConfig implements Serializable {

    private boolean isPlayBeep = true;
    private boolean isShake = true;

    public void setPlayBeep(boolean playBeep) {
        isPlayBeep = playBeep;
    }

    public void setShake(boolean shake) {
        isShake = shake;
    }
}
