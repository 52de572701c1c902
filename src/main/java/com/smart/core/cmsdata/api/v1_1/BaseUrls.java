/*
 * Holds the user-agent string and the base addresses, each built once at class load through
 * server(), so one system property can replace the scheme, host and port of all of them while
 * their paths stay.
 */
package com.smart.core.cmsdata.api.v1_1;

public class BaseUrls {
    //移动端公共背景UA
    public static final String COMMON_UA_STR = "SMT Android Client/1.0";
    //CMS
    public static final String CMS_UPLOAD_URL =server("http://upload.newsportal.example:8205");
    public static final String CMS_WAP_URL =server("http://www.newsportal.example");
    public static final String CMS_BASE_URL =server("http://api.newsportal.example:8201/v1_2/");
    //实况播报
    public static final String MMP_UPLOAD_URL =server("http://mmpupload.newsportal.example:9091");
    public static final String XWM_BASE_URL =server("http://api.newsportal.example:8201/v1_2/");
    public static final String MMP_BAOLIAOLIST_URL =server("http://mmp.newsportal.example:9090");

    /**
     * 系统属性 maerkang.server 设了时，用它替换地址的 scheme://host:port
     */
    private static String server(String url) {
        String server = System.getProperty("maerkang.server");
        return server == null ? url : server + url.replaceFirst("^\\w+://[^/]+", "");
    }
}
