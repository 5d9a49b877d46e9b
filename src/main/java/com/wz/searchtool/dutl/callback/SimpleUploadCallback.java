/*
 * Empty bodies for onStart, onProgress, onFinish and onError let a subclass override only the
 * upload events it needs.
 */
package com.wz.searchtool.dutl.callback;

/**
 * Description：上传回调的空实现，按需覆写
 */
public class SimpleUploadCallback implements UploadCallback {

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(long total, long current, float speed) {
    }

    @Override
    public void onFinish(String key) {
    }

    @Override
    public void onError(String msg) {
    }
}
