package com.smart.core.cmsdata.model.v1_1;

/**
 * Response of the user agreement and privacy texts.
 */
public class Agreement extends BaseInfo {
}
