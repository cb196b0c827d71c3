/*
 * Shows a dismissable grid of background images, lets the user choose one or upload a new square
 * photo, and saves the choice to the user profile. The list comes from the config API and is
 * written to SharePreference; when the request fails, the last stored list is shown instead. Grid
 * clicks and finished uploads both keep three things in step: the item's checked flag,
 * selectedIndex, and the shared ScrollViewModel title. The complete button sends the selected URL
 * through UserRepository and dismisses the dialog on success. Dismissing clears the shared title
 * and resets the host activity's shadow.
 */
package com.velmerex.mine.view;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranedex.business.dialog.DialogFactory;
import com.dranedex.business.photo.PhotoHelper;
import com.dranedex.fw.window.DimenUtils;
import com.dranedex.fw.permission.PermissionEnum;
import com.dranedex.fw.util.ScreenUtils;
import com.dranedex.uiview.rv.BaseViewHolder;
import com.dranedex.uiview.rv.DividerDecoration;
import com.dranedex.uiview.rv.RecyclerViewAdapter;
import com.dranedex.utils.collection.CollectionUtils;
import com.velmerex.data.api.ConfigApi;
import com.velmerex.data.base.RxResultHandler;
import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.local.SharePreference;
import com.velmerex.data.model.UserDetail;
import com.velmerex.mine.R;
import com.velmerex.mine.moment.TextItem;
import com.velmerex.mine.viewholder.BackgroundViewHolder;
import com.velmerex.mine.viewmodel.ScrollViewModel;
import com.velmerex.service.repo.FileUploadRepo;
import com.velmerex.service.repo.UploadProgressNotifier;
import com.velmerex.service.repo.UserRepository;
import com.velmerex.uiview.base.BaseActivity;
import com.velmerex.uiview.base.BaseDialogFragment;
import com.velmerex.uiview.base.ToastUtils;
import com.velmerex.uiview.base.callback.LoadingSubscriber;
import com.velmerex.uiview.progress.ProgressDialog;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import dagger.android.support.AndroidSupportInjection;

public class SetBGDialogFragment extends BaseDialogFragment {

    @Inject ServiceManager serviceManager;
    @Inject UserDetail userDetail;
    @Inject UserRepository userRepository;
    @Inject FileUploadRepo fileUploadRepo;
    @Inject SharePreference sharePreference;

