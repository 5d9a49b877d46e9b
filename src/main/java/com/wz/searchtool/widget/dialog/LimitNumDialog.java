/*
 * Hands out one shared instance; each showLimitNumDialog call builds a new non-fullscreen
 * CustomDialog from its layout, fills in the title, the hint and the current value, and wires both
 * buttons. Cancel dismisses the dialog itself, while commit dismisses nothing.
 */
package com.wz.searchtool.widget.dialog;

import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.v3.CustomDialog;
import com.wz.searchtool.R;

/**
 * 数值输入对话框：标题、填好当前值的数字输入框、取消和确定；确定把对话框和输入内容交给监听
 */
public class LimitNumDialog {
    private static final LimitNumDialog instance = new LimitNumDialog();

    public static LimitNumDialog getInstance() {
        return instance;
    }

    public void showLimitNumDialog(AppCompatActivity activity, String title, String hint, int value, OnCommitListener listener) {
        CustomDialog.build(activity, R.layout.layout_dialog_limit_num, (dialog, v) -> {
            TextView tvTitle = v.findViewById(R.id.tvTitle);
            EditText editNum = v.findViewById(R.id.editNum);
            tvTitle.setText(title);
            editNum.setHint(hint);
            // The number is shown as decimal text, for example 1500 becomes "1500", so the hint
            // appears only once the user clears the field.
            editNum.setText(String.valueOf(value));
            v.findViewById(R.id.btnCancel).setOnClickListener(v1 -> dialog.doDismiss());
            // The listener gets the raw, unparsed text together with the dialog, so checking the
            // input and closing the dialog are up to it.
            v.findViewById(R.id.btnCommit).setOnClickListener(v1 -> listener.onCommit(dialog, editNum.getText().toString()));
        }).setFullScreen(false).show();
    }

    public interface OnCommitListener {
        void onCommit(CustomDialog dialog, String text);
    }
}
