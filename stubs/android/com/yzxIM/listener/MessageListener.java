/*
 * Stand-in for the UCPaaS IM SDK's com.yzxIM.listener.MessageListener (relays commands to indoor units;
 * not served here): what the IM manager reports.
 */
package com.yzxIM.listener;

import com.yzxIM.data.db.ChatMessage;

import java.util.List;

public interface MessageListener {

    void onSendMsgRespone(ChatMessage chatMessage);

    void onReceiveMessage(List<ChatMessage> list);

    void onDownloadAttachedProgress(String s, String s1, int i, int i1);
}
