/*
 * Talks to a network device over HTTP for a settings screen and passes the results to the screen's
 * view. Each request is built on the RetrofitBuilder singleton with "-usr" and "-pwd" fields plus
 * any setting-specific fields, and the callback reports back through SetContract.View. Replies are
 * plain text made of "var name=value;" segments. Getters pull values out with readStringValue,
 * readIntValue or inline splitting on ';'. Setters count a reply as success when it contains
 * requestSuccessStr. Every callback checks getView() before touching the view, and setDNS also
 * rewrites the shared ConfigConstants.RETROFIT_IP once the device takes a new address.
 */
package com.wz.searchtool.ui.set;

import android.text.TextUtils;

import com.kongzue.dialog.v3.CustomDialog;
import com.wz.library.util.LogUtils;
import com.wz.searchtool.common.ConfigConstants;
import com.wz.searchtool.network.retrofit.RetrofitBuilder;
import com.wz.searchtool.network.retrofit.web.WebCode;
import com.wz.searchtool.ui.base.mvp.MVPBasePresenter;
import com.wz.searchtool.util.PreferenceUtil;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * Gets its view through MVPBasePresenter.getView(), which the callbacks treat as possibly null, so
 * a reply that arrives after the view is gone is dropped without any callback.
 */
public class SetPresenter extends MVPBasePresenter<SetContract.View> implements SetContract.Presenter {

    /**
     * Tag passed to LogUtils for every debug line in this class.
     */
    private String TAG = SetPresenter.class.getSimpleName();

    /**
     * Both credentials are copied from ConfigConstants when the presenter is constructed, so a
     * later change to those constants is not seen by an existing instance.
     */
    public String userName = ConfigConstants.userName;
    public String userPwd = ConfigConstants.userPwd2;
    /**
     * Setters test for this text with contains(), so a reply like "[Succeed]set ok\r\n" or one
     * with extra text around it still counts as success.
     */
    private String requestSuccessStr = "[Succeed]set ok";

    @Override
    public void getInterIp() {
        RetrofitBuilder.getInstance()
                .addBody("-usr", userName)
                .addBody("-pwd", userPwd)
                .getInterIp(new RetrofitBuilder.CallBackAll<ResponseBody>() {
                    // Only the transport failure code reaches the view; msg is dropped here.
                    @Override
                    public void onFailure(String code, String msg) {
                        if (getView() != null)
                            getView().getInterIpFail(code);
                    }

                    @Override
                    public void onSuccess(ResponseBody data, String msg) throws IOException {
                        if (getView() != null) {
                            String[] resultArr = data.string().split(";");
                            for (String result : resultArr) {
                                // Only the first segment that contains the marker is used, because
                                // the branch always returns.
                                if(result.contains("var interip=") ){
                                    // replaceAll takes a regex, but none of these patterns has
                                    // regex-special characters, so each acts as a literal removal.
                                    // The example segment ends up as 10.0.0.5.
                                    result = result.replaceAll("var interip=", "");
                                    result = result.replaceAll("\r", "");
                                    result = result.replaceAll("\t", "");
                                    result = result.replaceAll("\n", "");
                                    result = result.replaceAll("\"", "");
                                    LogUtils.d(TAG, "result=" + result);

                                    // A segment that holds only the key and quotes strips down to
                                    // "" and is reported like a missing one.
                                    if (!TextUtils.isEmpty(result)) {
                                        getView().getInterIpSuccess(result);
                                    } else {
                                        getView().getInterIpFail("0");
                                    }
                                    return;
                                }
                            }
                            // Reached when no segment contains the marker, and it uses the same
                            // "0" code as an empty value.
                            getView().getInterIpFail("0");
                        }
                    }
                });
    }

    @Override
    public void getWebSwitch() {
        RetrofitBuilder.getInstance()
                .addBody("-usr", userName)
                .addBody("-pwd", userPwd)
                .getWebSwitch((data, msg) -> {
                    if (getView() != null) {
                        String[] resultArr = data.string().split(";");
                        for (String result : resultArr) {
                            if(result.contains("var web_enable=") ) {
                                // The key text has no digits, so only the value decides. `var
                                // web_enable="1"` has no "0" and reports 1. Because "0" is tested
                                // first, a segment holding both digits reports 0.
                                if (result.contains("0")) {
                                    getView().getWebSuccess(0);
                                    return;
                                } else if (result.contains("1")) {
                                    getView().getWebSuccess(1);
                                    return;
                                }
                            }
                        }
                        // Covers both a missing segment and a segment with neither digit.
                        getView().onFailed("获取开关失败，请退出重试！");
                    }
                });
    }

