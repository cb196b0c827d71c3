/*
 * Keeps one app-wide progress dialog in the static currentDialog. show replaces any dialog that is
 * showing. showFailed turns the current dialog, or a new one, into a failure state that closes
 * itself after 2 seconds. dismissCurrent closes a normal progress dialog but leaves a failed one
 * to its timer. A back-press cancel notifies the ProgressCancelNotifier and clears currentDialog.
 */
package com.velmerex.uiview.progress;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.velmerex.uiview.R;

public class ProgressDialog extends Dialog {

    private ProgressCancelNotifier cancelNotifier;
    /**
     * The single dialog that the static methods act on, or null when none is tracked.
     */
    private static ProgressDialog currentDialog;
    /**
     * Dismisses only when the tracked dialog is still failed and showing. If show has replaced it
     * in the meantime, the new dialog is not failed and stays open.
     */
    private static Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (currentDialog != null && currentDialog.failed && currentDialog.isShowing()) {
                currentDialog.dismiss();
                currentDialog = null;
            }
        }
    };

    public ProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public static ProgressDialog show(Context context, final CharSequence message, ProgressCancelNotifier notifier) {
        // Any dialog already showing is closed first, so at most one stays tracked.
        if (currentDialog != null && currentDialog.isShowing()) {
            try {
                currentDialog.dismiss();
                currentDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        currentDialog = new ProgressDialog(context, R.style.Custom_Progress);
        currentDialog.setTitle("");
        currentDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        currentDialog.setContentView(R.layout.progress_custom);
        TextView textView = (TextView) currentDialog.findViewById(R.id.message);
        textView.getPaint().setFakeBoldText(true);
        // An empty message hides the text, but INVISIBLE keeps its space in the layout.
        if (TextUtils.isEmpty(message)) {
            textView.setVisibility(View.INVISIBLE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(message);
        }
        currentDialog.setCanceledOnTouchOutside(false);
        // Back cancels the dialog, but touching outside does not.
        currentDialog.setCancelable(true);
        currentDialog.setCancelNotifier(notifier);
        //手动设置取消监听
        currentDialog.setOnCancelListener(dialog -> {
            if (currentDialog != null && currentDialog.getCancelNotifier() != null) {
                currentDialog.getCancelNotifier().notifyProgressCancel();
            }
            // Clearing the reference makes a later dismissCurrent a no-op.
            currentDialog = null;
        });
        currentDialog.getWindow().getAttributes().gravity = Gravity.CENTER;

        WindowManager.LayoutParams lp = currentDialog.getWindow().getAttributes();
        lp.dimAmount = 0.2f;
        currentDialog.getWindow().setAttributes(lp);

        // If showing throws, the exception is logged and the dialog is still returned and tracked.
        try {
            currentDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currentDialog;
    }

    public static void showFailed(Context context, final String message) {
        // A dialog that is already showing is reused and switched to the failure state; otherwise
        // a bare one is created.
        if (currentDialog == null || !currentDialog.isShowing()) {
            currentDialog = new ProgressDialog(context, R.style.Custom_Progress);
            currentDialog.setTitle("");
            currentDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            currentDialog.setContentView(R.layout.progress_custom);
            currentDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
            try {
                currentDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        WindowManager.LayoutParams lp = currentDialog.getWindow().getAttributes();
        // No background dimming in the failure state.
        lp.dimAmount = 0;
        currentDialog.getWindow().setAttributes(lp);

        // A failed dialog cannot be cancelled with back, so only the timer closes it.
        currentDialog.setCancelable(false);
        TextView textView = (TextView) currentDialog.findViewById(R.id.message);
        // Any pending timer from an earlier failure on this view is cancelled, so each call
        // restarts the 2 second wait.
        textView.removeCallbacks(dismissRunnable);
        textView.getPaint().setFakeBoldText(true);
        if (TextUtils.isEmpty(message)) {
            textView.setVisibility(View.INVISIBLE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(message);
        }
        currentDialog.findViewById(R.id.iv_failed).setVisibility(View.VISIBLE);
        currentDialog.findViewById(R.id.loading_progress).setVisibility(View.GONE);

        // Marks the dialog so that dismissCurrent leaves it open and dismissRunnable closes it.
        currentDialog.failed = true;

        textView.postDelayed(dismissRunnable, 2000);
    }

    /**
     * Set by showFailed; while it is true, dismissCurrent leaves the dialog alone.
     */
    private boolean failed;

    //消失接口
    public static void dismissCurrent() {
        // A failed dialog is left for its timer to dismiss.
        if (currentDialog == null || currentDialog.failed) {
            return;
        }
        try {
            if (currentDialog.isShowing()) {
                currentDialog.dismiss();
            }
            currentDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取取消监听
     *
     * @return 返回监听
     */
    public ProgressCancelNotifier getCancelNotifier() {
        return cancelNotifier;
    }

    /**
     * 设置取消监听
     *
     * @param cancelNotifier 取消监听
     */
    public void setCancelNotifier(ProgressCancelNotifier cancelNotifier) {
        this.cancelNotifier = cancelNotifier;
    }

}
