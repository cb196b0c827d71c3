/*
 * Adapter from the share dialog's callbacks to a WebViewActivity: a tapped platform's array index
 * goes to onSharePlatformChosen, and the positive button dismisses the dialog through
 * ShareDialogHelper with this listener passed along.
 */
package com.velmerex.magazine.view;

import android.support.v4.app.DialogFragment;

import com.velmerex.share.OnShareActionListener;

final class WebViewShareListener implements OnShareActionListener {
    private final WebViewActivity activity;

    WebViewShareListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionClick(DialogFragment shareDialog, int arrayIndex) {
        this.activity.onSharePlatformChosen(shareDialog, arrayIndex);
    }

    @Override
    public void onPositiveButtonClick(DialogFragment shareDialog) {
        com.velmerex.share.ShareDialogHelper.dismissDialog(this, shareDialog);
    }
}
