// Stand-in for com.xiaomi.channel.commonutils.logger.LoggerInterface (MiPush SDK, not served): a log sink the app hands to the SDK.
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void setTag(String tag);

    void log(String content, Throwable t);

    void log(String content);
}
