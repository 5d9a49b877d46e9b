/*
 * Shows a short toast with the given text, using the application context held by MyApplication.
 */
package com.wz.searchtool.util;

import android.widget.Toast;

import com.wz.searchtool.MyApplication;

public class ToastUtils {

    public static void showToast(String msg) {
        Toast.makeText(MyApplication.Companion.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
