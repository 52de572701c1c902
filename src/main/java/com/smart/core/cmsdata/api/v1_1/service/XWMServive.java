package com.smart.core.cmsdata.api.v1_1.service;

/**
 * XWM 中心接口
 */
public interface XWMServive {
}
