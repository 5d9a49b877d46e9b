/*
 * Base fragment that inflates and binds its layout once, caches the root view, and returns that
 * view whenever its view is created again. Each view creation reconfigures the optional title bar,
 * and onViewCreated then calls initView and loadData. The binder and the subscriptions collected
 * in the CompositeDisposable are released in onDestroy.
 */
package com.wz.library.ui.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment

import butterknife.ButterKnife
import butterknife.Unbinder

import com.aries.ui.view.title.TitleBarView
import com.wz.library.R

import io.reactivex.disposables.CompositeDisposable

abstract class BaseFragment : Fragment(), BaseFragmentInterface, BaseView {

    private var mContext: Context? = null
    private var binder: Unbinder? = null
    private var mRootView: View? = null
    private var mTitleBar: TitleBarView? = null
    private val disposables = CompositeDisposable()


    override fun loadData() {
        super.loadData()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        loadData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // getContext below returns this value, so it is null until the first onCreateView.
        mContext = activity
        // Later calls return the cached view, so ButterKnife binds only once per instance.
        if (mRootView == null) {
            mRootView = layoutInflater.inflate(getAttachLayoutRes(), container, false)
            if (mRootView != null)
                binder = ButterKnife.bind(this, mRootView!!)
        }
        if (mRootView != null)
            initTitle(mRootView!!)
        return mRootView
    }

    private fun initTitle(view: View) {
        // Unlike BaseActivity, this allows a layout without common_title_bar, in which case
        // setTitleBar is skipped.
        mTitleBar = view.findViewById(R.id.common_title_bar)
        if (mTitleBar != null) setTitleBar(mTitleBar!!)
    }

    abstract fun setTitleBar(titleBar: TitleBarView)


    protected open fun startAct(cls: Class<*>?) {
        val intent = Intent()
        intent.setClass(getContext()!!, cls!!)
        startActivity(intent)
    }


    /**
     * Runs in onDestroy rather than once per view, so bindings and subscriptions outlive view
     * recreation. A disposed CompositeDisposable also disposes anything added to it afterwards.
     */
    override fun onDestroy() {
        super.onDestroy()
        binder?.unbind()
        binder = null
        disposables.dispose()
    }

    fun toastShowMessage(message: String?) {
        if (message == null) return
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show()
    }

    override fun getDisposables(): CompositeDisposable = disposables

    override fun getContext(): Context? = mContext

}
