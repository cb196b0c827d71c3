/*
 * Centered placeholder that switches among a progress wheel, a network-error panel and an
 * empty-message panel. The latter two come from an embedded ExceptionLayout. showLoading,
 * showContent and showEmptyMessage each set the visibility of the whole view and its two children.
 * Reload clicks are forwarded to an OnReloadListener.
 */
package com.velmerex.uiview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.dranedex.uiview.progressWheel.ProgressWheel;

/**
 * 数据加载视图
 */
public class LoadingView extends LinearLayout {

    private OnReloadListener reloadListener;
    private ProgressWheel progressWheel;
    private ExceptionLayout exceptionLayout;

    public LoadingView(Context context) {
        super(context);
        initViews(context);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        View.inflate(context, R.layout.view_loading, this);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progressWheel = (ProgressWheel) findViewById(R.id.loading_progress);
        exceptionLayout = (ExceptionLayout) findViewById(R.id.loading_exception_layout);
        // Starts in the network-error state.
        exceptionLayout.setExceptionType(1);
    }

    public void setOnReloadListener(OnReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        progressWheel.setVisibility(VISIBLE);
        exceptionLayout.setVisibility(GONE);
    }

    /**
     * 显示内容
     *
     * @param hasNet
     */
    public void showContent(boolean hasNet) {
        // With hasNet true the whole view is hidden. With false it shows the error panel and
        // reload button.
        setVisibility(hasNet ? GONE : VISIBLE);
        progressWheel.setVisibility(GONE);
        exceptionLayout.setVisibility(hasNet ? GONE : VISIBLE);
        exceptionLayout.setExceptionType(1);
        // The lambda reads reloadListener at click time, so setOnReloadListener may be called
        // later. Clicks only reach it after showContent has run at least once.
        exceptionLayout.setOnReloadListener(v -> {
            if (reloadListener != null) {
                reloadListener.onReload();
            }
        });
    }

    public void showEmptyMessage(String msg) {
        setVisibility(VISIBLE);
        progressWheel.setVisibility(GONE);
        exceptionLayout.setVisibility(VISIBLE);
        // The message is stored first so that the switch to type 0 below displays it.
        exceptionLayout.setDefaultEmptyMsg(msg);
        exceptionLayout.setExceptionType(0);
    }

    public interface OnReloadListener {
        void onReload();
    }

}
