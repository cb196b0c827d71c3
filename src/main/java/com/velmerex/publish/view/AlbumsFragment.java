/*
 * Hosts the album picker screen: a child PhotoPickerFragment is gated behind storage permission,
 * and the shared AlbumsViewModel is mirrored into the host activity's title bar and a short toast.
 * The view model is scoped to the activity, so the child picker and this fragment see the same
 * LiveData. onCreate subscribes, onViewCreated looks up the views the observers touch, and
 * onResume or onHiddenChanged run the permission check that adds the picker. A system prompt is
 * shown only on the first visible resume; later checks just show or hide the permission
 * placeholder.
 */
package com.velmerex.publish.view;

import android.arch.lifecycle.ViewModelProviders;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Size;
import android.view.View;
import android.widget.TextView;

import com.dranedex.fw.permission.PermissionEnum;
import com.dranedex.fw.permission.PermissionManager;
import com.velmerex.publish.R;
import com.velmerex.publish.viewmodel.AlbumsViewModel;
import com.velmerex.service.repo.LocalMediaLoader;
import com.velmerex.service.route.RouteProxy;
import com.velmerex.uiview.PermissionView;
import com.velmerex.uiview.base.BaseActivity;
import com.velmerex.uiview.base.BaseFragment;

import javax.inject.Inject;

public class AlbumsFragment extends BaseFragment {
    @Inject
    LocalMediaLoader albumsRepo;
    private static final Size portraitSize = new Size(3, 4);
    private static final Size landscapeSize = new Size(2, 1);
    /**
     * Set after the first visible onResume; decides whether a permission check may prompt and
     * whether onHiddenChanged rechecks at all.
     */
    private boolean firstResumeDone;

    private BaseActivity baseActivity;
    private TextView titleView;
    private TextView toastText;
    private View selectPhotoContainer;
    private PhotoPickerFragment selectPhotoFragment;
    private PermissionView permissionView;
    private boolean photoFragmentAdded;

    private AlbumsViewModel albumsViewModel;
    /**
     * Default album title, used until the view model reports a name and whenever that name is
     * null.
     */
    private String albumTitle = "相机胶卷";

