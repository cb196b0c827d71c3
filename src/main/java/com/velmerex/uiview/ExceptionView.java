/*
 * Status panel that draws one of two states chosen by exceptionType. Type 0 shows an empty-content
 * message, and type 1 shows a network-error text with a reload button. Every setter stores its
 * value and then calls refreshState, which sets view visibility from the current type. showEmpty
 * then layers a custom message and an optional image on top of that state.
 */
package com.velmerex.uiview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 网络异常视图
 * 1.网络错误
 * 2.空提示
 */
public class ExceptionView extends LinearLayout {

    private ImageView exceptionImage;
    private TextView emptyTipText;
    private TextView errorTipText;
    private TextView reloadButton;

    /**
     * Defaults to 1, the network-error state. refreshState only knows 0 and 1.
     */
    private int exceptionType = 1;
    private String defaultEmptyMessage;

    public ExceptionView(Context context) {
        super(context);
        // Unlike the two-argument constructor, this one skips refreshState, so visibility stays as
        // the layout declares until a setter runs.
        initViews(context);
    }

    public ExceptionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        refreshState();
    }

    private void initViews(Context context) {
        View.inflate(context, R.layout.view_exception, this);
        setOrientation(VERTICAL);
        emptyTipText = (TextView) findViewById(R.id.text_empty_tip);
        errorTipText = (TextView) findViewById(R.id.text_error_tip);
        reloadButton = (TextView) findViewById(R.id.btn_reload);
        exceptionImage = (ImageView) findViewById(R.id.img_exception);
        // These two labels are fixed here. Only the empty message can be changed from outside.
        errorTipText.setText("网络错误");
        reloadButton.setText("重新加载");
        //fake加粗
        emptyTipText.getPaint().setFakeBoldText(true);
        errorTipText.getPaint().setFakeBoldText(true);
        reloadButton.getPaint().setFakeBoldText(true);
    }

    /**
     * 更新状态
     */
    private void refreshState() {
        switch (exceptionType) {
            case 0:
                emptyTipText.setVisibility(VISIBLE);
                // A null message falls back to the built-in text. An empty string is shown as is.
                emptyTipText.setText(defaultEmptyMessage == null ? "这里什么都没有" : defaultEmptyMessage);
                // The image is hidden in both states; only showEmpty can reveal it.
                exceptionImage.setVisibility(GONE);
                errorTipText.setVisibility(GONE);
                reloadButton.setVisibility(GONE);
                break;
            case 1:
                emptyTipText.setVisibility(GONE);
                exceptionImage.setVisibility(GONE);
                errorTipText.setVisibility(VISIBLE);
                reloadButton.setVisibility(VISIBLE);
                break;
            // Any other type leaves every view's visibility as it was.
            default:
                break;
        }
    }

    /**
     * 设置异常类型
     *
     * @param exceptionType 1.NetError
     */
    public void setExceptionType(int exceptionType) {
        this.exceptionType = exceptionType;
        refreshState();
    }

    public int getExceptionType() {
        return this.exceptionType;
    }

    /**
     * 设置默认的空文案
     *
     * @param msg
     */
    public void setDefaultEmptyMsg(String msg) {
        // While the type is 1 the message is only stored; it is displayed once the type becomes 0.
        this.defaultEmptyMessage = msg;
        refreshState();
    }

    /**
     * 空提示显示
     *
     * @param drawableRes
     * @param msg
     */
    public void showEmpty(int drawableRes, CharSequence msg) {
        // refreshState writes the default text first, and the next line then overwrites it with
        // msg, so this order matters.
        this.exceptionType = 0;
        refreshState();
        emptyTipText.setText(msg);
        // A resource id of 0 or below keeps the image hidden, as refreshState left it.
        if (drawableRes > 0) {
            exceptionImage.setVisibility(VISIBLE);
            exceptionImage.setImageResource(drawableRes);
        }
    }

    /**
     * 重新加载回调
     */
    public void setOnReloadListener(OnClickListener listener) {
        reloadButton.setOnClickListener(listener);
    }
}
