/*
 * Adds no behavior of its own; each constructor only forwards to AppCompatTextView, the
 * two-argument form serving XML inflation.
 */
package com.wz.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可带图标的文本控件
 */
public class TextDrawable extends AppCompatTextView {

    public TextDrawable(Context context) {
        super(context);
    }

    public TextDrawable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
