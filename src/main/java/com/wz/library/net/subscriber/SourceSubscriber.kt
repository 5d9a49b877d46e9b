/*
 * Base Observer for network requests that shows a loading dialog, tracks its Disposable in an
 * optional shared CompositeDisposable and hides the dialog when that container is empty or absent.
 * BaseResult values are routed by their success flag to requestSuccess or requestError, while
 * onError maps exception types to a code and message. onSubscribe must run before onError or
 * onComplete, because both read the lateinit dis.
 */
package com.wz.library.net.subscriber

import android.content.Context
import android.net.ParseException
import android.util.Log
import com.google.gson.stream.MalformedJsonException

import com.wz.library.net.ApiException
import com.wz.library.net.result.BaseResult
import com.wz.library.widget.dialog.LoadDialog

import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import org.json.JSONException

import retrofit2.HttpException

abstract class SourceSubscriber<T>(
    private val context: Context? = null,
    private val disposables: CompositeDisposable? = null,
    isShowLoadDialog: Boolean = true
) : Observer<T> {

    companion object {

        const val TAG = "SourceSubscriber"

        const val ERROR_CODE_DEFAULT = -200

    }

    init {
        // The dialog is shown at construction, before subscription, and only when a context is
        // given.
        if (isShowLoadDialog && context != null) {
            LoadDialog.showLoadDialog(context, true, true)
        }
    }

    private lateinit var dis: Disposable

    override fun onSubscribe(d: Disposable) {
        disposables?.add(d)
        this.dis = d
    }

    /**
     * ApiException keeps its own code and msg; all other types get ERROR_CODE_DEFAULT with a
     * type-specific message.
     */
    override fun onError(e: Throwable) {
        //移除请求
        disposables?.remove(dis)
        //如果没有请求了则关闭dialog
        if (disposables?.size() == 0 || disposables == null) {
            // With two requests sharing disposables, the dialog stays until the second one ends.
            LoadDialog.hideLoadDialog()
        }
        //处理错误类型
        when (e) {
            is ApiException -> requestError(e.code, e.msg)
            is HttpException -> requestError(ERROR_CODE_DEFAULT, "网络错误")
            is JSONException,
            is ParseException,
            is MalformedJsonException -> requestError(ERROR_CODE_DEFAULT, "解析数据错误")
            is ConnectException,
            is UnknownHostException ->  requestError(ERROR_CODE_DEFAULT, "连接网络错误")
            is SocketTimeoutException -> requestError(ERROR_CODE_DEFAULT, "网络超时")
            else -> requestError(ERROR_CODE_DEFAULT, "未知错误")
        }
    }

    override fun onNext(t: T) {
        Log.d(TAG, "---onNext---$t")
        if (t is BaseResult) {
            Log.d(TAG, "---onNext---" + t.message)
            Log.d(TAG, "---onNext---" + t.success)

            if (t.success) {
                requestSuccess(t)
            } else {
                // A failed result skips requestSuccess and reports its message with
                // ERROR_CODE_DEFAULT.
                requestError(ERROR_CODE_DEFAULT, t.message)
            }

        } else {
            // Values without a success flag always count as success.
            requestSuccess(t)
        }
    }

    override fun onComplete() {
        Log.d(TAG, "---onComplete---")
        //移除请求
        disposables?.remove(dis)
        //如果没有请求了则关闭dialog
        if (disposables?.size() == 0 || disposables == null) {
            LoadDialog.hideLoadDialog()
        }
    }

    /**
     * 错误信息
     */
    abstract fun requestError(code: Int, msg: String)

    /**
     * 请求成功
     * data 请求成功后的数据
     */
    abstract fun requestSuccess(data: T)

}
