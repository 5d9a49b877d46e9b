/*
 * Subscribes Observables of HttpResult through ApiRequest.request, with io and main-thread
 * scheduling.
 */
package com.wz.library.net

import com.wz.library.net.result.HttpResult

import io.reactivex.Observable
import io.reactivex.Observer

fun <T : HttpResult<*>> Observable<T>.request(observer: Observer<T>) {
    ApiRequest.request(this, observer)
}
