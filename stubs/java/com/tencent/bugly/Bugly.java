// Stand-in for the Bugly crash-report and update service: keeps its settings and contacts no server.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    private static String appId;
    private static BuglyStrategy strategy;

    public static void init(Context context, String buglyAppId, boolean debug, BuglyStrategy buglyStrategy) {
        appId = buglyAppId;
        strategy = buglyStrategy;
    }
}
