package com.smart.core.cmsdata.api.v1_1.service;

/**
 * 其他公共接口
 */
public interface CommmonService {
}
