/*
 * Builds Retrofit service implementations on an OkHttp client that keeps cookies and uses fixed
 * timeouts. Each createService call makes a new client and cookie jar. Cookies are persisted
 * through SharedPreferences, so they carry across clients and app restarts.
 */
package com.wz.library.net

import android.content.Context

import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object HttpService {
    /**
     * Seconds, applied to connect, write and read alike.
     */
    private const val DEFAULT_TIMEOUT: Long = 30
    private fun creditOkHttp(context: Context): OkHttpClient {
        val cookieJar = PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(context))
        val okHttpBuilder = OkHttpClient.Builder()
        okHttpBuilder.cookieJar(cookieJar)
        // Lets OkHttp retry a request after a connection failure without the caller seeing it.
        okHttpBuilder.retryOnConnectionFailure(true)
        okHttpBuilder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
        okHttpBuilder.writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
        okHttpBuilder.readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
        return okHttpBuilder.build()
    }

    /**
     * Retrofit rejects a base url whose path does not end in a slash. Gson converts the bodies,
     * and the RxJava2 adapter allows Observable return types like those in ApiService.
     */
    fun <S> createService(serviceClass: Class<S>, context: Context, url: String): S {
        val retrofit = Retrofit.Builder()
                .baseUrl(url)
                .client(creditOkHttp(context))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
        return retrofit.create(serviceClass)
    }
}
