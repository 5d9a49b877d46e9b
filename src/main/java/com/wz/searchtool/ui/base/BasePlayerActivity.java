/*
 * Releases the subclass's video view after the base teardown when the activity is destroyed; the
 * null check covers pages that never assigned mVideoView.
 */
package com.wz.searchtool.ui.base;

import com.dueeeke.videoplayer.player.VideoView;

/**
 * 播放页基类：页面结束时释放播放器
 */
public abstract class BasePlayerActivity<T extends VideoView> extends BaseActivity {
    protected T mVideoView;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            mVideoView.release();
        }
    }
}
