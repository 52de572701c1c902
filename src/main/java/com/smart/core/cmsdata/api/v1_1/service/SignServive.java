package com.smart.core.cmsdata.api.v1_1.service;

/**
 * 签到接口
 */
public interface SignServive {
}
