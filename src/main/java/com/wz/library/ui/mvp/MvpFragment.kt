/*
 * Gives a fragment a presenter made by reflection from its type argument, binds the fragment as
 * that presenter's view, and toasts request failures.
 */
package com.wz.library.ui.mvp

import com.wz.library.ui.base.BaseFragment
import java.lang.reflect.ParameterizedType

abstract class MvpFragment<P : MvpPresenter<*>> : BaseFragment(), MvpView {

    // Created from the first type argument the subclass passes to this class
    @Suppress("UNCHECKED_CAST")
    val presenter: P by lazy {
        // Intermediate subclasses hide the type argument from genericSuperclass, so extend
        // MvpFragment<SomePresenter> directly.
        val clz = when (val type = javaClass.genericSuperclass) {
            is ParameterizedType -> type.actualTypeArguments[0] as Class<*>
            else -> Any::class.java
        }
        // Needs a public no-argument presenter constructor.
        clz.newInstance() as P
    }

    override fun initPresenter() {
        // First access creates the presenter.
        presenter.attachView(this)
    }

    override fun onRequestFailed(errorCode: Int, errorMsg: String) {
        // Only the message is shown.
        toastShowMessage(errorMsg)
    }
}
