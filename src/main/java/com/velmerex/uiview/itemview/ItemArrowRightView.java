/*
 * Settings-style row built from an inflated layout: a title with an optional left icon, optional
 * content text or content image, an arrow on the right and a divider below. XML attributes are
 * read once in applyAttributes and stored in fields, then refreshState pushes them to the child
 * views, and the public setters change single children afterwards. Content views are placed with
 * RelativeLayout rules, so any change to arrow or content visibility goes through
 * updateLayoutRules to anchor them beside the arrow or against the right edge.
 */
package com.velmerex.uiview.itemview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmerex.uiview.R;

/**
 * 带右箭头选择的item view
 */
public class ItemArrowRightView extends LinearLayout {

    private TextView titleView;
    private TextView contentView;
    private ImageView leftImageView;
    private ImageView arrowImageView;
    private ImageView contentImageView;

    /**
     * Only the value 1 lets setArrowVisible change the arrow; with any other value the arrow keeps
     * its inflated visibility.
     */
    private int type = 1;
    private int location = 1;
    private int dividerMarginLeft;
    private int dividerMarginRight;
    private int itemHeight;
    private View dividerView;
    private boolean dividerEnabled = true;
    private boolean itemEnabled = true;
    private boolean arrowShown = true;

    /**
     * Without attributes, the views are inflated and refreshState applies the field defaults:
     * divider shown, item enabled, arrow shown.
     */
    public ItemArrowRightView(Context context) {
        super(context);
        initViews();
        refreshState();
    }

    public ItemArrowRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public ItemArrowRightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    /**
     * initViews must run first, because every later step writes to the child views it looks up.
     */
    private void applyAttributes(Context context, AttributeSet attrs) {
        initViews();
        setOrientation(LinearLayout.VERTICAL);
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.ItemArrowRightView);

        titleView.setText(t.getString(R.styleable.ItemArrowRightView_titleText));
        titleView.getPaint().setFakeBoldText(t.getBoolean(R.styleable.ItemArrowRightView_titleBold, false));
        setImgTitle(t.getResourceId(R.styleable.ItemArrowRightView_headerImage, 0));

        type = t.getInt(R.styleable.ItemArrowRightView_type, 1);
        location = t.getInt(R.styleable.ItemArrowRightView_location, -1);

        dividerEnabled = t.getBoolean(R.styleable.ItemArrowRightView_divider_enable, true);

        itemEnabled = t.getBoolean(R.styleable.ItemArrowRightView_itemEnable, true);

        arrowShown = t.getBoolean(R.styleable.ItemArrowRightView_show_arrow,true);

        dividerMarginLeft = t.getDimensionPixelOffset(R.styleable.ItemArrowRightView_divider_margin_left, 0);
        dividerMarginRight = t.getDimensionPixelOffset(R.styleable.ItemArrowRightView_divider_margin_right, 0);
        itemHeight = t.getDimensionPixelOffset(R.styleable.ItemArrowRightView_item_height,
                getResources().getDimensionPixelOffset(R.dimen.dp_750_100));
        findViewById(R.id.layout_item).getLayoutParams().height = itemHeight;
        MarginLayoutParams dividerParams = ((MarginLayoutParams) dividerView
                .getLayoutParams());
        dividerParams.leftMargin = dividerMarginLeft;
        dividerParams.rightMargin = dividerMarginRight;

