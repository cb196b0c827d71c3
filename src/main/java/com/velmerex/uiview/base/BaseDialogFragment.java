/*
 * Configures a frameless dialog either as a full-screen window or as a full-width window pinned to
 * the bottom of the screen, with the choice made by needFullScreen(). The style is picked once in
 * onCreate, while the window size, position and animation are applied again on every onStart. The
 * dismiss listener installed in onStart shares the viewDestroyed flag with onDestroyView. That
 * flag keeps the listener from calling dismiss() while the view is being torn down.
 */
package com.velmerex.uiview.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.dranedex.fw.util.ScreenUtils;
import com.velmerex.uiview.R;

public class BaseDialogFragment extends DialogFragment {

    /**
     * True from onDestroyView until the next onStart, and read by the dismiss listener.
     */
    private boolean viewDestroyed;

    @Override
    public void onDestroyView() {
        // Set before super because DialogFragment's onDestroyView dismisses its dialog, which
        // fires the listener installed in onStart; with the flag already true that listener skips
        // dismiss().
        viewDestroyed = true;
        super.onDestroyView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // needFullScreen() is read here in onCreate, before any view exists, so an override must
        // not depend on view state.
        if (needFullScreen()) {
            setStyle(DialogFragment.STYLE_NO_FRAME, R.style.full_dialog);
        } else {
            setStyle(DialogFragment.STYLE_NO_FRAME, 0);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        viewDestroyed = false;
        // getDialog() is null when the fragment is not shown as a dialog, and then none of the
        // window setup runs.
        Dialog dialog = getDialog();
        if (dialog != null) {
            if (needFullScreen()) {
                Window window = dialog.getWindow();
                int flags = window.getDecorView().getSystemUiVisibility();
                // fullscreen, stable layout, immersive
                flags = flags | 0x00000004 | 0x00000100 | 0x00000800;
                window.getDecorView().setSystemUiVisibility(flags);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            } else {
                WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                // Only the width is forced, to the screen width, so the height stays as the layout
                // measures it.
                layoutParams.width = ScreenUtils.getScreenWidth(getContext());
                dialog.getWindow().setAttributes(layoutParams);
                dialog.getWindow().setGravity(Gravity.BOTTOM);
            }
            // Applied in both branches, so full-screen and bottom dialogs share the same
            // animation.
            dialog.getWindow().setWindowAnimations(R.style.dialog_animation);
            // This replaces DialogFragment's own dismiss listener, so dismiss() and onDismiss are
            // called here to keep that behaviour (dismiss() only while the view is alive).
            // BaseActivity hosts also get showShadow(0).
            dialog.setOnDismissListener(dialogInterface -> {
                if (!viewDestroyed) {
                    dismiss();
                }
                onDismiss(dialogInterface);
                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).showShadow(0);
                }
            });
        }
    }

    /**
     * Subclasses override this to return true for full-screen; by default the dialog sits at the
     * bottom.
     */
    protected boolean needFullScreen() {
        return false;
    }
}
