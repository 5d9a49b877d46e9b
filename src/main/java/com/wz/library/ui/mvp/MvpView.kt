/*
 * Adds a failure callback, carrying an error code and message, to the base view contract.
 */
package com.wz.library.ui.mvp

import com.wz.library.ui.base.BaseView

interface MvpView : BaseView {

    fun onRequestFailed(errorCode: Int, errorMsg: String)

}
