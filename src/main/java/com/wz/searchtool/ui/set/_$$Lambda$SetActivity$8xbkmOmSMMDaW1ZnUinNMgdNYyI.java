package com.wz.searchtool.ui.set;

import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Radio-group listener holding two buttons, two text fields and two strings fixed at construction.
 * It passes them, with the group and checked id, to the static SetActivity._lambda$null$11 on
 * every check change.
 */
public final /* synthetic */ class _$$Lambda$SetActivity$8xbkmOmSMMDaW1ZnUinNMgdNYyI implements RadioGroup.OnCheckedChangeListener {
    public final /* synthetic */ RadioButton f$0;
    public final /* synthetic */ RadioButton f$1;
    public final /* synthetic */ EditText f$2;
    public final /* synthetic */ EditText f$3;
    public final /* synthetic */ String f$4;
    public final /* synthetic */ String f$5;

    public /* synthetic */ _$$Lambda$SetActivity$8xbkmOmSMMDaW1ZnUinNMgdNYyI(RadioButton radioButton, RadioButton radioButton2, EditText editText, EditText editText2, String str, String str2) {
        this.f$0 = radioButton;
        this.f$1 = radioButton2;
        this.f$2 = editText;
        this.f$3 = editText2;
        this.f$4 = str;
        this.f$5 = str2;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        SetActivity._lambda$null$11(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, radioGroup, i);
    }
}
