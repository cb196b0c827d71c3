/*
 * Popup menu with share, setting and favorite entries. A tap on an entry calls the matching
 * Callback method and then dismisses the popup. A tap outside closes it with no callback.
 */
package com.velmerex.mine.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import com.velmerex.mine.R;
import com.velmerex.uiview.PopItemView;

import razerdp.basepopup.BasePopupWindow;

/**
 * 更多弹窗
 */

public class MorePop extends BasePopupWindow implements View.OnClickListener {
    private PopItemView shareItem, settingItem, favoriteItem;
    private MorePop.Callback callback;

    public MorePop(Context context, Callback callback) {
        super(context);
        this.callback = callback;
        setAllowDismissWhenTouchOutside(true);
        initViews();
    }

    private void initViews() {
        shareItem = (PopItemView) findViewById(R.id.item_share);
        settingItem = (PopItemView) findViewById(R.id.item_setting);
        favoriteItem = (PopItemView) findViewById(R.id.item_favorite);
        shareItem.setItem(R.drawable.ic_share, "");
        settingItem.setItem(R.drawable.ic_setting_gray, "");
        favoriteItem.setItem(R.drawable.ic_favorite, "");
        shareItem.setOnClickListener(this);
        settingItem.setOnClickListener(this);
        favoriteItem.setOnClickListener(this);
    }

    @Override
    public View onCreateContentView() {
        // pop_more must contain item_share, item_setting and item_favorite, which initViews casts
        // to PopItemView.
        return createPopupById(R.layout.pop_more);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation(true);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A null callback is allowed; the tap then only dismisses.
        if (callback != null) {
            if (id == shareItem.getId()) {
                callback.onShare();
            } else if (id == favoriteItem.getId()) {
                callback.onFavorite();
            } else if (id == settingItem.getId()) {
                callback.onSetting();
            }
        }
        // Dismissed even when the tapped view matched no entry.
        dismiss();
    }

    public interface Callback {
        void onShare();

        void onSetting();

        void onFavorite();
    }
}
