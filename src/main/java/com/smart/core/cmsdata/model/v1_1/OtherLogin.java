package com.smart.core.cmsdata.model.v1_1;

/**
 * A user signed in with QQ, WeChat or Weibo, on the way to the CMS login.
 */
public class OtherLogin {
    /**
     * Unlike the other classes here, it does not extend BaseInfo. iocn is kept as spelled, and its
     * accessors follow that spelling.
     */
    private String iocn;
    private String nickname;
    private String openid;
    private String type;

    public String getIocn() {
        return iocn;
    }

    public void setIocn(String iocn) {
        this.iocn = iocn;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
