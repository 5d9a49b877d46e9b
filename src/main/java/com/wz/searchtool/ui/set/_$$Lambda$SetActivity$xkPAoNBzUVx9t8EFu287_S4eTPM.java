package com.wz.searchtool.ui.set;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.kongzue.dialog.v3.CustomDialog;

/**
 * Click listener that calls _lambda$null$48$SetActivity with two EditTexts, an int, six
 * RadioButtons and the CustomDialog.
 */
public final /* synthetic */ class _$$Lambda$SetActivity$xkPAoNBzUVx9t8EFu287_S4eTPM implements View.OnClickListener {
    public final /* synthetic */ SetActivity f$0;
    public final /* synthetic */ EditText f$1;
    public final /* synthetic */ EditText f$2;
    /**
     * The int is a primitive copy taken in the constructor, not a live value.
     */
    public final /* synthetic */ int f$3;
    public final /* synthetic */ RadioButton f$4;
    public final /* synthetic */ RadioButton f$5;
    public final /* synthetic */ RadioButton f$6;
    public final /* synthetic */ RadioButton f$7;
    public final /* synthetic */ RadioButton f$8;
    public final /* synthetic */ RadioButton f$9;
    public final /* synthetic */ CustomDialog f$10;

    public /* synthetic */ _$$Lambda$SetActivity$xkPAoNBzUVx9t8EFu287_S4eTPM(SetActivity setActivity, EditText editText, EditText editText2, int i, RadioButton radioButton, RadioButton radioButton2, RadioButton radioButton3, RadioButton radioButton4, RadioButton radioButton5, RadioButton radioButton6, CustomDialog customDialog) {
        this.f$0 = setActivity;
        this.f$1 = editText;
        this.f$2 = editText2;
        this.f$3 = i;
        this.f$4 = radioButton;
        this.f$5 = radioButton2;
        this.f$6 = radioButton3;
        this.f$7 = radioButton4;
        this.f$8 = radioButton5;
        this.f$9 = radioButton6;
        this.f$10 = customDialog;
    }

    @Override
    public final void onClick(View view) {
        // The fields are passed in order f$1 to f$10. The constructor's parameter order has to
        // stay aligned with the handler's signature, or widgets get swapped.
        this.f$0._lambda$null$48$SetActivity(this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, this.f$7, this.f$8, this.f$9, this.f$10, view);
    }
}
