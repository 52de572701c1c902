package com.smart.core.cmsdata.model.v1_1;

/**
 * Response of a life page's detail.
 */
public class LifeDetail extends BaseInfo {
}
