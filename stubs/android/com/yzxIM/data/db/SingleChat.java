/*
 * Stand-in for the UCPaaS IM SDK's com.yzxIM.data.db.SingleChat (relays commands to indoor units; not
 * served here): a message to one target.
 */
package com.yzxIM.data.db;

public class SingleChat extends ChatMessage {
}