    @Override
    public void setWebSwitch(int switchNum) {
        RetrofitBuilder.getInstance()
                .addBody("-web_enable", "" + switchNum)
                .addBody("-usr", userName)
                .addBody("-pwd", userPwd)
                .setWebSwitch((data, msg) -> {
                    if (getView() != null) {
                        String datas = data.string();
                        if (datas.contains(requestSuccessStr)) {
                            getView().setWebSuccess(switchNum);
                        } else {
                            getView().onFailed("设置失败，请重试！");
                        }
                    }
                });
    }

    @Override
    public void getDNS() {
        RetrofitBuilder.getInstance()
                .addBody("-usr", userName)
                .addBody("-pwd", userPwd)
                .getDNS((data, msg) -> {
                    if (getView() != null) {
                        String datas = data.string();
                        // Only a completely empty body fails; a body that lacks some keys still
                        // reaches getDNSSuccess with default values.
                        if (TextUtils.isEmpty(datas)) {
                            getView().onFailed("获取网络设置数据失败，请重试！");
                            return;
                        }
                        // dhcp becomes 1 only when the value is exactly "on"; "off", a missing key
                        // or any other text gives 0. This mirrors the encoding setDNS sends.
                        int dhcp = 0;
                        if ("on".equals(readStringValue(datas, "var dhcpflag="))) {
                            dhcp = 1;
                        }
                        String ipaddr = readStringValue(datas, "var ip=");
                        String netmask = readStringValue(datas, "var netmask=");
                        String gateway = readStringValue(datas, "var gateway=");
                        // dnsstat falls back to 0 when it is missing or not numeric, which is
                        // indistinguishable from a real 0.
                        int dnsstat = readIntValue(datas, "var dnsstat=");
                        String fdnsip = readStringValue(datas, "var fdnsip=");
                        String sdnsip = readStringValue(datas, "var sdnsip=");

                        getView().getDNSSuccess(dhcp, ipaddr, netmask, gateway, dnsstat, fdnsip, sdnsip);
                    }
                });
    }

