package com.smart.core.cmsdata.api.v1_1.service;

/**
 * 获取微信 token 的接口
 */
public interface WeiXinService {
}
