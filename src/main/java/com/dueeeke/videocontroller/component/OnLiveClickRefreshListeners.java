/*
 * Callback for two user taps: refresh, and retry after a failure.
 */
package com.dueeeke.videocontroller.component;

public interface OnLiveClickRefreshListeners {
    void onClickRefresh();//点击刷新

    void onClickTry();//失败后点击重试
}
