// Stand-in for the full-screen dialog of the com.kongzue.dialog library: a top bar (cancel, title, ok) above the caller's layout.
package com.kongzue.dialog.v3;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

/**
 * Builds a vertical root: a bar of cancel button, bold title taking spare width and ok button,
 * above the inflated layout, which fills the rest; binding runs before the full-screen show.
 */
public class FullScreenDialog extends BaseDialog {
    private TextView okButton;
    private TextView cancelButton;
    private TextView title;

    private FullScreenDialog(Context context) {
        super(context);
    }

    public static FullScreenDialog show(Context context, int layoutRes, OnBindView onBindView) {
        FullScreenDialog fd = new FullScreenDialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        fd.cancelButton = fd.button("取消", false);
        fd.title = fd.text("", DARK, 17);
        fd.title.setTypeface(Typeface.DEFAULT_BOLD);
        fd.okButton = fd.button("确定", true);
        bar.addView(fd.cancelButton);
        bar.addView(fd.title, new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(fd.okButton);
        root.addView(bar);
        View rootView = LayoutInflater.from(context).inflate(layoutRes, root, false);
        root.addView(rootView, new LinearLayout.LayoutParams(-1, 0, 1));
        onBindView.onBind(fd, rootView);
        fd.show(root, Gravity.CENTER, true);
        return fd;
    }

    public FullScreenDialog setOkButton(String text, OnDialogButtonClickListener listener) {
        okButton.setText(text);
        okListener = listener;
        return this;
    }

    public FullScreenDialog setCancelButton(String text, OnDialogButtonClickListener listener) {
        cancelButton.setText(text);
        cancelListener = listener;
        return this;
    }

    public FullScreenDialog setTitle(String text) {
        title.setText(text);
        return this;
    }

    public interface OnBindView {
        void onBind(FullScreenDialog dialog, View rootView);
    }
}
