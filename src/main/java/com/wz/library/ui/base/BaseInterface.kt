package com.wz.library.ui.base

/**
 * getAttachLayoutRes, initView and initPresenter have no defaults, so every implementer must
 * provide them.
 */
interface BaseInterface {

    /**
     * 得到布局的Id
     * @return the root view resource id
     */
    fun getAttachLayoutRes(): Int

    /**
     * 初始化视图
     */
    fun initView()


    /**
     * 初始化presenter对象
     */
    fun initPresenter()

}
