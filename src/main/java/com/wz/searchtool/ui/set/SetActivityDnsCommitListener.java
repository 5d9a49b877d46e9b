/*
 * Captures the widgets of one shown DNS dialog when the listener is built and hands them, with the
 * clicked view, to the activity's handler on each click. The handler therefore always works on the
 * widgets of the dialog that created this listener, not on whatever dialog is open later.
 */
package com.wz.searchtool.ui.set;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.kongzue.dialog.v3.CustomDialog;

/**
 * Click listener of the DNS dialog's commit button that holds the SetActivity, the five address
 * fields, the CustomDialog and the two automatic buttons. Each click goes to
 * _lambda$null$13$SetActivity on that activity.
 */
public final class SetActivityDnsCommitListener implements View.OnClickListener {
    /**
     * All fields are final and set once. Holding the activity and the dialog keeps both reachable
     * for as long as this listener is referenced.
     */
    public final SetActivity activity;
    public final EditText editDialogDnsIpAddr;
    public final EditText editDialogDnsNetMask;
    public final EditText editDialogDnsGateway;
    public final EditText editDialogDns1;
    public final CustomDialog dialog;
    public final RadioButton btnAutoIP;
    public final RadioButton btnAutoDNS;
    public final EditText editDialogDns2;

    /**
     * Five of the parameters are EditText, so a swapped argument at the call site still compiles
     * but feeds the wrong field to the handler. The order has to match the handler's parameter
     * order exactly.
     */
    public SetActivityDnsCommitListener(SetActivity activity, EditText editDialogDnsIpAddr, EditText editDialogDnsNetMask, EditText editDialogDnsGateway, EditText editDialogDns1, CustomDialog dialog, RadioButton btnAutoIP, RadioButton btnAutoDNS, EditText editDialogDns2) {
        this.activity = activity;
        this.editDialogDnsIpAddr = editDialogDnsIpAddr;
        this.editDialogDnsNetMask = editDialogDnsNetMask;
        this.editDialogDnsGateway = editDialogDnsGateway;
        this.editDialogDns1 = editDialogDns1;
        this.dialog = dialog;
        this.btnAutoIP = btnAutoIP;
        this.btnAutoDNS = btnAutoDNS;
        this.editDialogDns2 = editDialogDns2;
    }

    @Override
    public final void onClick(View view) {
        // The click callback runs on the main thread. The clicked view goes last, after the
        // captured widgets, matching the handler's final parameter.
        this.activity._lambda$null$13$SetActivity(this.editDialogDnsIpAddr, this.editDialogDnsNetMask, this.editDialogDnsGateway, this.editDialogDns1, this.dialog, this.btnAutoIP, this.btnAutoDNS, this.editDialogDns2, view);
    }
}
