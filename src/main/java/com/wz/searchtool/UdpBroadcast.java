/*
 * Sends a text message as one UDP datagram to the shared broadcast address on a new thread, so the
 * caller does not wait.
 */
package com.wz.searchtool;

import com.wz.searchtool.common.ConfigConstants;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class UdpBroadcast {

    public static void sendBroadCastToCenter(final String msg, final int port) {
        new Thread(() -> {
            // The socket closes after the single send; an IOException is only printed, and the
            // caller is never told.
            try (final DatagramSocket theSocket = new DatagramSocket()) {
                theSocket.setBroadcast(true);
                InetAddress server = InetAddress.getByName(ConfigConstants.BROADCAST_IP);
                byte[] buf = msg.getBytes();
                DatagramPacket theOutput = new DatagramPacket(buf, buf.length, server, port);
                theSocket.send(theOutput);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }
}
