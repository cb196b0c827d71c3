/*
 * A single tab-like strip item showing a bold count over a name, with an underline image that
 * marks the active item. setActive toggles the text colors and the underline, and setData fills
 * the text, abbreviating large counts.
 */
package com.velmerex.explore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranedex.uiview.drawable.shape.ShapeBuilder;
import com.velmerex.explore.R;

import java.util.Locale;

public class IdolStripItemView extends LinearLayout {

    private TextView countView;

    private TextView nameView;

    private ImageView lineView;

    public IdolStripItemView(Context context) {
        super(context);
        init(context);
    }

    public IdolStripItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_idol_strip_item, this);

        setGravity(Gravity.CENTER);

        setOrientation(VERTICAL);

        countView = findViewById(R.id.tv_count);
        countView.getPaint().setFakeBoldText(true);

        nameView = findViewById(R.id.tv_name);

        lineView = findViewById(R.id.iv_line);
        // The underline is a rounded shape filled with the link color, built in code.
        lineView.setImageDrawable(new ShapeBuilder()
                .setColor(getResources().getColor(R.color.text_link_color))
                .setRadius(getResources().getDimensionPixelOffset(R.dimen.dp_750_4))
                .build());

        // Every item starts inactive: grey text and a hidden underline.
        setActive(false);
    }

    public void setData(String name, Integer count) {
        nameView.setText(name);
        // A null count is shown as 0.
        if (count == null) {
            count = 0;
        }
        // Above 99999 the count is integer-divided by 10000 and shown with the ten-thousand unit,
        // so 123456 gives "12万"; 99999 itself is still printed in full.
        if (count > 99999) {
            countView.setText(String.format(Locale.CHINA, "%d万", count / 10000));
        } else {
            countView.setText(String.valueOf(count));
        }
    }

    public void setActive(boolean active) {
        countView.setTextColor(getResources()
                .getColor(active ? R.color.text_black : R.color.text_disable));
        nameView.setTextColor(getResources()
                .getColor(active ? R.color.text_black : R.color.text_disable));
        // INVISIBLE rather than GONE keeps the underline's space, so items do not shift in height
        // when the active item changes.
        lineView.setVisibility(active ? VISIBLE : INVISIBLE);
    }
}
