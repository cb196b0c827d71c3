/*
 * Horizontal, centered item of text and icon with a selected state. Selected, it has a rounded
 * background, black text and the selected icon. Otherwise it has no background, disabled-colour
 * text and the normal icon.
 */
package com.velmerex.mine.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranedex.uiview.drawable.shape.ShapeBuilder;
import com.velmerex.mine.R;

public class StripItemView extends LinearLayout {
    private TextView textView;
    private ImageView iconView;
    private boolean isSelected;
    private int selectedIcon, normalIcon;

    public StripItemView(Context context) {
        super(context);
        init(context);
    }

    public StripItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        View.inflate(context, R.layout.view_strip_item, this);
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
        textView = findViewById(R.id.text);
        iconView = findViewById(R.id.image);
        // Runs before setItem, so selectedIcon is still 0 and only the background and text colour
        // are set here.
        setItemSelected(false);
    }

    public void setItem(String text, int selectedIcon, int normalIcon) {
        this.selectedIcon = selectedIcon;
        this.normalIcon = normalIcon;
        this.textView.setText(text);
        // Picks the icon for the current state, so setItem may be called before or after
        // setItemSelected.
        this.iconView.setImageResource(isSelected ? selectedIcon : normalIcon);
    }

    public void setItemSelected(boolean isSelected) {
        this.isSelected = isSelected;
        setBackground(isSelected ? new ShapeBuilder()
                .setCornerRadius(getResources().getDimensionPixelOffset(R.dimen.dp_750_16))
                .setColor(Color.parseColor(""))
                .build() : null);
        textView.setTextColor(getResources().getColor(isSelected ? R.color.text_black : R.color.text_disable));
        // A zero selectedIcon means setItem has not run yet, so the icon is left alone.
        if (selectedIcon != 0) {
            iconView.setImageResource(isSelected ? selectedIcon : normalIcon);
        }
    }
}
