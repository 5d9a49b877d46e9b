/*
 * Checks the text after the last dot against an image extension list, ignoring case: photo.JPG is
 * an image, while a null or dotless path is not.
 */
package com.wz.searchtool.util;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class MediaFile {
    private static final List<String> IMAGE_TYPES = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");

    /**
     * 按扩展名判断是否为图片
     */
    public static boolean isImageFile(String path) {
        int dot = path == null ? -1 : path.lastIndexOf('.');
        return dot >= 0 && IMAGE_TYPES.contains(path.substring(dot + 1).toLowerCase(Locale.ROOT));
    }
}
