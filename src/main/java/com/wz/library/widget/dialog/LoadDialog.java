package com.wz.library.widget.dialog;

import android.content.Context;
import android.content.ContextWrapper;

import com.aries.ui.widget.progress.UIProgressDialog;
import com.wz.library.R;

public class LoadDialog {

  private static String TAG = LoadDialog.class.getSimpleName();

  public static UIProgressDialog uiProgressDialog = null;

  public static void showLoadDialog(Context context, boolean isShowMsg, boolean isBackDim) {
    // Built once per context and reused, so the message and dim flags only take effect when it is
    // built. One left from another screen (closed without hideLoadDialog) is not reused.
    if (uiProgressDialog == null || ((ContextWrapper) uiProgressDialog.getContext()).getBaseContext() != context) {
      uiProgressDialog = new UIProgressDialog.WeBoBuilder(context)
          .setMessage(isShowMsg ? R.string.loading : 0)
          .setIndeterminateDrawable(R.drawable.dialog_loading_wei_xin)
          .setBackgroundRadiusResource(R.dimen.dp_radius_loading)
          .setBackgroundColor(context.getResources().getColor(R.color.colorLoadingBg))
          .setTextColor(context.getResources().getColor(R.color.color_dialog_load))
          .create()
          .setDimAmount(isBackDim ? 0.6f : 0f);
    }

    if (uiProgressDialog != null && uiProgressDialog.isShowing()) {
      return;
    }

    // Back cannot close it, so only hideLoadDialog dismisses it.
    uiProgressDialog.setCancelable(false);
    uiProgressDialog.show();
  }

  public static void hideLoadDialog() {

    if (uiProgressDialog != null && uiProgressDialog.isShowing()) {
      uiProgressDialog.dismiss();
    }
    // Clearing it lets the next show build a new dialog with the new context and flags.
    uiProgressDialog = null;
  }
}