    @Override
    public void setDNS(final CustomDialog customDialog, int dhcp, final String ipaddr, String netmask,
                        String gateway, int dnsstat, String fdnsip, String sdnsip) {
        RetrofitBuilder.getInstance()
                .addBody("-dhcp", dhcp == 1 ? "on" : "off")
                .addBody("-ipaddr", ipaddr)
                .addBody("-netmask", netmask)
                .addBody("-gateway", gateway)
                .addBody("-dnsstat", dnsstat)
                .addBody("-fdnsip", fdnsip)
                .addBody("-sdnsip", sdnsip)
                .addBody("-usr", userName)
                .addBody("-pwd", userPwd)
                .setDNS(new RetrofitBuilder.CallBackAll<ResponseBody>() {
                    @Override
                    public void onFailure(String code, String msg) {
                        if (getView() != null) {
                            // The device drops the connection once its address changes, so a timeout counts as success
                            if (WebCode.TIMEOUT_EXCEPTION.getValue().equals(code)) {
                                setDNSSuccess(customDialog, ipaddr);
                            } else {
                                getView().onFailed(msg);
                                getView().dismissDialog();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(ResponseBody data, String msg) throws IOException {
                        LogUtils.d(TAG, "dhcp = " + dhcp);
                        LogUtils.d(TAG, "dnsstat = " + dnsstat);
                        if (getView() != null) {
                            getView().dismissDialog();
                            String datas = data.string();
                            LogUtils.d(TAG, "datas = " + datas);
                            if (datas.contains(requestSuccessStr)) {
                                setDNSSuccess(customDialog, ipaddr);
                            } else {
                                getView().onFailed("设置DNS失败");
                            }
                        }
                    }
                });
    }

    /**
     * Tells the view first and only then updates RETROFIT_IP, so code run inside setDNSSuccess
     * still sees the old address. It calls getView() unchecked and relies on both callers having
     * checked it.
     */
    private void setDNSSuccess(CustomDialog customDialog, String ipaddr) {
        getView().setDNSSuccess(customDialog);
        if (ipaddr.startsWith("http://") || ipaddr.startsWith("https://")) {
            ConfigConstants.RETROFIT_IP = ipaddr;
        } else {
            ConfigConstants.RETROFIT_IP = "http://" + ipaddr;
        }
    }

    @Override
    public void resetDevice() {
        RetrofitBuilder.getInstance()
                .addBody("-usr", userName)
                .addBody("-pwd", userPwd)
                .resetDevice((data, msg) -> {
                    if (getView() != null) {
                        getView().resetDeviceSuccess();
                    }
                });
    }

    @Override
    public void rebootDevice() {
        RetrofitBuilder.getInstance()
                .addBody("-usr", userName)
                .addBody("-pwd", userPwd)
                .rebootDevice((data, msg) -> {
                    if (getView() != null) {
                        getView().rebootDeviceSuccess();
                    }
                });
    }

    @Override
    public void getExchangeCamera() {
        RetrofitBuilder.getInstance()
                .addBody("-usr", userName)
                .addBody("-pwd", userPwd)
                .getExchangeCamera((data, msg) -> {
                    if (getView() != null) {
                        String datas = data.string();
                        LogUtils.d(TAG, "ddatas = " + datas);
                        if (TextUtils.isEmpty(datas)) {
                            getView().onFailed("获取初始值失败，请重试！");
                            return;
                        }
                        int exchangeValue = readIntValue(datas, "var profile=");
                        getView().getExchangeCameraSuccess(exchangeValue);
                    }
                });
    }

    @Override
    public void setExchangeCamera(final CustomDialog customDialog, final int profile) {
        RetrofitBuilder.getInstance()
                .addBody("-profile", profile)
                .addBody("-usr", userName)
                .addBody("-pwd", userPwd)
                .setExchangeCamera((data, msg) -> {
                    if (getView() != null) {
                        String datas = data.string();
                        if (datas.contains(requestSuccessStr)) {
                            getView().setExchangeCameraSuccess(customDialog);
                        } else {
                            getView().onFailed("摄像头切换失败，请重试！");
                        }
                    }
                });
    }

    @Override
    public void getExchangePro() {
        RetrofitBuilder.getInstance()
                .addBody("-usr", userName)
                .addBody("-pwd", userPwd)
                .getExchangePro((data, msg) -> {
                    if (getView() != null) {
                        String datas = data.string();
                        LogUtils.d(TAG, "datas" + datas);
                        if (TextUtils.isEmpty(datas)) {
                            getView().onFailed("获取摄像头协议失败，请重试！");
                            return;
                        }
                        int exchangeValue = readIntValue(datas, "var sip_type=");
                        getView().getExchangeCameraProSuccess(exchangeValue);
                    }
                });
    }

    @Override
    public void setExchangeCameraPro(final CustomDialog customDialog, final int sip_type) {
        RetrofitBuilder.getInstance()
                .addBody("-sip_type", sip_type)
                .addBody("-usr", userName)
                .addBody("-pwd", userPwd)
                .setExchangeCameraPro((data, msg) -> {
                    if (getView() != null) {
                        String datas = data.string();
                        LogUtils.d(TAG, "sip_type"+sip_type);
                        LogUtils.d(TAG, "datas"+datas);
                        if (datas.contains(requestSuccessStr)) {
                            getView().setExchangeCameraProSuccess(customDialog);
                        } else {
                            getView().onFailed("设置失败，请重试！");
                        }
                    }
                });
    }

    @Override
    public void getOSDName() {
        RetrofitBuilder.getInstance()
                .addBody("-usr", userName)
                .addBody("-pwd", userPwd)
                .getOSDName((data, msg) -> {
                    if (getView() != null) {
                        String datas = data.string();
                        if (TextUtils.isEmpty(datas)) {
                            getView().onFailed("获取OSD名称失败，请重试！");
                            return;
                        }
                        String osdName1 = readStringValue(datas, "var name_1=");
                        if (TextUtils.isEmpty(osdName1)) {
                            getView().onFailed("获取OSD名称失败，请重试！");
                            return;
                        }

                        getView().getOSDNameSuccess(osdName1);
                    }
                });
    }

    @Override
    public void setOSDName(final CustomDialog dialog, String name) {
        RetrofitBuilder.getInstance()
                .addBody("-name", name)
                .addBody("-usr", userName)
                .addBody("-pwd", userPwd)
                .setOSDName((data, msg) -> {
                    if (getView() != null) {
                        String datas = data.string();
                        if (datas.contains(requestSuccessStr)) {
                            getView().setOSDNameSuccess(dialog);
                        } else {
                            getView().onFailed("设置OSD名称失败，请重试！");
                        }
                    }
                });
    }

    @Override
    public void getMTU() {
        RetrofitBuilder.getInstance()
                .addBody("-usr", userName)
                .addBody("-pwd", userPwd)
                .getMTU((data, msg) -> {
                    if (getView() != null) {
                        String datas = data.string();
                        if (TextUtils.isEmpty(datas)) {
                            getView().onFailed("获取MTU失败，请重试！");
                            return;
                        }
                        int mtu = readIntValue(datas, "var mtu=");
                        getView().getMTUSuccess(mtu);
                    }
                });
    }

    @Override
    public void updateMTU(final CustomDialog customDialog, final int mtu) {
        RetrofitBuilder.getInstance()
                .addBody("-mtu", mtu)
                .addBody("-usr", userName)
                .addBody("-pwd", userPwd)
                .updateMTU((data, msg) -> {
                    if (getView() != null) {
                        String datas = data.string();
                        if (datas.contains(requestSuccessStr)) {
                            getView().updateMTUSuccess(customDialog);
                        } else {
                            getView().onFailed("修改MTU失败,请重试！");
                        }
                    }
                });
    }

    @Override
    public void getUdpPort() {
        RetrofitBuilder.getInstance()
                .addBody("-usr", userName)
                .addBody("-pwd", userPwd)
                .getUDPPort((data, msg) -> {
                    if (getView() != null) {
                        String[] resultArr = data.string().split(";");
                        for (String result : resultArr) {
                            if(result.contains("var gb_devport") ) {
                                // Uses replace, which is literal, to drop the key. The following
                                // replaceAll calls strip line breaks, tabs and quotes.
                                result = result.replace("var gb_devport=", "");
                                result = result.replaceAll("\r", "");
                                result = result.replaceAll("\t", "");
                                result = result.replaceAll("\n", "");
                                result = result.replaceAll("\"", "");
                                // The break stops at the first matching segment.
                                getView().getUdpPortSuccess(result);
                                break;
                            }
                        }
                    }
                });
    }

    @Override
    public void updatePort(final CustomDialog customDialog, final int port) {
        RetrofitBuilder.getInstance()
                .addBody("-gb_devport", port + "+")
                .addBody("-usr", userName)
                .addBody("-pwd", userPwd)
                .updatePort((data, msg) -> {
                    if (getView() != null) {
                        String datas = data.string();
                        if (datas.contains(requestSuccessStr)) {
                            getView().updatePortSuccess(customDialog, port);
                        } else {
                            getView().onFailed("修改端口失败,请重试！");
                        }
                    }
                });
    }

    @Override
    public void previewSystemLog() {
        RetrofitBuilder.getInstance()
                .addBody("-usr", userName)
                .addBody("-pwd", userPwd)
                .previewSystemLog((data, msg) -> {
                    if (getView() != null) {
                        getView().getSystemLogSuccess(data.string());
                    }
                });
    }

    @Override
    public void setMikeVolume(final CustomDialog customDialog, final int volume) {
        RetrofitBuilder.getInstance()
                .addBody("-volume", volume)
                .addBody("-usr", userName)
                .addBody("-pwd", userPwd)
                .setMikeVolume((data, msg) -> {
                    if (getView() != null) {
                        String datas = data.string();
                        if (datas.contains(requestSuccessStr)) {
                            getView().setMikeVolumeSuccess(customDialog);
                        } else {
                            getView().onFailed("设置麦克风音量失败，请重试！");
                        }
                    }
                });
    }

    @Override
    public void getMikeVolume() {
        RetrofitBuilder.getInstance()
                .addBody("-usr", userName)
                .addBody("-pwd", userPwd)
                .getMikeVolume((data, msg) -> {
                    if (getView() != null) {
                        String[] resultArr = data.string().split(";");
                        for (String result : resultArr) {
                            if(result.contains("var volume") ) {
                                int value = readIntValue(result, "var volume=");
                                getView().getMikeVolumeSuccess(value);
                                break;
                            }
                        }
                    }
                });
    }

    @Override
    public void setSpeakerVolume(final CustomDialog customDialog, final int volume) {
        RetrofitBuilder.getInstance()
                .addBody("-volume", volume)
                .addBody("-usr", userName)
                .addBody("-pwd", userPwd)
                .setSpeakerVolume((data, msg) -> {
                    if (getView() != null) {
                        String datas = data.string();
                        if (datas.contains(requestSuccessStr)) {
                            getView().setSpeakerVolumeSuccess(customDialog);
                        } else {
                            getView().onFailed("设置扬声器音量失败，请重试！");
                        }
                    }
                });
    }

    @Override
    public void getSpeakerVolume() {
        RetrofitBuilder.getInstance()
                .addBody("-usr", userName)
                .addBody("-pwd", userPwd)
                .getSpeakerVolume((data, msg) -> {
                    if (getView() != null) {
                        String resultStr = data.string();
                        LogUtils.d(TAG, "resultStr = " + resultStr);
                        String[] resultArr = resultStr.split(";");
                        for (String result : resultArr) {
                            if(result.contains("var ao_volume") ) {
                                int value = readIntValue(result, "var ao_volume=");
                                LogUtils.d(TAG, "value = " + value);
                                getView().getSpeakerVolumeSuccess(value);
                                break;
                            }
                        }
                    }
                });
    }

    @Override
    public void setLightNess(final CustomDialog customDialog, final int lightness) {
        RetrofitBuilder.getInstance()
                .addBody("-lightness", lightness)
                .addBody("-usr", userName)
                .addBody("-pwd", userPwd)
                .setLightNess((data, msg) -> {
                    if (getView() != null) {
                        String datas = data.string();
                        if (datas.contains(requestSuccessStr)) {
                            getView().setLightNessSuccess(customDialog);
                        } else {
                            getView().onFailed("设置补光灯亮度失败，请重试！");
                        }
                    }
                });
    }

    @Override
    public void getLightNess() {
        RetrofitBuilder.getInstance()
                .addBody("-usr", userName)
                .addBody("-pwd", userPwd)
                .getLightNess((data, msg) -> {
                    if (getView() != null) {
                        String[] resultArr = data.string().split(";");
                        for (String result : resultArr) {
                            if(result.contains("var lightness") ) {
                                int value = readIntValue(result, "var lightness=");
                                getView().getLightNessSuccess(value);
                                break;
                            }
                        }
                    }
                });
    }

    @Override
    public void setSmdGthresh(final CustomDialog customDialog, final int gthresh) {
        RetrofitBuilder.getInstance()
                .addBody("-smd_gthresh", gthresh)
                .addBody("-usr", userName)
                .addBody("-pwd", userPwd)
                .setSmdGthresh((data, msg) -> {
                    if (getView() != null) {
                        String datas = data.string();
                        if (datas.contains(requestSuccessStr)) {
                            getView().setSmdGthreshSuccess(customDialog);
                        } else {
                            getView().onFailed("设置人形灵敏度，请重试！");
                        }
                    }
                });
    }

    @Override
    public void getSmdGthresh() {
        RetrofitBuilder.getInstance()
                .addBody("-usr", userName)
                .addBody("-pwd", userPwd)
                .getSmdGthresh((data, msg) -> {
                    if (getView() != null) {
                        String[] resultArr = data.string().split(";");
                        for (String result : resultArr) {
                            if(result.contains("var smd_gthresh") ) {
                                int value = readIntValue(result, "var smd_gthresh=");
                                getView().getSmdGthreshSuccess(value);
                                break;
                            }
                        }
                    }
                });
    }

    @Override
    public void setConfigWifi(final CustomDialog customDialog, final int wifiChoose) {

    }

    @Override
    public void getConfigWifi() {
        RetrofitBuilder.getInstance()
                .addBody("-usr", userName)
                .addBody("-pwd", userPwd)
                .addBody("-ssid", "khj123456")
                .addBody("-passwd", "88888888")
                .addBody("-security", 1)
                .getConfigWifiInfo((data, msg) -> {
                    if (getView() != null) {
                        String resultStr = data.string();
                        LogUtils.d(TAG, "resultStr = " + resultStr);
                        String[] resultArr = resultStr.split(";");
                        for (String result : resultArr) {
                            if(result.contains("var security") ) {
                                int value = readIntValue(result, "var security=");
                                getView().getConfigWifiSuccess(value);
                                break;
                            }
                        }
                    }
                });
    }


    @Override
    public void setConfigWirelessNet(final CustomDialog dialog, String wifiName, String wifiPwd, int security) {
        PreferenceUtil.getInstance().saveWifiPwd(wifiPwd);
        RetrofitBuilder.getInstance()
                .addBody("-usr", userName)
                .addBody("-pwd", userPwd)
                .addBody("-ssid", wifiName.trim())
                .addBody("-passwd", wifiPwd.trim())
                .addBody("-security", security)
                .setConfigWirelessNet((data, msg) -> {
                    if (getView() != null) {
                        // The dialog closes before the reply is checked, so it closes on both
                        // success and failure.
                        getView().dismissDialog();
                        String datas = data.string();
                        LogUtils.d(TAG, "datas = " + datas);
                        if (datas.contains(requestSuccessStr)) {
                            getView().setConfigWirelessNetSuccess(dialog);
                        } else {
                            getView().onFailed("配置无线网络失败");
                        }
                    }
                });
    }

    @Override
    public void getConfigWirelessNet() {
        RetrofitBuilder.getInstance()
                .addBody("-usr", userName)
                .addBody("-pwd", userPwd)
                .addBody("-ssid", "khj123456")
                .addBody("-passwd", "88888888")
                .getConfigWirelessNet((data, msg) -> {
                    if (getView() != null) {
                        String resultStr = data.string();
                        LogUtils.d(TAG, "resultStr = " + resultStr);
                        String[] resultArr = resultStr.split(";");
                        for (String result : resultArr) {
                            if(result.contains("var security") ) {
                                int value = readIntValue(result, "var security=");
                                getView().getConfigWirelessNetSuccess(value);
                                break;
                            }
                        }
                    }
                });
    }

    /**
     * Strips every occurrence of key and every quote from the whole input and returns all of it.
     * When key is absent, the input comes back unchanged rather than as "".
     */
    public String readStringArrValue(String data, String key) {
        if(data.contains(key)) {
            data = data.replace(key, "");
            data = data.replaceAll("\"", "");
            return data;
        } else {
            return data;
        }
    }

    public String readStringValue(String data, String key) {
        String valueStr;
        // Newlines are removed from the whole body before splitting, so a segment that continues
        // after a newline is joined back. Tabs and spaces stay in the value.
        String[] dataStr = data.replaceAll("\n", "").split(";");
        for (int i = 0; i < dataStr.length; i++) {
            // The first non-empty segment containing key wins. replace removes every occurrence of
            // key in that segment, not only the leading one.
            if(!TextUtils.isEmpty(dataStr[i]) && dataStr[i].contains(key)) {
                valueStr = dataStr[i].replace(key, "");
                valueStr = valueStr.replaceAll("\r", "");
                valueStr = valueStr.replaceAll("\"", "");
                return valueStr;
            }
        }
        // An absent key yields "", which callers read as missing.
        return "";
    }

    /**
     * Builds on readStringValue: `var mtu="1500";` gives "1500" and then 1500. An absent key gives
     * 0.
     */
    public int readIntValue(String data, String key) {
        int intValue;
        String strValue = readStringValue(data, key);
        if (TextUtils.isEmpty(strValue)) {
            return 0;
        } else {
            try {
                // Integer.valueOf rejects surrounding spaces, a decimal point or an out-of-range
                // number, so " 1500" or "3000000000" falls back to 0 through the catch.
                intValue = Integer.valueOf(strValue);
            } catch (Exception e) {
                intValue = 0;
            }
        }
        return intValue;
    }

}
