/*
 * Small header that inflates a tag layout, gives its container a rounded light-grey background and
 * bold id text, and lets the owner change the shown id through setTagId.
 */
package com.velmerex.dynamic.widget;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dranedex.uiview.drawable.shape.ShapeBuilder;
import com.velmerex.dynamic.R;

public class TagInfoView extends FrameLayout {

    private TextView tagIdView;

    public TagInfoView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.head_tag_info, this);
        findViewById(R.id.layout_tag).setBackground(new ShapeBuilder()
                .solidColor(Color.parseColor("#F2F2F2"))
                .cornerRadius(getResources().getDimensionPixelOffset(R.dimen.dp_750_24))
                .build());
        tagIdView = findViewById(R.id.tv_tag_id);
        tagIdView.getPaint().setFakeBoldText(true);
    }

    /**
     * The id is shown exactly as given; a null value leaves the text empty.
     */
    public void setTagId(String id) {
        tagIdView.setText(id);
    }
}
