/*
 * Static helpers whose only shared state is a public log string. md5 gives the hex digest that
 * requests use to sign the current time with the API token. Other helpers check for null or empty
 * strings and choose between a server URL and a fallback. The login-input checks show a toast
 * whenever they reject.
 */
package com.smart.core.tools;

import android.text.Editable;
import android.widget.EditText;

import com.smart.maerkang.app.SmartContent;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * String helpers: MD5 signing, empty checks, URL choice and login input checks.
 */
public class StringUtil {

    /**
     * 推送回调的日志缓存
     */
    public static String logStringCache = "";

    /**
     * 32位小写十六进制MD5 (UTF-8字节)
     */
    public static String md5(String string) {
        // Every Java platform must provide MD5, so the catch only satisfies the checked exception.
        // A null string throws a NullPointerException.
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(string.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // Each byte splits into its high and low nibble, and the mask keeps sign extension
                // of negative bytes out of the result. For example, byte -93 (0xA3) gives 'a' then
                // '3'. The output is always 32 lowercase characters.
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean isEmpty(String str) {
        // Whitespace-only strings count as non-empty.
        return str == null || str.length() == 0;
    }

    /**
     * 服务器下发的地址是http(s)地址时用它, 否则用默认地址
     */
    public static String checkUrl(String defaultUrl, String url) {
        if (isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return defaultUrl;
        }
        return url;
    }

    /**
     * 输入超过密码最大长度时截去多余的字符
     */
    public static void checkEditLength(EditText edit, Editable editable) {
        if (editable.length() > SmartContent.PASSWORD_MAX_LENGTH) {
            // Deleting from the limit to the end keeps exactly the first PASSWORD_MAX_LENGTH
            // characters; two extra characters typed past the limit are both removed.
            editable.delete(SmartContent.PASSWORD_MAX_LENGTH, editable.length());
            ToastHelper.showToastShort("最多输入" + SmartContent.PASSWORD_MAX_LENGTH + "个字符");
        }
    }

    /**
     * 用户名长度检查, 不合格时提示
     */
    public static boolean isUsernameOk(String name) {
        // Trimmed before measuring, so surrounding spaces neither count toward the length nor let
        // a blank name pass; null counts as empty.
        String text = name == null ? "" : name.trim();
        if (text.length() == 0) {
            ToastHelper.showToastShort("请输入用户名");
            return false;
        }
        // Both bounds are inclusive.
        if (text.length() < SmartContent.USERNAME_MIN_LENGTH || text.length() > SmartContent.USERNAME_MAX_LENGTH) {
            ToastHelper.showToastShort("用户名长度应为" + SmartContent.USERNAME_MIN_LENGTH + "-" + SmartContent.USERNAME_MAX_LENGTH + "个字符");
            return false;
        }
        return true;
    }

    /**
     * 密码长度检查, 不合格时提示
     */
    public static boolean isPaswordOk(String pwd) {
        // Applies the same rules with the password bounds. Because the text is trimmed, a password
        // made only of spaces is rejected as missing.
        String text = pwd == null ? "" : pwd.trim();
        if (text.length() == 0) {
            ToastHelper.showToastShort("请输入密码");
            return false;
        }
        if (text.length() < SmartContent.PASSWORD_MIN_LENGTH || text.length() > SmartContent.PASSWORD_MAX_LENGTH) {
            ToastHelper.showToastShort("密码长度应为" + SmartContent.PASSWORD_MIN_LENGTH + "-" + SmartContent.PASSWORD_MAX_LENGTH + "个字符");
            return false;
        }
        return true;
    }
}
