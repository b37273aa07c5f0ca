// Stand-in for the push SDK's notification message (com.vivo.push): what the push service hands
// the app for a message it shows as a notification.
package com.vivo.push.model;

import java.io.Serializable;

public class UPSNotificationMessage implements Serializable {
    private final long msgId;
    private final String title;
    private final String content;
    private final String iconUrl;
    private final String skipContent;

    public UPSNotificationMessage(long msgId, String title, String content, String iconUrl, String skipContent) {
        this.msgId = msgId;
        this.title = title;
        this.content = content;
        this.iconUrl = iconUrl;
        this.skipContent = skipContent;
    }

    public long getMsgId() {
        return msgId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getSkipContent() {
        return skipContent;
    }
}
