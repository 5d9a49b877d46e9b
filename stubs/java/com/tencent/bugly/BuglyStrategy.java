// Stand-in for the Bugly crash-report and update service's start settings.
package com.tencent.bugly;

public class BuglyStrategy {
    private String appChannel;

    public BuglyStrategy setAppChannel(String channel) {
        appChannel = channel;
        return this;
    }
}
