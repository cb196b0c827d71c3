/*
 * Builds a horizontal menu row in code, an icon followed by a label. setItem fills both, and
 * setChecked switches the label between a bold dark style and a lighter regular one.
 */
package com.velmerex.uiview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 弹出菜单的一项：图标 + 文字，选中时文字加粗并变深
 */
public class PopItemView extends LinearLayout {

    private ImageView iconView;
    private TextView textView;

    public PopItemView(Context context) {
        this(context, null);
    }

    public PopItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Vertical padding is half the horizontal one. A 30px resource gives 30px left and right,
        // and 15px top and bottom.
        int padding = getResources().getDimensionPixelOffset(R.dimen.dp_750_30);
        setPadding(padding, padding / 2, padding, padding / 2);

        iconView = new ImageView(context);
        addView(iconView);
        textView = new TextView(context);
        // The resource is already resolved to pixels, so it is applied with the pixel unit rather
        // than as sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.size_normal));
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_750_16);
        addView(textView, textParams);
        // Starts the label in its unchecked style.
        setChecked(false);
    }

    /**
     * @param iconRes 图标，0 表示不显示图标
     */
    public void setItem(int iconRes, String text) {
        if (iconRes != 0) {
            iconView.setImageResource(iconRes);
        }
        // A zero resource hides the icon with GONE so it takes no space; the previously set image
        // is not cleared.
        iconView.setVisibility(iconRes != 0 ? VISIBLE : GONE);
        textView.setText(text);
    }

    public void setChecked(boolean checked) {
        textView.getPaint().setFakeBoldText(checked);
        textView.setTextColor(getResources().getColor(checked ? R.color.text_black : R.color.text_black_50));
        // The bold flag is changed on the Paint directly rather than through a TextView setter, so
        // a redraw is requested here.
        textView.invalidate();
    }
}
