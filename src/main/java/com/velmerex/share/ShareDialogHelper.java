/*
 * Dismisses a share dialog; OnShareActionListener's default positive-button action calls this.
 */
package com.velmerex.share;

import android.support.v4.app.DialogFragment;

public abstract class ShareDialogHelper {
    public static void dismissDialog(OnShareActionListener listener, DialogFragment dialog){
        dialog.dismiss();
    }
}
