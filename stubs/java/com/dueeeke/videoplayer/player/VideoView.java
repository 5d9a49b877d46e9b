// Stand-in for the video view of the dueeeke video player library: a black frame that holds the URL, the playing state and the controller (no decoding).
// As in the player, start opens the URL only when nothing is playing; release stops what plays.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dueeeke.videocontroller.StandardVideoController;

public class VideoView extends FrameLayout {
    private String mUrl;
    private boolean mPlaying;
    private String mPlayingUrl;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void start() {
        if (!mPlaying) {
            mPlaying = mUrl != null;
            mPlayingUrl = mUrl;
        }
    }

    public void release() {
        mPlaying = false;
    }

    public void setVideoController(StandardVideoController controller) {
        removeView(controller);
        addView(controller);
    }
}
