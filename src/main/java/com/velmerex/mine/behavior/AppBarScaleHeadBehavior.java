/*
 * Stretches the personal-info header when the user drags down past its resting height, springs it
 * back on release, and fades between the head view and a compact title bar as the page scrolls up.
 * onLayoutChild caches the background, content and head views and records resting sizes shortly
 * after layout. Touch pre-scrolls then go either to applyHeaderScroll, which moves header,
 * background and content together, or to the fade stages and default AppBarLayout scrolling.
 * pullDistance carries the stretch between calls, and onStopNestedScroll clears it through
 * restoreHeader, which animates back unless a fast fling cleared canRelease.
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

import com.dranedex.fw.log.LogUtils;
import com.velmerex.mine.R;
import com.velmerex.mine.widget.MineHeadView;
import com.velmerex.mine.widget.PersonalInfoSmallView;
import com.velmerex.uiview.DisInterceptNestedScrollView;

/**
 * 个人中心 个人信息的behavior
 */

public class AppBarScaleHeadBehavior extends AppBarLayout.Behavior {
    private View bgView;
    private View contentView;
    private MineHeadView headView;
    private PersonalInfoSmallView titleBar;
    /**
     * Resting height of the app bar, read by initOffsets; a bottom above this value means the
     * header is stretched.
     */
    private int headerHeight;

    /**
     * True while the spring-back runs, so touch drags are not applied to the header; cleared in
     * onAnimationEnd.
     */
    private boolean animating = false;

    /**
     * Upper limit on pullDistance in pixels; being static, one value is shared by every instance,
     * and initOffsets replaces it from a dimension resource.
     */
    private static int maxScroll = 400;

    private int bgTop;
    private int contentHeight;
    /**
     * Stretched bottom edge after the last drag step; the release animation starts from it.
     */
    private int currentBottom;
    /**
     * Set when each nested scroll starts and cleared by a fast upward fling; decides between
     * animating and snapping back.
     */
    private boolean canRelease;

    //下拉的距离
    private int pullDistance;

    /**
     * Running sum of every dy that reaches the fade logic, never reset here; it picks the fade
     * stage.
     */
    private int slideDy;

    public AppBarScaleHeadBehavior() {
    }

    public AppBarScaleHeadBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    
    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, AppBarLayout abl, int layoutDirection) {
        boolean superLayout = super.onLayoutChild(parent, abl, layoutDirection);
        if (contentView == null) {
            // Found by tag rather than id; each lookup runs once and is kept in its field.
            contentView = parent.findViewWithTag("content");
        }
        if (bgView == null) {
            bgView = parent.findViewById(R.id.iv_bg);
        }
        if (headView == null) {
            headView = parent.findViewById(R.id.head_view);
        }

        //延迟10毫秒后记录初始位置
        bgView.postDelayed(() -> initOffsets(abl), 10);

        return superLayout;
    }

    
    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        LogUtils.log(this.getClass(), "onStartNestedScroll");
        canRelease = true;
        // Accepting this scroll view whatever the axes lets its drags reach this behavior.
        if (target instanceof DisInterceptNestedScrollView) {
            return true;
        }
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
    }


    
    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        if (!animating && type == ViewCompat.TYPE_TOUCH) {
            dy -= consumed[1];
            // A downward drag (dy < 0) at or beyond the resting bottom stretches the header, and
            // an upward drag while still stretched shrinks it; either way the default scroll is
            // skipped.
            if (bgView != null && (dy < 0 && child.getBottom() >= headerHeight || dy > 0 && child.getBottom() > headerHeight)) {
                applyHeaderScroll(child, target, dy);
                return;
            }
        }

        slideDy += dy;
        LogUtils.log(this.getClass(), "onNestedPreScroll, mSlideDy = " + slideDy);

        // stage - 1 = (headView.height - titleBar.height)：titleBar 隐藏
        // stage - 2 = totalScrollRange：titleBar 渐入，headView 渐出
        // stage - 3：titleBar 完全显示，headView 透明

        int s1 = headView.getHeight() - titleBar.getHeight();
        // Only a positive total changes the alphas; at zero or below the views keep their last
        // values.
        if (slideDy > 0) {
            if (slideDy < s1) {
                // Stage1
                titleBar.setVisibility(View.GONE);
                headView.setAlpha(1);
            } else if (slideDy < child.getTotalScrollRange() + s1) {
                // Stage2
                titleBar.setVisibility(View.VISIBLE);
                // e.g. totalScrollRange 300, s1 200 and slideDy 350 give alpha 0.5.
                float alpha = ((float) (slideDy - s1)) * 1f / child.getTotalScrollRange();
                titleBar.setAlpha(alpha);
                headView.setAlpha(1 - alpha);
                // Returning here skips super, so the app bar itself does not scroll for this dy
                // during the fade.
                return;
            } else {
                // Stage 3
                titleBar.setVisibility(View.VISIBLE);
                titleBar.setAlpha(1);
                headView.setAlpha(0);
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
        // Runs before super so the header is put back whenever a nested scroll ends.
        restoreHeader(abl);
        super.onStopNestedScroll(coordinatorLayout, abl, target, type);
    }

    /**
     * Called from the delayed post so measured sizes are available; turning off clipping lets the
     * stretched children draw past the bar's bounds.
     */
    private void initOffsets(AppBarLayout headerView) {
        headerView.setClipChildren(false);
        headerHeight = headerView.getHeight();
        bgTop = bgView.getTop();
        contentHeight = contentView.getHeight();
        maxScroll = headerView.getResources().getDimensionPixelOffset(R.dimen.dp_750_310);
    }

    /**
     * Worked case: pullDistance 30 and an upward dy of 50 clamp dy to 30, leaving pullDistance 0;
     * a downward dy of -20 adds 20, capped at maxScroll.
     */
    private void applyHeaderScroll(AppBarLayout abl, View target, int dy) {
        dy = Math.min(dy, pullDistance);
        pullDistance += -dy;
        pullDistance = Math.min(pullDistance, maxScroll);

        // Once the cap is reached nothing moves, so the header holds at its largest stretch.
        if (pullDistance < maxScroll) {
            bgView.offsetTopAndBottom(-dy / 2);
            currentBottom = pullDistance + headerHeight;

            abl.setBottom(currentBottom);
            // Resetting the target's scroll keeps the inner content still while the header
            // stretches.
            target.setScrollY(0);
            contentView.setTop(currentBottom - contentHeight);
            contentView.setBottom(currentBottom);
        }
    }

    private void restoreHeader(AppBarLayout abl) {
        // pullDistance is zeroed before any motion, so a repeat call during the animation does
        // nothing.
        if (!animating && pullDistance > 0) {
            int temp = pullDistance;
            pullDistance = 0;
            animating = true;
            if (canRelease) {
                ValueAnimator animator = ValueAnimator.ofInt(temp, 0).setDuration(200);
                animator.addUpdateListener(animation -> {
                    int value = (int) animation.getAnimatedValue();
                    bgView.setTop(value / 2 + bgTop);

                    // The bottom moves linearly from currentBottom to headerHeight: with 600 and
                    // 400, a fraction of 0.5 gives 500, and the content top follows so its height
                    // stays contentHeight.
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
                // After a fast fling the header snaps straight back with no animation.
                bgView.setTop(bgTop);
                abl.setBottom(headerHeight);
                contentView.setTop(headerHeight - contentHeight);
                contentView.setBottom(headerHeight);
                animating = false;
            }
        }
    }
}
