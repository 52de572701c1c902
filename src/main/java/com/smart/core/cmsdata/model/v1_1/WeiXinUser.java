/*
 * Plain bean with getters and setters for a WeChat user's openid, nickname and avatar URL
 * (headimgurl); it holds no logic, and all three fields stay null until set.
 */
package com.smart.core.cmsdata.model.v1_1;

/**
 * A WeChat user, as WeChat's API answers.
 */
public class WeiXinUser {
    private String openid;
    private String nickname;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }
}
