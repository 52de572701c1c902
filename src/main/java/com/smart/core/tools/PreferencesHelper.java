/*
 * Keeps a lazily created singleton in front of one private SharedPreferences file, named by
 * SmartContent.APP_STR, so every caller reads and writes the same store. Each getter opens the
 * file through the application instance and falls back to "" or false when a key was never
 * written. Each setter commits with apply(). The search history lives in four fixed keys:
 * saveSearch writes a list into them in order and getSearch reads them back, skipping blank slots,
 * so together they round-trip a list of up to four entries.
 */
package com.smart.core.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.smart.maerkang.app.MyApplication;
import com.smart.maerkang.app.SmartContent;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's SharedPreferences: the saved user, the remember-password switch, the search history
 * and the URLs the server hands out.
 */
public class PreferencesHelper {

    /**
     * Created on the first getInstance call; it holds no state of its own.
     */
    private static PreferencesHelper mInstance;

    /*
     * 搜索历史的四个位置
     */
    private static final String[] SEARCH_KEYS = {SmartContent.SAVE_SEARCH0, SmartContent.SAVE_SEARCH1,
            SmartContent.SAVE_SEARCH2, SmartContent.SAVE_SEARCH3};

    /**
     * synchronized so that two threads calling at once cannot each build an instance.
     */
    public static synchronized PreferencesHelper getInstance() {
        if (mInstance == null) {
            mInstance = new PreferencesHelper();
        }
        return mInstance;
    }

    /**
     * Looked up on every call rather than cached, so it needs MyApplication.getInstance() to be
     * set before any accessor runs.
     */
    private SharedPreferences prefs() {
        return MyApplication.getInstance().getSharedPreferences(SmartContent.APP_STR, Context.MODE_PRIVATE);
    }

    /**
     * 保存用户: 用户名、密码、uid、头像、sid
     */
    public void saveUser(String name, String pwd, String uid, String userface, String sid) {
        // apply() updates the in-memory map at once and writes to disk in the background, so a
        // getUser right after this already sees the new values.
        prefs().edit()
                .putString(SmartContent.SAVE_USERNAME, name)
                .putString(SmartContent.SAVE_PASSWORD, pwd)
                .putString(SmartContent.UID, uid)
                .putString(SmartContent.POST_ICON, userface)
                .putString(SmartContent.SID, sid)
                .apply();
    }

    /**
     * 已保存的用户, [0]用户名 [1]密码 [2]uid [3]头像 [4]sid; 未保存的项为""
     */
    public String[] getUser() {
        // The array order is the contract with callers: index 2 is always the uid and index 4 the
        // sid.
        return new String[]{
                prefs().getString(SmartContent.SAVE_USERNAME, ""),
                prefs().getString(SmartContent.SAVE_PASSWORD, ""),
                prefs().getString(SmartContent.UID, ""),
                prefs().getString(SmartContent.POST_ICON, ""),
                prefs().getString(SmartContent.SID, "")};
    }

    public boolean getRememberPassword() {
        return prefs().getBoolean(SmartContent.REMEMBER_PASSWORD, false);
    }

    public void saveRememberPassword(boolean remember) {
        prefs().edit().putBoolean(SmartContent.REMEMBER_PASSWORD, remember).apply();
    }

    /**
     * 搜索历史, 最近的在前; 返回的列表可修改
     */
    public List<String> getSearch() {
        // A new ArrayList on each call, so callers may add or remove entries without touching the
        // stored values.
        List<String> list = new ArrayList<>();
        for (String key : SEARCH_KEYS) {
            String text = prefs().getString(key, "");
            // Blank slots are skipped and the entries after them shift forward; if only slots 0
            // and 2 hold text, the result has two elements.
            if (!StringUtil.isEmpty(text)) {
                list.add(text);
            }
        }
        return list;
    }

    /**
     * 保存搜索历史的前四条
     */
    public void saveSearch(List<String> list) {
        SharedPreferences.Editor editor = prefs().edit();
        for (int i = 0; i < SEARCH_KEYS.length; i++) {
            // Slots past the list's end are written as "", which clears older entries, and
            // elements after the fourth are dropped. For example, a two-entry list fills slots 0
            // and 1 and blanks slots 2 and 3.
            editor.putString(SEARCH_KEYS[i], i < list.size() ? list.get(i) : "");
        }
        editor.apply();
    }

    /**
     * Returns "" when the key was never set, and StringUtil.checkUrl treats "" as missing.
     */
    public String getShare() {
        return prefs().getString(SmartContent.SAVE_URL_SHARE, "");
    }

    public void setShare(String url) {
        prefs().edit().putString(SmartContent.SAVE_URL_SHARE, url).apply();
    }

    public String getRmtlist() {
        return prefs().getString(SmartContent.SAVE_URL_RMTLIST, "");
    }

    public void setRmtlist(String url) {
        prefs().edit().putString(SmartContent.SAVE_URL_RMTLIST, url).apply();
    }

    public String getRmtupload() {
        return prefs().getString(SmartContent.SAVE_URL_RMTUPLOAD, "");
    }

    public void setRmtupload(String url) {
        prefs().edit().putString(SmartContent.SAVE_URL_RMTUPLOAD, url).apply();
    }

    public String getUpload() {
        return prefs().getString(SmartContent.SAVE_URL_UPLOAD, "");
    }

    public void setUpload(String url) {
        prefs().edit().putString(SmartContent.SAVE_URL_UPLOAD, url).apply();
    }
}
