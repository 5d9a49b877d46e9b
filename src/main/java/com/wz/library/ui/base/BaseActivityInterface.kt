/*
 * Activity hooks with empty defaults; implementers override beforeInit or loadData only if needed.
 */
package com.wz.library.ui.base

import android.os.Bundle

interface BaseActivityInterface : BaseInterface {

    /**
     * 相当于财建方法之后的函数,这里可以初始化参数数据等等其他操作
     */
    fun beforeInit() {

    }

    fun loadData(savedInstanceState: Bundle?) {

    }

}
