package com.wz.searchtool.dutl.callback;

import java.io.File;

/**
 * Description：文件下载回调
 */
public interface DownloadCallback extends FileCallback {

  /**
   * 下载开始
   */
  void onStart(long total, long current, float speed);

  /**
   * 下载进度
   */
  void onProgress(long total, long current, float speed);

  /**
   * 下载结束
   */
  void onFinish(File file);

  /**
   * 下载错误
   */
  void onError(String msg);

  /**
   * 等待下载
   */
  void onWait();

  /**
   * 暂停下载
   */
  void onPause();

  /**
   * 取消下载
   */
  void onCancel();
}
