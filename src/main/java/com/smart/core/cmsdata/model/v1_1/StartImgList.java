package com.smart.core.cmsdata.model.v1_1;

/**
 * Response of the splash images.
 */
public class StartImgList extends BaseInfo {
}
