/*
 * Declares Retrofit GET endpoints of a device's HTTP CGI interface for reading and changing its
 * settings and for rebooting or resetting it. Each method returns a cold rx Observable of the raw
 * ResponseBody, so no request goes out until something subscribes. Callers read and parse the
 * returned text themselves. RetrofitBuilder supplies the base URL, the HTTP client and the
 * parameter map for every call.
 */
package com.wz.searchtool.network.retrofit;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ApiRetrofit {

    /**
     * 验证密码
     */
    @GET("/cgi-bin/hi3510/param.cgi?cmd=getgb28181attr")
    Observable<ResponseBody> checkPwd(@QueryMap Map<String, Object> maps);

    /**
     * 设置端口
     */
    @GET("/cgi-bin/hi3510/param.cgi?cmd=setgb28181attr")
    Observable<ResponseBody> updatePort(@QueryMap Map<String, Object> maps);

    /**
     * 预览系统日志
     */
    @GET("/tmpfs/syslog.txt")
    Observable<ResponseBody> previewSystemLog(@QueryMap Map<String, Object> maps);

    /**
     * Sends /cgi-bin/hi3510/param.cgi with cmd=getinterip plus whatever the map holds. Its only
     * caller shown, RetrofitBuilder.getInterIp, reports failures to a CallBackAll.
     */
    @GET("/cgi-bin/hi3510/param.cgi?cmd=getinterip")
    Observable<ResponseBody> getInterIp(@QueryMap Map<String, Object> maps);
    /**
     * 设置 RTSP
     */
    @GET("/param.cgi?cmd=setrtspenable")
    Observable<ResponseBody> setRTSP(@QueryMap Map<String, Object> maps);

    /**
     * 获取端口
     */
    @GET("/cgi-bin/hi3510/param.cgi?cmd=getgb28181attr")
    Observable<ResponseBody> getUDPPort(@QueryMap Map<String, Object> maps);

    /**
     *  获取web开关状态
     */
    @GET("/param.cgi?cmd=getwebattr")
    Observable<ResponseBody> getWebSwitch(@QueryMap Map<String, Object> maps);

    /**
     *  设置web开关状态
     */
    @GET("/cgi-bin/hi3510/param.cgi?cmd=setwebattr")
    Observable<ResponseBody> setWebSwitch(@QueryMap Map<String, Object> maps);

    /**
     *  DNS配置设置
     */
    @GET("/cgi-bin/hi3510/param.cgi?cmd=setnetattr")
    Observable<ResponseBody> setDNS(@QueryMap Map<String, Object> maps);

    /**
     *  DNS配置查询
     */
    @GET("/param.cgi?cmd=getnetattr")
    Observable<ResponseBody> getDNS(@QueryMap Map<String, Object> maps);

    /**
     * 恢复出厂设置
     */
    @GET("/cgi-bin/hi3510/sysreset.cgi")
    Observable<ResponseBody> resetDevice(@QueryMap Map<String, Object> maps);

    /**
     * 重启设备
     */
    @GET("/cgi-bin/hi3510/sysreboot.cgi")
    Observable<ResponseBody> rebootDevice(@QueryMap Map<String, Object> maps);

    /**
     * 获取相机配置
     */
    @GET("/cgi-bin/hi3510/param.cgi?cmd=getvideoattr")
    Observable<ResponseBody> getExchangeCamera(@QueryMap Map<String, Object> maps);

    /**
     * 设置相机配置
     */
    @GET("/cgi-bin/hi3510/param.cgi?cmd=setvideoattr")
    Observable<ResponseBody> setExchangeCamera(@QueryMap Map<String, Object> maps);

    /**
     * 获取协议转换
     */
    @GET("/cgi-bin/hi3510/param.cgi?cmd=getsiptype")
    Observable<ResponseBody> getExchangePro(@QueryMap Map<String, Object> maps);

    /**
     * 设置协议转换
     */
    @GET("/cgi-bin/hi3510/param.cgi?cmd=setsiptype")
    Observable<ResponseBody> setExchangeCameraPro(@QueryMap Map<String, Object> maps);

    /**
     * 获取摄像机OSD名称
     */
    @GET("/cgi-bin/hi3510/param.cgi?cmd=getoverlayattr&-region=1")
    Observable<ResponseBody> getOSDName(@QueryMap Map<String, Object> maps);

    /**
     * 设置摄像机OSD名称
     */
    @GET("/cgi-bin/hi3510/param.cgi?cmd=setoverlayattr&-region=1")
    Observable<ResponseBody> setOSDName(@QueryMap Map<String, Object> maps);

    /**
     * 获取摄像机MTU
     */
    @GET("/param.cgi?cmd=getnetinfo")
    Observable<ResponseBody> getMTU(@QueryMap Map<String, Object> maps);

    /**
     * 设置摄像机MTU
     */
    @GET("/param.cgi?cmd=setnetinfo")
    Observable<ResponseBody> updateMTU(@QueryMap Map<String, Object> maps);

    /**
     * 获取咪头音量
     */
    @GET("/param.cgi?cmd=getaudioinvolume")
    Observable<ResponseBody> getMikeVolume(@QueryMap Map<String, Object> maps);

    /**
     * 设置咪头音量
     */
    @GET("/param.cgi?cmd=setaudioinvolume")
    Observable<ResponseBody> setMikeVolume(@QueryMap Map<String, Object> maps);

    /**
     * 获取扬声器音量
     */
    @GET("/param.cgi?cmd=getaudiooutvolume")
    Observable<ResponseBody> getSpeakerVolume(@QueryMap Map<String, Object> maps);

    /**
     * 设置扬声器音量
     */
    @GET("/param.cgi?cmd=setaudiooutvolume")
    Observable<ResponseBody> setSpeakerVolume(@QueryMap Map<String, Object> maps);

    /**
     * 获取亮度
     */
    @GET("/param.cgi?cmd=getlightness")
    Observable<ResponseBody> getLightNess(@QueryMap Map<String, Object> maps);

    /**
     * 设置亮度
     */
    @GET("/param.cgi?cmd=setlightness")
    Observable<ResponseBody> setLightNess(@QueryMap Map<String, Object> maps);

    /**
     * 动态检测等级
     */
    @GET("/param.cgi?cmd=getsmdex")
    Observable<ResponseBody> getSmdGthresh(@QueryMap Map<String, Object> maps);

    /**
     * 设置动态检测等级
     */
    @GET("/param.cgi?cmd=setsmdex")
    Observable<ResponseBody> setSmdGthresh(@QueryMap Map<String, Object> maps);


    /**
     * 获取WIFI配置信息
     */
    @GET("/param.cgi?cmd=getwifiattr&-ssid=khj123456")
    Observable<ResponseBody> getConfigWifiInfo(@QueryMap Map<String, Object> maps);

    /**
     * 执行WIFI配置
     */
    @GET("/param.cgi?cmd=setwifiattr")
    Observable<ResponseBody> setConfigWifiInfo(@QueryMap Map<String, Object> maps);

    /**
     * 获取无线网络配置
     */
    @GET("/param.cgi?cmd=getwifiattr")
    Observable<ResponseBody> getConfigWirelessNet(@QueryMap Map<String, Object> maps);

    /**
     * 执行无线网络配置
     */
    @GET("/param.cgi?cmd=setwifiattr")
    Observable<ResponseBody> setConfigWirelessNet(@QueryMap Map<String, Object> maps);

}
