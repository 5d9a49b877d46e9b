/*
 * Listens for UDP datagrams on port 12222 on a background thread and collects device replies for
 * one client id into SearchDeviceInfoBean objects keyed by device IP. The run loop blocks in
 * receive, drops packets sent from this phone's own address, and parses only those whose text
 * carries the matching Client-ID. Another thread ends the search by calling closeThread. That call
 * clears openReceive, closes the socket so a blocked receive fails, and posts the collected beans
 * to the Handler as message 546. closeThread and jsonData are both synchronized, so the list is
 * never copied while a reply is half parsed.
 */
package com.wz.searchtool.ui.udp;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.wz.searchtool.ui.bean.SearchDeviceInfoBean;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;

public class UdpReceiveAndtcpSend extends Thread {
    private Handler handler;
    private String clientId;
    /**
     * Written by closeThread on another thread and read by the run loop, hence volatile.
     */
    private volatile boolean openReceive;
    private DatagramPacket receivePacket;
    private String TAG = "UdpReceiveAndtcpSend11111111111";

    private MulticastSocket ms = null;

    /**
     * Keyed by device IP, so a repeated reply from one IP replaces the earlier bean while keeping
     * its original place in the iteration order.
     */
    LinkedHashMap<String, SearchDeviceInfoBean> hashMap = new LinkedHashMap<>();
    private int countDown = 30;

    public UdpReceiveAndtcpSend(Handler handler, String clientId) {
        super();

        this.handler = handler;
        this.clientId = clientId;
        openReceive = true;
    }

    public synchronized void closeThread() {
        countDown = 30;
        openReceive = false;
        Message msg = new Message();
        msg.what = 546;
        // The list is a snapshot of the map's values at this moment.
        List<SearchDeviceInfoBean> searchDeviceInfoBeanList = new ArrayList<>(hashMap.values());
        msg.obj = searchDeviceInfoBeanList;
        // Closing the socket makes a blocked receive throw, which lets the loop reach its
        // openReceive check and exit.
        if (ms != null) {
            ms.close();
        }
        handler.sendMessage(msg);
    }

    @Override
    public void run() {
        Log.d(TAG, "================run开始===============");

        hashMap.clear();
        // One buffer is reused for every packet, and only the first getLength() bytes of it belong
        // to the current packet.
        byte[] data = new byte[1024];

        try {

            InetAddress groupAddress = InetAddress.getByName("255.255.255.255");
            ms = new MulticastSocket(12222);
            ms.joinGroup(groupAddress);

        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "Exception1");
        }


        // Without a socket there is nothing to receive, so the loop ends at once.
        while (openReceive && ms != null) {
            Log.d(TAG, "-----------------------------------开始while--------------------------------");
            try {
                // A new packet has a null address, so a failed receive is skipped by the address
                // check below.
                receivePacket = new DatagramPacket(data, data.length);
                if (ms != null) {
                    ms.receive(receivePacket);
                }
            } catch (Exception e) {
                Log.d(TAG, "Exception2");
                e.printStackTrace();
            }
            Log.d(TAG, "openReceive = " + openReceive);
            Log.d(TAG, "countDown = " + countDown);

            if (receivePacket.getAddress() != null) {
                // For a received packet, toString usually gives "/a.b.c.d" with no host name, so
                // substring(1) below drops the slash before comparing with the local address.
                String quest_ip = receivePacket.getAddress().toString();
                //得到当前手机的ip地址
                String host_ip = getLocalHostIp();
                //如果ip地址不为空，则表示有ip地址
                if (!host_ip.equals("")) {
                    //如果本机的ip地址和传来的数据报ip地址相同，则continue
                    if (host_ip.equals(quest_ip.substring(1))) {
                        Log.d(TAG, "本机的ip地址");
                        continue;
                    }
                }

                String codeString = new String(data, 0, receivePacket.getLength());

                // The filter looks for "Client-ID:" with a colon, while jsonData reads the field
                // with "Client-ID=".
                if (codeString.contains("Client-ID:" + clientId)) {
                    Log.d(TAG, "接收到的数据 = 同一设备" + codeString);
                    jsonData(codeString);

                    countDown = 10;
                } else {
                    Log.d(TAG, "接收到的数据 = 不同");
                }

            }
        }

