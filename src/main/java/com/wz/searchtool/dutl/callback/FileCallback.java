package com.wz.searchtool.dutl.callback;

/**
 * Description：空回调，真正的回调在各自的子接口中
 */
public interface FileCallback {
}
