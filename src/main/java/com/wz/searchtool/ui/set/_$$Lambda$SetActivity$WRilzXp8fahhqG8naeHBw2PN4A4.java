package com.wz.searchtool.ui.set;

import android.view.View;
import android.widget.RadioButton;

import com.kongzue.dialog.v3.CustomDialog;

/**
 * Click listener that calls _lambda$null$16$SetActivity with an int fixed at construction, four
 * RadioButtons and the CustomDialog.
 */
public final /* synthetic */ class _$$Lambda$SetActivity$WRilzXp8fahhqG8naeHBw2PN4A4 implements View.OnClickListener {
    public final /* synthetic */ SetActivity f$0;
    /**
     * This int is copied when the listener is built, so later changes to the source value are not
     * seen on click.
     */
    public final /* synthetic */ int f$1;
    public final /* synthetic */ RadioButton f$2;
    public final /* synthetic */ RadioButton f$3;
    public final /* synthetic */ RadioButton f$4;
    public final /* synthetic */ RadioButton f$5;
    public final /* synthetic */ CustomDialog f$6;

    public /* synthetic */ _$$Lambda$SetActivity$WRilzXp8fahhqG8naeHBw2PN4A4(SetActivity setActivity, int i, RadioButton radioButton, RadioButton radioButton2, RadioButton radioButton3, RadioButton radioButton4, CustomDialog customDialog) {
        this.f$0 = setActivity;
        this.f$1 = i;
        this.f$2 = radioButton;
        this.f$3 = radioButton2;
        this.f$4 = radioButton3;
        this.f$5 = radioButton4;
        this.f$6 = customDialog;
    }

    @Override
    public final void onClick(View view) {
        this.f$0._lambda$null$16$SetActivity(this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, view);
    }
}
