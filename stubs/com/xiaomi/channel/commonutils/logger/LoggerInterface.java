// Stand-in for the Xiaomi MiPush SDK (not served by any registry): logger interface.
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void log(String content, Throwable t);

    void log(String content);
}
