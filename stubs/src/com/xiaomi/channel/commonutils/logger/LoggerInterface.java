package com.xiaomi.channel.commonutils.logger;

/** Stand-in for the Xiaomi push SDK's log sink (see com.xiaomi.mipush.sdk.Logger). */
public interface LoggerInterface {
    void setTag(String tag);

    void log(String content, Throwable t);

    void log(String content);
}
