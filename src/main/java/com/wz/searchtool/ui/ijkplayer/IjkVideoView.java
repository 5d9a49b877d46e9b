/*
 * A video view that gathers format and player options by name. Each map keeps insertion order, and
 * putting an existing name again replaces its value without moving it.
 */
package com.wz.searchtool.ui.ijkplayer;

import android.content.Context;
import android.util.AttributeSet;

import com.dueeeke.videoplayer.player.VideoView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 拉流播放控件：收集交给播放器的 format / player 选项
 */
public class IjkVideoView extends VideoView {
    private final Map<String, Object> formatOptions = new LinkedHashMap<>();
    private final Map<String, Object> playerOptions = new LinkedHashMap<>();

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addFormatOption(String name, Object value) {
        formatOptions.put(name, value);
    }

    public void addPlayerOption(String name, Object value) {
        playerOptions.put(name, value);
    }
}
