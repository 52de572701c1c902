/*
 * Measures folder sizes, deletes files and folders, checks whether a path exists, and asks the
 * media scanner to index a file. The folder size sums every plain file below a path. Deletion
 * removes children before their parent, because a directory must be empty before it can be
 * deleted.
 */
package com.smart.core.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.smart.maerkang.app.SmartContent;

import java.io.File;
import java.util.Locale;

/**
 * File helpers: the size of the app cache folder, deleting, existence and media scanning.
 */
public class FileUtil {

    /**
     * 应用缓存目录的大小, 以M为单位保留一位小数, 例如"0.0M"、"12.5M"
     */
    public static String getCacheSize() {
        long size = getFolderSize(new File(SmartContent.APP_CACHE_PATH));
        // Bytes are divided by 1024 twice, so 1572864 bytes gives "1.5M". Locale.US keeps the
        // decimal point a dot.
        return String.format(Locale.US, "%.1fM", size / 1024f / 1024f);
    }

    private static long getFolderSize(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null when the path cannot be listed, and such a folder then counts as
        // zero.
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 删除文件或整个目录
     */
    public static void deleteFile(String path) {
        deleteFile(new File(path));
    }

    private static void deleteFile(File file) {
        // A plain file has no children, because listFiles returns null for it, so it is deleted
        // directly.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    public static boolean fileIsExists(String path) {
        return new File(path).exists();
    }

    /**
     * 通知媒体库扫描新文件, 使其出现在相册中
     */
    public static void MediaScanner(Context context, File file) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
