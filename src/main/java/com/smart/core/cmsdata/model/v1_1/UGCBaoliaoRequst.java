package com.smart.core.cmsdata.model.v1_1;

/**
 * Answer of a report (爆料) upload.
 */
public class UGCBaoliaoRequst extends BaseInfo {
}
