package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;

/**
 * Community posts.
 */
public class CircleItem extends BaseInfo {
    /**
     * One community post; Serializable so it can go into an Intent.
     */
    public static class Circle implements Serializable {
    }
}
