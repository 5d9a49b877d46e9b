package com.wz.library.ui.base

import android.content.Context

import androidx.lifecycle.LifecycleObserver

/**
 * getView is nullable, so callers must handle a missing view. attachView accepts any BaseView, not
 * only V.
 */
interface BasePresenter<V : BaseView> : LifecycleObserver {

    /**
     * 得到view
     *
     * @return V view
     */
    fun getView(): V?

    /**
     * 绑定view
     *
     * @param view BaseView
     */
    fun attachView(view: BaseView)

    /**
     * get context
     *
     * @return context
     */
    fun getContext(): Context?
}