    private Runnable hideToastTask = new Runnable() {
        @Override
        public void run() {
            toastText.setVisibility(View.GONE);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoping to getActivity() rather than this shares one AlbumsViewModel instance with other
        // fragments of the same activity.
        albumsViewModel = ViewModelProviders.of(getActivity()).get(AlbumsViewModel.class);
        albumsViewModel.getFlag().observe(this, enable -> baseActivity.setRightTextEnable(enable));
        albumsViewModel.getPath().observe(this, res -> showToast(res));
        // Only a null selector is handled here: it shows the empty-album placeholder and clears
        // the title bar.
        albumsViewModel.getSelector().observe(this, selector -> {
            if (selector == null) {
                loadEmpty("相册为空");
                updateActionBar(false);
            }
        });

        // The filter screen is opened for result from selectPhotoFragment with request code 101,
        // so this relies on the picker having been added already.
        albumsViewModel.getDoneEvent().observe(this, v -> RouteProxy.openPhotoFilterForResult(selectPhotoFragment, 101));
        albumsViewModel.getName().observe(this, name -> {
            albumTitle = name == null ? "相机胶卷" : name;
            titleView.setText(albumTitle);
        });
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_albums;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        baseActivity = (BaseActivity) getActivity();
        // The right-hand action stays disabled until the view model's flag LiveData enables it.
        baseActivity.setRightTextEnable(false);
        // The title view belongs to the activity layout, not this fragment, so it is looked up
        // through getActivity().
        titleView = (TextView) getActivity().findViewById(R.id.title);
        toastText = (TextView) view.findViewById(R.id.tv_toast);
        toastText.getPaint().setFakeBoldText(true);
        selectPhotoContainer = view.findViewById(R.id.select_photo_fragment);
        selectPhotoContainer.setVisibility(View.GONE);
        permissionView = (PermissionView) view.findViewById(R.id.permission_view);
    }

    @Override
    public void onDestroy() {
        // Removing the pending hide task keeps it from touching the view after the fragment is
        // destroyed.
        toastText.removeCallbacks(hideToastTask);
        albumsRepo.reset();
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            updateActionBar(false);
        } else {
            // Before the first visible resume nothing is checked; later re-shows recheck without
            // prompting, since auto is false.
            if (firstResumeDone) checkStoragePermission(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a fragment whose user-visible hint is set checks permission; the first such resume
        // passes auto as true and may prompt.
        if (getUserVisibleHint()) {
            checkStoragePermission(!firstResumeDone);
            firstResumeDone = true;
        }
    }

    private void updateActionBar(boolean show) {
        if (null == baseActivity) {
            baseActivity = (BaseActivity) getActivity();
            titleView = (TextView) baseActivity.findViewById(R.id.title);
        }

        if (show) {
            setAlbumTitleArrow();
            baseActivity.setRightText("下一步");
        } else {
            baseActivity.setRightText("");
            titleView.setText("");
            titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

    }

    private void setAlbumTitleArrow() {
        // setCompoundDrawables uses the drawable's own bounds, so they are set explicitly here
        // from the dp_750_28 by dp_750_14 dimensions.
        Drawable drawableRight = getResources().getDrawable(R.drawable.pub_arrow_down);
        drawableRight.setBounds(0, 0, getResources().getDimensionPixelOffset(R.dimen.dp_750_28),
                getResources().getDimensionPixelOffset(R.dimen.dp_750_14));
        titleView.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.dp_750_6));
        // The third argument is the right slot, so the arrow sits to the right of the title text.
        titleView.setCompoundDrawables(null, null, drawableRight, null);
        titleView.setText(albumTitle);
    }

    private void showToast(String msg) {
        // Cancelling the pending hide first restarts the three-second window, so a second toast 2
        // s after the first stays up 3 s more rather than vanishing after 1 s.
        toastText.removeCallbacks(hideToastTask);
        toastText.setText(msg);
        toastText.setVisibility(View.VISIBLE);
        toastText.postDelayed(hideToastTask, 3000);
    }

    private void checkStoragePermission(boolean auto) {
        if (PermissionManager.getInstance().hasPermissions(getContext(), PermissionEnum.PERMISSION_WRITE_EXTERNAL_STORAGE)) {
            permissionView.setVisibility(View.GONE);
            selectPhotoContainer.setVisibility(View.VISIBLE);
            // Both this branch and the permission callback add the picker at most once;
            // photoFragmentAdded stops a re-shown fragment from stacking a second picker.
            if (!photoFragmentAdded) {
                selectPhotoFragment = new PhotoPickerFragment();
                getChildFragmentManager().beginTransaction().add(R.id.select_photo_fragment, selectPhotoFragment).commit();
                photoFragmentAdded = true;
            }
            updateActionBar(true);
        } else {
            if (auto) {
                // The listener is registered on the shared PermissionManager before
                // requestPermissions so the result of this request reaches it.
                PermissionManager.getInstance().setListener(new PermissionManager.OnPermissionRequestListener() {
                    @Override
                    public void onPermissionRequestSucceed(PermissionEnum permission) {
                        if (!photoFragmentAdded) {
                            selectPhotoFragment = new PhotoPickerFragment();
                            getChildFragmentManager().beginTransaction().add(R.id.select_photo_fragment, selectPhotoFragment).commit();
                            photoFragmentAdded = true;
                        }
                        updateActionBar(true);
                    }

                    @Override
                    public void onPermissionRequestFailed(PermissionEnum permission, String deniedPermission, boolean neverAskAgain) {
                        permissionView.setVisibility(View.VISIBLE);
                        permissionView.setPermission(PermissionManager.getInstance().getDeniedPermission(getContext(), PermissionEnum.PERMISSION_WRITE_EXTERNAL_STORAGE));
                        selectPhotoContainer.setVisibility(View.GONE);
                    }
                });
                PermissionManager.getInstance().requestPermissions(getActivity(), PermissionEnum.PERMISSION_WRITE_EXTERNAL_STORAGE);
            } else {
                permissionView.setPermission(PermissionManager.getInstance().getDeniedPermission(getContext(), PermissionEnum.PERMISSION_WRITE_EXTERNAL_STORAGE));
                permissionView.setVisibility(View.VISIBLE);
                selectPhotoContainer.setVisibility(View.GONE);
            }
        }
    }

}
