/*
 * SourceSubscriber specialised to HttpResult that forwards requestSuccess to requestComplete;
 * since SourceSubscriber routes failed results to requestError, only results with success true
 * reach requestComplete.
 */
package com.wz.library.net.subscriber

import android.content.Context

import com.wz.library.net.result.HttpResult

import io.reactivex.disposables.CompositeDisposable

abstract class HttpSubscriber<T>(
    context: Context? = null,
    disposables: CompositeDisposable? = null,
    isShowLoadDialog: Boolean = true
) : SourceSubscriber<HttpResult<T>>(context, disposables, isShowLoadDialog) {

    final override fun requestSuccess(data: HttpResult<T>) {
        requestComplete(data)
    }

    abstract fun requestComplete(httpData: HttpResult<T>)

}
