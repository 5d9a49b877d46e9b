/*
 * Gives an activity a presenter built by reflection from its type argument, attaches the activity
 * as its view, and toasts failed requests.
 */
package com.wz.library.ui.mvp

import com.wz.library.ui.base.BaseActivity
import java.lang.reflect.ParameterizedType

abstract class MvpActivity<P : MvpPresenter<*>> : BaseActivity(), MvpView {

    // Created from the first type argument the subclass passes to this class
    @Suppress("UNCHECKED_CAST")
    val presenter: P by lazy {
        // Only the immediate superclass is read, so the concrete activity must extend
        // MvpActivity<SomePresenter> directly.
        val clz = when (val type = javaClass.genericSuperclass) {
            is ParameterizedType -> type.actualTypeArguments[0] as Class<*>
            else -> Any::class.java
        }
        // The presenter class needs a public no-argument constructor.
        clz.newInstance() as P
    }

    override fun initPresenter() {
        // Reading presenter here first builds it.
        presenter.attachView(this)
    }

    override fun onRequestFailed(errorCode: Int, errorMsg: String) {
        // errorCode is ignored.
        toastShowMessage(errorMsg)
    }
}
