package com.velmerex.dynamic.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import com.velmerex.dynamic.DynamicResources;

import razerdp.basepopup.BasePopupWindow;

public class DeletePopup extends BasePopupWindow {

    public DeletePopup(Context context) {
        super(context);
        // Each call replaces any earlier listener, because a view keeps only one click listener.
        a(true);
    }

    public void setDeleteClickListener(View.OnClickListener listener) {
        c(DynamicResources.id.tv_delete).setOnClickListener(listener);
    }

    @Override
    public View onCreateContentView() {
        return b(DynamicResources.layout.pop_dynamic_delete);
    }

    @Override
    protected Animation a() {
        return d(true);
    }

    @Override
    protected Animation b() {
        return d(false);
    }
}
