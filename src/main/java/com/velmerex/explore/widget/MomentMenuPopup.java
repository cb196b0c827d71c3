/*
 * A popup menu with two entries, add-friend and feedback, each opening its page through
 * RouteProxy. It closes on any tapped item or on a touch outside it, and scales in and out.
 */
package com.velmerex.explore.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import com.velmerex.explore.R;
import com.velmerex.service.route.RouteProxy;

import razerdp.basepopup.BasePopupWindow;

public class MomentMenuPopup extends BasePopupWindow implements View.OnClickListener {

    public MomentMenuPopup(Context context) {
        super(context);
        // Touches outside the popup close it without running either action.
        setAllowDismissWhenTouchOutside(true);
        // bindClicks looks up the item views, so the content view from onCreateContentView must
        // already be attached by the time the constructor reaches this call.
        bindClicks();
    }

    private void bindClicks() {
        findViewById(R.id.add_friend).setOnClickListener(this);
        findViewById(R.id.feedback).setOnClickListener(this);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.explore_menu_pop);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation(true);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }

    /**
     * Ids other than the two items only close the menu.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.add_friend) {
            RouteProxy.openFoundFriend(getContext());
        } else if (id == R.id.feedback) {
            RouteProxy.openComplaint(getContext());
        }
        // close the menu after any item was tapped
        dismiss();
    }
}
