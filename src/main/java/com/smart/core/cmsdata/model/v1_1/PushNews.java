/*
 * Holds one pushed message as four strings (title, ctype, messageid and value) and implements
 * Serializable so it can be written with Java serialization; since every field is a String,
 * nothing else in it blocks serialization.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;

public class PushNews implements Serializable {
    private String title;
    private String ctype;
    private String messageid;
    private String value;

    public String getCtype() {
        return ctype;
    }

    public String getMessageid() {
        return messageid;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public void setMessageid(String messageid) {
        this.messageid = messageid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
