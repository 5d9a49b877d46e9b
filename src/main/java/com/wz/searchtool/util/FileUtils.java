/*
 * Lists the files in the shared Downloads directory and writes text to one fixed file in the app's
 * cache directory.
 */
package com.wz.searchtool.util;

import android.os.Environment;

import com.wz.searchtool.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {

    /**
     * 升级文件列表：手机公共 Download 目录下的文件（不含文件夹）
     */
    public static List<File> getFileList() {
        List<File> fileList = new ArrayList<>();
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles();
        // listFiles returns null when the directory is missing or unreadable, which yields an
        // empty list; subfolders are skipped, not searched.
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    fileList.add(file);
                }
            }
        }
        return fileList;
    }

    /**
     * 把文本写入缓存目录下的 txt 文件（FileProvider 可分享），返回文件路径
     */
    public static String writeTxtToFile(String text) throws IOException {
        File file = new File(MyApplication.Companion.getContext().getCacheDir(), "syslog.txt");
        // Each call truncates and overwrites syslog.txt, so only the latest text is kept, and a
        // write failure propagates as IOException.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return file.getAbsolutePath();
    }
}
