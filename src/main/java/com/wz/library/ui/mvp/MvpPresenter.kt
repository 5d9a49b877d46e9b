/*
 * Holds the attached view only through a weak reference, along with the view's context; attachView
 * must run before getView or getContext, or the lateinit fields throw.
 */
package com.wz.library.ui.mvp

import android.content.Context

import com.wz.library.ui.base.BasePresenter
import com.wz.library.ui.base.BaseView

import java.lang.ref.WeakReference

open class MvpPresenter<V : MvpView> : BasePresenter<V> {

    private lateinit var mContext: Context
    private lateinit var mView : WeakReference<BaseView>

    override fun getView(): V? {
        return mView.get() as V
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun attachView(view: BaseView) {
        mView = WeakReference(view)
        // The !! throws if the view reports a null context.
        mContext = view.getContext()!!
    }

}
