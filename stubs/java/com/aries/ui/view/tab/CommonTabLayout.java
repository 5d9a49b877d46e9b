// Stand-in for the bottom tab bar of the com.aries.ui library: a row of tabs, the current one shown in blue.
package com.aries.ui.view.tab;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aries.ui.view.tab.listener.CustomTabEntity;
import com.aries.ui.view.tab.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CommonTabLayout extends LinearLayout {
    private ArrayList<CustomTabEntity> tabs = new ArrayList<>();
    private OnTabSelectListener listener;
    private int current;

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
    }

    /**
     * A null list fails on size() and an empty one just clears the tabs here, whereas the
     * library's CommonTabLayout throws IllegalStateException for a null or empty list.
     */
    public void setTabData(ArrayList<CustomTabEntity> data) {
        tabs = data;
        removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(data.get(i).getTabTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 16, 0, 16);
            tab.setOnClickListener(v -> {
                if (listener != null) {
                    if (position == current) listener.onTabReselect(position);
                    else listener.onTabSelect(position);
                }
                setCurrentTab(position);
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        setCurrentTab(current);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public int getCurrentTab() {
        return current;
    }

    public void setCurrentTab(int position) {
        current = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            CustomTabEntity entity = tabs.get(i);
            // The colours are fixed in this stub; the library takes the selected and unselected
            // text colours from the layout's XML attributes.
            tab.setTextColor(i == position ? 0xFF1976D2 : 0xFF666666);
            tab.setCompoundDrawablesWithIntrinsicBounds(0, i == position ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon(), 0, 0);
        }
    }
}
