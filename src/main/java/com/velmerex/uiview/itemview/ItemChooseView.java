/*
 * Row with a bold title, a check mark and a divider, inflated from a layout. Both constructors
 * take attributes and read the title text and divider visibility from the ItemChooseView
 * styleable. setChecked toggles the check mark afterwards.
 */
package com.velmerex.uiview.itemview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmerex.uiview.R;

/**
 * 带选中标记的Item View
 */
public class ItemChooseView extends LinearLayout {

    private TextView titleView;
    private ImageView checkedIcon;
    private View dividerView;

    private boolean checked;

    public ItemChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ItemChooseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_item_choose, this);
        titleView = (TextView) findViewById(R.id.item_title);
        titleView.getPaint().setFakeBoldText(true);
        checkedIcon = (ImageView) findViewById(R.id.item_iv_checked);
        dividerView = findViewById(R.id.item_divider);

        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.ItemChooseView);
        titleView.setText(t.getString(R.styleable.ItemChooseView_choose_title));
        // The divider is shown unless the attribute sets it to false.
        setDividerEnable(t.getBoolean(R.styleable.ItemChooseView_choose_divider_enable, true));
        t.recycle();
    }

    public void setTitle(int text) {
        titleView.setText(text);
    }

    public void setTitle(String text) {
        titleView.setText(text);
    }

    public void setDividerEnable(boolean enable) {
        dividerView.setVisibility(enable ? VISIBLE : GONE);
    }

    /**
     * INVISIBLE rather than GONE keeps the icon's space when it is unchecked, so neighbouring
     * views keep their positions as the mark toggles.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        checkedIcon.setVisibility(checked ? VISIBLE : INVISIBLE);
    }
}
