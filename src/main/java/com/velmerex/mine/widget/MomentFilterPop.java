/*
 * Popup menu for choosing which kind of moment to show. The item matching the current type starts
 * checked. A tap maps the item to its type code and reports it to OnFilterListener only when it
 * differs from the current type. The popup then closes in every case.
 */
package com.velmerex.mine.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import com.velmerex.mine.R;
import com.velmerex.uiview.PopItemView;

import razerdp.basepopup.BasePopupWindow;

public class MomentFilterPop extends BasePopupWindow implements View.OnClickListener {
    private MomentFilterPop.OnFilterListener filterListener;
    private PopItemView allItem, textItem, photoItem, movieItem, musicItem;
    private int currentType; //0：全部，1：文字，3：照片，5：音乐，6：影片

    public MomentFilterPop(Context context, int type, OnFilterListener filterListener) {
        super(context);
        this.filterListener = filterListener;
        // Tapping outside closes the popup without reporting a type.
        setAllowDismissWhenTouchOutside(true);
        this.currentType = type;
        initViews();
    }

    private void initViews() {
        allItem = (PopItemView) findViewById(R.id.item_all);
        textItem = (PopItemView) findViewById(R.id.item_text);
        photoItem = (PopItemView) findViewById(R.id.item_photo);
        movieItem = (PopItemView) findViewById(R.id.item_movie);
        musicItem = (PopItemView) findViewById(R.id.item_music);
        allItem.setItem(0, "");
        textItem.setItem(R.drawable.mine_filter_text, "");
        photoItem.setItem(R.drawable.mine_filter_photo, "");
        movieItem.setItem(R.drawable.mine_filter_movie, "");
        musicItem.setItem(R.drawable.mine_filter_music, "");
        allItem.setOnClickListener(this);
        textItem.setOnClickListener(this);
        photoItem.setOnClickListener(this);
        movieItem.setOnClickListener(this);
        musicItem.setOnClickListener(this);
        // getItemByType falls back to the all item, so an unknown type checks that item and v is
        // never null.
        PopItemView v = getItemByType(currentType);
        v.setChecked(true);
    }

    /**
     * Type 4 has no item of its own and shares the photo item with type 3.
     */
    private PopItemView getItemByType(int type) {
        switch (type) {
            case 1:
                return textItem;
            case 3:
            case 4:
                return photoItem;
            case 5:
                return musicItem;
            case 6:
                return movieItem;
            default:
                return allItem;
        }
    }

    @Override
    public View onCreateContentView() {
        // The layout must contain the five item ids that initViews casts to PopItemView.
        return createPopupById(R.layout.pop_moment_filter);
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
        // -1 marks a view that is none of the five items; the click then only dismisses.
        int type = -1;
        if (id == allItem.getId()) {
            type = 0;
        } else if (id == textItem.getId()) {
            type = 1;
        } else if (id == photoItem.getId()) {
            // Tapping photo reports 3 even when the popup was opened with type 4, since only 3 is
            // produced here.
            type = 3;
        } else if (id == movieItem.getId()) {
            type = 6;
        } else if (id == musicItem.getId()) {
            type = 5;
        }
        if (type > -1 && filterListener != null && currentType != type) {
            filterListener.filterType(type);
        }
        dismiss();
    }

    public interface OnFilterListener {
        void filterType(int type);
    }
}
