/*
 * Renders a two-tab header, filter and adjust, each with a text label and a rounded indicator bar.
 * A click on a tab's layout updates the highlight first and then tells the listener which TabType
 * was chosen. setTab switches the link colour and the indicator between the two tabs.
 */
package com.velmerex.publish.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranedex.uiview.drawable.shape.ShapeBuilder;
import com.velmerex.publish.R;

public class FilterTabView extends LinearLayout {
    private TextView filterText;
    private TextView adjustText;
    private View filterFlag;
    private View adjustFlag;
    private OnTabClickListener tabListener;

    public interface OnTabClickListener {
        void onTabClick(TabType type);
    }

    public FilterTabView(Context context) {
        super(context);
        initView(context);
    }

    public FilterTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        // Only the XML constructor selects the filter tab at start.
        setTab(true);
    }

    public void setOnTabClickListener(final OnTabClickListener tabListener) {
        this.tabListener = tabListener;
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_filter_tab, this);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        filterText = findViewById(R.id.tv_filter);
        adjustText = findViewById(R.id.tv_adjust);
        filterFlag = findViewById(R.id.flag_filter);
        adjustFlag = findViewById(R.id.flag_adjust);
        View filterLayout = findViewById(R.id.layout_filter);
        View adjustLayout = findViewById(R.id.layout_adjust);
        filterLayout.setOnClickListener(view -> {
            setTab(true);
            if (tabListener != null) {
                tabListener.onTabClick(TabType.FILTER);
            }
        });
        adjustLayout.setOnClickListener(view -> {
            setTab(false);
            if (tabListener != null) {
                tabListener.onTabClick(TabType.ADJUST);
            }
        });
        int size = getResources().getDimensionPixelOffset(R.dimen.dp_750_10);
        int color = getResources().getColor(R.color.text_link_color);
        // One rounded drawable in the link colour is shared by both indicators.
        GradientDrawable drawable = new ShapeBuilder()
                .cornerRadius(size)
                .solidColor(color)
                .build();
        filterFlag.setBackground(drawable);
        adjustFlag.setBackground(drawable);
    }

    /**
     * True highlights the filter tab, false the adjust tab; the other tab's text turns white and
     * its indicator is hidden, which frees its space.
     */
    public void setTab(boolean filter) {
        filterText.setTextColor(getResources().getColor(filter ? R.color.text_link_color : R.color.white));
        adjustText.setTextColor(getResources().getColor(!filter ? R.color.text_link_color : R.color.white));
        filterFlag.setVisibility(filter ? VISIBLE : GONE);
        adjustFlag.setVisibility(filter ? GONE : VISIBLE);
    }

    public enum TabType {
        FILTER, ADJUST
    }
}
