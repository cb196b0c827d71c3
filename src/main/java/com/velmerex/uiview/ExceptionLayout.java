/*
 * Scrolling exception container whose inflated layout holds a header, a vertical root list, an
 * ExceptionView and a PermissionView. setExceptionType and setPermission each show one of the two
 * views and hide the other, while the empty and reload calls delegate straight to the
 * ExceptionView. Callers can also insert extra views at the top of the root list, keyed by a tag,
 * and later remove them by that tag.
 */
package com.velmerex.uiview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 有结构的异常布局
 * 头+内容
 */
public class ExceptionLayout extends NestedScrollView {

    private View header;
    private LinearLayout rootLayout;
    private ExceptionView exceptionView;
    private PermissionView permissionView;

    public ExceptionLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Stretches the child to the full viewport height, so short content still fills the
        // screen.
        setFillViewport(true);
        initViews(context);
    }

    private void initViews(Context context) {
        View.inflate(context, R.layout.view_group_exception, this);
        exceptionView = (ExceptionView) findViewById(R.id.exception_view);
        permissionView = (PermissionView) findViewById(R.id.exception_permission_view);
        header = findViewById(R.id.exception_header);
        rootLayout = (LinearLayout) findViewById(R.id.exception_root);
    }

    /**
     * 增加异常显示
     *
     * @param view
     */
    public void addExceptionView(View view, Object tag) {
        // A view that already has a parent is ignored entirely, and its tag is left unchanged.
        if (view.getParent() == null) {
            view.setTag(tag);
            // Index 0 places each newly added view above the earlier ones and above the inflated
            // children.
            rootLayout.addView(view, 0);
        }
    }

    /**
     * 移除异常显示
     *
     * @param tag
     */
    public void removeExceptionView(Object tag) {
        // Removes only the first child whose tag equals the given one. The tag must be non-null,
        // because equals is called on it.
        for (int i = 0; i < rootLayout.getChildCount(); i++) {
            if (tag.equals(rootLayout.getChildAt(i).getTag())) {
                rootLayout.removeViewAt(i);
                break;
            }
        }
    }

    /**
     * 设置默认的空文案
     *
     * @param msg
     */
    public void setDefaultEmptyMsg(String msg) {
        exceptionView.setDefaultEmptyMsg(msg);
    }

    /**
     * 设置异常类型
     *
     * @param exceptionType 1.NetError
     */
    public void setExceptionType(int exceptionType) {
        // The permission view and exception view are shown one at a time.
        permissionView.setVisibility(GONE);
        exceptionView.setVisibility(VISIBLE);
        exceptionView.setExceptionType(exceptionType);
    }

    /**
     * 设置权限获取
     *
     * @param permissions
     */
    public void setPermission(String permissions) {
        permissionView.setVisibility(VISIBLE);
        exceptionView.setVisibility(GONE);
        permissionView.setPermission(permissions);
    }

    /**
     * 空提示显示
     *
     * @param drawableRes
     * @param msg
     */
    public void showEmptyMessage(int drawableRes, CharSequence msg) {
        // Does not change the permission view's visibility, unlike setExceptionType.
        exceptionView.showEmpty(drawableRes, msg);
    }

    /**
     * 重新加载回调
     */
    public void setOnReloadListener(OnClickListener listener) {
        exceptionView.setOnReloadListener(listener);
    }

    /**
     * Header设置显示
     *
     * @param visible
     */
    public void setHeaderVisible(boolean visible) {
        header.setVisibility(visible ? VISIBLE : GONE);
    }
}
