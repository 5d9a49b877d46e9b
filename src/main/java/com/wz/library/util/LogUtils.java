/*
 * Calls Log.d with the given tag and message when BuildConfig.DEBUG is true, and otherwise does
 * nothing.
 */
package com.wz.library.util;

import android.util.Log;

import com.wz.library.BuildConfig;

/**
 * 调试日志，只在调试版输出
 */
public class LogUtils {

    public static void d(String tag, String msg) {
        if (BuildConfig.DEBUG) {
            Log.d(tag, msg);
        }
    }
}
