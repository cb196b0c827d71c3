/*
 * Collects a phone number and enables the login image once exactly 11 characters are typed. On tap
 * it either asks the server for a verification code or, if the same number was requested within
 * the last 60 seconds, goes straight to the verification route. The last requested phone and its
 * request time are kept on StateUtils, which the verification screen also reads and writes.
 * canBack, read from the intent extras, decides whether back finishes this screen. A layout
 * listener keeps the login image above the soft keyboard while it is shown.
 */
package com.velmerex.login.view;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.InjectParam;
import com.chenenyu.router.annotation.Route;
import com.dranedex.fw.util.ScreenUtils;
import com.dranedex.uiview.drawable.shape.ShapeBuilder;
import com.velmerex.data.api.VerifyCodeApi;
import com.velmerex.data.base.RxResultHandler;
import com.velmerex.data.core.ConfigManager;
import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.local.StateUtils;
import com.velmerex.login.R;
import com.velmerex.service.route.RouteProxy;
import com.velmerex.uiview.base.BaseActivity;
import com.velmerex.uiview.base.ToastUtils;
import com.velmerex.uiview.base.callback.LoadingSubscriber;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

@Route("Login")
public class LoginActivity extends BaseActivity {
    @Inject ServiceManager serviceManager;

    @Inject StateUtils stateUtils;

    /**
     * Filled from the "canBack" extra by Router.injectParams; stays false when the key is missing.
     */
    @InjectParam boolean canBack;

    private ImageView loginImage;

    private String phone;
    private String countryCode = "+86";

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        // Must run before setBackable, which reads canBack.
        Router.injectParams(this);
        setBackable(canBack);
        setTitleText("");
        setContentView(R.layout.page_login);
        // initViews assigns loginImage, so it has to run before the listener below is attached to
        // it.
        initViews();
        loginImage.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (isKeyboardVisible()) {
                //当虚拟键盘显示，调整登录按钮位置
                ViewGroup parent = (ViewGroup) loginImage.getParent();
                // Only moves the image when its bottom edge falls below the parent: for a 1000 px
                // parent and a 20 px margin, its bottom is placed at 980 and its top at 980 minus
                // its height.
                if (bottom > parent.getHeight()) {
                    int bottomNew = parent.getHeight() - getResources().getDimensionPixelOffset(R.dimen.dp_750_20);
                    int topNew = bottomNew - loginImage.getHeight();
                    // layout() shifts the view without touching its layout params, so the
                    // requestLayout in the hidden branch puts it back where the layout places it.
                    loginImage.layout(loginImage.getLeft(), topNew, loginImage.getRight(), bottomNew);
                }
            } else {
                //虚拟键盘隐藏，恢复原来布局
                loginImage.requestLayout();
            }
        });
    }

    private void initViews() {
        findViewById(R.id.input_layout).setBackground(new ShapeBuilder().setSolidColor(Color.parseColor("#F2F2F2")).setCornerRadius(getResources().getDimensionPixelOffset(R.dimen.dp_750_32)).build());

        //手机号
        EditText phnoeInput = (EditText) findViewById(R.id.et_phone_number);
        phnoeInput.addTextChangedListener(new TextWatcher() {

            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void afterTextChanged(Editable s) {
               // Exactly 11 characters enable login, and 10 or 12 disable it again. loginImage is
               // assigned later in initViews, but this only runs on text changes, after that.
               boolean enable = s.length() == 11;
                loginImage.setEnabled(enable);
                loginImage.setImageResource(enable ? R.drawable.login_enable : R.drawable.login_disable);
            }
        });

        TextView agreement = (TextView) findViewById(R.id.tv_privacy_policy);
        agreement.setHighlightColor(Color.TRANSPARENT);
        agreement.setText("继续即表示同意 ");
        agreement.setLinkTextColor(getResources().getColor(R.color.text_disable));
        ClickableSpan mSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                RouteProxy.openWebView(mActivity, ConfigManager.get().getResourceUrl("/p/policies/agreement/index.html"));
            }
        };
        ClickableSpan pSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                RouteProxy.openWebView(mActivity, ConfigManager.get().getResourceUrl("/p/policies/privacy/index.html"));
            }
        };
        SpannableString spanStr = new SpannableString("用户协议和隐私政策");
        // The first four characters link to the agreement page and index 5 to the end links to the
        // privacy page, leaving the character at index 4 as plain text.
        spanStr.setSpan(mSpan, 0, 4, 0);
        spanStr.setSpan(pSpan, 5, spanStr.length(), 0);
        agreement.append(spanStr);
        // Without LinkMovementMethod the ClickableSpan onClick handlers are never called.
        agreement.setMovementMethod(LinkMovementMethod.getInstance());

        loginImage = (ImageView) findViewById(R.id.iv_login);
        // Starts disabled until the watcher sees 11 characters.
        loginImage.setEnabled(false);
        loginImage.setOnClickListener(v -> {
            phone = phnoeInput.getText().toString().trim();
            // Reuses the earlier request if the trimmed number matches and at most 60000 ms have
            // passed: with a request at time T, a tap at T+59000 opens verification directly,
            // while a tap at T+61000 requests a new code.
            if (phone.equals(stateUtils.lastReqPhone) && System.currentTimeMillis() <= stateUtils.lastReqVerifyCodeTime + 60 * 1000) {
                RouteProxy.openVerification(this, countryCode, phone);
            } else {
               requestVerifyCode();
            }
        });
    }

    /**
     * State is only updated on success, so a failed request does not open the 60-second reuse
     * window.
     */
    private void requestVerifyCode() {
        Map<String, Object> code = new HashMap<>();
        code.put("countryCode", countryCode);
        code.put("phone", phone);
        serviceManager.provideApi(VerifyCodeApi.class)
                .getVerifyCode(code)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(RxResultHandler.handleResult1())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this, true) {
                    @Override protected void onSucceed(Object data) {
                        onCodeReceived((Map) data);
                    }

                    protected void onCodeReceived(Map<String, Object> data) {
                        // If the response carries a verifyCode, it is shown in a centered toast.
                        if (data != null && data.containsKey("verifyCode")) {
                            String code = (String) data.get("verifyCode");
                            ToastUtils.show(mActivity, code, Toast.LENGTH_SHORT, Gravity.CENTER);
                        }
                        //记录发送成功的手机，有效期60秒
                        stateUtils.lastReqVerifyCodeTime = System.currentTimeMillis();
                        stateUtils.lastReqPhone = phone;
                        // The time is recorded before opening verification, and that screen
                        // computes its resend countdown from lastReqVerifyCodeTime.
                        RouteProxy.openVerification(mActivity, countryCode, phone);
                    }

                    @Override protected void onFailed(String message) {
                        toast(message);
                    }
                });
    }

    @Override public void onBackPressed() {
        if (canBack) {
            super.onBackPressed();
        } else {
            //当前activity置于后台，不关闭app
            moveTaskToBack(true);
        }
    }

    /**
     * 检测软键盘是否已展开
     */
    private boolean isKeyboardVisible() {
        // Counts the keyboard as shown when more than a sixth of the screen is covered: on a 1920
        // px screen, a visible bottom of 1100 gives 820 > 320, which is true, and a bottom of 1800
        // gives 120, which is false.
        int screenHeight = ScreenUtils.getScreenHeight(this);
        int heightDiff = screenHeight - getContentHeight();
        return heightDiff > screenHeight / 6;
    }

    /**
     * 获得可见区域的底部位置
     */
    private int getContentHeight() {
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        // Returns the bottom of the visible frame rather than a height, so the caller's difference
        // is the covered strip at the bottom.
        return r.bottom;
    }
}
