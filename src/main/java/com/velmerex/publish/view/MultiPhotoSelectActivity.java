/*
 * Hosts a photo picker fragment, shown only once storage write permission is granted. Each
 * onResume checks the permission. The first resume may request it, and later ones only show the
 * permission view while it is still denied. Once granted, showPhotoFragment adds the fragment once
 * and sets up the title, the done button and the toast view. LiveData from an AlbumsViewModel
 * scoped to this activity then drives the title text, the done button's enabled state, the toast
 * messages, and finishing with RESULT_OK.
 */
package com.velmerex.publish.view;

import android.arch.lifecycle.ViewModelProviders;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.InjectParam;
import com.chenenyu.router.annotation.Route;
import com.dranedex.fw.permission.PermissionEnum;
import com.dranedex.fw.permission.PermissionManager;
import com.velmerex.publish.R;
import com.velmerex.publish.viewmodel.AlbumsViewModel;
import com.velmerex.uiview.PermissionView;
import com.velmerex.uiview.base.BaseActivity;

@Route("PhotoSelect")
public class MultiPhotoSelectActivity extends BaseActivity {

    /**
     * Filled from the "size" extra by Router.injectParams in onCreate.
     */
    @InjectParam int[] sizes;

    private PermissionView permissionView;

    private TextView titleView;
    private TextView toastView;

    /**
     * False until the first onResume finishes, so only that first check may request the
     * permission.
     */
    private boolean resumed;

    private View photoFragmentContainer;

    /**
     * Guards showPhotoFragment, which can be reached from both the onResume check and the request
     * callback, so the fragment is added at most once.
     */
    private boolean fragmentAdded;

    private AlbumsViewModel albumsViewModel;

    private String currentAlbumName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_multi_photo_select);
        Router.injectParams(this);
        setLeftText("取消");
        setBackable(false);
        setSwipeBackEnable(false);
        setLeftTextOnClickListener(v -> {
            finish();
        });
        permissionView = findViewById(R.id.permission_view);
        photoFragmentContainer = findViewById(R.id.select_photo_fragment);
        observeAlbums();
    }

    private void observeAlbums() {
        // ViewModelProviders.of(this) ties the model to this activity, so the same instance
        // survives configuration changes.
        albumsViewModel = ViewModelProviders.of(this).get(AlbumsViewModel.class);
        albumsViewModel.getSelector().observe(this, selector -> {
            // A null selector switches to the empty state and clears the done text, title and
            // arrow; titleView is assigned in showPhotoFragment, so this branch and the name
            // observer below expect the fragment to have been shown.
            if (selector == null) {
                loadEmpty("相册为空");
                setRightText("");
                titleView.setText("");
                titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        });
        // Any done event finishes with RESULT_OK and no result data.
        albumsViewModel.getDoneEvent().observe(this, b -> {
            setResult(RESULT_OK);
            finish();
        });
        // Enables or disables the "完成" button, which showPhotoFragment starts disabled.
        albumsViewModel.getFlag().observe(this, b -> setRightTextEnable(b));
        albumsViewModel.getPath().observe(this, info -> showToast(info));
        albumsViewModel.getName().observe(this, albumName -> {
            // A null album name falls back to the default title text.
            currentAlbumName = albumName == null ? "相机胶卷" : albumName;
            titleView.setText(currentAlbumName);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes true only on the first resume; for example, after a denial and a return from
        // settings, the second resume passes false, so a grant made there shows the fragment
        // without a new request.
        checkStoragePermission(!resumed);
        resumed = true;
    }

    private void checkStoragePermission(boolean requestIfNeed) {
        if (PermissionManager.getInstance().hasPermissions(this, PermissionEnum.PERMISSION_WRITE_EXTERNAL_STORAGE)) {
            permissionView.setVisibility(View.GONE);
            photoFragmentContainer.setVisibility(View.VISIBLE);
            if (!fragmentAdded) {
                showPhotoFragment();
            }
        } else {
            if (requestIfNeed) {
                // The listener is set before the request so the result reaches this screen;
                // success only adds the fragment if it is not there yet.
                PermissionManager.getInstance().setListener(new PermissionManager.OnPermissionRequestListener() {
                    @Override
                    public void onPermissionRequestSucceed(PermissionEnum request) {
                        if (!fragmentAdded) {
                            showPhotoFragment();
                        }
                    }

                    @Override
                    public void onPermissionRequestFailed(PermissionEnum request, String requestString, boolean allowToAskAgain) {
                        permissionView.setVisibility(View.VISIBLE);
                        permissionView.setPermission(
                                PermissionManager.getInstance().getDeniedPermission(mActivity, PermissionEnum.PERMISSION_WRITE_EXTERNAL_STORAGE)
                        );
                        photoFragmentContainer.setVisibility(View.GONE);
                    }
                });
                PermissionManager.getInstance().requestPermissions(this, PermissionEnum.PERMISSION_WRITE_EXTERNAL_STORAGE);
            } else {
                // Later resumes without the permission show the permission view again instead of
                // asking.
                permissionView.setPermission(PermissionManager.getInstance().getDeniedPermission(this, PermissionEnum.PERMISSION_WRITE_EXTERNAL_STORAGE));
                permissionView.setVisibility(View.VISIBLE);
                photoFragmentContainer.setVisibility(View.GONE);
            }
        }
    }

    private void showPhotoFragment() {
        PhotoPickerFragment fragment = new PhotoPickerFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("supportSingleMode", false);
        fragment.setArguments(bundle);

        // commit runs asynchronously, so fragmentAdded is set right away to block a second add
        // before the transaction executes.
        getSupportFragmentManager().beginTransaction().add(R.id.select_photo_fragment, fragment).commit();
        fragmentAdded = true;

        // The title, done button and toast are set up here rather than in onCreate, so they exist
        // only once the permission is granted.
        titleView = findViewById(R.id.title);
        titleView.setText("相机胶卷");
        Drawable dropDownDrawable = getResources().getDrawable(R.drawable.pub_arrow_down);
        dropDownDrawable.setBounds(0, 0
                , getResources().getDimensionPixelOffset(R.dimen.dp_750_28)
                , getResources().getDimensionPixelOffset(R.dimen.dp_750_14));
        titleView.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.dp_750_6));
        titleView.setCompoundDrawables(null, null, null, dropDownDrawable);
        setRightText("完成");
        setRightTextEnable(false);
        toastView = findViewById(R.id.tv_toast);
        toastView.getPaint().setFakeBoldText(true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Leaves without setting a result, so the caller gets the default RESULT_CANCELED.
        finish();
        closeToBottom();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // toastView is only set once the photo fragment has been shown
        if (toastView != null) {
            toastView.removeCallbacks(hideToastTask);
        }
    }

    private void showToast(String info) {
        // Drops any pending hide, so each new message stays visible for the full 3000 ms.
        toastView.removeCallbacks(hideToastTask);
        toastView.setText(info);
        toastView.setVisibility(View.VISIBLE);
        toastView.postDelayed(hideToastTask, 3000);
    }

    /**
     * Kept in a field so showToast and onDestroy can remove the same pending callback.
     */
    private Runnable hideToastTask = new Runnable() {
        @Override
        public void run() {
            toastView.setVisibility(View.GONE);
        }
    };
}
