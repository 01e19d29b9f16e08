/*
 * Stand-in for the UCPaaS IM SDK's com.yzxIM.data.MSGTYPE (relays commands to indoor units; not served
 * here): the message type the app uses.
 */
package com.yzxIM.data;

public enum MSGTYPE {
    MSG_DATA_TEXT
}
