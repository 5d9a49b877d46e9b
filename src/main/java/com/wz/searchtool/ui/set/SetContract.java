/*
 * Declares the MVP contract between the device settings screen and its presenter. Most device
 * parameters come as a get/set pair on the Presenter. A getter takes no input, and its result
 * arrives through the View's matching get...Success callback. A setter takes the CustomDialog the
 * value was entered in, and the matching View set...Success callback receives a CustomDialog
 * again. Reset, reboot, log preview and the external IP check take no dialog.
 */
package com.wz.searchtool.ui.set;

import com.kongzue.dialog.v3.CustomDialog;
import com.wz.searchtool.ui.base.mvp.IMVPBasePresenter;
import com.wz.searchtool.ui.base.mvp.MVPBaseView;

public interface SetContract {

    interface View extends MVPBaseView {
        void resetDeviceSuccess();

        void rebootDeviceSuccess();

        void getExchangeCameraSuccess(int value);

        void setExchangeCameraSuccess(CustomDialog customDialog);

        /**
         * Pairs with the presenter's getExchangePro, whose name differs from this callback's, so
         * trace it by this name.
         */
        void getExchangeCameraProSuccess(int value);

        void setExchangeCameraProSuccess(CustomDialog customDialog);

        void getSpeakerVolumeSuccess(int value);

        void setSpeakerVolumeSuccess(CustomDialog customDialog);

        void getMikeVolumeSuccess(int value);

        void setMikeVolumeSuccess(CustomDialog customDialog);

        void getLightNessSuccess(int value);

        void setLightNessSuccess(CustomDialog customDialog);

        void getSmdGthreshSuccess(int value);

        void setSmdGthreshSuccess(CustomDialog customDialog);

        void getOSDNameSuccess(String osdName);

        void setOSDNameSuccess(CustomDialog customDialog);

        void getUdpPortSuccess(String udpPort);

        /**
         * Unlike the other set callbacks, this one also receives the new port as an int, although
         * getUdpPortSuccess reports the port as a String.
         */
        void updatePortSuccess(CustomDialog customDialog, int port);

        void getMTUSuccess(int mtu);

        void updateMTUSuccess(CustomDialog customDialog);

        void getConfigWirelessNetSuccess(int value);

        void setConfigWirelessNetSuccess(CustomDialog dialog);

        void getConfigWifiSuccess(int value);

        void setConfigWifiSuccess(CustomDialog dialog);

        /**
         * The parameter order matches setDNS on the presenter, so the two must change together.
         */
        void getDNSSuccess(int dhcp, String ipaddr, String netmask, String gateway, int dnsstat, String fdnsip, String sdnsip);

        void setDNSSuccess(CustomDialog dialog);

        void getWebSuccess(int data);

        /**
         * Receives the switch value rather than a dialog, matching setWebSwitch, which takes no
         * dialog either.
         */
        void setWebSuccess(int webSwitch);

        void getSystemLogSuccess(String data);

        void getInterIpSuccess(String dataSuccess);

        /**
         * The external network check is the only one in this contract with a failure callback.
         */
        void getInterIpFail(String errorCode);
    }

    interface Presenter extends IMVPBasePresenter {
        void getExchangeCamera();

        void setExchangeCamera(CustomDialog customDialog, int value);

        void getExchangePro();

        void setExchangeCameraPro(CustomDialog customDialog, int value);

        void getSpeakerVolume();

        void setSpeakerVolume(CustomDialog customDialog, int value);

        void getMikeVolume();

        void setMikeVolume(CustomDialog customDialog, int value);

        void getLightNess();

        void setLightNess(CustomDialog customDialog, int value);

        void getSmdGthresh();

        void setSmdGthresh(CustomDialog customDialog, int value);

        void getOSDName();

        void setOSDName(CustomDialog customDialog, String osdName);

        void resetDevice();

        void rebootDevice();

        void getUdpPort();

        void updatePort(CustomDialog customDialog, int port);

        void getMTU();

        void updateMTU(CustomDialog customDialog, int mtu);

        void getConfigWirelessNet();

        /**
         * Takes the network name, password and security mode as separate arguments, while
         * getConfigWirelessNetSuccess reports back only a single int.
         */
        void setConfigWirelessNet(CustomDialog customDialog, String wifiName, String wifiPwd, int security);

        void getConfigWifi();

        void setConfigWifi(CustomDialog customDialog, int wifiChoose);

        void getDNS();

        void setDNS(CustomDialog dnsDialog, int dhcp, String ipaddr, String netmask, String gateway, int dnsstat, String fdnsip, String sdnsip);

        void getWebSwitch();

        void setWebSwitch(int dataWebSwitch);

        /**
         * The log text comes back through getSystemLogSuccess.
         */
        void previewSystemLog();

        /**
         * The View offers both getInterIpSuccess and getInterIpFail for this call.
         */
        void getInterIp();
    }
}
