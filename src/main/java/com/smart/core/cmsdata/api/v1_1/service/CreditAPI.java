package com.smart.core.cmsdata.api.v1_1.service;

/**
 * 积分商城接口
 */
public interface CreditAPI {
}
