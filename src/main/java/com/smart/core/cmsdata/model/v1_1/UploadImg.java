package com.smart.core.cmsdata.model.v1_1;

/**
 * Response of an avatar upload.
 */
public class UploadImg extends BaseInfo {
}
