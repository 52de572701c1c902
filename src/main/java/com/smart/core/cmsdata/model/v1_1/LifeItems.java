package com.smart.core.cmsdata.model.v1_1;

/**
 * Response of a life page list.
 */
public class LifeItems extends BaseInfo {
}
