/*
 * Retrofit API with one POST call that sends a map as the body and emits a wrapped string result
 * as an RxJava Observable.
 */
package com.wz.searchtool.net

import com.wz.library.net.result.HttpResult

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST

interface ApiService {

    @POST("app.version.php?app_name=credit_officer")
    fun test(@Body data: Map<String, String>): Observable<HttpResult<String>>

    companion object {

        // Returns a new, empty map on each call.
        fun getHeader(): HashMap<String, String> {
            return HashMap()
        }

    }
}
