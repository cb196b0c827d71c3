/*
 * Callback through which ProgressDialog reports that the user cancelled the progress dialog.
 */
package com.velmerex.uiview.progress;

public interface ProgressCancelNotifier {
    void notifyProgressCancel();
}
