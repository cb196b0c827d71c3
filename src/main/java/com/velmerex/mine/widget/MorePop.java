package com.velmerex.mine.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import com.velmerex.mine.MineResources;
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
        a(true);
        initViews();
    }

    private void initViews() {
        shareItem = (PopItemView) c(MineResources.IdRes.item_share);
        settingItem = (PopItemView) c(MineResources.IdRes.item_setting);
        favoriteItem = (PopItemView) c(MineResources.IdRes.item_favorite);
        shareItem.setItem(MineResources.DrawableRes.ic_share, "");
        settingItem.setItem(MineResources.DrawableRes.ic_setting_gray, "");
        favoriteItem.setItem(MineResources.DrawableRes.ic_favorite, "");
        shareItem.setOnClickListener(this);
        settingItem.setOnClickListener(this);
        favoriteItem.setOnClickListener(this);
    }

    @Override
    public View onCreateContentView() {
        return b(MineResources.LayoutRes.pop_more);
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
        if (callback != null) {
            if (id == shareItem.getId()) {
                callback.onShare();
            } else if (id == favoriteItem.getId()) {
                callback.onFavorite();
            } else if (id == settingItem.getId()) {
                callback.onSetting();
            }
        }
        n();
    }

    public interface Callback {
        void onShare();

        void onSetting();

        void onFavorite();
    }
}
