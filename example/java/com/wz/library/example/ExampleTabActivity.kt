/*
 * Shows two tabs, each an ExampleFragment displaying a fixed line of text. initView hands the tab
 * list to initTabLayout together with the tab and container views and the starting index from the
 * intent. Each fragment keeps its text in its arguments and puts it on its root view.
 */
package com.wz.library.example

import android.os.Bundle
import android.widget.TextView

import com.aries.ui.view.title.TitleBarView
import com.wz.library.R
import com.wz.library.bean.TabBean
import com.wz.library.ui.base.BaseFragment
import com.wz.library.ui.base.CommonFragmentBaseActivity

/**
 * 示例页面：两个标签页，各显示一个 ExampleFragment；intent 的 "tab" 是开始的标签页
 */
class ExampleTabActivity : CommonFragmentBaseActivity() {

    override fun getAttachLayoutRes(): Int = R.layout.example_tab_activity

    override fun setTitleBar(titleBar: TitleBarView) {
        titleBar.setTitleMainText("标签页示例")
    }

    override fun initTabItemList(): ArrayList<TabBean> =
        arrayListOf(TabBean(ExampleFragment.of("这是第一页"), "第一页"), TabBean(ExampleFragment.of("这是第二页"), "第二页"))

    override fun initView() {
        // Without a tab extra, index 0, the first tab, is shown.
        initTabLayout(R.id.example_tabs, R.id.example_container, intent.getIntExtra("tab", 0))
    }

    override fun initPresenter() {
    }
}

class ExampleFragment : BaseFragment() {

    companion object {
        fun of(text: String) = ExampleFragment().apply { arguments = Bundle().apply { putString("text", text) } }
    }

    override fun getAttachLayoutRes(): Int = R.layout.example_fragment

    override fun setTitleBar(titleBar: TitleBarView) {
    }

    /**
     * The layout's root view must be a TextView, or this cast throws.
     */
    override fun initView() {
        (view as TextView).text = arguments?.getString("text")
    }

    override fun initPresenter() {
    }
}
