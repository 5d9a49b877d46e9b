package com.wz.searchtool.ui.set;

import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Listener of the DNS dialog's radio group, holding its two buttons, the two DNS fields and the
 * reported DNS addresses fixed at construction. It passes them, with the group and checked id, to
 * the static SetActivity._lambda$null$11 on every check change.
 */
public final class SetActivityDnsModeListener implements RadioGroup.OnCheckedChangeListener {
    public final RadioButton btnManualDNS;
    public final RadioButton btnAutoDNS;
    public final EditText editDialogDns1;
    public final EditText editDialogDns2;
    public final String fdnsip;
    public final String sdnsip;

    public SetActivityDnsModeListener(RadioButton btnManualDNS, RadioButton btnAutoDNS, EditText editDialogDns1, EditText editDialogDns2, String fdnsip, String sdnsip) {
        this.btnManualDNS = btnManualDNS;
        this.btnAutoDNS = btnAutoDNS;
        this.editDialogDns1 = editDialogDns1;
        this.editDialogDns2 = editDialogDns2;
        this.fdnsip = fdnsip;
        this.sdnsip = sdnsip;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        SetActivity._lambda$null$11(this.btnManualDNS, this.btnAutoDNS, this.editDialogDns1, this.editDialogDns2, this.fdnsip, this.sdnsip, group, checkedId);
    }
}
