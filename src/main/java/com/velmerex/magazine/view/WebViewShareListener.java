package com.velmerex.magazine.view;

import android.support.v4.app.e;

import com.velmerex.share.OnShareActionListener;

/**
 * Relays share-dialog events. A platform choice goes to the activity, and the positive button goes
 * to a shared handler.
 */
final class WebViewShareListener implements OnShareActionListener {
    private final WebViewActivity activity;

    WebViewShareListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionClick(e shareDialog, int arrayIndex) {
        this.activity.onSharePlatformChosen(shareDialog, arrayIndex);
    }

    @Override
    public void onPositiveButtonClick(e shareDialog) {
        com.velmerex.share.e.a(this, shareDialog);
    }
}
