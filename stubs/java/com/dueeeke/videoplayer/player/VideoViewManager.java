// Stand-in for the player manager of the dueeeke video player library: keeps the global settings.
package com.dueeeke.videoplayer.player;

public class VideoViewManager {
    private static VideoViewConfig config;

    public static void setConfig(VideoViewConfig videoViewConfig) {
        config = videoViewConfig;
    }
}
