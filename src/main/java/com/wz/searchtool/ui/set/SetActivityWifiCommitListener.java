package com.wz.searchtool.ui.set;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.kongzue.dialog.v3.CustomDialog;

/**
 * Click listener of the manual Wi-Fi dialog's commit button that calls _lambda$null$48$SetActivity
 * with the name and password fields, the security type, the six type buttons and the CustomDialog.
 */
public final class SetActivityWifiCommitListener implements View.OnClickListener {
    public final SetActivity activity;
    public final EditText editWifiName;
    public final EditText editWifiPwd;
    /**
     * The int is a primitive copy taken in the constructor, not a live value.
     */
    public final int value;
    public final RadioButton btnNone;
    public final RadioButton btnWep;
    public final RadioButton btnWPAPSK_TKIP;
    public final RadioButton btnWPAPSK_AES;
    public final RadioButton btnWPA2PSK_AES;
    public final RadioButton btnWPA2PSK_TKIP;
    public final CustomDialog dialog;

    public SetActivityWifiCommitListener(SetActivity activity, EditText editWifiName, EditText editWifiPwd, int value, RadioButton btnNone, RadioButton btnWep, RadioButton btnWPAPSK_TKIP, RadioButton btnWPAPSK_AES, RadioButton btnWPA2PSK_AES, RadioButton btnWPA2PSK_TKIP, CustomDialog dialog) {
        this.activity = activity;
        this.editWifiName = editWifiName;
        this.editWifiPwd = editWifiPwd;
        this.value = value;
        this.btnNone = btnNone;
        this.btnWep = btnWep;
        this.btnWPAPSK_TKIP = btnWPAPSK_TKIP;
        this.btnWPAPSK_AES = btnWPAPSK_AES;
        this.btnWPA2PSK_AES = btnWPA2PSK_AES;
        this.btnWPA2PSK_TKIP = btnWPA2PSK_TKIP;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The fields are passed in declaration order. The constructor's parameter order has to
        // stay aligned with the handler's signature, or widgets get swapped.
        this.activity._lambda$null$48$SetActivity(this.editWifiName, this.editWifiPwd, this.value, this.btnNone, this.btnWep, this.btnWPAPSK_TKIP, this.btnWPAPSK_AES, this.btnWPA2PSK_AES, this.btnWPA2PSK_TKIP, this.dialog, view);
    }
}
