// Stand-in for the common base of the com.kongzue.dialog library's dialogs: holds the shown android.app.Dialog and builds its views.
package com.kongzue.dialog.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;

public class BaseDialog {
    protected static final int BLUE = 0xFF1976D2;
    protected static final int DARK = 0xFF333333;
    protected final Context context;
    protected final Dialog dialog;
    protected OnDialogButtonClickListener okListener;
    protected OnDialogButtonClickListener cancelListener;

    protected BaseDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    protected int dp(int v) {
        return (int) (v * context.getResources().getDisplayMetrics().density);
    }

    protected TextView text(CharSequence s, int color, int sp) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(dp(16), dp(12), dp(16), dp(12));
        return tv;
    }

    protected TextView button(String s, boolean ok) {
        TextView b = text(s, BLUE, 16);
        b.setOnClickListener(v -> {
            OnDialogButtonClickListener l = ok ? okListener : cancelListener;
            if (l == null || !l.onClick(this, v)) dialog.dismiss();
        });
        return b;
    }

    /**
     * This stub shows a plain Dialog on a fixed white panel and never reads DialogSettings,
     * whereas the library's dialogs draw themselves in the style chosen there.
     */
    protected void show(View content, int gravity, boolean fullScreen) {
        if (content.getBackground() == null) {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(fullScreen ? 0 : dp(10));
            content.setBackground(bg);
        }
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(gravity);
        int width = gravity == Gravity.CENTER ? context.getResources().getDisplayMetrics().widthPixels * 85 / 100 : ViewGroup.LayoutParams.MATCH_PARENT;
        window.setLayout(fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : width,
                fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }
}
