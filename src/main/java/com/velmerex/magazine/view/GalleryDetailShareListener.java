/*
 * Sends share dialog clicks back to GalleryDetailActivity. An action click passes the dialog and
 * tapped position to onSharePlatformChosen, while the positive button only dismisses the dialog
 * through ShareDialogHelper.
 */
package com.velmerex.magazine.view;

import android.support.v4.app.DialogFragment;

import com.velmerex.share.OnShareActionListener;
import com.velmerex.share.ShareDialogHelper;

final class GalleryDetailShareListener implements OnShareActionListener {
    private final GalleryDetailActivity activity;

    GalleryDetailShareListener(GalleryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionClick(DialogFragment dialog, int which) {
        activity.onSharePlatformChosen(dialog, which);
    }

    @Override
    public void onPositiveButtonClick(DialogFragment dialog) {
        ShareDialogHelper.dismissDialog(this, dialog);
    }
}
