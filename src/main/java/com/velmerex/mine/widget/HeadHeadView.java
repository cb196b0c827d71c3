/*
 * Top bar of a profile page, inflated into this LinearLayout and padded down by the status bar
 * height. Taps on the more button, the background button and the back area all reach onClick,
 * which forwards them to the HeadEventListener if one is set. setSelf switches the bar between the
 * own-profile and the other-profile layout.
 */
package com.velmerex.mine.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dranedex.fw.window.DimenUtils;
import com.velmerex.mine.R;

public class HeadHeadView extends LinearLayout implements View.OnClickListener {
    private ImageView brandImage;
    private ImageView changeBgButton;
    private ImageView backButton;
    private ImageView moreButton;
    private View backLayout;

    private HeadEventListener eventListener;
    /**
     * Starts as the own profile, but the views are not adjusted until setSelf is called.
     */
    private boolean self = true;

    public HeadHeadView(Context context) {
        super(context);
        initView(context);
    }

    public HeadHeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    private void initView(Context context) {
        inflate(context, R.layout.view_head_head_view, this);
        // Top padding equal to the status bar height keeps the icons from sitting under the status
        // bar.
        setPadding(0, DimenUtils.getStatusBarHeight(getContext()), 0, 0);
        setGravity(Gravity.CENTER_VERTICAL);

        backButton = (ImageView) findViewById(R.id.iv_back);
        brandImage = (ImageView) findViewById(R.id.iv_brand);
        changeBgButton = (ImageView) findViewById(R.id.iv_change_bg);
        moreButton = (ImageView) findViewById(R.id.iv_more);
        backLayout = findViewById(R.id.layout_back);

        moreButton.setOnClickListener(this);
        changeBgButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
    }

    public void setSelf(boolean self) {
        this.self = self;

        backButton.setVisibility(self ? View.GONE : View.VISIBLE);
        // Hidden in both modes, so once setSelf has run, changeBG cannot be reached by a tap.
        changeBgButton.setVisibility(View.GONE);
        ViewGroup.MarginLayoutParams params = (MarginLayoutParams) brandImage.getLayoutParams();
        // When the back button is gone, the brand image gets a left margin; when another user's
        // back button shows, the margin is zero.
        if (self) {
            params.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_750_24);
        } else {
            params.leftMargin = 0;
        }
        // Setting the params back requests a layout pass with the changed margin.
        brandImage.setLayoutParams(params);

    }

    public void setOnEventListener(HeadEventListener listener) {
        this.eventListener = listener;
    }


    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // Taps are matched by view id, and a tap with no listener set is ignored.
        if (id == moreButton.getId()) {
            if (eventListener != null) {
                eventListener.showMore();
            }
        } else if (id == changeBgButton.getId()) {
            if (eventListener != null) {
                eventListener.changeBG();
            }
        } else if (id == backLayout.getId()) {
            if (eventListener != null) {
                eventListener.finish();
            }
        }
    }

    public void hideMoreButton() {
        // INVISIBLE keeps the button's space, so the neighbouring views do not shift when it is
        // hidden.
        moreButton.setVisibility(INVISIBLE);
    }

    public void showMoreButton() {
        moreButton.setVisibility(VISIBLE);
    }
}
