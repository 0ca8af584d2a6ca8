/* Stand-in for Getui (com.igexin.sdk.message.GTNotificationMessage): a shown push notification. */
package com.igexin.sdk.message;

import java.io.Serializable;

/**
 * Unlike Getui's, holds no task or message id.
 */
public class GTNotificationMessage implements Serializable {
    private final String title;
    private final String content;

    public GTNotificationMessage(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
