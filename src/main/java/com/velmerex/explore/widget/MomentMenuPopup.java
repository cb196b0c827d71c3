package com.velmerex.explore.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import com.velmerex.explore.ExploreResources;
import com.velmerex.service.route.RouteProxy;

import razerdp.basepopup.BasePopupWindow;

/**
 * Menu popup with two items, adding a friend and filing a complaint, whose clicks this class
 * handles.
 */
public class MomentMenuPopup extends BasePopupWindow implements View.OnClickListener {

    public MomentMenuPopup(Context context) {
        super(context);
        a(true);
        bindClicks();
    }

    private void bindClicks() {
        c(ExploreResources.id.add_friend).setOnClickListener(this);
        c(ExploreResources.id.feedback).setOnClickListener(this);
    }

    @Override
    public View onCreateContentView() {
        return b(ExploreResources.layout.explore_menu_pop);
    }

    @Override
    protected Animation a() {
        return d(true);
    }

    @Override
    protected Animation b() {
        return d(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Ids matching neither item skip routing but still reach the call below.
        if (id == ExploreResources.id.add_friend) {
            RouteProxy.openFoundFriend(h());
        } else if (id == ExploreResources.id.feedback) {
            RouteProxy.openComplaint(h());
        }
        // close the menu after any item was tapped
        n();
    }
}
