/*
 * Joins a base URL with a path, returning http, https and rtmp URLs as they are, and the base
 * alone for a null, empty or "/" path.
 */
package com.example.sdk.utils;

import android.support.annotation.NonNull;
import android.text.TextUtils;

public class UrlUtils {

    public static String linkUrls(@NonNull String baseUrl, String file) {
        if (file != null) {
            String lower = file.toLowerCase();
            if (!TextUtils.isEmpty(lower) && !TextUtils.equals(lower, "/")) {
                String trimmed = file.trim();
                if (lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith
                        ("rtmp://")) {
                    return trimmed;
                }
                return baseUrl + (trimmed.startsWith("/") ? trimmed.substring(1) : trimmed);
            }
        }
        return baseUrl;
    }
}
