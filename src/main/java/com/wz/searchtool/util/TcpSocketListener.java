/*
 * Callbacks reporting a TCP client's connect, send, close and listen failures, its successful
 * sends and its incoming messages.
 */
package com.wz.searchtool.util;

public interface TcpSocketListener {
    public void onConnException(Exception e);
    public void onSendMsgSuccess(String message);
    public void onSendMsgException(Exception e);
    public void onCloseException(Exception e);
    public void onMessage(String message);
    public void onListenerException(Exception e);
}
