package com.wz.searchtool.ui.set;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.kongzue.dialog.v3.CustomDialog;

/**
 * Click listener that holds the SetActivity, five EditTexts, the CustomDialog and two
 * RadioButtons. Each click goes to _lambda$null$13$SetActivity on that activity.
 */
public final /* synthetic */ class _$$Lambda$SetActivity$KwxEiFT_Cv2n6VJjYgNYY_ZwCtg implements View.OnClickListener {
    public final /* synthetic */ SetActivity f$0;
    public final /* synthetic */ EditText f$1;
    public final /* synthetic */ EditText f$2;
    public final /* synthetic */ EditText f$3;
    public final /* synthetic */ EditText f$4;
    public final /* synthetic */ CustomDialog f$5;
    public final /* synthetic */ RadioButton f$6;
    public final /* synthetic */ RadioButton f$7;
    public final /* synthetic */ EditText f$8;

    /**
     * The dialog sits between the fourth and fifth EditText, in the same order as the handler's
     * parameters. Reordering either list changes which widget the handler reads.
     */
    public /* synthetic */ _$$Lambda$SetActivity$KwxEiFT_Cv2n6VJjYgNYY_ZwCtg(SetActivity setActivity, EditText editText, EditText editText2, EditText editText3, EditText editText4, CustomDialog customDialog, RadioButton radioButton, RadioButton radioButton2, EditText editText5) {
        this.f$0 = setActivity;
        this.f$1 = editText;
        this.f$2 = editText2;
        this.f$3 = editText3;
        this.f$4 = editText4;
        this.f$5 = customDialog;
        this.f$6 = radioButton;
        this.f$7 = radioButton2;
        this.f$8 = editText5;
    }

    @Override
    public final void onClick(View view) {
        this.f$0._lambda$null$13$SetActivity(this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, this.f$7, this.f$8, view);
    }
}
