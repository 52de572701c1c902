package com.smart.core.cmsdata.model.v1_1;

/**
 * Response of a picture gallery.
 */
public class ScanPic extends BaseInfo {
}
