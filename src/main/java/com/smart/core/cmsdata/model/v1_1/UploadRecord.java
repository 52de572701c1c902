package com.smart.core.cmsdata.model.v1_1;

/**
 * Response of a voice upload.
 */
public class UploadRecord extends BaseInfo {
}
