package com.wz.searchtool;

/**
 * 自动生成的BuildConfig文件，后续可通过BuildConfig来获取application中相关的参数
 */
public final class BuildConfig {
  public static final boolean LOG_DEBUG = true;
  public static final boolean USE_CANARY = true;
  public static final String BUILD_TYPE = "debug";
  public static final String APPLICATION_ID = "com.wz.searchtool";
  public static final String Bugly_APP_ID = "YOUR_BUGLY_APP_ID";
  public static final String Bugly_APP_CHANNEL = "debug";
  public static final String VERSION_NAME = "2.1.5";
  public static final int VERSION_CODE = 23;
  public static final boolean DEBUG = Boolean.parseBoolean("true");
}
