// Stand-in for the custom-layout dialog of the com.kongzue.dialog library: shows the caller's layout after binding it.
package com.kongzue.dialog.v3;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.kongzue.dialog.util.BaseDialog;

/**
 * Inflates the layout unparented and runs the bind callback at build time; show() passes it on
 * centered.
 */
public class CustomDialog extends BaseDialog {
    private View view;
    private boolean fullScreen;

    private CustomDialog(Context context) {
        super(context);
    }

    public static CustomDialog build(Context context, int layoutRes, OnBindView onBindView) {
        CustomDialog cd = new CustomDialog(context);
        cd.view = LayoutInflater.from(context).inflate(layoutRes, null);
        onBindView.onBind(cd, cd.view);
        return cd;
    }

    public CustomDialog setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    public CustomDialog show() {
        show(view, Gravity.CENTER, fullScreen);
        return this;
    }

    public void doDismiss() {
        dialog.dismiss();
    }

    public interface OnBindView {
        void onBind(CustomDialog dialog, View v);
    }
}
