/*
 * Search bar widget that inflates its own layout and routes user actions to one
 * OnSearchEventListener: every text change goes to afterTextChanged, and the Enter key sends the
 * trimmed query to searchInput. The clear button empties the field, and the cancel button closes
 * the hosting Activity. The searchEnabled flag is shared by setSearchEnabled, the text watcher and
 * onInterceptTouchEvent. When it is false the field is disabled, the clear button stays hidden,
 * and touches never reach the child views. Views must be found before listeners are attached,
 * which the constructor's call order ensures.
 */
package com.velmerex.uiview;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranedex.fw.util.StatusBarUtils;
import com.dranedex.uiview.drawable.shape.ShapeBuilder;
import com.velmerex.uiview.base.BaseActivity;

/**
 * 我的搜索视图
 */
public class CustomSearchView extends RelativeLayout {

    private ImageView clearButton;
    private TextView cancelButton;
    private EditText searchEdit;
    private View searchArea;
    /**
     * When false, afterTextChanged keeps the clear button hidden and onInterceptTouchEvent takes
     * every touch away from the children.
     */
    private boolean searchEnabled = true;
    private OnSearchEventListener searchListener;

    public CustomSearchView(Context context) {
        this(context, null);
    }

    public CustomSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
        initDefaults();
        // Must come after initViews, because the listeners dereference clearButton and searchEdit
        // found there.
        initViews();
        initListeners();
    }

    @SuppressWarnings("UnusedParameters")
    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
    }

    private void initDefaults() {
    }

    private void initViews() {
        inflate(getContext(), R.layout.view_search, this);
        clearButton = (ImageView) findViewById(R.id.clearImg);
        searchEdit = (EditText) findViewById(R.id.searchEdit);
        searchArea = findViewById(R.id.layout_search_area);
        searchArea.setBackground(new ShapeBuilder()
                .setSolidColor(getResources().getColor(R.color.bg_dark_gray))
                .setCornerRadius(getResources().getDimensionPixelOffset(R.dimen.dp_750_16))
                .build());
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        cancelButton.getPaint().setFakeBoldText(true);
        cancelButton.setOnClickListener(v -> {
            // Casts the context to Activity without a check, so this view must be hosted directly
            // in an Activity context. closeToIn runs after finish, and only for a BaseActivity
            // host.
            StatusBarUtils.hideSoftInput((Activity) getContext());
            ((Activity)getContext()).finish();
            if(getContext() instanceof BaseActivity){
                ((BaseActivity)getContext()).closeToIn();
            }
        });
    }

    private void initListeners() {
        // 清除输入框
        clearButton.setVisibility(View.INVISIBLE);
        // Setting empty text fires afterTextChanged, which hides this button again and notifies
        // the listener with the empty text.
        clearButton.setOnClickListener(v -> searchEdit.setText(""));
        //搜索输入框
        searchEdit.setOnKeyListener((v, keyCode, event) -> {
            //回车键
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                if (getContext() instanceof Activity) {
                    StatusBarUtils.hideSoftInput((Activity) getContext());
                }
                notifySearchInput();
            }
            // Returning false leaves the key unconsumed, so the EditText still processes it
            // normally.
            return false;
        });

        //监听文本变化
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString()) || !searchEnabled) {
                    // Hidden both for empty text and while searching is disabled, even if text is
                    // present.
                    clearButton.setVisibility(View.INVISIBLE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
                // Also fires for programmatic changes, such as setSearchText and the clear button.
                if (searchListener != null) {
                    searchListener.afterTextChanged(s);
                }
            }
        });
    }

    /**
     * 设置搜索框提示文字
     */
    public void setSearchEditHint(String txt) {
        if (searchEdit != null) {
            searchEdit.setHint(txt);
        }
    }

    /**
     * 设置搜索框内容
     */
    public void setSearchText(String txt) {
        searchEdit.setText(txt);
    }

    /**
     * 设置 KeyListener
     */
    public void setKeyListener(KeyListener keyListener) {
        searchEdit.setKeyListener(keyListener);
    }

    /**
     * 设置是否可用
     */
    public void setActive(boolean active) {
        // Uses CENTER so that, when inactive, the shrunken field is centered in the bar.
        setSearchEnabled(active, Gravity.CENTER);
    }

    /**
     * 设置是否可编辑，不可编辑时隐藏清除与取消按钮
     */
    public void setSearchEnabled(boolean active, int gravity) {
        // Disabling makes the field wrap its content and, only for Gravity.CENTER, centers it. Any
        // other gravity keeps the field's existing layout rules. Enabling restores full width and
        // drops the centering rule.
        searchEnabled = active;
        searchEdit.setEnabled(active);
        if (!active) {
            clearButton.setVisibility(View.GONE);
            // The params object is changed in place, and the new width takes effect on the next
            // layout pass.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) searchEdit.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (gravity == Gravity.CENTER) {
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            }
        } else {
            searchEdit.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            ((RelativeLayout.LayoutParams)searchEdit.getLayoutParams()).removeRule(RelativeLayout.CENTER_IN_PARENT);
        }
        // The cancel button follows the active state, so hideCancelButton is undone by a later
        // call here with active true.
        cancelButton.setVisibility(active ? VISIBLE : GONE);
    }

    /**
     * 搜索框取消按钮-隐藏
     */
    public void hideCancelButton() {
        cancelButton.setVisibility(View.GONE);
    }

    public EditText getEditText() {
        return searchEdit;
    }

    public void setOnSearchEventListener(OnSearchEventListener listener) {
        this.searchListener = listener;
    }
    public void setBackGroundResource(int resId){
        searchArea.setBackgroundResource(resId);
    }
    private void notifySearchInput() {
        // The emptiness check runs before trimming, so input "  " passes it and reaches the
        // listener as "". Plain empty input sends nothing.
        if (searchListener != null && !TextUtils.isEmpty(searchEdit.getText().toString())) {
            searchListener.searchInput(searchEdit.getText().toString().trim());
        }
    }

    /**
     * 设置 "取消" 按钮文字
     */
    public void setCancelText(String text) {
        cancelButton.setText(text);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true while disabled makes this layout consume all touches, so the field and
        // buttons never see them. When enabled, the default behaviour applies.
        return !searchEnabled || super.onInterceptTouchEvent(ev);
    }

    /**
     * 搜索事件监听
     */
    public interface OnSearchEventListener {
        /**
         * Receives the trimmed query after Enter is released.
         */
        void searchInput(String key);
        void afterTextChanged(Editable s);
    }

}
