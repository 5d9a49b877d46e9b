/*
 * Pairs a fragment with the title and icon resources that a tab layout reads through
 * CustomTabEntity.
 */
package com.wz.library.bean

import com.aries.ui.view.tab.listener.CustomTabEntity
import com.wz.library.ui.base.BaseFragment

class TabBean(var fragment: BaseFragment, private var tabTitle: String) : CustomTabEntity {
    /**
     * Both icon ids stay 0 unless the four-argument constructor sets them.
     */
    private var tabUnselectedIconRes = 0
    private var tabSelectedIconRes = 0

    constructor(fragment: BaseFragment, tabTitle: String, tabUnselectedIconRes: Int, tabSelectedIconRes: Int) : this(fragment, tabTitle) {
        this.tabUnselectedIconRes = tabUnselectedIconRes
        this.tabSelectedIconRes = tabSelectedIconRes
    }

    override fun getTabSelectedIcon(): Int = tabSelectedIconRes

    override fun getTabUnselectedIcon(): Int = tabUnselectedIconRes

    override fun getTabTitle(): String = tabTitle

}
