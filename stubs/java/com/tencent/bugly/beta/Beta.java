// Stand-in for the update settings of the Bugly service (Beta); nothing is checked or downloaded.
package com.tencent.bugly.beta;

import java.io.File;

public class Beta {
    public static boolean autoInit;
    public static boolean autoCheckUpgrade;
    public static long upgradeCheckPeriod;
    public static long initDelay;
    public static int largeIconId;
    public static int smallIconId;
    public static int defaultBannerId;
    public static File storageDir;
    public static boolean showInterruptedStrategy;
}
