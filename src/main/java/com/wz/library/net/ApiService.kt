/*
 * Declares the Retrofit endpoints: test posts a string map as the request body and emits the
 * parsed HttpResult as an RxJava Observable.
 */
package com.wz.library.net

import com.wz.library.net.result.HttpResult

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST

interface ApiService {

    @POST("app.version.php?app_name=credit_officer")
    fun test(@Body data: Map<String, String>): Observable<HttpResult<String>>

    companion object {
        fun getHeader(): HashMap<String, String> {
            return HashMap()
        }
    }

}
