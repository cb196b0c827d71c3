/*
 * Shows the current user's profile and lets the user edit the avatar, birthday, nickname,
 * signature and city. Most fields come from the injected userDetail and are redrawn in every
 * onResume, which refreshes the page after the editing screens close. Birthday and avatar changes
 * are sent from here, each as a fresh UserDetail that carries only the changed field. The
 * nickname, signature and city are edited on routed screens. A successful signature edit is passed
 * back to this screen's caller.
 */
package com.velmerex.mine.view;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chenenyu.router.annotation.Route;
import com.dranedex.business.dialog.DialogFactory;
import com.dranedex.business.photo.PhotoHelper;
import com.dranedex.fw.util.ScreenUtils;
import com.dranedex.fw.permission.PermissionEnum;
import com.velmerex.data.local.KeyboardUtils;
import com.velmerex.data.model.UserDetail;
import com.velmerex.mine.R;
import com.velmerex.service.repo.FileUploadRepo;
import com.velmerex.service.repo.UploadProgressNotifier;
import com.velmerex.service.repo.UserRepository;
import com.velmerex.service.route.RouteProxy;
import com.velmerex.uiview.ProfileView;
import com.velmerex.uiview.base.BaseActivity;
import com.velmerex.uiview.base.callback.LoadingSubscriber;
import com.velmerex.uiview.base.ToastUtils;
import com.velmerex.uiview.progress.ProgressDialog;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 个人信息
 */
@Route("PersonInfo")
public class PersonInfoActivity extends BaseActivity {
    /**
     * Shared profile that the views read. Each update is sent through a separate object, so this
     * one is only read here.
     */
    @Inject
    UserDetail userDetail;
    @Inject
    UserRepository userRepository;
    @Inject
    FileUploadRepo fileUploadRepo;

    private TextView tagIdText;
    private TextView nicknameText;
    private TextView genderText;
    private TextView birthdayText;
    private TextView cityText;
    private TextView signatureText;
    private ProfileView profileView;

