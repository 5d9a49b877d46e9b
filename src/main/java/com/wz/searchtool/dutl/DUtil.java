/*
 * Static entry point that hands out fresh builders for downloads and for form or direct uploads.
 */
package com.wz.searchtool.dutl;

import android.content.Context;

import com.wz.searchtool.dutl.download.DBuilder;
import com.wz.searchtool.dutl.upload.DirectUploadBuilder;
import com.wz.searchtool.dutl.upload.FormUploadBuilder;

/**
 * Description：dutl对外提供的类，调用该方法获取DBuilder
 */
public class DUtil {
  /**
   * Each call returns a new builder bound to the given context, so calls share nothing.
   */
  public static DBuilder init(Context context) {
    return new DBuilder(context);
  }

  public static FormUploadBuilder initFormUpload() {
    return new FormUploadBuilder();
  }

  public static DirectUploadBuilder initUpload() {
    return new DirectUploadBuilder();
  }
}
