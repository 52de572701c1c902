package com.smart.core.cmsdata.api.v1_1.service;

/**
 * 获取微信用户信息的接口
 */
public interface WeiXinUserService {
}
