/*
 * Switches fragments from a bottom tab bar. initTabLayout gets tab beans from the subclass, passes
 * their fragments to mFragmentList and the beans to the tab layout, then shows the starting page.
 * Each page change hides the visible fragment and shows the chosen one in the same container,
 * adding it on first use, so fragments are kept rather than replaced.
 */
package com.wz.library.ui.base

import androidx.fragment.app.FragmentManager

import com.aries.ui.view.tab.CommonTabLayout
import com.aries.ui.view.tab.listener.CustomTabEntity
import com.aries.ui.view.tab.listener.OnTabSelectListener
import com.wz.library.bean.TabBean

/**
 * 有底部按钮切换页面Fragment的 Activity
 */
abstract class CommonFragmentBaseActivity : BaseActivity() {
    var mCommonTabLayout: CommonTabLayout? = null
    var mFragmentList = ArrayList<BaseFragment>()
    var mFragmentLayoutRes = 0
    lateinit var mFragmentManager: FragmentManager
    /**
     * Index into mFragmentList of the visible fragment; it is 0 until initTabLayout runs.
     */
    var mCurrentShowFragmentIndex = 0
    var mClickBtnIndex = 0


    protected abstract fun initTabItemList(): ArrayList<TabBean>

    /**
     * The subclass list must not be empty and currentTabPosition must fall inside it, or
     * changePage indexes out of bounds.
     */
    fun initTabLayout(tabLayoutRes: Int, fragmentLayoutRes: Int, currentTabPosition: Int) {
        mCommonTabLayout = findViewById(tabLayoutRes)
        mFragmentLayoutRes = fragmentLayoutRes
        val customTabEntityList = ArrayList<CustomTabEntity>()
        mFragmentManager = supportFragmentManager
        mFragmentList.clear()
        val list = initTabItemList()
        val size = list.size
        for (i in 0 until size) {
            val tabBean = list[i]
            mFragmentList.add(tabBean.fragment)
            customTabEntityList.add(tabBean)
        }
        if (mCommonTabLayout != null)
            mCommonTabLayout!!.setTabData(customTabEntityList)
        if (mCommonTabLayout != null)
            mCommonTabLayout!!.setOnTabSelectListener(object : OnTabSelectListener {
                override fun onTabSelect(position: Int) {
                    mClickBtnIndex = position
                    // Selecting the tab that is already visible does nothing, and onTabReselect is
                    // empty as well.
                    if (mClickBtnIndex != mCurrentShowFragmentIndex) {
                        changePage(fragmentLayoutRes, mClickBtnIndex)
                        mCurrentShowFragmentIndex = mClickBtnIndex
                    }
                }

                override fun onTabReselect(position: Int) {

                }
            })
        if (mCommonTabLayout != null)
            mCommonTabLayout!!.currentTab = currentTabPosition
        changePage(fragmentLayoutRes, currentTabPosition)
        mCurrentShowFragmentIndex = currentTabPosition
    }

    private fun changePage(fragmentLayoutRes: Int, clickIndex: Int) {
        val tran = mFragmentManager.beginTransaction()
        // Example: with tabs 0 and 1 and index 0 showing, tapping 1 hides fragment 0, adds
        // fragment 1 on its first visit, then shows it.
        tran.hide(mFragmentList[mCurrentShowFragmentIndex])
        val showFragment = mFragmentList[clickIndex]
        if (!showFragment.isAdded)
            tran.add(fragmentLayoutRes, showFragment)
        tran.show(showFragment)
        // Allowing state loss lets a tab switch commit even after the activity state has been
        // saved.
        tran.commitAllowingStateLoss()
    }
}