    private View rootView;
    private View closeView;
    private TextView completeView;
    private RecyclerView bgRecyclerView;
    private View gradientCover;
    private ScrollViewModel scrollViewModel;
    /**
     * Index into items of the checked entry, or -1 when nothing is checked; each selection path
     * clears the old entry's flag before moving it.
     */
    private int selectedIndex = -1;
    /**
     * Backing list for the grid adapter; it is changed in place and each change is followed by a
     * notify call on the adapter.
     */
    private List<TextItem> items = new ArrayList<>();

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Injection failures are swallowed, so the injected fields stay null in that case.
            AndroidSupportInjection.inject(this);
        } catch (IllegalArgumentException e) {}

        // Scoped to the host activity, so a title set here is visible to other observers of the
        // same activity's ScrollViewModel.
        scrollViewModel = ViewModelProviders.of(getActivity()).get(ScrollViewModel.class);
    }


    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_set_bg, container);
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rootView = view.findViewById(R.id.root_view);
        // A tap anywhere on the backdrop closes the dialog; the title row below swallows its own
        // taps so that clicks there do not reach this listener.
        rootView.setOnClickListener(v -> dismiss());

        closeView = view.findViewById(R.id.iv_close);
        closeView.setOnClickListener(v -> dismiss());

        completeView = (TextView) view.findViewById(R.id.tv_complete);
        completeView.getPaint().setFakeBoldText(true);
        completeView.setText("");
        // saveBackground reads items at selectedIndex, so this button is only usable after a
        // selection; it is disabled at the end of onViewCreated.
        completeView.setOnClickListener(v -> saveBackground());

        bgRecyclerView = (RecyclerView) view.findViewById(R.id.rcv_bg);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        bgRecyclerView.setLayoutManager(layoutManager);

        bgRecyclerView.addItemDecoration(new DividerDecoration.Builder()
            .setHorizontalSpace(getContext(), R.dimen.dp_750_46)
            .setVerticalSpace(getContext(), R.dimen.dp_750_96)
            .setEdgeSpace(getContext(), R.dimen.dp_750_56)
            .setTopSpace(getContext(), R.dimen.dp_750_40)
            .build());

        // Every cell, footer included, uses BackgroundViewHolder; the grid has three columns.
        final RecyclerViewAdapter adapter = new RecyclerViewAdapter<TextItem>(getContext(), items, bgRecyclerView) {
            @Override public BaseViewHolder createViewHolderByViewType(Context context, ViewGroup parent, int viewType) {
                return new BackgroundViewHolder(parent);
            }
        };

        // The footer cell is the add button, which opens the photo picker instead of selecting an
        // item.
        BackgroundViewHolder footerViewHolder = new BackgroundViewHolder(bgRecyclerView);
        footerViewHolder.setAddClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                pickPhoto();
            }
        });

        adapter.addFooterView(footerViewHolder, "footer");

        View titleLayout = view.findViewById(R.id.layout_tt);
        ((ViewGroup.MarginLayoutParams)titleLayout.getLayoutParams()).topMargin =
            getResources().getDimensionPixelOffset(R.dimen.dp_750_424) - DimenUtils.getStatusBarHeight(getContext());
        // An empty listener makes the title row consume its clicks, so they never fall through to
        // the backdrop's dismiss.
        titleLayout.setOnClickListener(v -> {});

        // Moves the check mark to the tapped cell, redraws the old and new cells, publishes the
        // item's text as the shared title and enables saving.
        adapter.setOnItemClickListener((clickView, position) -> {
            if (selectedIndex >= 0) {
                items.get(selectedIndex).checked = false;
            }

            items.get(position).checked = true;
            bgRecyclerView.getAdapter().notifyItemChanged(selectedIndex);

            bgRecyclerView.getAdapter().notifyItemChanged(position);

            selectedIndex = position;

            scrollViewModel.title.setValue(items.get(position).text);
            completeView.setEnabled(true);
        });

        bgRecyclerView.setAdapter(adapter);

        bgRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Shows the fade overlay only when the first visible child has scrolled above the
                // list's top edge, i.e. its top is negative.
                gradientCover.setVisibility(bgRecyclerView.getChildAt(0).getTop() >= 0 ? View.GONE : View.VISIBLE);
            }
        });

        // Assigned after the scroll listener is added; this works because the listener only runs
        // once the user scrolls.
        gradientCover = view.findViewById(R.id.iv_gradient_cover);

        loadBackgrounds();

        completeView.setEnabled(false);
    }

    @Override public void onStart() {
        super.onStart();

        // Set in onStart because the dialog exists by then; clearing the title here lets observers
        // know the picker has closed, whichever way it was dismissed.
        getDialog().setOnDismissListener(dialog -> {
            scrollViewModel.title.setValue(null);
            dismiss();

            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).showShadow(0);
            }
        });
    }

    /**
     * Shows a blocking progress dialog, uploads the picked files and, on completion, appends the
     * first returned URL as a new checked item; errors and cancels only close the progress dialog.
     */
    private void uploadImages(List<String> list) {
        ProgressDialog.show(getActivity(), null, null);

        fileUploadRepo.upload(list, 1, 2,
            new FileUploadRepo.OnUploadListener() {

                @Override public void onComplete(List<String> list2) {
                    // Only the first URL is used, matching the picker's max count of one.
                    String imgUrl = list2.get(0);

                    if (selectedIndex >= 0) {
                        items.get(selectedIndex).checked = false;
                    }

                    TextItem textItem = new TextItem(imgUrl);
                    textItem.checked = true;
                    items.add(textItem);

                    // The new item is last in items, so its index is size minus one; for example,
                    // with 6 loaded backgrounds it becomes 6.
                    selectedIndex = items.size() - 1;

                    scrollViewModel.title.setValue(items.get(selectedIndex).text);
                    completeView.setEnabled(true);

                    ProgressDialog.dismissCurrent();

                    // A full refresh is used because an item was added, not just changed.
                    bgRecyclerView.getAdapter().notifyDataSetChanged();
                }

                @Override public void onNext(int index) {
                }

                @Override public void onError(String msg) {
                    ProgressDialog.dismissCurrent();
                }

                @Override public void onCancel() {
                    ProgressDialog.dismissCurrent();
                }

                @Override public void onProgress(int absolutePercent) {
                    UploadProgressNotifier.notifyUploadProgress(this, absolutePercent);
                }
            });
    }

    /**
     * Casts the host to BaseActivity, so it must be one. The helper is registered on the activity
     * before show(), and the picker allows one photo cropped to a 1:1 square.
     */
    private void pickPhoto() {
        BaseActivity activity = (BaseActivity) getActivity();

        PhotoHelper photoHelper =
            new PhotoHelper(activity, new PhotoHelper.ResultListener() {
                @Override public void onPhotoResult(List<String> list, int event) {
                    uploadImages(list);
                }

                @Override public void onPermissionDeny(PermissionEnum permissionEnum, boolean isNeverAskAgain) {
                    // When the user has chosen never to be asked again, nothing is shown;
                    // otherwise a non-cancelable dialog explains how to enable the permission.
                    if (!isNeverAskAgain) {
                        final String appName = getString(R.string.app_name);
                        String simpleName = "";
                        if (permissionEnum == PermissionEnum.PERMISSION_CAMERA) {
                            simpleName = "";
                        } else {
                            simpleName = "";
                        }
                        String permission = "" + simpleName + "";
                        new DialogFactory.Builder(getActivity())
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(false)
                            .setTitle(permission)
                            .setContent(getString(R.string.how_to_open_permission, appName, appName, simpleName))
                            .setButtonClickListener((d, which) -> {
                                d.dismiss();
                                // Button index 1 opens the app's system settings page; any button
                                // press closes the dialog first.
                                if (which == 1) {
                                    ScreenUtils.openAppSettings(activity);
                                }
                            })
                            .setLeftButtonText("")
                            .setRightButtonText("")
                            .build()
                            .show();
                    }
                }

                @Override public void gotoAlbum(Activity activity, int event) {
                }
            });

        activity.setPhotoHelper(photoHelper);

        photoHelper.setMaxCount(1);
        photoHelper.setCrop(true);
        photoHelper.setCropRatio(1, 1);
        photoHelper.setMenuText("", "\u4ece\u76f8\u518c\u4e2d\u9009\u53d6");
        photoHelper.show();
    }

    /**
     * Clears items before the request, so both the network and the cached path rebuild the list
     * from empty.
     */
    private void loadBackgrounds() {
        items.clear();

        serviceManager.provideApi(ConfigApi.class)
            .backgroundImgs()
            .compose(RxResultHandler.<String>handleResult2())
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new LoadingSubscriber<List<String>>() {
                @Override protected void onSucceed(List<String> list) {
                    handleBackgrounds(list);
                }

                // Shared by the success and fallback paths. It stores the list as the new cached
                // copy and checks the entry equal to the user's current background. With duplicate
                // URLs, each duplicate is checked, but selectedIndex is the first index found by
                // indexOf.
                protected void handleBackgrounds(List<String> list) {
                    super.onSucceed(list);
                    // 存储到对象sp中
                    sharePreference.setBgList(list);

                    for (String img : list) {
                        TextItem item = new TextItem(img);

                        // Marks the current background only; it does not enable the complete
                        // button, so saving still needs an explicit pick.
                        if (img.equals(userDetail.bgImg)) {
                            item.checked = true;
                            selectedIndex = list.indexOf(img);
                        }

                        items.add(item);
                    }

                    bgRecyclerView.getAdapter().notifyDataSetChanged();
                }

                // Falls back to the stored list; a toast with the error appears only when there is
                // nothing cached.
                @Override protected void onFailed(String msg) {
                    List<String> list2 = sharePreference.getBGList();
                    if (CollectionUtils.isEmpty(list2)) {
                        ToastUtils.show(SetBGDialogFragment.this.getContext(), msg);
                    } else {
                        handleBackgrounds(list2);
                    }
                }
            });
    }

    /**
     * Sends a partial UserDetail that carries only bgImg, built from the selected item's URL.
     */
    private void saveBackground() {
        UserDetail request = new UserDetail();
        request.bgImg = items.get(selectedIndex).text;

        userRepository.updateUser2(request)
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new LoadingSubscriber<Void>(getContext(), true) {
                @Override protected void onSucceed(Void aVoid) {
                    onSaveSucceed(aVoid);
                }

                protected void onSaveSucceed(Void aVoid) {
                    super.onSucceed(aVoid);

                    // Closes only after the server accepts the change; on failure the dialog stays
                    // open and shows the error message.
                    SetBGDialogFragment.this.dismiss();
                }

                @Override protected void onFailed(String msg) {
                    super.onFailed(msg);

                    ToastUtils.show(SetBGDialogFragment.this.getContext(), msg);
                }
            });
    }
}
