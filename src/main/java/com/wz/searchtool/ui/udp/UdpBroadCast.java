/*
 * Sends one UDP datagram carrying a fixed string to the broadcast address on port 12222, the port
 * UdpReceiveAndtcpSend listens on. The send runs on a background thread, once per start, after a
 * two-second pause.
 */
package com.wz.searchtool.ui.udp;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;

public class UdpBroadCast extends Thread {

    DatagramPacket packet = null;
    InetAddress group = null;
    MulticastSocket sender = null;

    byte[] data;

    public UdpBroadCast(String broadCastData) {
        super();
        // The text is encoded with the platform default charset.
        this.data = broadCastData.getBytes();
    }

    @Override
    public void run() {
        try {
            Thread.sleep(2000);
            sender = new MulticastSocket();

            group = InetAddress.getByName("255.255.255.255");

            packet = new DatagramPacket(data, data.length, group, 12222);

            sender.send(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The socket is created only after the sleep, and it is closed here whether or not the
            // send threw.
            if (sender != null) {
                sender.close();
            }
        }
    }
}
