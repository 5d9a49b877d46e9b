/*
 * Shows the example service's reply to the path hello on an example page. loadData asks the
 * presenter for a Retrofit ExampleApi built against baseUrl and passes the resulting call to load,
 * which subscribes with an HttpSubscriber tied to the view's disposables. On success the page text
 * becomes the reply's data. On failure it becomes the error message, and onRequestFailed then gets
 * the code.
 */
package com.wz.library.example

import android.os.Bundle
import android.widget.TextView

import com.aries.ui.view.title.TitleBarView
import com.wz.library.R
import com.wz.library.net.HttpService
import com.wz.library.net.request
import com.wz.library.net.result.HttpResult
import com.wz.library.net.subscriber.HttpSubscriber
import com.wz.library.ui.mvp.MvpActivity
import com.wz.library.ui.mvp.MvpPresenter

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Path

/**
 * 调用方自己的接口
 */
interface ExampleApi {

    @GET("{path}")
    fun get(@Path("path") path: String): Observable<HttpResult<String>>
}

class ExamplePresenter : MvpPresenter<ExampleActivity>() {

    companion object {
        /** 示例服务的地址（本机） */
        @JvmField
        var baseUrl = "http://127.0.3.1:8086/"
    }

    /**
     * Builds a new service on every call and reads baseUrl at that moment, so a changed baseUrl
     * takes effect on the next call.
     */
    fun api(): ExampleApi = HttpService.createService(ExampleApi::class.java, getContext(), baseUrl)

    fun load(call: Observable<HttpResult<String>>) {
        call.request(object : HttpSubscriber<String>(getContext(), getView()?.getDisposables()) {
            override fun requestComplete(httpData: HttpResult<String>) {
                getView()?.show(httpData.data)
            }

            override fun requestError(code: Int, msg: String) {
                getView()?.show(msg)
                // The message is shown first and onRequestFailed runs second; both are skipped
                // once the view has been detached.
                getView()?.onRequestFailed(code, msg)
            }
        })
    }
}

/**
 * 示例页面：打开时请求示例服务并显示结果，标题栏的“标签页”打开 ExampleTabActivity
 */
class ExampleActivity : MvpActivity<ExamplePresenter>() {

    override fun getAttachLayoutRes(): Int = R.layout.example_activity

    override fun setTitleBar(titleBar: TitleBarView) {
        titleBar.setTitleMainText("库示例")
            .addRightAction(titleBar.TextAction("标签页") { startAct(ExampleTabActivity::class.java) })
    }

    override fun initView() {
    }

    override fun loadData(savedInstanceState: Bundle?) {
        presenter.load(presenter.api().get("hello"))
    }

    fun show(text: String?) {
        findViewById<TextView>(R.id.example_text).text = text
    }
}
