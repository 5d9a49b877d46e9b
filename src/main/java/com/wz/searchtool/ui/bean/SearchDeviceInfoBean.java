/*
 * Mutable record of one found device, identified by the IP passed to the constructor. The IP has
 * no setter, so it stays fixed for the object's life. Every other field starts null and changes
 * only through its setter.
 */
package com.wz.searchtool.ui.bean;

import android.graphics.Bitmap;

/**
 * 搜索到的摄像头信息
 */
public class SearchDeviceInfoBean {
    private String deviceIp;
    private String deviceId;
    private String clientId;
    private String deviceName;
    private String deviceMac;
    private String deviceModel;
    private String deviceType;
    /**
     * Ports are held as strings, so a caller that needs a number must parse them and handle a null
     * or malformed value.
     */
    private String httpPort;
    private String rtspPort;
    /**
     * Version strings are stored exactly as given, with no format check.
     */
    private String softwareVersion;
    private String webVersion;
    private String udpPort;
    /**
     * Holds the Bitmap object itself, so the image stays in memory as long as this record is
     * referenced.
     */
    private Bitmap bitmap;

    public SearchDeviceInfoBean(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    public String getDeviceIp() {
        return deviceIp;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getHttpPort() {
        return httpPort;
    }

    public void setHttpPort(String httpPort) {
        this.httpPort = httpPort;
    }

    public void setRtspPort(String rtspPort) {
        this.rtspPort = rtspPort;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public void setWebVersion(String webVersion) {
        this.webVersion = webVersion;
    }

    public String getUdpPort() {
        return udpPort;
    }

    public void setUdpPort(String udpPort) {
        this.udpPort = udpPort;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
