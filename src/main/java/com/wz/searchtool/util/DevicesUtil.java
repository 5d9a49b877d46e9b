/*
 * Reads the phone's current Wi-Fi IP address, network name and band through WifiManager. A shared
 * helper yields no WifiInfo when the manager is missing or Wi-Fi is off. Each public method maps
 * that case to a fixed fallback.
 */
package com.wz.searchtool.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.wz.searchtool.MyApplication;

public class DevicesUtil {

    /**
     * 手机在WIFI下的IP地址，未连接WIFI时为空字符串
     */
    public static String getIpAddress(Context context) {
        WifiInfo info = getWifiInfo(context);
        int ip = info == null ? 0 : info.getIpAddress();
        if (ip == 0) {
            return "";
        }
        // The int holds the first octet in its lowest byte, so 0x0101A8C0 becomes 192.168.1.1.
        return (ip & 0xFF) + "." + (ip >> 8 & 0xFF) + "." + (ip >> 16 & 0xFF) + "." + (ip >> 24 & 0xFF);
    }

    /**
     * 当前连接的WIFI名称
     */
    public static String getConnectWifiSsid() {
        WifiInfo info = getWifiInfo(MyApplication.Companion.getContext());
        return info == null ? "" : info.getSSID().replace("\"", "");
    }

    /**
     * 当前连接的WIFI频段
     */
    public static String getConnectWifiType() {
        WifiInfo info = getWifiInfo(MyApplication.Companion.getContext());
        // Frequencies are in MHz: 5180 gives 5G, and 2437 gives 2.4G, as does Wi-Fi being off.
        return info != null && info.getFrequency() > 4900 ? "5G" : "2.4G";
    }

    private static WifiInfo getWifiInfo(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager == null || !wifiManager.isWifiEnabled() ? null : wifiManager.getConnectionInfo();
    }
}