    private View profileLayout;
    private View signatureLayout;
    private View birthdayLayout;
    private View cityLayout;
    private View nicknameLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_person_info);
        tagIdText = findViewById(R.id.tv_tag_id);
        genderText = findViewById(R.id.tv_gender);
        birthdayText = findViewById(R.id.tv_birthday);
        cityText = findViewById(R.id.tv_city);
        signatureText = findViewById(R.id.tv_signature);
        nicknameText = findViewById(R.id.tv_nick);
        profileView = findViewById(R.id.iv_profile);

        profileLayout = findViewById(R.id.layout_profile);
        signatureLayout = findViewById(R.id.layout_signature);
        birthdayLayout = findViewById(R.id.layout_birthday);
        cityLayout = findViewById(R.id.layout_city);
        nicknameLayout = findViewById(R.id.layout_nick);

        nicknameText.getPaint().setFakeBoldText(true);
        genderText.getPaint().setFakeBoldText(true);
        birthdayText.getPaint().setFakeBoldText(true);
        cityText.getPaint().setFakeBoldText(true);

        birthdayLayout.setOnClickListener(this);
        signatureLayout.setOnClickListener(this);
        profileLayout.setOnClickListener(this);
        cityLayout.setOnClickListener(this);
        nicknameLayout.setOnClickListener(this);

        // Copies the tag ID to the clipboard and shows a toast only if the copy succeeded.
        findViewById(R.id.layout_tagID).setOnClickListener(v -> {
            if(KeyboardUtils.copyToBoard(getApplicationContext(), userDetail.tagId)){
                ToastUtils.show(this, "复制成功");
            }
        });
    }

    /**
     * Any empty text field shows "去设置" in the disabled colour instead of a blank value. Gender 1
     * is shown as 男, and any other value is shown as 女.
     */
    private void updateViews() {
        profileView.setImageUrl(userDetail.profileImg);
        tagIdText.setText(userDetail.tagId);
        genderText.setText(userDetail.gender == 1 ? "男" : "女");
        if (TextUtils.isEmpty(userDetail.signature)) {
            signatureText.setText("去设置");
            signatureText.setTextColor(getResources().getColor(R.color.text_disable));
        } else {
            signatureText.setText(userDetail.signature);
            signatureText.setTextColor(getResources().getColor(R.color.text_black));
        }
        if (TextUtils.isEmpty(userDetail.birthday)) {
            birthdayText.setText("去设置");
            birthdayText.setTextColor(getResources().getColor(R.color.text_disable));
        } else {
            birthdayText.setText(userDetail.birthday);
            birthdayText.setTextColor(getResources().getColor(R.color.text_black));
        }
        // Joins province and city with a space. For example, province A and city B give "A B",
        // province A alone gives "A " with a trailing space, and neither gives "", which shows the
        // placeholder.
        StringBuilder cityBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(userDetail.province)) {
            cityBuilder.append(userDetail.province).append(" ");
        }
        if (!TextUtils.isEmpty(userDetail.city)) {
            cityBuilder.append(userDetail.city);
        }
        String city = cityBuilder.toString();
        cityText.setText(TextUtils.isEmpty(city) ? "去设置" : city);
        if (TextUtils.isEmpty(city)) {
            cityText.setText("去设置");
            cityText.setTextColor(getResources().getColor(R.color.text_disable));
        } else {
            cityText.setText(city);
            cityText.setTextColor(getResources().getColor(R.color.text_black));
        }
        nicknameText.setText(userDetail.nickname);
        setTitleText(userDetail.nickname);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here picks up the values saved by the nickname, signature and city screens
        // after they close.
        updateViews();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == nicknameLayout.getId()) {
            RouteProxy.openModifyInfo(this, 1, 0);
        } else if (v.getId() == signatureLayout.getId()) {
            // Request code 101 is the one onActivityResult checks, so only the signature editor's
            // result is passed on.
            RouteProxy.openModifyInfo(this, 2, 101);
        } else if (v.getId() == birthdayLayout.getId()) {
            // The picker opens on today's date unless a stored birthday can be parsed.
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            if (!TextUtils.isEmpty(userDetail.birthday)) {
                try {
                    // Expects "year-month-day", the format that saveBirthday writes. Calendar
                    // months start at 0, so for example "1995-07-03" opens on year 1995, month 6
                    // and day 3. If parsing fails partway, the parts already read are kept and the
                    // rest stay at today's values.
                    String[] ymd = userDetail.birthday.split("-");
                    year = Integer.valueOf(ymd[0]);
                    month = Integer.valueOf(ymd[1]) - 1;
                    day = Integer.valueOf(ymd[2]);
                } catch (Exception ignored) {
                }
            }
            // The picker reports a zero-based month, so 1 is added before the value reaches
            // saveBirthday.
            new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT,
                    (view, year1, monthOfYear, dayOfMonth) -> saveBirthday(year1, monthOfYear + 1, dayOfMonth), year, month, day)
                    .show();
        } else if (v.getId() == cityLayout.getId()) {
            RouteProxy.openChooseCity(this, null, -1);
        } else if (v.getId() == profileLayout.getId()) {
            // Picks at most one photo and crops it to a square, so the upload produces exactly one
            // URL.
            PhotoHelper photoHelper = new PhotoHelper(this, new PhotoHelper.ResultListener() {
                @Override
                public void onPhotoResult(List<String> paths, int requestFrom) {
                    // The progress dialog stays up until one of the closing callbacks runs. On
                    // completion it closes only after the profile update returns, and on an upload
                    // error or cancel it closes right away.
                    ProgressDialog.show(mActivity, null, null);
                    fileUploadRepo.upload(paths, 1, 2, new FileUploadRepo.OnUploadListener() {
                                @Override
                                public void onComplete(List<String> urls) {
                                    // This local object shadows the injected field and carries
                                    // only the new avatar URL, so no other profile field is sent.
                                    UserDetail userDetail = new UserDetail();
                                    userDetail.profileImg = urls.get(0);
                                    userRepository.updateUser2(userDetail)
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new LoadingSubscriber<Void>() {
                                                @Override
                                                protected void onSucceed(Void aVoid) {
                                                    ProgressDialog.dismissCurrent();
                                                    // Shows the injected userDetail's profileImg, not
                                                    // the uploaded URL, so the picture changes only if
                                                    // that object has been updated by this point.
                                                    profileView.setImageUrl(PersonInfoActivity.this.userDetail.profileImg);
                                                }

                                                @Override
                                                protected void onFailed(String error) {
                                                    ProgressDialog.dismissCurrent();
                                                    PersonInfoActivity.this.toast(error);
                                                }
                                            });
                                }

                                @Override
                                public void onNext(int finishIndex) {
                                }

                                @Override
                                public void onError(String message) {
                                    ProgressDialog.dismissCurrent();
                                }

                                @Override
                                public void onCancel() {
                                    ProgressDialog.dismissCurrent();
                                }

                                @Override
                                public void onProgress(int totalProgress) {
                                    // Here "this" is the upload listener itself, not the activity.
                                    UploadProgressNotifier.notifyUploadProgress(this, totalProgress);
                                }
                            });
                }

                @Override
                public void gotoAlbum(Activity activity, int requestCode) {
                }

                @Override
                public void onPermissionDeny(PermissionEnum permissionEnum, boolean forever) {
                    // A dialog is shown only when the denial is not permanent. Camera denials are
                    // named "拍照", and any other permission is treated as storage.
                    if (!forever) {
                        String appName = getString(R.string.app_name);
                        String perName;
                        if (permissionEnum == PermissionEnum.PERMISSION_CAMERA) {
                            perName = "拍照";
                        } else {
                            perName = "访问存储空间";
                        }
                        new DialogFactory.Builder(mActivity)
                                .setCancelable(false)
                                .setCanceledOnTouchOutside(false)
                                .setTitle("当前无" + perName + "权限")
                                .setContent(getString(R.string.how_to_open_permission, appName, appName, perName))
                                .setButtonClickListener((d, position) -> {
                                    d.dismiss();
                                    // Position 1 is the "去设置" button, which opens this app's
                                    // system settings page.
                                    if (position == 1) {
                                        ScreenUtils.openAppSettings(mActivity);
                                    }
                                })
                                .setLeftButtonText("取消")
                                .setRightButtonText("去设置")
                                .build()
                                .show();
                    }
                }
            });
            setPhotoHelper(photoHelper);
            photoHelper.setMaxCount(1);
            photoHelper.setCrop(true);
            photoHelper.setCropRatio(1, 1);
            photoHelper.setOptionTexts("拍照", "从相册中选取");
            photoHelper.show();
        }
    }

    /**
     * Expects a month from 1 to 12. For example, (1995, 7, 3) formats to "1995-07-03", which the
     * parser in onClick reads back.
     */
    private void saveBirthday(int year, int month, int day) {
        UserDetail userDetail = new UserDetail();
        userDetail.birthday = String.format(Locale.CHINA, "%d-%02d-%02d", year, month, day);
        userRepository.updateUser2(userDetail)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<Void>() {
                    @Override
                    protected void onSucceed(Void aVoid) {
                        // Reads the injected userDetail, not the local object that was sent.
                        birthdayText.setText(PersonInfoActivity.this.userDetail.birthday);
                    }

                    @Override
                    protected void onFailed(String error) {
                        PersonInfoActivity.this.toast(error);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Tells this screen's caller that the signature changed, without closing this screen.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
        }
    }
}
