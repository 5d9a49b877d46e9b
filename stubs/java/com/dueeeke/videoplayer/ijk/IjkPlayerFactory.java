// Stand-in for the ijkplayer factory of the dueeeke video player library (no decoder behind it).
package com.dueeeke.videoplayer.ijk;

public class IjkPlayerFactory {
    public static IjkPlayerFactory create() {
        return new IjkPlayerFactory();
    }
}
