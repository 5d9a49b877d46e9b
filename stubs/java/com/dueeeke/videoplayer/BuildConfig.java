// Stand-in for the build flags of the dueeeke video player library.
package com.dueeeke.videoplayer;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
