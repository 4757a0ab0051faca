// Stand-in for the OPPO push SDK (not served by any registry): an app message.
package com.coloros.mcssdk.mode;

public class AppMessage {
    private final String content;

    public AppMessage(String content) {
        this.content = content;
    }

    /** The message content. */
    public String getContent() {
        return content;
    }
}
