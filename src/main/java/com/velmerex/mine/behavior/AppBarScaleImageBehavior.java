/*
 * Stretches the app bar when the user drags down past its resting height, moving the background by
 * half the drag, and springs it back when the nested scroll stops. After layout it caches the
 * background and content views and records resting sizes a short delay later. Touch pre-scrolls
 * then either resize the header through applyHeaderScroll or fall through to default AppBarLayout
 * scrolling. pullDistance carries the stretch between calls, and restoreHeader either animates it
 * back to zero or, when a fast upward fling cleared canRelease, snaps at once.
 */
package com.velmerex.mine.behavior;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import com.velmerex.mine.R;
import com.velmerex.uiview.DisInterceptNestedScrollView;

/**
 * 放大背景图片 的behavior
 */

public class AppBarScaleImageBehavior extends AppBarLayout.Behavior {
    private View bgView;
    private View contentView;
    /**
     * Measured app bar height at rest; drags compare the current bottom against it.
     */
    private int headerHeight;

    private boolean animating = false;

    /**
     * Static, so all instances share one cap; initOffsets overwrites it from a dimension resource.
     */
    private static int maxScroll = 400;

    private int bgTop;
    private int contentHeight;
    /**
     * Bottom edge reached by the latest stretch, used as the start of the spring-back.
     */
    private int currentBottom;
    /**
     * True from the start of a nested scroll until a fling faster than 100 clears it.
     */
    private boolean canRelease;

    //下拉的距离
    private int pullDistance;

    public AppBarScaleImageBehavior() {
    }

    public AppBarScaleImageBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    
    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, AppBarLayout abl, int layoutDirection) {
        boolean superLayout = super.onLayoutChild(parent, abl, layoutDirection);
        if (contentView == null) {
            contentView = parent.findViewWithTag("content");
        }
        if (bgView == null) {
            bgView = parent.findViewById(R.id.iv_bg);
        }
        //延迟10毫秒后记录初始位置
        bgView.postDelayed(() -> initOffsets(abl), 10);

        return superLayout;
    }

    
    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        // 开始滚动
        canRelease = true;
        if (target instanceof DisInterceptNestedScrollView) {
            // Claims the nested scroll for this view regardless of axes so its drags are routed
            // here.
            return true;
        }
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
    }


    
    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        if (!animating && type == ViewCompat.TYPE_TOUCH) {
            // Only the part of dy not already consumed counts toward the stretch.
            dy -= consumed[1];
            // Stretch while pulling down at or below the resting bottom, shrink while pushing up
            // on a stretched bar; otherwise, or during the spring-back, defer to the default
            // scroll.
            if (bgView != null && (dy < 0 && child.getBottom() >= headerHeight || dy > 0 && child.getBottom() > headerHeight)) {
                applyHeaderScroll(child, target, dy);
                return;
            }
        }

        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }

    
    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY) {
        if (velocityY > 100) {  // 快速上滑时不做回弹动画
            canRelease = false;
        }
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int type) {
        restoreHeader(abl);
        super.onStopNestedScroll(coordinatorLayout, abl, target, type);
    }

    private void initOffsets(AppBarLayout headerView) {
        headerView.setClipChildren(false);
        headerHeight = headerView.getHeight();
        bgTop = bgView.getTop();
        contentHeight = contentView.getHeight();
        maxScroll = headerView.getResources().getDimensionPixelOffset(R.dimen.dp_750_310);
    }

    private void applyHeaderScroll(AppBarLayout abl, View target, int dy) {
        // Clamping dy to pullDistance stops an upward drag from shrinking past rest: pull 10 with
        // dy 25 moves only 10.
        dy = Math.min(dy, pullDistance);
        pullDistance += -dy;
        pullDistance = Math.min(pullDistance, maxScroll);

        // At the cap the views stay put.
        if (pullDistance < maxScroll) {
            // Half the drag goes to the background, so a 40 px pull moves it 20 px.
            bgView.offsetTopAndBottom(-dy / 2);
            currentBottom = pullDistance + headerHeight;

            abl.setBottom(currentBottom);
            // Holding the scroll at 0 stops the content scrolling while the header grows.
            target.setScrollY(0);
            contentView.setTop(currentBottom - contentHeight);
            contentView.setBottom(currentBottom);
        }
    }

    private void restoreHeader(AppBarLayout abl) {
        // Clearing pullDistance first makes any further call during the animation a no-op.
        if (!animating && pullDistance > 0) {
            int temp = pullDistance;
            pullDistance = 0;
            animating = true;
            if (canRelease) {
                ValueAnimator animator = ValueAnimator.ofInt(temp, 0).setDuration(200);
                animator.addUpdateListener(animation -> {
                    int value = (int) animation.getAnimatedValue();
                    // The background returns by half the remaining pull above its resting top.
                    bgView.setTop(value / 2 + bgTop);

                    // Interpolates the bottom from currentBottom to headerHeight by the animated
                    // fraction, and the content is moved to keep its height.
                    abl.setBottom((int) (currentBottom - (currentBottom - headerHeight) * animation.getAnimatedFraction()));
                    contentView.setTop((int) (currentBottom - (currentBottom - headerHeight) * animation.getAnimatedFraction() - contentHeight));
                    contentView.setBottom(abl.getBottom());
                });
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animating = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animator.start();
            } else {
                // Without release animation every view is set straight to its resting position.
                bgView.setTop(bgTop);
                abl.setBottom(headerHeight);
                contentView.setTop(headerHeight - contentHeight);
                contentView.setBottom(headerHeight);
                animating = false;
            }
        }
    }
}
