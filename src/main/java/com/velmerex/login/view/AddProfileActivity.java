/*
 * Signup step where the user picks a profile photo before going on. The registerBody passed by the
 * previous screen is injected, and the next button stays disabled until a photo path is chosen. On
 * tap, the local path is stored as profileImg and passed to the gender screen. Tapping the avatar
 * opens a photo picker limited to one square-cropped image, and a denied permission may bring up a
 * dialog that leads to the app settings.
 */
package com.velmerex.login.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.InjectParam;
import com.chenenyu.router.annotation.Route;
import com.dranedex.business.dialog.DialogFactory;
import com.dranedex.business.photo.PhotoHelper;
import com.dranedex.fw.util.ScreenUtils;
import com.dranedex.fw.permission.PermissionEnum;
import com.dranedex.fw.cache.CacheUtils;
import com.velmerex.data.model.req.RegisterBody;
import com.velmerex.login.R;
import com.velmerex.service.route.RouteProxy;
import com.velmerex.uiview.base.BaseActivity;
import com.velmerex.uiview.imageView.TagNetworkRoundedImageView;

import java.util.List;

@Route("AddProfile")
public class AddProfileActivity extends BaseActivity {
    @InjectParam
    RegisterBody registerBody;
    private TagNetworkRoundedImageView avatarView;
    private ImageView nextButton;
    private String photoPath;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("");
        setContentView(R.layout.page_add_profile);
        // Fills registerBody from the launch intent; this must run before the next button can read
        // it.
        Router.injectParams(this);
        avatarView = findViewById(R.id.iv_profile);
        nextButton = findViewById(R.id.iv_next);
        nextButton.setOnClickListener(v -> {
            // At this point profileImg holds a local file path; the gender screen uploads it and
            // replaces it with the upload result.
            registerBody.profileImg = photoPath;
            RouteProxy.openInitGender(this, registerBody);
        });
        // photoPath is still null here, so the button starts disabled.
        updateNextButton();
        avatarView.setOnClickListener(v -> {
            // A fresh helper is built on each tap and registered with setPhotoHelper before it is
            // shown.
            PhotoHelper photoHelper = new PhotoHelper(this, new PhotoHelper.ResultListener() {
                @Override
                public void onPhotoResult(List<String> list, int requestCode) {
                    // Only the first result is used, which matches the limit of one photo set
                    // below.
                    photoPath = list.get(0);
                    avatarView.setImageUrl(CacheUtils.toLocalUrl(photoPath));
                    updateNextButton();
                }

                @Override
                public void gotoAlbum(Activity activity, int requestCode) {

                }

                @Override
                public void onPermissionDeny(PermissionEnum permissionEnum, boolean ever) {
                    if (!ever) {
                        String appName = getString(R.string.app_name);
                        // Names the camera permission or, for any other permission, storage. The
                        // name goes into the title and, together with the app name twice, into the
                        // how_to_open_permission text.
                        String jurisdiction = permissionEnum == PermissionEnum.PERMISSION_CAMERA ? "拍照" : "访问存储空间";
                        new DialogFactory.Builder(mActivity).setCancelable(false).setCanceledOnTouchOutside(false)
                                .setTitle("当前无" + jurisdiction + "权限")
                                .setContent(getString(R.string.how_to_open_permission, appName, appName, jurisdiction))
                                .setButtonClickListener((dialog1, which) -> {
                                    dialog1.dismiss();
                                    // which 1 is the right-hand settings button; the left button
                                    // only dismisses the dialog.
                                    if (which == 1)
                                        ScreenUtils.openAppSettings(mActivity);
                                })
                                .setLeftButtonText("取消").setRightButtonText("去设置")
                                .build().show();
                    }
                }
            });
            setPhotoHelper(photoHelper);
            photoHelper.setMaxCount(1);
            photoHelper.setCropEnabled(true);
            photoHelper.setCropRatio(1, 1);
            photoHelper.setOptionTexts("拍照", "从相册中选取");
            photoHelper.show();
        });
    }

    private void updateNextButton() {
        // isEmpty treats a null path and an empty path alike.
        boolean enabled = !TextUtils.isEmpty(photoPath);
        nextButton.setEnabled(enabled);
        nextButton.setImageResource(enabled ? R.drawable.login_enable : R.drawable.login_disable);
    }
}
