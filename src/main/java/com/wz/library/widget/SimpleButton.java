/*
 * Adds nothing to AppCompatTextView; both constructors forward their arguments, and the
 * attribute-set one is what layout inflation calls.
 */
package com.wz.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 文本按钮
 */
public class SimpleButton extends AppCompatTextView {

    public SimpleButton(Context context) {
        super(context);
    }

    public SimpleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
