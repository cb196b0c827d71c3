/*
 * Last signup step: it collects a nickname and gender, then uploads the avatar, registers and
 * opens the home screen. The registerBody injected from the previous screen is updated in place by
 * the text watcher and the gender buttons. The next button unlocks once the trimmed nickname has
 * at least two characters and a gender is chosen. Next asks for confirmation; accepting runs
 * uploadAvatar, whose completion calls register, which chains registration, a settings fetch and a
 * device-token bind before storing the user and starting home. A progress dialog spans the whole
 * sequence and is dismissed on success, failure or cancel.
 */
package com.velmerex.login.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.InjectParam;
import com.chenenyu.router.annotation.Route;
import com.dranedex.business.dialog.DialogFactory;
import com.velmerex.data.api.UserApi;
import com.velmerex.data.base.RxResultHandler;
import com.velmerex.data.core.ConfigManager;
import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.core.cookie.CookieUtils;
import com.velmerex.data.core.cookie.SpfCookiePersistenceImpl;
import com.velmerex.data.local.DataUtils;
import com.velmerex.data.model.UserConfig;
import com.velmerex.data.model.UserDetail;
import com.velmerex.data.model.req.DeviceToken;
import com.velmerex.data.model.req.RegisterBody;
import com.velmerex.login.R;
import com.velmerex.service.push.JPushHelper;
import com.velmerex.service.repo.FileUploadRepo;
import com.velmerex.service.repo.UploadProgressNotifier;
import com.velmerex.service.route.RouteProxy;
import com.velmerex.uiview.base.BaseActivity;
import com.velmerex.uiview.base.callback.LoadingSubscriber;
import com.velmerex.uiview.progress.ProgressDialog;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.functions.Action1;

@Route("InitGender")
public class InitGenderAndNIckActivity extends BaseActivity {
    @Inject
    ServiceManager serviceManager;
    @Inject
    FileUploadRepo fileUploadRepo;
    @Inject
    DataUtils dataUtils;
    @Inject
    SpfCookiePersistenceImpl cookieStore;
    @InjectParam
    RegisterBody registerBody;
    private ImageView nextButton;
    private EditText nickInput;
    private View maleLayout, femaleLayout;
    private String avatarPath;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("");
        setContentView(R.layout.page_init_gender);
        Router.injectParams(this);
        initViews();
        // avatarPath is the local path chosen on the profile step, read only after injectParams
        // has filled registerBody.
        avatarPath = registerBody.profileImg;
    }

    private void initViews() {
        nextButton = findViewById(R.id.iv_next);
        nickInput = findViewById(R.id.et_nick);
        maleLayout = findViewById(R.id.male_layout);
        femaleLayout = findViewById(R.id.female_layout);
        nickInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed text is written on every edit. For example, typing "  a " stores
                // "a", whose length of 1 keeps the button off.
                registerBody.nickname = s.toString().trim();
                // gender 0 means no choice yet; selectGender sets it to 1 or 2.
                setNextEnabled(registerBody.nickname.length() >= 2 && registerBody.gender != 0);
            }
        });
        // Off until both checks pass.
        setNextEnabled(false);
        maleLayout.setOnClickListener(v -> selectGender(true));
        femaleLayout.setOnClickListener(v -> selectGender(false));
        // The dialog warns that gender can't be changed later; only its right button (which 1)
        // continues to the upload.
        nextButton.setOnClickListener(v -> {
            new DialogFactory.Builder(mActivity).setContent("性别确定之后不可更改哦！").setLeftButtonText("取消").setRightButtonText("我知道了")
                    .setButtonClickListener((dialog, which) -> {
                        dialog.dismiss();
                        if (which == 1) {
                            uploadAvatar();
                        }
                    }).build().show();
        });
    }

    private void uploadAvatar() {
        List<String> avatarPaths = new ArrayList<>();
        avatarPaths.add(avatarPath);
        // Shown here and dismissed by onError or onCancel or, after a successful upload, by the
        // register result handlers.
        ProgressDialog.show(this, null, null);
        fileUploadRepo.upload(avatarPaths, 1, 2, new FileUploadRepo.OnUploadListener() {
            @Override
            public void onComplete(List<String> results) {
                // The local path is replaced by the uploaded result before registering.
                registerBody.profileImg = results.get(0);
                register();
            }

            @Override
            public void onNext(int current) {

            }

            @Override
            public void onError(String msg) {
                ProgressDialog.dismissCurrent();
                toast(msg);
            }

            @Override
            public void onCancel() {
                ProgressDialog.dismissCurrent();
            }

            @Override
            public void onProgress(int percent) {
                UploadProgressNotifier.notifyUploadProgress(this, percent);
            }
        });
    }

    private void register() {
        // register runs on the io scheduler and handleResult1 unwraps it. switchMap then fetches
        // settings and pairs them with the new user, so the subscriber receives a (UserDetail,
        // UserConfig) pair.
        serviceManager.provideApi(UserApi.class).register(registerBody).subscribeOn(rx.schedulers.Schedulers.io()).compose(RxResultHandler.handleResult1())
                .switchMap(userDetail -> serviceManager.provideApi(UserApi.class).getSettings().subscribeOn(rx.schedulers.Schedulers.io()).compose(RxResultHandler.handleResult1())
                        .map(settings -> new Pair<>(userDetail, settings)))
                .doOnNext((Action1<Pair>) pair -> {
                    // Binding the push registration id is a separate subscription started as a
                    // side effect; its result neither holds up nor fails the main chain.
                    serviceManager.provideApi(UserApi.class).bindDeviceToken(new DeviceToken(JPushHelper.getRegistrationId(getApplicationContext())))
                            .compose(RxResultHandler.handleResult1()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber());
                }).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber() {
            @Override
            protected void onSucceed(Object o) {
                onRegistered((Pair) o);
            }

            protected void onRegistered(Pair<UserDetail, UserConfig> data) {
                ProgressDialog.dismissCurrent();
                // User and config are stored before the home screen opens in a new task, and
                // cookies are synced after this screen finishes.
                dataUtils.setUser(data.first);
                dataUtils.setUserConfig(data.second);
                RouteProxy.openHomeNewTask(mActivity);
                finish();
                CookieUtils.asynCookie(getApplicationContext(), ConfigManager.get().getSyncUrl(), cookieStore.loadAll());
            }

            @Override
            protected void onFailed(String msg) {
                toast(msg);
                ProgressDialog.dismissCurrent();
            }
        });
    }

    private void setNextEnabled(boolean enabled) {
        nextButton.setEnabled(enabled);
        nextButton.setImageResource(enabled ? R.drawable.login_enable : R.drawable.login_disable);
    }

    private void selectGender(boolean male) {
        maleLayout.setSelected(male);
        femaleLayout.setSelected(!male);
        registerBody.gender = male ? 1 : 2;
        // nickname stays null until the first text edit; for example, picking a gender before
        // typing keeps the button off.
        setNextEnabled(registerBody.nickname != null && registerBody.nickname.length() >= 2);
    }
}
