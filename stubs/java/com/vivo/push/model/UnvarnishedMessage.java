// Stand-in for the push SDK's pass-through message (com.vivo.push): a payload the app handles itself.
package com.vivo.push.model;

import java.io.Serializable;

public class UnvarnishedMessage implements Serializable {
    private final long msgId;
    private final String message;

    public UnvarnishedMessage(long msgId, String message) {
        this.msgId = msgId;
        this.message = message;
    }

    public long getMsgId() {
        return msgId;
    }

    public String getMessage() {
        return message;
    }
}
