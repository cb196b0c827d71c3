package com.velmerex.share;

import android.support.v4.app.DialogFragment;

/**
 * actionType receives a ShareItem type, 1 to 5 from ShareDialogBuilder.
 */
public interface OnShareActionListener {
    void onActionClick(DialogFragment dialog, int actionType);
    /**
     * By default the dialog is just dismissed.
     */
    default void onPositiveButtonClick(DialogFragment dialog) {
        ShareDialogHelper.dismissDialog(this, dialog);
    }
}
