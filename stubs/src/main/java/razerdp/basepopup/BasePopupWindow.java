// Stand-in for razerdp.basepopup.BasePopupWindow (BasePopup 2.x library, not served by any registry).
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * A PopupWindow wrapper: the subclass gives the content view and its show/dismiss animations; the
 * content is made in the constructor, so subclasses can look up views right after super(context).
 */
public abstract class BasePopupWindow {
    private final Context context;
    private final View contentView;
    private final PopupWindow popupWindow;
    private boolean dismissing;

    public BasePopupWindow(Context context) {
        this.context = context;
        contentView = onCreateContentView();
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        popupWindow = new PopupWindow(contentView,
                lp != null ? lp.width : ViewGroup.LayoutParams.WRAP_CONTENT,
                lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
    }

    public abstract View onCreateContentView();

    protected Animation onCreateShowAnimation() {
        return null;
    }

    protected Animation onCreateDismissAnimation() {
        return null;
    }

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
    }

    public View findViewById(int id) {
        return contentView.findViewById(id);
    }

    /** Scales the popup in from (or out to) nothing around its centre. */
    protected Animation getDefaultScaleAnimation(boolean in) {
        ScaleAnimation animation = new ScaleAnimation(in ? 0f : 1f, in ? 1f : 0f, in ? 0f : 1f, in ? 1f : 0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        return animation;
    }

    public BasePopupWindow setAllowDismissWhenTouchOutside(boolean allow) {
        popupWindow.setOutsideTouchable(allow);
        popupWindow.setFocusable(allow);
        return this;
    }

    public Context getContext() {
        return context;
    }

    /** Shows the popup with its top-left corner at (x, y) of the activity window. */
    public void showPopupWindow(int x, int y) {
        Context c = context;
        while (!(c instanceof Activity) && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        if (!(c instanceof Activity)) {
            throw new IllegalStateException("BasePopupWindow needs an Activity context");
        }
        dismissing = false;
        popupWindow.showAtLocation(((Activity) c).getWindow().getDecorView(), Gravity.TOP | Gravity.START, x, y);
        Animation show = onCreateShowAnimation();
        if (show != null) {
            contentView.startAnimation(show);
        }
    }

    /** Plays the dismiss animation, then closes the popup. */
    public void dismiss() {
        if (!popupWindow.isShowing() || dismissing) {
            return;
        }
        Animation hide = onCreateDismissAnimation();
        if (hide == null) {
            popupWindow.dismiss();
            return;
        }
        dismissing = true;
        hide.setFillAfter(true);
        hide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                contentView.post(() -> {
                    popupWindow.dismiss();
                    contentView.clearAnimation();
                    dismissing = false;
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        contentView.startAnimation(hide);
    }
}
