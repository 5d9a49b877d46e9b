// Stand-in for the wait dialog of the com.kongzue.dialog library: a spinner with a text, closed through the static dismiss calls.
package com.kongzue.dialog.v3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;

public class TipDialog extends BaseDialog {
    private static TipDialog waitDialog;

    private TipDialog(Context context) {
        super(context);
    }

    public static TipDialog showWait(Context context, String text) {
        dismiss();
        TipDialog tip = new TipDialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setGravity(Gravity.CENTER);
        root.setPadding(tip.dp(16), tip.dp(16), tip.dp(16), tip.dp(16));
        root.addView(new ProgressBar(context));
        root.addView(tip.text(text, DARK, 16));
        tip.dialog.setCancelable(false);
        tip.show(root, Gravity.CENTER, false);
        waitDialog = tip;
        return tip;
    }

    /**
     * Ignores the given theme and returns this dialog unchanged, unlike the library's TipDialog,
     * which applies the chosen light or dark style.
     */
    public TipDialog setTheme(DialogSettings.THEME theme) {
        return this;
    }

    public static void dismiss() {
        if (waitDialog != null) waitDialog.dialog.dismiss();
        waitDialog = null;
    }

    public static void dismiss(int delayMillis) {
        TipDialog tip = waitDialog;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (tip != null) tip.dialog.dismiss();
            if (waitDialog == tip) waitDialog = null;
        }, delayMillis);
    }
}
