// Stand-in for the message dialog of the com.kongzue.dialog library: title, message, and ok and cancel buttons.
package com.kongzue.dialog.v3;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

/**
 * Stacks an optional bold title, the message and a row of equal-width buttons, cancel only when
 * its text is non-null, then shows it centered, not full-screen.
 */
public class MessageDialog extends BaseDialog {

    private MessageDialog(Context context) {
        super(context);
    }

    public static MessageDialog show(Context context, String title, String message, String okText) {
        return show(context, title, message, okText, null);
    }

    public static MessageDialog show(Context context, String title, String message, String okText, String cancelText) {
        MessageDialog md = new MessageDialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (!TextUtils.isEmpty(title)) {
            TextView tvTitle = md.text(title, DARK, 18);
            tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
            root.addView(tvTitle);
        }
        root.addView(md.text(message, DARK, 15));
        LinearLayout buttons = new LinearLayout(context);
        if (cancelText != null) buttons.addView(md.button(cancelText, false), new LinearLayout.LayoutParams(0, -2, 1));
        buttons.addView(md.button(okText, true), new LinearLayout.LayoutParams(0, -2, 1));
        root.addView(buttons);
        md.show(root, Gravity.CENTER, false);
        return md;
    }

    public MessageDialog setOnOkButtonClickListener(OnDialogButtonClickListener listener) {
        okListener = listener;
        return this;
    }
}
