/*
 * Static, stateless helpers. getIMEI reads the phone's device id and returns "" when there is no
 * permission or no telephony service. The file helpers read and write UTF-8 text: reads take any
 * path, while writes always go to name.txt under the app cache path. Read failures return "", and
 * write failures are only printed.
 */
package com.smart.core.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.smart.maerkang.app.SmartContent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Device id and small text files in the app cache folder.
 */
public class TXTManager {

    /**
     * 设备IMEI, 无权限或取不到时返回""
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        try {
            // getSystemService can return null, and that case also ends in "".
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = manager == null ? null : manager.getDeviceId();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * 读取文本文件的内容, 文件不存在或读取失败时返回""
     */
    public static String readFromFile(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return "";
        }
        // The buffer is sized from the file length at this moment.
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            // read may return fewer bytes than asked for, so the loop repeats until the buffer is
            // full. If the file shrank, -1 ends the loop early and only the bytes read are
            // decoded.
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * 把内容写入缓存目录下的 name.txt
     */
    public static void writeToFile(String name, String content) {
        File dir = new File(SmartContent.APP_CACHE_PATH);
        // The result of mkdirs is not checked; if the folder is missing, opening the stream throws
        // and the catch below handles it.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".txt"))) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // The failure is only printed, so the caller cannot tell that the write failed.
            e.printStackTrace(System.err);
        }
    }
}
