/*
 * Base activity whose onCreate runs a fixed setup order: a hook before creation, then the layout,
 * view binding, title bar, presenter, views and finally data. It owns a CompositeDisposable and
 * the ButterKnife binder, and releases both in onDestroy.
 */
package com.wz.library.ui.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import butterknife.ButterKnife
import butterknife.Unbinder

import com.aries.ui.view.title.TitleBarView
import com.wz.library.R

import io.reactivex.disposables.CompositeDisposable

abstract class BaseActivity : AppCompatActivity(), BaseActivityInterface, BaseView {
    private var mContext: Context? = null
    private lateinit var binder: Unbinder
    private lateinit var mTitleBar: TitleBarView
    private val disposables = CompositeDisposable()

    override fun beforeInit() {
        super.beforeInit()
    }

    override fun loadData(savedInstanceState: Bundle?) {
        super.loadData(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so subclasses can act before the activity is created.
        beforeInit()
        mContext = this
        super.onCreate(savedInstanceState)
        // A layout id of 0 skips setContentView, but initTitle below still looks up the title bar.
        if (getAttachLayoutRes() != 0) setContentView(getAttachLayoutRes())
        binder = ButterKnife.bind(this)
        initTitle()
        initPresenter()
        initView()
        loadData(savedInstanceState)
    }

    private fun initTitle() {
        // Subclasses receive the bar through setTitleBar after its divider has been hidden.
        mTitleBar = findViewById(R.id.common_title_bar)
        mTitleBar.setDividerVisible(false)
        setTitleBar(mTitleBar)
    }

    abstract fun setTitleBar(titleBar: TitleBarView)

    /**
     * Throws if cls is null, or if called before onCreate has set the context.
     */
    fun startAct(cls: Class<*>?) {
        val intent = Intent()
        intent.setClass(getContext()!!, cls!!)
        startActivity(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        binder.unbind()
        // Disposing cancels every subscription added to the shared container.
        getDisposables().dispose()
    }


    fun toastShowMessage(message: String?) {
        if (message == null) return
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show()
    }

    override fun getDisposables(): CompositeDisposable = disposables

    override fun getContext(): Context? = mContext

}