        Log.d(TAG, "================run结束===============");
    }

    /*获取当前手机ip地址*/
    public String getLocalHostIp() {
        // Walks all interfaces and returns the last address that is neither loopback nor
        // link-local. With several interfaces up, which address wins depends on enumeration order.
        // It returns an empty string if there is no such address or if listing the interfaces
        // fails.
        String ipaddress = "";
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            // 遍历所用的网络接口
            while (en.hasMoreElements()) {
                // 得到每一个网络接口绑定的所有ip
                NetworkInterface networks = en.nextElement();
                Enumeration<InetAddress> address = networks.getInetAddresses();
                // 遍历每一个接口绑定的所有ip
                while (address.hasMoreElements()) {
                    InetAddress ip = address.nextElement();
                    if (!ip.isLoopbackAddress() && !ip.isLinkLocalAddress()) {
                        ipaddress = ip.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return ipaddress;
    }

    /**
     * Splits a reply into blocks, each starting after "HDS/1.0 200 OK", and builds one bean per
     * block. For "HDS/1.0 200 OK\nIP=a\nHDS/1.0 200 OK\nIP=b\n", counts is 2. Pass 0 keeps the
     * text after the first marker, cut before the second marker: "\nIP=a\n". Pass 1 keeps the
     * rest: "\nIP=b\n".
     */
    private synchronized void jsonData(String resultStr) {

        String countFlag = "HDS/1.0 200 OK";
        // countStr adds to this field on every match, so it must be zeroed before each count.
        counter = 0;

        int counts = countStr(resultStr, countFlag);
        Log.d(TAG, "counts = " + counts);

        for (int i = 0; i < counts; i++) {
            resultStr = resultStr.substring(resultStr.indexOf(countFlag) + countFlag.length());
            String resultSubStr = resultStr;
            if (i + 1 < counts) {
                int nextBlockIndex = resultStr.indexOf(countFlag);
                resultSubStr = resultStr.substring(0, nextBlockIndex);
            }
            String deviceIp = findResultValue(resultSubStr, "IP");
            SearchDeviceInfoBean deviceInfoBean = new SearchDeviceInfoBean(deviceIp);
            deviceInfoBean.setDeviceId(findResultValue(resultSubStr, "Device-ID"));
            deviceInfoBean.setClientId(findResultValue(resultSubStr, "Client-ID"));
            deviceInfoBean.setDeviceName(findResultValue(resultSubStr, "Device-Name"));
            deviceInfoBean.setDeviceMac(findResultValue(resultSubStr, "MAC"));
            deviceInfoBean.setDeviceModel(findResultValue(resultSubStr, "Device-Model"));
            deviceInfoBean.setDeviceType(findResultValue(resultSubStr, "Device-Type"));
            deviceInfoBean.setHttpPort(findResultValue(resultSubStr, "Http-Port"));
            deviceInfoBean.setRtspPort(findResultValue(resultSubStr, "Rtsp-Port"));
            deviceInfoBean.setSoftwareVersion(findResultValue(resultSubStr, "Software-Version"));
            deviceInfoBean.setWebVersion(findResultValue(resultSubStr, "Web-Version"));
            // A block with no IP line is stored under the string "null".
            hashMap.put(deviceIp, deviceInfoBean);
        }
    }

    /**
     * Returns the text between the first "key=" and the next newline, or the string "null" when
     * the key is absent. The appended newline lets a final value with no trailing newline still be
     * read.
     */
    private String findResultValue(String resultStr, String key) {
        String value = "null";
        String keyFlag = key + "=";
        try {
            resultStr = resultStr + "\n";
            if (!resultStr.contains(keyFlag)) {
                return value;
            }
            int keyFlagIndex = resultStr.indexOf(keyFlag) + keyFlag.length();
            String newStr = resultStr.substring(keyFlagIndex);
            int endFlagIndex = newStr.indexOf("\n");
            value = newStr.substring(0, endFlagIndex);
        } catch (Exception e) {
        }
        return value;
    }

    int counter = 0;

    /**
     * Counts non-overlapping occurrences by recursing on the text after each match, adding one to
     * counter per level and returning its total. For "aXbXc" and "X", counter goes to 1, then to 2
     * on "bXc", and "c" has no match, so 2 is returned.
     */
    public int countStr(String str1, String str2) { //统计字符串中某子串出现的次数
        if (str1.indexOf(str2) == -1) {
            return 0;
        } else if (str1.indexOf(str2) != -1) {
            counter++;
            countStr(str1.substring(str1.indexOf(str2) + str2.length()), str2);
            return counter;
        }
        return 0;
    }

}
