/*
 * Collects a code typed into four input boxes and submits it automatically once every box holds
 * text. Login is chained with a settings fetch and the two results are stored together; a device
 * token binding is fired off separately, and the user is routed home. Failure code -104 instead
 * routes to profile creation with the phone data, and other failures clear the boxes. The resend
 * countdown is computed from StateUtils.lastReqVerifyCodeTime, so time already spent since the
 * request is subtracted, and a successful resend updates that time and restarts the countdown.
 */
package com.velmerex.login.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.InjectParam;
import com.chenenyu.router.annotation.Route;
import com.dranedex.uiview.drawable.shape.ShapeBuilder;
import com.velmerex.data.api.UserApi;
import com.velmerex.data.api.VerifyCodeApi;
import com.velmerex.data.base.RxResultHandler;
import com.velmerex.data.core.ConfigManager;
import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.core.cookie.CookieUtils;
import com.velmerex.data.core.cookie.SpfCookiePersistenceImpl;
import com.velmerex.data.local.DataUtils;
import com.velmerex.data.local.StateUtils;
import com.velmerex.data.model.UserConfig;
import com.velmerex.data.model.UserDetail;
import com.velmerex.data.model.req.DeviceToken;
import com.velmerex.data.model.req.LoginBody;
import com.velmerex.data.model.req.RegisterBody;
import com.velmerex.login.R;
import com.velmerex.service.push.JPushHelper;
import com.velmerex.service.route.RouteProxy;
import com.velmerex.uiview.base.BaseActivity;
import com.velmerex.uiview.base.callback.LoadingSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

@Route("Verification")
public class VerificationActivity extends BaseActivity {
    @Inject ServiceManager serviceManager;
    @Inject SpfCookiePersistenceImpl cookieStore;
    @Inject DataUtils dataUtils;
    @Inject StateUtils stateUtils;


    /**
     * Both are filled by Router.injectParams from the intent extras and are sent with login and
     * resend requests.
     */
    @InjectParam String phoneNumber;
    @InjectParam String countryCode;

    /**
     * Order matters: the watcher and key listener treat list indexes 0 to 3 as the box sequence.
     */
    private List<EditText> codeInputs = new ArrayList<>();

    private Subscription countdownSubscription;
    /**
     * Remaining seconds before resend is allowed; it is decremented on each tick and may start at
     * zero or below.
     */
    private long countdownSeconds;

