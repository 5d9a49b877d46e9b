package com.wz.searchtool.dutl.data;

/**
 * Description：任务状态常量
 */
public class Consts {

  /**
   * States run from 4096 (0x1000) to 4105, but DESTROY is 4112 (0x1010), so don't rely on them
   * being consecutive.
   */
  public static final int NONE = 4096;//空任务
  public static final int START = 4097;//开始任务
  public static final int PROGRESS = 4098;//进度
  public static final int PAUSE = 4099;//暂停任务
  public static final int RESUME = 4100;//继续任务
  public static final int CANCEL = 4101;//取消任务
  public static final int RESTART = 4102;//重新开始任务
  public static final int FINISH = 4103;//完成任务
  public static final int ERROR = 4104;//错误
  public static final int WAIT = 4105;//等待
  public static final int DESTROY = 4112;//销毁
}
