/*
 * Popup that inflates the delete layout, scales in when shown and out when dismissed, and closes
 * on a touch outside it; callers attach the delete action through setDeleteClickListener.
 */
package com.velmerex.dynamic.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import com.velmerex.dynamic.R;

import razerdp.basepopup.BasePopupWindow;

public class DeletePopup extends BasePopupWindow {

    public DeletePopup(Context context) {
        super(context);
        setAllowDismissWhenTouchOutside(true);
    }

    /**
     * Looks up the delete text inside the inflated popup layout, so the content view must already
     * exist.
     */
    public void setDeleteClickListener(View.OnClickListener listener) {
        findViewById(R.id.tv_delete).setOnClickListener(listener);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_dynamic_delete);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation(true);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }
}
