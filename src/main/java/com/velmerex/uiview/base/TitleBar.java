/*
 * Wraps a title bar layout: it looks up the title, text buttons, image buttons, back icon and a
 * small image beside the title once in the constructor, then offers setters for their text,
 * images, visibility and click listeners. Setting text or an image on a side button also makes it
 * visible, and setting the title hides the image beside it. Background color and alpha apply to
 * the whole container.
 */
package com.velmerex.uiview.base;

import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmerex.uiview.R;

public class TitleBar {
    /**
     * Ids of the side buttons, exposed so callers can match them against a clicked view's id.
     */
    public static final int RIGHT_IMAGE_BUTTON_ID = R.id.right_img_btn;
    public static final int LEFT_IMAGE_BUTTON_ID = R.id.left_img_btn;
    public static final int RIGHT_TEXT_BUTTON_ID = R.id.right_title_text_btn;
    public static final int LEFT_TEXT_BUTTON_ID = R.id.left_title_text_btn;

    private ViewGroup container;
    private TextView titleView;
    private TextView leftTextView;
    private TextView rightTextView;
    private ImageView leftImageView;
    private ImageView rightImageView;
    private ImageView backImageView;
    private ImageView rightTitleImageView;

    /**
     * The container must hold the title and right text views, since both are used right after
     * lookup; the other views are stored as found.
     */
    public TitleBar(ViewGroup container) {
        this.container = container;
        this.titleView = (TextView) this.container.findViewById(R.id.title);
        this.leftTextView = (TextView) this.container.findViewById(LEFT_TEXT_BUTTON_ID);
        this.rightTextView = (TextView) this.container.findViewById(RIGHT_TEXT_BUTTON_ID);
        this.leftImageView = (ImageView) this.container.findViewById(LEFT_IMAGE_BUTTON_ID);
        this.rightImageView = (ImageView) this.container.findViewById(RIGHT_IMAGE_BUTTON_ID);
        this.backImageView = (ImageView) this.container.findViewById(R.id.img_back);
        this.rightTitleImageView = (ImageView) this.container.findViewById(R.id.imgRightTitle);
        // The title and the right text are drawn fake bold through their paint, not through a bold
        // typeface.
        titleView.getPaint().setFakeBoldText(true);
        rightTextView.getPaint().setFakeBoldText(true);
    }

    /**
     * Setting a title hides the image set by setRightTitleImage, so that call has to follow any
     * title change.
     */
    public void setTitle(CharSequence title) {
        this.titleView.setText(title);
        rightTitleImageView.setVisibility(View.GONE);
    }

    public void setTitle(@StringRes int id) {
        this.titleView.setText(id);
        rightTitleImageView.setVisibility(View.GONE);
    }

    /**
     * Passing null keeps the image's current layout params.
     */
    public void setRightTitleImage(@DrawableRes int id,LinearLayout.LayoutParams layoutParams){
        rightTitleImageView.setImageResource(id);
        rightTitleImageView.setVisibility(View.VISIBLE);
        if(layoutParams != null){
            rightTitleImageView.setLayoutParams(layoutParams);
        }

    }

    public void setTitleClickListener(View.OnClickListener listener) {
        this.titleView.setOnClickListener(listener);
    }

    /**
     * The image view is looked up on each call; a positive icon id hides the text title and shows
     * the image, while zero or less only hides the image and leaves the title hidden if an earlier
     * call hid it.
     */
    public void setTitleImage(@DrawableRes int iconId, ViewGroup.LayoutParams layoutParams) {
        ImageView imageView = (ImageView) container.findViewById(R.id.iv_title);
        if (iconId > 0) {
            titleView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(iconId);
            imageView.setLayoutParams(layoutParams);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    public void setBackVisible(boolean show) {
        // Does nothing when the layout has no back icon.
        if (backImageView != null) {
            backImageView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
    public void setBackImage(@DrawableRes int id) {
        backImageView.setImageResource(id);
    }

    public void setBackClickListener(View.OnClickListener listener) {
        backImageView.setOnClickListener(listener);
    }

    /**
     * Hiding only changes visibility; a later setLeftText shows the view again with the new text.
     */
    public void hideLeftText() {
        leftTextView.setVisibility(View.GONE);
    }

    public void hideRightText() {
        rightTextView.setVisibility(View.GONE);
    }

    public void hideRightTitleImage(){
        rightTitleImageView.setVisibility(View.GONE);
    }

    public void setLeftText(@StringRes int id) {
        leftTextView.setVisibility(View.VISIBLE);
        leftTextView.setText(id);
    }

    public void setLeftText(CharSequence title) {
        leftTextView.setVisibility(View.VISIBLE);
        leftTextView.setText(title);
    }

    public void setRightText(@StringRes int id) {
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText(id);
    }

    public void setRightText(CharSequence title) {
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText(title);
    }

    /**
     * Only enables or disables the view; its text and visibility stay as they are.
     */
    public void setRightTextEnabled(boolean enabled) {
        rightTextView.setEnabled(enabled);
    }

    public void setLeftTextClickListener(View.OnClickListener listener) {
        leftTextView.setOnClickListener(listener);
    }

    public void setRightTextClickListener(View.OnClickListener listener) {
        rightTextView.setOnClickListener(listener);
    }

    public void setRightImage(@DrawableRes int iconId) {
        rightImageView.setVisibility(View.VISIBLE);
        rightImageView.setImageResource(iconId);
    }

    /**
     * Unlike the one-argument form, this also replaces the image's layout params.
     */
    public void setRightImage(@DrawableRes int iconId, ViewGroup.LayoutParams layoutParams) {
        rightImageView.setVisibility(View.VISIBLE);
        rightImageView.setImageResource(iconId);
        rightImageView.setLayoutParams(layoutParams);
    }

    public void setRightImageClickListener(View.OnClickListener listener) {
        rightImageView.setOnClickListener(listener);
    }

    public void setLeftImage(@DrawableRes int iconId) {
        leftImageView.setVisibility(View.VISIBLE);
        leftImageView.setImageResource(iconId);
    }

    public void setLeftImageClickListener(View.OnClickListener listener) {
        leftImageView.setOnClickListener(listener);
    }

    public void setBackgroundColor(@ColorInt int colorId) {
        container.setBackgroundColor(colorId);
    }
  
    /**
     * Alpha is set on the container, so the whole bar and all its children fade together.
     */
    public void setAlpha(float alpha) {
        container.setAlpha(alpha);
    }
}
