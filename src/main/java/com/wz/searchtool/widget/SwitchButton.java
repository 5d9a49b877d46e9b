/*
 * Switch subclass whose toggle override has an empty body, so a tap cannot flip the checked state
 * through toggle.
 */
package com.wz.searchtool.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * 开关：点击只通知 OnClickListener，不自行切换，状态由设备返回后 setChecked 设置
 */
public class SwitchButton extends Switch {

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void toggle() {
    }
}
