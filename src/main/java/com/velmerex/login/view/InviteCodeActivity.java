/*
 * Invite-code entry screen, shown full screen without a title bar or status bar. The next button
 * unlocks once the input holds six or more characters. Tapping it sends the code to the verify
 * API; on success, the login screen opens, the code is saved to preferences and this screen
 * closes. A layout listener moves the button by hand while the soft keyboard is up and hands it
 * back to normal layout when the keyboard hides.
 */
package com.velmerex.login.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chenenyu.router.annotation.Route;
import com.dranedex.uiview.drawable.shape.ShapeBuilder;
import com.velmerex.data.api.InviteCodeApi;
import com.velmerex.data.base.RxResultHandler;
import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.local.KeyboardUtils;
import com.velmerex.data.local.SharePreference;
import com.velmerex.login.R;
import com.velmerex.service.route.RouteProxy;
import com.velmerex.uiview.SelfEditText;
import com.velmerex.uiview.base.BaseActivity;
import com.velmerex.uiview.base.callback.LoadingSubscriber;

import javax.inject.Inject;

@Route("InviteCode")
public class InviteCodeActivity extends BaseActivity {
    @Inject
    ServiceManager serviceManager;
    @Inject
    SharePreference sharePreference;
    private SelfEditText inviteCodeInput;
    private ImageView nextButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_invite_code);
        setTitleBarVisibility(false);
        setStatusBarVisibility(false);
        inviteCodeInput = findViewById(R.id.edt_invite_code);
        inviteCodeInput.getPaint().setFakeBoldText(true);
        nextButton = findViewById(R.id.iv_next);
        // Disabled until the watcher sees enough characters.
        nextButton.setEnabled(false);
        inviteCodeInput.setBackground(new ShapeBuilder().setSolidColor(getResources().getColor(R.color.white_90))
                .setCornerRadius(getResources().getDimensionPixelOffset(R.dimen.dp_750_32)).build());
        inviteCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length counts every character, spaces included; for example, five characters
                // keep the button disabled and the sixth enables it.
                nextButton.setImageResource(s.toString().length() >= 6 ? R.drawable.login_enable : R.drawable.login_disable);
                nextButton.setEnabled(s.toString().length() >= 6);
            }
        });
        nextButton.setOnClickListener(v -> {
            // The code is sent exactly as typed, without trimming.
            String inviteCode = inviteCodeInput.getText().toString();
            serviceManager.provideApi(InviteCodeApi.class).verify(inviteCode).compose(RxResultHandler.handleResult1()).subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber(this, true) {
                @Override
                protected void onSucceed(Object o) {
                    onVerified((Boolean) o);
                }

                protected void onVerified(Boolean data) {
                    // Login opens before the code is saved and the screen finishes. A failure only
                    // shows the message and leaves the screen open.
                    RouteProxy.openLogin(mActivity, true);
                    sharePreference.setInviteCode(inviteCode);
                    finish();
                }

                @Override
                protected void onFailed(String msg) {
                    toast(msg);
                }
            });
        });
        // keeps the button above the soft keyboard while it is shown
        nextButton.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (KeyboardUtils.isSoftKeyboardShow(mActivity)) {
                ViewGroup parent = (ViewGroup) nextButton.getParent();
                // The button moves only when its bottom runs past the parent, and it is then
                // placed a dp_750_20 margin above the parent's bottom. Example: parent height
                // 1000, margin 20 and button height 100 give bottom 980 and top 880.
                if (bottom > parent.getHeight()) {
                    int newBottom = parent.getHeight() - getResources().getDimensionPixelOffset(R.dimen.dp_750_20);
                    int newTop = newBottom - nextButton.getHeight();
                    nextButton.layout(nextButton.getLeft(), newTop, nextButton.getRight(), newBottom);
                }
            } else {
                // With the keyboard gone, a new layout pass replaces the hand-set position.
                nextButton.requestLayout();
            }
        });
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }
}