        int titleColor = t.getColor(R.styleable.ItemArrowRightView_titleColor, getResources().getColor(R.color.text_black));
        titleView.setTextColor(titleColor);
        int titleSize = t.getDimensionPixelSize(R.styleable.ItemArrowRightView_titleSize,
                getResources().getDimensionPixelOffset(R.dimen.size_bigger));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);

        int contentColor = t.getColor(R.styleable.ItemArrowRightView_contentColor, getResources().getColor(R.color.text_disable));
        contentView.setTextColor(contentColor);
        int contentSize = t.getDimensionPixelSize(R.styleable.ItemArrowRightView_contentSize,
                getResources().getDimensionPixelOffset(R.dimen.size_normal));
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentSize);

        // refreshState calls setItemEnable, which overwrites the content color with light gray or
        // the disable color, so an explicit contentColor is applied again afterwards. For example,
        // contentColor red with itemEnable true ends red, while without the attribute the text
        // ends light gray.
        refreshState();
        if (t.hasValue(R.styleable.ItemArrowRightView_contentColor)) {
            contentView.setTextColor(contentColor);
        }

        t.recycle();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_item_arrow_right, this);
        titleView = (TextView) findViewById(R.id.item_title_left);
        contentView = (TextView) findViewById(R.id.item_content);
        leftImageView = (ImageView) findViewById(R.id.item_img_left);
        arrowImageView = (ImageView) findViewById(R.id.item_img_arrow);
        contentImageView = (ImageView) findViewById(R.id.item_img_content);
        dividerView = findViewById(R.id.item_divider);
    }

    /**
     * Unlike setArrowVisible, this ignores type and does not re-anchor the content text or content
     * image, so they keep the rules from the earlier arrow state.
     */
    public void setImgRightVisibility(int visibility){
        arrowImageView.setVisibility(visibility);
    }
    /**
     * Pushes the stored divider, enabled and arrow flags to the views. setType and setLocation
     * call it too, so they also reapply dividerEnabled, which setDividerEnable never updates.
     */
    private void refreshState() {

        dividerView.setVisibility(dividerEnabled ? View.VISIBLE : View.GONE);
        setItemEnable(itemEnabled);
        setArrowVisible(arrowShown);
    }

    public void setTitle(int text) {
        titleView.setText(text);
    }

    public void setTitle(CharSequence text) {
        titleView.setText(text);
    }

    public void setTitleColor(int color){
        titleView.setTextColor(color);
    }

    public void setBold(boolean isBold) {
        titleView.getPaint().setFakeBoldText(isBold);
    }

    /**
     * A resource id of 0 or less, the attribute default, hides the left icon and leaves its old
     * drawable in place.
     */
    public void setImgTitle(int resId) {
        if (resId > 0) {
            leftImageView.setImageResource(resId);
        }
        leftImageView.setVisibility(resId > 0 ?View.VISIBLE:View.GONE);
    }

    /**
     * Empty or null text hides the content view. It is then anchored against the arrow or the
     * right edge, and through updateContentLayout to the right of the title or left icon.
     */
    public void setContent(String content) {
        contentView.setText(content);
        contentView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        updateLayoutRules(contentView);
        updateContentLayout();
    }

    public String getContent(){
        return contentView.getText().toString();
    }

    /**
     * An id of 0 or less only hides the content view, leaving its text and layout rules as they
     * were.
     */
    public void setContent(int text) {
        if (text > 0) {
            setContent(getContext().getString(text));
        } else {
            contentView.setVisibility(View.GONE);
        }
    }

    public void setContentColor(int color){
        contentView.setTextColor(color);
    }

    /**
     * Layout rules are refreshed only for a positive id; otherwise the image is just hidden.
     */
    public void setImgContent(int resId) {
        if (resId > 0) {
            contentImageView.setImageResource(resId);
            updateLayoutRules(contentImageView);
        }
        contentImageView.setVisibility(resId > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Replaces any content color set earlier with light gray when enabled, or with the disable
     * color when not, and dims the arrow to half opacity when disabled.
     */
    public void setItemEnable(boolean isEnable) {
        setEnabled(isEnable);
        contentView.setTextColor(getResources()
                .getColor(isEnable ? R.color.text_light_gray : R.color.text_disable));
        arrowImageView.setAlpha(isEnable ? 1.0f : 0.5f);
    }

    /**
     * Both content views are re-anchored after the arrow changes, since their right-side rule
     * depends on whether the arrow is visible.
     */
    public void setArrowVisible(boolean v){
        if (type == 1){
            arrowImageView.setVisibility(v?View.VISIBLE:View.GONE);
            updateLayoutRules(contentView);
            updateLayoutRules(contentImageView);
        }
    }

    /**
     * A value of 1 or less sets only the line limit and keeps whatever single-line setting the
     * view already has.
     */
    public void setMaxLine(int maxLine) {
        contentView.setMaxLines(maxLine);
        if (maxLine > 1) {
            contentView.setSingleLine(false);
        }
    }

    public void setType(int type) {
        this.type = type;
        refreshState();
    }

    public void setLocation(int location) {
        this.location = location;
        refreshState();
    }

    public void setDividerEnable(boolean enable) {
        dividerView.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public TextView getContentTextView(){
        return contentView;
    }

    public TextView getTitleTextView(){
        return titleView;
    }
    /**
     * Rules are only added here, never cleared. With the title visible, content sits right of it;
     * otherwise it sits right of a visible left icon; with neither visible, the earlier rules
     * stay.
     */
    private void updateContentLayout(){
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
        if (titleView.getVisibility() == View.VISIBLE) {
            params.addRule(RelativeLayout.RIGHT_OF, titleView.getId());
        } else if (leftImageView.getVisibility() == View.VISIBLE) {
            params.addRule(RelativeLayout.RIGHT_OF, leftImageView.getId());
        }
        this.contentView.setLayoutParams(params);
    }
    private void updateLayoutRules(View v) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
        // Passing 0 removes both right-side rules first, so repeated calls never leave a view both
        // aligned to the parent edge and left of the arrow.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,0);
        params.addRule(RelativeLayout.LEFT_OF,0);

        // 箭头可见时放在箭头左侧，否则靠父布局右侧
        if (arrowImageView.getVisibility() == View.VISIBLE) {
            params.addRule(RelativeLayout.LEFT_OF, arrowImageView.getId());
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        v.setLayoutParams(params);
    }
}
