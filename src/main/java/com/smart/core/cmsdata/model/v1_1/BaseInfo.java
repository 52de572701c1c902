package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;

/**
 * Envelope of every CMS answer: status 1 is success, otherwise message says why.
 */
public class BaseInfo implements Serializable {
    /**
     * Defaults to 0, so an envelope never filled in does not read as success.
     */
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
