/*
 * Keeps the Context passed at construction in a final field and does nothing else with it.
 */
package com.wz.searchtool.dutl.download;

import android.content.Context;

/**
 * Description：下载构建器
 */
public class DBuilder {
    private final Context context;

    public DBuilder(Context context) {
        this.context = context;
    }
}
