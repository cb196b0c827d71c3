/*
 * Base activity that builds a shell layout with a title bar, a status-bar placeholder, a content
 * container and a loading view, then routes every subclass setContentView into the content
 * container. onCreate runs injection, sets window flags and status-bar styling, and inflates the
 * shell, creating the swipe-back helper last, so methods that use mHelper work only after
 * onCreate. Title-bar methods delegate to the TitleBar helper. startLoading, loadResult and
 * loadEmpty swap the content container with the loading view and send retries to onReload.
 * Lifecycle hooks add analytics, keyboard hiding, fast-tap filtering, and forwarding of activity
 * and permission results.
 */
package com.velmerex.uiview.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranedex.business.photo.PhotoHelper;
import com.dranedex.fw.click.ClickUtils;
import com.dranedex.fw.permission.PermissionManager;
import com.dranedex.fw.util.ScreenUtils;
import com.dranedex.fw.util.StatusBarUtils;
import com.dranedex.fw.window.DimenUtils;
import com.velmerex.base.analytics.Analytics;
import com.velmerex.data.local.DataUtils;
import com.velmerex.uiview.LoadingView;
import com.velmerex.uiview.R;

import java.util.List;

import dagger.android.AndroidInjection;
import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.Utils;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityBase;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityHelper;

public class BaseActivity extends AppCompatActivity implements View.OnClickListener, SwipeBackActivityBase {
    /**
     * Wrapper over the R.id.titleBar view, created in onCreate with the back button shown and
     * wired to onClick.
     */
    public TitleBar titleBarHelper;
    /**
     * Set to this in onCreate; the toast helpers use it as their context.
     */
    protected Activity mActivity;

    private SwipeBackActivityHelper mHelper;
    /**
     * Content container; all setContentView overloads add their views here.
     */
    private FrameLayout mainContainer;
    /**
     * Holds the content; onCreate shifts it up by the status-bar height on API 21+, and insertHead
     * and hideHead re-anchor it.
     */
    private RelativeLayout baseContainer;
    private TextView textTitle;
    private LoadingView mLoadingView;

