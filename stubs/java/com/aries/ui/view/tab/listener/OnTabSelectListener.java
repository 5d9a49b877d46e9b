// Stand-in for the tab click listener of the com.aries.ui library's CommonTabLayout.
package com.aries.ui.view.tab.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