    private TextView resendView;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_verification);
        setTitleText("");
        // Has to run before the notice text below reads phoneNumber and countryCode.
        Router.injectParams(this);

        //重发按钮
        resendView = (TextView) findViewById(R.id.tv_resend);
        resendView.getPaint().setFakeBoldText(true);
        resendView.setOnClickListener(v -> requestCode());
        resendView.setBackground(new ShapeBuilder().setCornerRadius(getResources().getDimensionPixelOffset(R.dimen.dp_750_24))
                .setStrokeColor(Color.parseColor("#EEEEEE"))
                .setStrokeWidth(getResources().getDimensionPixelOffset(R.dimen.dp_750_4)).build());

        //初始化验证码输入框
        EditText input1 = (EditText) findViewById(R.id.edit_verification_1);
        EditText input2 = (EditText) findViewById(R.id.edit_verification_2);
        EditText input3 = (EditText) findViewById(R.id.edit_verification_3);
        EditText input4 = (EditText) findViewById(R.id.edit_verification_4);
        codeInputs.add(input1);
        codeInputs.add(input2);
        codeInputs.add(input3);
        codeInputs.add(input4);
        // One watcher and one key listener serve all four boxes, and they tell the boxes apart by
        // focus or view id. Field initializers assign both when the activity is constructed, so
        // they are already set here.
        for (EditText v : codeInputs) {
            v.getPaint().setFakeBoldText(true);
            v.addTextChangedListener(codeWatcher);
            v.setOnKeyListener(codeKeyListener);
        }

        //获取焦点，弹出键盘
        input1.requestFocus();

        //提示短信发送
        TextView notice = (TextView) findViewById(R.id.tv_receiver);
        notice.setText(String.format(Locale.CHINA, "验证码已发送至(%s)\n%s", countryCode, phoneNumber));

        startCountdown();
    }

    private void startCountdown() {
        // A request 15 s ago gives 45; a request 100 s ago gives -40.
        countdownSeconds = 60 - ((System.currentTimeMillis() - stateUtils.lastReqVerifyCodeTime) / 1000);
        // Disabled right away so it cannot be tapped before the first tick.
        resendView.setEnabled(false);
        resendView.setTextColor(getResources().getColor(R.color.text_disable));
        // interval waits 1 s, then ticks each second, and take stops after countdownSeconds ticks,
        // or after one tick when that value is zero or below. With 45, the label counts 44 down to
        // 1, and the 45th tick brings the value to 0 and enables resend. With -40, the single tick
        // leaves -41 and enables resend at once.
        countdownSubscription = Observable
                .interval(1L, 1L, TimeUnit.SECONDS)
                .take((int) Math.max(1L, countdownSeconds))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber() {
                    @Override protected void onSucceed(Object data) {
                        onTick((Long) data);
                    }

                    protected void onTick(Long sequence) {
                        countdownSeconds -= 1;
                        if (countdownSeconds > 0) {
                            resendView.setText(countdownSeconds +"秒后重发");
                        } else {
                            resendView.setEnabled(true);
                            resendView.setText("重发");
                            resendView.setTextColor(getResources().getColor(R.color.text_link_color));
                        }
                    }
                });
    }

    private void stopCountdown() {
        if (countdownSubscription != null) {
            // Nulling the field makes a second call a no-op.
            countdownSubscription.unsubscribe();
            countdownSubscription = null;
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        stopCountdown();
    }

    private TextWatcher codeWatcher = new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override public void afterTextChanged(Editable s) {
            // Empty text is ignored, so clearing a box here or from the key listener never moves
            // focus or submits.
            if (s.length() > 0) {
                int index = 0;
                int current = 0;
                boolean allComplete = true;
                // Finds the focused box and checks whether all four hold text, in one pass.
                while (index < 4) {
                    EditText v = codeInputs.get(index);
                    if (v.hasFocus()) {
                        current = index;
                    }
                    allComplete = allComplete && !TextUtils.isEmpty(v.getText());
                    index++;
                }
                // When every box is filled the code is submitted. Otherwise focus moves to the
                // next box, wrapping from index 3 back to 0, with its text selected so the next
                // keystroke replaces it.
                if (allComplete) {
                    submitCode();
                } else {
                    Selection.selectAll(codeInputs.get((current + 1) % 4).getText());
                    codeInputs.get((current + 1) % 4).requestFocus();
                }
            }
        }
    };

    private View.OnKeyListener codeKeyListener = (v, keyCode, event) -> {
        // Only the key-down of delete is handled and consumed; the key-up and every other key
        // return false and keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            int index = 0;
            while (index < codeInputs.size()) {
                EditText et = codeInputs.get(index);
                if (et.getId() == v.getId()) {
                    // Delete in an empty box clears the previous box and moves focus back to it;
                    // in the first box, or in a box with text, it clears that box.
                    if (et.getText().length() == 0 && index - 1 >= 0) {
                        codeInputs.get(index - 1).setText("");
                        codeInputs.get(index - 1).requestFocus();
                    } else {
                        et.setText("");
                    }
                    break;
                }
                index += 1;
            }
            return true;
        }
        return false;
    };

    private void submitCode() {
        StringBuilder codeBuilder = new StringBuilder();
        // Joins the boxes in list order, so the first box's text comes first in the credential.
        for (EditText v : codeInputs) {
            codeBuilder.append(v.getText());
        }
        LoginBody body = new LoginBody();
        body.countryCode = countryCode;
        body.phone = phoneNumber;
        body.credential = codeBuilder.toString();
        // login is switched to getSettings, and each settings result is paired with its user
        // detail as (UserDetail, UserConfig), the pair the success handler unpacks. The device
        // token binding in doOnNext is subscribed separately and not waited for, so the pair goes
        // on to the main thread without depending on it.
        serviceManager.provideApi(UserApi.class).login(body)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(RxResultHandler.handleResult1())
                .switchMap(userDetail -> serviceManager.provideApi(UserApi.class).getSettings()
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .compose(RxResultHandler.handleResult1())
                        .map(conigs -> new Pair<>(userDetail, conigs))
                )
                .doOnNext((Action1<Pair>) pair -> serviceManager.provideApi(UserApi.class)
                        .bindDeviceToken(new DeviceToken(JPushHelper.getRegistrationId(getApplicationContext())))
                        .compose(RxResultHandler.handleResult1()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber()))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this, true) {
                    @Override protected void onSucceed(Object data) {
                        onLoginSucceeded((Pair) data);
                    }

                    protected void onLoginSucceeded(Pair<UserDetail, UserConfig> pair) {
                        // Stores user and settings before opening home, then clears lastReqPhone
                        // so the login screen requests a new code next time instead of reusing
                        // this one.
                        dataUtils.setUser(pair.first);
                        dataUtils.setUserConfig(pair.second);
                        RouteProxy.openHomeNewTask(mActivity);
                        //登录成功后，此activity已经没有意义，需要销毁
                        finish();

                        //同步webview Cookie
                        CookieUtils.asynCookie(
                                getApplicationContext(),
                                ConfigManager.get().getSyncUrl(),
                                cookieStore.loadAll()
                        );
                        //重置最后一次验证码请求信息
                        stateUtils.lastReqPhone = null;
                    }

                    @Override
                    protected void onFailed(String message, int code) {
                        // lastReqPhone is cleared, and the profile screen gets a RegisterBody
                        // holding only the country code and phone.
                        if (code == -104) {
                            //未注册，重置最后一次验证码请求信息
                            stateUtils.lastReqPhone = null;
                            RegisterBody body = new RegisterBody();
                            body.countryCode = countryCode;
                            body.phone = VerificationActivity.this.phoneNumber;
                            RouteProxy.openAddProfile(mActivity, body);
                            finish();
                        } else {
                            toast(message);
                            //清空输入框
                            for (EditText v : codeInputs) {
                                // Clearing each box triggers the watcher with empty text, which
                                // does nothing, so this does not resubmit.
                                v.setText("");
                            }
                            //聚焦
                            codeInputs.get(0).requestFocus();
                        }

                    }
                });
    }

    /**
     * Sends the same request as the login screen. On success, any verifyCode in the response is
     * toasted, the time and phone are recorded, and startCountdown begins again from about 60.
     */
    private void requestCode() {
        Map<String, Object> code = new HashMap<>();
        code.put("countryCode", countryCode);
        code.put("phone", phoneNumber);
        serviceManager.provideApi(VerifyCodeApi.class)
                .getVerifyCode(code)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(RxResultHandler.handleResult1())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this, true) {
                    @Override protected void onSucceed(Object data) {
                        onCodeSent((Map) data);
                    }

                    protected void onCodeSent(Map<String, Object> data) {
                        if (data!= null && data.containsKey("verifyCode")) {
                            String code = (String) data.get("verifyCode");
                            toast(code);
                        }
                        //记录发送成功的手机，有效期60秒
                        stateUtils.lastReqVerifyCodeTime = System.currentTimeMillis();
                        stateUtils.lastReqPhone = phoneNumber;
                        startCountdown();
                    }

                    // On failure nothing is recorded and the countdown is not restarted, so resend
                    // stays enabled.
                    @Override protected void onFailed(String message) {
                        toast(message);
                    }
                });
    }


}
