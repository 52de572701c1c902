/*
 * Static helpers that turn maps or objects into OkHttp request bodies, measure the distance
 * between two latitude/longitude points, guess a file's MIME type and map a number to a
 * two-character hex string. Both distance methods work in radians on a sphere of radius DEF_R and
 * hand their result in meters to trans, which formats it as a meters or kilometers string. The
 * JSON helpers serialize with Gson, and the map helpers tag every part as multipart/form-data. The
 * only shared state is the set of constant fields.
 */
package com.example.sdk.utils;

import com.google.gson.Gson;

import java.io.File;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DataUtils {
    /**
     * Multiplying degrees by DEF_PI180 gives radians, and DEF_R is in meters, so both distance
     * methods produce meters before trans formats them.
     */
    private static double DEF_PI = 3.14159265359; // PI
    private static double DEF_2PI = 6.28318530712; // 2*PI
    private static double DEF_PI180 = 0.01745329252; // PI/180.0
    private static double DEF_R = 6370693.5; // radius of earth;

    /**
     * Returns "0" when either argument is zero. Otherwise the ratio times 100 is truncated to int
     * and then integer-divided by 10 before the float cast, so the fraction is lost: 30 and 120
     * give 25, then 2, then "2.0".
     */
    public static String calDis(double lat, double lng) {
        if (lat == 0 || lng == 0) {
            return "0";
        } else {
            int m = (int) (lat / lng * 100);
            return String.valueOf((float) (m / 10));
        }
    }

    /**
     * Each entry becomes a multipart/form-data text part under the same key, and a null value is
     * sent as an empty string rather than skipped.
     */
    public static Map<String, RequestBody> generateRequestBody(Map<String, String> params) {
        Map<String, RequestBody> requestBodyMap = new HashMap<>();
        RequestBody requestBody;
        for (String key : params.keySet()) {
            requestBody =
                    RequestBody.create(
                            MediaType.parse("multipart/form-data"),
                            params.get(key) == null ? "" : (params.get(key)));
            requestBodyMap.put(key, requestBody);
        }
        return requestBodyMap;
    }

    /**
     * Only String and File values produce parts; a value of any other type, or null, fails both
     * instanceof checks and is left out of the returned map.
     */
    public static Map<String, RequestBody> generateRequestBody1(Map<String, Object> params) {
        Map<String, RequestBody> requestBodyMap = new HashMap<>();
        RequestBody requestBody;
        for (String key : params.keySet()) {
            if (params.get(key) instanceof String) {
                requestBody =
                        RequestBody.create(
                                MediaType.parse("multipart/form-data"),
                                params.get(key) == null ? "" : ((String) params.get(key)));
                requestBodyMap.put(key, requestBody);
            } else if (params.get(key) instanceof File) {
                requestBody =
                        RequestBody.create(MediaType.parse("multipart/form-data"), ((File) params
                                .get(key)));
                requestBodyMap.put(key, requestBody);
            }
        }
        return requestBodyMap;
    }

    /**
     * 获取长距离（大圆弧距离）
     */
    public static String getLongDistance(
            double lat1, double lng1, double lat2, double lng2) {
        // Spherical law of cosines: the cosine of the central angle is computed from the two
        // points, and acos of it times DEF_R gives the arc length in meters.
        double ew1, ns1, ew2, ns2;
        double distance;
        // 角度转换为弧度
        ew1 = lng1 * DEF_PI180;
        ns1 = lat1 * DEF_PI180;
        ew2 = lng2 * DEF_PI180;
        ns2 = lat2 * DEF_PI180;
        // 求大圆劣弧与球心所夹的角的余弦值
        distance = Math.cos(ew1 - ew2) * (Math.cos(ns1) * Math.cos(ns2)) + Math.sin(ns1) * Math.sin(ns2);
        // 调整到[-1..1]范围内，避免溢出
        if (distance > 1.0) {
            // Rounding can push the cosine slightly past ±1 for equal or opposite points, and
            // Math.acos returns NaN outside that range.
            distance = 1.0;
        } else if (distance < -1.0) {
            distance = -1.0;
        }
        // 求大圆劣弧长度
        distance = Math.acos(distance) * DEF_R;
        return trans(distance);
    }

    /**
     * 获取Mime类型
     */
    public static String getMimeType(String path) {
        // Returns "" when the path does not exist; otherwise only the file name's extension is
        // consulted, and the JDK map returns null for an extension it does not know.
        File file = new File(path);
        if (file.exists()) return URLConnection.getFileNameMap().getContentTypeFor(file.getName());
        return "";
    }

    /**
     * 获取短距离（平面近似）
     */
    public static String getShortDistance(
            double lat1, double lng1, double lat2, double lng2) {
        // Planar approximation: the east-west leg uses the cosine of the first point's latitude
        // only. For (0,0) to (0,1): dew is -0.017453, dx is about -111189.6, dy is 0, giving
        // "111.19千米".
        double ew1, ns1, ew2, ns2;
        double dx, dy, dew;
        double distance;
        // 角度转换为弧度
        ew1 = lng1 * DEF_PI180;
        ns1 = lat1 * DEF_PI180;
        ew2 = lng2 * DEF_PI180;
        ns2 = lat2 * DEF_PI180;
        // 经度差
        dew = ew1 - ew2;
        // 若跨东经和西经180 度，进行调整
        if (dew > DEF_PI)
            dew = DEF_2PI - dew;
        else if (dew < -DEF_PI) dew = DEF_2PI + dew;
        // After the wrap, the longitude gap is at most π in size; its sign may flip, but dx is
        // squared, so the sign does not matter.
        dx = DEF_R * Math.cos(ns1) * dew; // 东西方向长度(在纬度圈上的投影长度)
        dy = DEF_R * (ns1 - ns2); // 南北方向长度(在经度圈上的投影长度)
        // 勾股定理求斜边长
        distance = Math.sqrt(dx * dx + dy * dy);
        return trans(distance);
    }

    /**
     * Buckets the input by tens: 90 and above gives "F2", each lower ten steps down, and anything
     * below 10, negatives included, gives "11".
     */
    public static String str2HexStr(int strPart) {
        String s = "";
        if (strPart >= 90) {
            s = "F2";
        } else if (strPart >= 80 && strPart < 90) {
            s = "E6";
        } else if (strPart >= 70 && strPart < 80) {
            s = "CC";
        } else if (strPart >= 60 && strPart < 70) {
            s = "B3";
        } else if (strPart >= 50 && strPart < 60) {
            s = "99";
        } else if (strPart >= 40 && strPart < 50) {
            s = "80";
        } else if (strPart >= 30 && strPart < 40) {
            s = "66";
        } else if (strPart >= 20 && strPart < 30) {
            s = "4D";
        } else if (strPart >= 10 && strPart < 20) {
            s = "33";
        } else if (strPart < 10) {
            s = "11";
        } else {
            s = "00";
        }
        return s;
    }

    /**
     * 数据转换json
     */
    public static String toJson(Object obj) {
        // A new Gson is built on every call, so default settings apply: no custom adapters, and
        // null fields are omitted.
        Gson gson = new Gson();
        return gson.toJson(obj);
    }

    public static RequestBody toRequestBody(Object obj) {
        Gson gson = new Gson();
        String jsonObj = gson.toJson(obj);
        // The whole object goes as one JSON body declared as UTF-8.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObj);
    }

    /**
     * Values of 1000 or more are divided by 1000 and suffixed "千米", others keep "米": 1534.2
     * becomes 1.5342 and "1.53千米".
     */
    private static String trans(double s) {
        String strDistance = "米";
        boolean bTrans = false;
        if (s >= 1000) {
            bTrans = true;
            s = s / 1000;
        }
        // The ".00" pattern always prints two decimals but no leading zero, so 0.5 meters prints
        // as ".50米".
        DecimalFormat df = new DecimalFormat(".00");
        return df.format(s) + (bTrans ? "千米" : strDistance);
    }
}
