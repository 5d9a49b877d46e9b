// Stand-in for the tab entry type of the com.aries.ui library's CommonTabLayout.
package com.aries.ui.view.tab.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
