/*
 * Applies thread scheduling to an Observable: subscription and disposal run on the io scheduler,
 * and results are delivered on the Android main thread.
 */
package com.wz.library.net

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object ApiRequest {

    /**
     * 发起请求并订阅
     */
    @Synchronized
    fun <T> request(observable: Observable<T>, observer: Observer<T>) {
        // request subscribes at once, while requestSource only returns the scheduled Observable
        // for the caller to subscribe.
        observable.subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * 带返回对象的请求
     */
    @Synchronized
    fun <T> requestSource(observable: Observable<T>): Observable<T> {
        return observable.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
    }

}
