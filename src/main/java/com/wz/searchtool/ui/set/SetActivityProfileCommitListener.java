/*
 * Ties the int value chosen when the profile dialog was built to that dialog's four profile
 * buttons and its CustomDialog. It passes them all to the activity's handler on a commit click.
 */
package com.wz.searchtool.ui.set;

import android.view.View;
import android.widget.RadioButton;

import com.kongzue.dialog.v3.CustomDialog;

/**
 * Click listener of the encoding profile dialog's commit button that calls
 * _lambda$null$16$SetActivity with the value fixed at construction, the four profile buttons and
 * the CustomDialog.
 */
public final class SetActivityProfileCommitListener implements View.OnClickListener {
    public final SetActivity activity;
    /**
     * A primitive copied at construction, so later changes in the activity never reach this
     * listener.
     */
    public final int value;
    public final RadioButton btnH264Baseline;
    public final RadioButton btnH264Mainprofile;
    public final RadioButton btnH264Highprofile;
    public final RadioButton btnH265Mainprofile;
    public final CustomDialog dialog;

    /**
     * The four RadioButton parameters share one type, so a swap compiles but pairs profiles with
     * the wrong buttons. Keep the order aligned with the handler's signature.
     */
    public SetActivityProfileCommitListener(SetActivity activity, int value, RadioButton btnH264Baseline, RadioButton btnH264Mainprofile, RadioButton btnH264Highprofile, RadioButton btnH265Mainprofile, CustomDialog dialog) {
        this.activity = activity;
        this.value = value;
        this.btnH264Baseline = btnH264Baseline;
        this.btnH264Mainprofile = btnH264Mainprofile;
        this.btnH264Highprofile = btnH264Highprofile;
        this.btnH265Mainprofile = btnH265Mainprofile;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The value comes first and the clicked view last, in the order the handler declares.
        this.activity._lambda$null$16$SetActivity(this.value, this.btnH264Baseline, this.btnH264Mainprofile, this.btnH264Highprofile, this.btnH265Mainprofile, this.dialog, view);
    }
}
