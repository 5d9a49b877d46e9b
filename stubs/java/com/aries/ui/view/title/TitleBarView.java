// Stand-in for the title bar view of the com.aries.ui library: a blue bar with left actions, the main title and right actions.
package com.aries.ui.view.title;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBarView extends LinearLayout {
    private final LinearLayout left;
    private final LinearLayout right;
    private final TextView title;
    private final View divider;

    /**
     * This stub reads none of the attributes in attrs and fixes the blue background, the 48 dp row
     * and the white 18 sp title, where the library's TitleBarView takes such settings from XML
     * attributes.
     */
    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFF1976D2);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        left = new LinearLayout(context);
        right = new LinearLayout(context);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setGravity(Gravity.CENTER);
        title.setSingleLine();
        row.addView(left);
        row.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        row.addView(right);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, dp(48)));
        divider = new View(context);
        divider.setBackgroundColor(0xFFDDDDDD);
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    public TitleBarView setTitleMainText(CharSequence text) {
        title.setText(text);
        return this;
    }

    public TitleBarView addLeftAction(Action action) {
        left.addView(action.view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return this;
    }

    public TitleBarView addRightAction(Action action) {
        right.addView(action.view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return this;
    }

    public void setDividerVisible(boolean visible) {
        divider.setVisibility(visible ? VISIBLE : GONE);
    }

    public abstract class Action {
        final View view;

        Action(View view, OnClickListener listener) {
            this.view = view;
            view.setPadding(dp(12), 0, dp(12), 0);
            view.setOnClickListener(listener);
        }
    }

    public class ImageAction extends Action {
        public ImageAction(int drawableRes, OnClickListener listener) {
            super(new ImageView(getContext()), listener);
            ((ImageView) view).setImageResource(drawableRes);
        }
    }

    public class TextAction extends Action {
        public TextAction(CharSequence text, OnClickListener listener) {
            super(new TextView(getContext()), listener);
            TextView tv = (TextView) view;
            tv.setText(text);
            tv.setTextColor(Color.WHITE);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tv.setGravity(Gravity.CENTER);
        }
    }
}
