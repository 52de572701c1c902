/*
 * Plain bean for WeChat's code-exchange reply, with snake_case fields such as access_token and
 * openid; errcode is a primitive int, so it reads 0 whenever it has not been set.
 */
package com.smart.core.cmsdata.model.v1_1;

/**
 * WeChat's answer to the code exchange; errcode is set when it fails.
 */
public class WeiXinToken {
    private String access_token;
    private String openid;
    private int errcode;
    private String errmsg;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }
}
