/*
 * Renders a vertical, centred menu entry with bold text over a rounded indicator in the link
 * colour. setSelected switches the text between black and a disabled colour and shows or hides the
 * indicator, keeping its space reserved.
 */
package com.velmerex.publish.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranedex.uiview.drawable.shape.ShapeBuilder;
import com.velmerex.publish.R;

public class PhotoMenuView extends LinearLayout {
    private TextView menuText;
    private View selectedView;

    public PhotoMenuView(Context context) {
        super(context);
        initView(context);
    }

    public PhotoMenuView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_photo_menu, this);
        menuText = findViewById(R.id.tv_menu);
        menuText.getPaint().setFakeBoldText(true);
        selectedView = findViewById(R.id.img_selected);
        selectedView.setBackground(new ShapeBuilder()
                .solidColor(getResources().getColor(R.color.text_link_color))
                .cornerRadius(getResources().getDimensionPixelOffset(R.dimen.dp_750_10))
                .build());
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }

    public void setText(String text) {
        menuText.setText(text);
    }

    @Override
    public void setSelected(boolean selected) {
        menuText.setTextColor(getResources().getColor(selected ? R.color.text_black : R.color.text_disable));
        selectedView.setVisibility(selected ? VISIBLE : INVISIBLE);
    }
}
