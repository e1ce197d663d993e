// Stand-in for com.xiaomi.mipush.sdk.MiPushMessage (MiPush SDK, not served): a pushed message.
package com.xiaomi.mipush.sdk;

/**
 * Nothing sets these fields, so every getter returns null, unlike the SDK's messages.
 */
public class MiPushMessage {
    private String content;
    private String topic;
    private String alias;
    private String title;

    public String getContent() {
        return content;
    }

    public String getTopic() {
        return topic;
    }

    public String getAlias() {
        return alias;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "title={" + title + "}, content={" + content + "}, alias={" + alias + "}, topic={" + topic + "}";
    }
}
