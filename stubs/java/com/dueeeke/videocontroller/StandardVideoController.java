// Stand-in for the standard controller of the dueeeke video player library: the title with refresh and retry buttons.
package com.dueeeke.videocontroller;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dueeeke.videocontroller.component.OnLiveClickRefreshListeners;

public class StandardVideoController extends FrameLayout {

    public StandardVideoController(Context context) {
        super(context);
    }

    /**
     * isLive is ignored here; the library uses it to choose live or on-demand playback controls,
     * and adds prepare, completion and error views as well.
     */
    public void addDefaultControlComponent(String title, boolean isLive, OnLiveClickRefreshListeners listener) {
        LinearLayout bar = new LinearLayout(getContext());
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView tvTitle = new TextView(getContext());
        tvTitle.setText(title);
        tvTitle.setTextColor(Color.WHITE);
        bar.addView(tvTitle, new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(button("刷新", v -> listener.onClickRefresh()));
        bar.addView(button("重试", v -> listener.onClickTry()));
        addView(bar, new LayoutParams(-1, -2, Gravity.TOP));
    }

    private TextView button(String text, OnClickListener l) {
        TextView b = new TextView(getContext());
        b.setText(text);
        b.setTextColor(Color.WHITE);
        b.setBackgroundColor(0xFF1976D2);
        b.setPadding(24, 12, 24, 12);
        b.setOnClickListener(l);
        return b;
    }
}
