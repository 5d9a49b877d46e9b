package com.wz.library.ui.base

/**
 * 父类接口
 */
interface BaseFragmentInterface : BaseInterface {

    /**
     *  加载数据 当fragment可见的时候 调用
     */
    fun loadData() {

    }

}
