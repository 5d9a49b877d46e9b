/*
 * View contract with loading-dialog and failure-message methods; BaseActivity already has the
 * three dialog methods.
 */
package com.wz.searchtool.ui.base.mvp;

public interface MVPBaseView {

    void showLoadDialog(String text);

    void dismissDialog();

    void showLoadDialog();

    void onFailed(String msg);
}
