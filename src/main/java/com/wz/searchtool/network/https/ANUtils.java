/*
 * Holds one public string tag constant and a private TAG set to the class name.
 */
package com.wz.searchtool.network.https;

public class ANUtils {
    private static final String TAG = ANUtils.class.getName();

    public static final String AN_TAG_DOWNLOAD_FILE = "anTagDownloadFile";
}