    private PhotoHelper photoHelper;
    /**
     * Placeholder sized to the status-bar height; on API 21+ it carries the status-bar colour or
     * background.
     */
    private View meizuStatusBarContainer;
    /**
     * Header added by insertHead; while it is non-null, further inserts are ignored.
     */
    private View insertView;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A down event during a fast repeat tap is consumed here, so no view receives the start of
        // that gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (ClickUtils.isFastClick()) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            // Injection runs before super.onCreate; activities with no bound injector make it
            // throw IllegalArgumentException, which is swallowed so they still start.
            AndroidInjection.inject(this);
        } catch (IllegalArgumentException e) {
            // injection failures are ignored
        }
        super.onCreate(savedInstanceState);

        // Window features must be requested before content is set, which happens a few lines
        // below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // 针对刘海屏幕
        if (Build.VERSION.SDK_INT >= 28) {
            // On API 28+, content may extend into the display cutout along the short edges.
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        if (!isFullScreen()) {
            // 沉浸式状态栏
            if (Build.VERSION.SDK_INT >= 21) {
                // 透明状态栏
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                // Turns on the light status-bar style on API 23+, so status icons are drawn dark
                // over the transparent bar.
                setDarkMode(true);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        } else {
            DimenUtils.setFullScreen(getWindow(), true);
        }
        // Calls the superclass directly, because this class's override inflates into
        // mainContainer, which exists only after this shell layout is set.
        super.setContentView(R.layout.page_base);
        mainContainer = (FrameLayout) findViewById(R.id.mainContainer);
        baseContainer = (RelativeLayout) findViewById(R.id.baseContainerWithoutStatusBar);
        mLoadingView = findViewById(R.id.loading_view);

        titleBarHelper = new TitleBar((ViewGroup) findViewById(R.id.titleBar));
        titleBarHelper.setBackVisible(true);
        titleBarHelper.setBackClickListener(this);

        meizuStatusBarContainer = findViewById(R.id.meizuStatusBarContainer);
        ViewGroup.LayoutParams layoutParams = meizuStatusBarContainer.getLayoutParams();
        // The placeholder takes the exact status-bar height reported by DimenUtils.
        layoutParams.height = DimenUtils.getStatusBarHeight(this);
        meizuStatusBarContainer.setLayoutParams(layoutParams);

        if (Build.VERSION.SDK_INT >= 21) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) baseContainer.getLayoutParams();
            // Only the top margin changes: it is lowered by the status-bar height, so a 0 margin
            // with a 72 px bar becomes -72.
            marginLayoutParams.setMargins(marginLayoutParams.leftMargin, marginLayoutParams.topMargin - DimenUtils.getStatusBarHeight(baseContainer.getContext()), marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin);
            baseContainer.setLayoutParams(marginLayoutParams);
        }
        // Through setTitleBarColor, this also colours the status-bar placeholder on API 21+.
        setTitleBarColor(Color.WHITE);
        textTitle = (TextView) findViewById(R.id.title);
        mActivity = this;
        mHelper = new SwipeBackActivityHelper(this);
        mHelper.onActivityCreate();
        // The swipe-back edge zone is half the screen width, for example 540 px on a 1080 px wide
        // display.
        mHelper.getSwipeBackLayout().setEdgeSize(ScreenUtils.getScreenWidth(this) / 2);
    }

    /**
     * Subclasses return true to get a full-screen window; the status bar is then hidden again on
     * every onResume.
     */
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mHelper.onPostCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onResume(this);
        if (isFullScreen()) {
            // 隐藏状态栏
            int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
            int newUiOptions = uiOptions;

            newUiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            newUiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
        }
        // Registers this activity as current with DataUtils on each resume.
        DataUtils.setCurrentActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPause(this);
        StatusBarUtils.hideKeyboard(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflates and attaches to mainContainer without clearing it, unlike the View overloads,
        // which remove existing children first.
        LayoutInflater.from(this).inflate(layoutResID, mainContainer, true);
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, null);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Replaces any previous content, so mainContainer holds only this view; null params fall
        // back to addView's defaults.
        if (mainContainer.getChildCount() > 0) {
            mainContainer.removeAllViews();
        }
        if (params == null) {
            mainContainer.addView(view);
        } else {
            mainContainer.addView(view, params);
        }
    }

    public void setDarkMode(boolean darkMode) {
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // true adds the light status-bar flag on API 23+, giving dark icons; both branches
            // keep the layout-fullscreen and stable flags.
            window.getDecorView().setSystemUiVisibility((darkMode ? View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE));
        } else {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // Below API 23, the light style is delegated to DimenUtils.
            DimenUtils.setLightStatusBar(getWindow(), darkMode);
        }
    }

    public void toast(String text) {
        // Null or empty text shows no toast.
        if (!TextUtils.isEmpty(text)) {
            ToastUtils.show(this.mActivity, text);
        }
    }

    public void toastTip(String text) {
        if (!TextUtils.isEmpty(text)) {
            ToastUtils.showTip(mActivity, text);
        }
    }

    public void toast(int text) {
        // Resolves the string resource id first; unlike the String overload, no empty check is
        // made.
        ToastUtils.show(mActivity, getString(text));
    }

    public void setStatusBarVisibility(boolean visible) {
        // Below API 21 the placeholder is left as is; the two status background setters below
        // follow the same rule.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            meizuStatusBarContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setTitleBarVisibility(boolean visible) {
        findViewById(R.id.titleBar).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected void setStatusBgResource(int resId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            meizuStatusBarContainer.setBackgroundResource(resId);
        }
    }

    protected void setStatusBackGroundColor(int backGroundColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            meizuStatusBarContainer.setBackgroundColor(backGroundColor);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the back image is handled; it hides the keyboard before finishing.
        if (view.getId() == R.id.img_back) {
            StatusBarUtils.hideKeyboard(this);
            finish();
        }
    }

    protected void replaceFragment(BaseFragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Replaces whatever fragment is in the content container; commitAllowingStateLoss lets
        // this run after state is saved, but the change may then be lost if the activity is
        // restored.
        fragmentTransaction.replace(R.id.mainContainer, fragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void setTitleText(CharSequence title) {
        titleBarHelper.setTitle(title);
    }

    public void setTitleText(int titleId) {
        titleBarHelper.setTitle(titleId);
    }

    public void setTitleClickListener(View.OnClickListener listener) {
        titleBarHelper.setTitleClickListener(listener);
    }

    public void setTitleImage(int res, ViewGroup.LayoutParams layoutParams) {
        titleBarHelper.setTitleImage(res, layoutParams);
    }

    public void setBackable(boolean isShow) {
        titleBarHelper.setBackVisible(isShow);
    }

    public void setBackImgResId(int imgResId) {
        titleBarHelper.setBackImage(imgResId);
    }

    public void hideLeftTextBtn() {
        titleBarHelper.hideLeftText();
    }

    public void hideRightTextBtn() {
        titleBarHelper.hideRightText();
    }

    public void hideTitleImageViewWithTitle() {
        titleBarHelper.hideRightTitleImage();
    }

    public void setLeftText(int resId) {
        titleBarHelper.setLeftText(resId);
    }

    public void setLeftText(CharSequence text) {
        titleBarHelper.setLeftText(text);
    }

    public void setRightText(int resId) {
        titleBarHelper.setRightText(resId);
    }

    public void setRightText(CharSequence text) {
        titleBarHelper.setRightText(text);
    }

    public void setRightTextEnable(boolean enable) {
        titleBarHelper.setRightTextEnabled(enable);
    }

    public void setLeftTextOnClickListener(View.OnClickListener onClickListener) {
        titleBarHelper.setLeftTextClickListener(onClickListener);
    }

    public void setRightTextOnClickListener(View.OnClickListener onClickListener) {
        titleBarHelper.setRightTextClickListener(onClickListener);
    }

    public void setRightImg(int resId) {
        titleBarHelper.setRightImage(resId);
    }

    public void setRightImg(int resId, ViewGroup.LayoutParams layoutParams) {
        titleBarHelper.setRightImage(resId, layoutParams);
    }

    public void setRightImgClickListener(View.OnClickListener onClickListener) {
        titleBarHelper.setRightImageClickListener(onClickListener);
    }

    public void setLeftImg(int resId) {
        titleBarHelper.setLeftImage(resId);
    }

    public void setLeftImgClickListener(View.OnClickListener onClickListener) {
        titleBarHelper.setLeftImageClickListener(onClickListener);
    }

    /**
     * Applies the same colour to the title bar and, on API 21+, to the status-bar placeholder.
     */
    public void setTitleBarColor(int color) {
        titleBarHelper.setBackgroundColor(color);
        setStatusBackGroundColor(color);
    }

    public void setTitleBarAlpha(float alpha) {
        titleBarHelper.setAlpha(alpha);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only when a PhotoHelper has been set through setPhotoHelper.
        if (photoHelper != null) {
            photoHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onTakePhotoResult(List<String> result, int type) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // All permission results go to the shared PermissionManager instance.
        PermissionManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void setPhotoHelper(PhotoHelper photoHelper) {
        this.photoHelper = photoHelper;
    }

    public void showShadow(int resId) {
        ViewGroup container = (ViewGroup) findViewById(R.id.baseContainer);
        // The delayed transition animates the overlay's visibility change; a resId of 0 hides the
        // overlay and keeps its old image.
        TransitionManager.beginDelayedTransition(container);
        ImageView darkHover = (ImageView) findViewById(R.id.darkHover);
        int visible = View.VISIBLE;
        if (resId == 0) {
            visible = View.GONE;
        }
        darkHover.setVisibility(visible);
        if (resId != 0) {
            darkHover.setImageResource(resId);
        }
    }

    public void showShadow(Bitmap bitmap) {
        ViewGroup container = (ViewGroup) findViewById(R.id.baseContainer);
        TransitionManager.beginDelayedTransition(container);
        ImageView darkHover = (ImageView) findViewById(R.id.darkHover);
        int visible = View.VISIBLE;
        // A null bitmap hides the overlay without clearing its image.
        if (bitmap == null) {
            visible = View.GONE;
        }
        darkHover.setVisibility(visible);
        if (bitmap != null) {
            darkHover.setImageBitmap(bitmap);
        }
    }

    public void startLoading() {
        // The content container stays hidden until loadResult shows it.
        mainContainer.setVisibility(View.GONE);
        mLoadingView.showLoading();
    }

    public void loadResult(boolean isSuccess) {
        // On failure, the content stays hidden and the loading view's reload action is routed to
        // onReload, which subclasses override.
        mainContainer.setVisibility(isSuccess ? View.VISIBLE : View.GONE);
        mLoadingView.showContent(isSuccess);
        if (!isSuccess) {
            mLoadingView.setOnReloadListener(() -> onReload());
        }
    }

    protected void loadEmpty(String text) {
        // Hides the content and shows the given text in the loading view.
        mainContainer.setVisibility(View.GONE);
        mLoadingView.showEmptyMessage(text);
    }

    protected void onReload() {

    }

    public void openFromBottom() {
        // Like the other open helpers, this only sets the pending transition, so it takes effect
        // when called right after starting an activity.
        overridePendingTransition(R.anim.activity_open_in_anim_h, R.anim.activity_close_out_anim_h);
    }

    public void closeToBottom() {
        // Finishes first, so the following transition applies to this activity's exit.
        finish();
        overridePendingTransition(R.anim.activity_close_in_anim_h, R.anim.activity_open_out_anim_h);
    }

    public void openFromTop() {
        overridePendingTransition(R.anim.activity_open_in_anim_top, R.anim.activity_close_out_anim_h);
    }

    public void closeToTop() {
        finish();
        overridePendingTransition(R.anim.activity_close_in_anim_h, R.anim.activity_open_out_anim_top);
    }

    public void openFromIn() {
        overridePendingTransition(R.anim.activity_open_in_anim_fade, R.anim.activity_close_out_anim_h);
    }

    public void closeToIn() {
        overridePendingTransition(R.anim.activity_close_in_anim_h, R.anim.activity_open_out_anim_fade);
    }

    @Override
    public <T extends View> T findViewById(@IdRes int id) {
        // mHelper is created at the end of onCreate, so the fallback lookup applies only after
        // that point.
        T view = super.findViewById(id);
        // fall back to the swipe-back helper's view lookup
        if (view == null && mHelper != null)
            return (T) mHelper.findViewById(id);
        return view;
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return mHelper.getSwipeBackLayout();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        // The window turns translucent before the swipe-out, so the activity below shows through.
        Utils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }

    public void insertHead(View headView, int height) {
        if (insertView == null) {
            // headView is added to the outer R.id.baseContainer below the title bar, with its
            // height in pixels, under the id id_head.
            headView.setId(R.id.id_head);
            RelativeLayout container = (RelativeLayout) findViewById(R.id.baseContainer);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.titleBar);

            container.addView(headView, layoutParams);
            RelativeLayout.LayoutParams contentLayoutParams = (RelativeLayout.LayoutParams) baseContainer.getLayoutParams();
            // addRule with BELOW replaces the earlier anchor, moving the content under the header.
            contentLayoutParams.addRule(RelativeLayout.BELOW, headView.getId());
            insertView = headView;
        }
    }

    public void hideHead() {
        if (insertView != null) {
            RelativeLayout container = (RelativeLayout) findViewById(R.id.baseContainer);
            container.removeView(insertView);
            RelativeLayout.LayoutParams contentLayoutParams = (RelativeLayout.LayoutParams) baseContainer.getLayoutParams();
            // Re-anchors the content directly under the title bar.
            contentLayoutParams.addRule(RelativeLayout.BELOW, R.id.titleBar);
            insertView = null;
        }
    }
}
