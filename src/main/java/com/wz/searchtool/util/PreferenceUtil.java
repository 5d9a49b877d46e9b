/*
 * Stores one Wi-Fi password string in the app-private preference file "SearchDeviceTool" through a
 * lazily created singleton. init must run once, using the application context, before getInstance
 * is called; otherwise getInstance throws. After that, every read and write goes through the same
 * static SharedPreferences and editor.
 */
package com.wz.searchtool.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.wz.searchtool.MyApplication;

public class PreferenceUtil {
    private static PreferenceUtil mPreferenceUtil;
    private static SharedPreferences.Editor mEditor;
    private static SharedPreferences mSharedPreferences;

    private static final String WIFI_PWD = "wifi_pwd";

    private PreferenceUtil() {
        mSharedPreferences = MyApplication.Companion.getContext().getSharedPreferences("SearchDeviceTool", Context.MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
    }

    /**
     * 1.初始化实例
     */
    public synchronized static void init() {
        if (mPreferenceUtil == null) {
            mPreferenceUtil = new PreferenceUtil();
        }
    }

    /**
     * 2.获取实例。提供全局调用
     */
    public synchronized static PreferenceUtil getInstance() {
        if (mPreferenceUtil == null) {
            throw new RuntimeException("please init first!");
        }
        return mPreferenceUtil;
    }

    /**
     * 获取 wifi 密码
     */
    public String getWifiPwd() {
        // Returns an empty string when no password has been saved.
        return mSharedPreferences.getString(WIFI_PWD, "");
    }

    /**
     * 保存 wifi 密码
     */
    public boolean saveWifiPwd(String data) {
        mEditor.putString(WIFI_PWD, data);
        // commit writes synchronously and returns whether the change reached storage.
        return mEditor.commit();
    }

    /**
     * 移除 SharedPreferences 中数据
     */
    public void removeWifiPwd() {
        mEditor.remove(WIFI_PWD);
        mEditor.commit();
    }
}
