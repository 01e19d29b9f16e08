/*
 * Stand-in for the UCPaaS IM SDK's com.yzxIM.core.IMManager (relays commands to indoor units; not
 * served here): sendmessage marks a message with a target and content as sent (status 2), any other
 * as failed (status 3), and reports it to the send listener.
 */
package com.yzxIM.core;

import android.content.Context;
import android.text.TextUtils;

import com.yzxIM.data.db.ChatMessage;
import com.yzxIM.listener.MessageListener;

public class IMManager {

    private static IMManager instance;

    private MessageListener sendMsgListener;

    public static synchronized IMManager getInstance(Context context) {
        if (instance == null) {
            instance = new IMManager();
        }
        return instance;
    }

    public void setSendMsgListener(MessageListener listener) {
        this.sendMsgListener = listener;
    }

    public void sendmessage(ChatMessage chatMessage) {
        // Nothing is sent anywhere: the status comes only from whether target and content are
        // non-empty, and the listener is called at once on the caller's thread. The SDK instead
        // delivers the message through its IM service.
        boolean sent = !TextUtils.isEmpty(chatMessage.getTargetId()) && !TextUtils.isEmpty(chatMessage.getContent());
        chatMessage.setSendStatus(sent ? 2 : 3);
        if (sendMsgListener != null) {
            sendMsgListener.onSendMsgRespone(chatMessage);
        }
    }
}
