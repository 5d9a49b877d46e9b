package com.wz.searchtool.dutl.callback;

/**
 * Description：文件上传回调
 */
public interface UploadCallback extends FileCallback {

  /**
   * 上传开始
   */
  void onStart();

  /**
   * 上传进度
   *
   * @param total   总大小
   * @param current 当前大小
   * @param speed   上传速度
   */
  void onProgress(long total, long current, float speed);

  /**
   * 上传结束
   *
   * @param key 上传结果
   */
  void onFinish(String key);

  /**
   * 上传错误
   *
   * @param msg 错误信息
   */
  void onError(String msg);
}
