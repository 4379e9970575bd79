/*
 * Forwards the WebSocket connection's open, text message, close and error events to the supplied
 * Handler as messages, so they are handled on that Handler's thread rather than the socket thread.
 * The what codes are 0 for open, 1 for close, 2 for error and 3 for a message, whose text is
 * carried in obj. Close codes, reasons and exceptions are not forwarded.
 */
package com.cyrimex.xingxingll.module.main.equipment.socket;

import android.os.Handler;
import android.os.Message;

import com.cyrimex.xingxingll.util.Logger;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

/**
 * 展示冰箱参数的websocket
 */
public class FreezerParamSocketClient extends WebSocketClient {

    /**
     * Must be non-null before connecting, since every callback posts to it.
     */
    private Handler handler;

    public FreezerParamSocketClient(URI serverUri, Handler handler) {
        super(serverUri);
        this.handler = handler;
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        Logger.log("FreezerParamSettingClie", "onOpen");
        // Message.obtain reuses a pooled message instead of allocating one per event.
        Message message = Message.obtain();
        message.what = 0;
        handler.sendMessage(message);
    }

    @Override
    public void onMessage(String message) {
        Logger.log("FreezerParamSettingClie", "onMessage" + message);
        Message msg = Message.obtain();
        msg.what = 3;
        msg.obj = message;
        handler.sendMessage(msg);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        Logger.log("FreezerParamSettingClie", "onClose");
        Message message = Message.obtain();
        message.what = 1;
        handler.sendMessage(message);
    }

    @Override
    public void onError(Exception ex) {
        ex.printStackTrace();
        Logger.log("FreezerParamSettingClie", "onError");
        Message message = Message.obtain();
        message.what = 2;
        handler.sendMessage(message);
    }
}
