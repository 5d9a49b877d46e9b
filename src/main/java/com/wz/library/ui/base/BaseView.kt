package com.wz.library.ui.base

import android.content.Context

import io.reactivex.disposables.CompositeDisposable

/**
 * The disposables are never null, while the context may be absent.
 */
interface BaseView {

    /**
     * 当前的context
     *
     * @return context
     */
    fun getContext(): Context?

    /**
     * 得到 CompositeDisposable
     *
     * @return CompositeDisposable
     */
    fun getDisposables(): CompositeDisposable

}
