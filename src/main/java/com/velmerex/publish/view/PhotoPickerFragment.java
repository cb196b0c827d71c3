/*
 * Shows local photos and videos in a four-column grid and lets the user pick up to 10 images or
 * open one short video. The selection list is shared with LocalMediaLoader so other screens see
 * it. State flows out through the activity-scoped AlbumsViewModel: current photo, confirm flag,
 * folder name, messages and the done event. Folder changes come back on request code 100 and
 * preview edits on 101, and the confirm button crops the selection before firing the done event.
 */
package com.velmerex.publish.view;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranedex.uiview.rv.BaseViewHolder;
import com.dranedex.uiview.rv.DividerDecoration;
import com.dranedex.uiview.rv.RecyclerViewAdapter;
import android.util.Log;
import com.velmerex.data.local.PhotoSelector;
import com.velmerex.publish.R;
import com.velmerex.publish.holder.PhotoSelectHolder;
import com.velmerex.publish.viewmodel.AlbumsViewModel;
import com.velmerex.service.repo.LocalMediaLoader;
import com.velmerex.service.repo.MediaCropRepository;
import com.velmerex.service.route.RouteProxy;
import com.velmerex.uiview.base.BaseActivity;
import com.velmerex.uiview.base.BaseFragment;
import com.velmerex.uiview.base.callback.LoadingSubscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import rx.functions.Action1;

public class PhotoPickerFragment extends BaseFragment {
    @Inject LocalMediaLoader repo;
    @Inject MediaCropRepository photoRepo;

    private RecyclerView photoList;
    private RecyclerViewAdapter photoAdapter;
    /**
     * The adapter holds this exact list, so reloads clear and refill it in place instead of
     * replacing the reference.
     */
    private List<PhotoSelector> photoItems = new ArrayList<>();

    /**
     * Never reassigned here, so confirm state follows the selection count and the folder picker
     * always opens in multi-select mode.
     */
    private boolean multiSelect = true;
    private Size previewSize = new Size(1080, 1080);
    /**
     * Shared with the repo; its order sets the 1-based number drawn on each selected photo.
     */
    private ArrayList<PhotoSelector> selectedPhotos;
    /**
     * Last list delivered by loadPhotos; item refreshes look up positions here.
     */
    private ArrayList<PhotoSelector> allPhotos;
    private PhotoSelector currentPhoto;
    private AlbumsViewModel albumsViewModel;

    // 初始化
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoping to the activity means the host and sibling fragments get this same view model
        // instance.
        albumsViewModel = ViewModelProviders.of(getActivity()).get(AlbumsViewModel.class);
        albumsViewModel.getSize().observe(this,size -> previewSize = size);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_photo_picker;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reuse an existing selection from the repo; when there is none, a new list is created and
        // registered so later additions are visible through the repo.
        selectedPhotos = repo.getSelectedPhotos();
        if (selectedPhotos == null) {
            selectedPhotos = new ArrayList<>();
            repo.setSelectedPhotos(selectedPhotos);
        }
        startLoading();
        // The load result is observed on the main thread, so it is delivered after onViewCreated
        // returns and initRecycler has already created photoAdapter.
        loadPhotos(null, true);
        initRecycler(view);

        ((BaseActivity)getActivity()).setRightTextOnClickListener(v -> {
            // Crops the selection on an io thread with a loading dialog; success sets the done
            // event to null for its observers, failure toasts the message.
            photoRepo.cropPhotos(getContext(), selectedPhotos)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new LoadingSubscriber(getContext(),true,"获取图片中"){
                        @Override
                        protected void onSucceed(Object data) {
                            notifyDone((List)data);
                        }

                        protected void notifyDone(List<Object> photoFilters){
                            albumsViewModel.getDoneEvent().setValue(null);
                        }

                        @Override
                        protected void onFailed(String errorMessage) {
                            PhotoPickerFragment.this.toast(errorMessage);
                        }
                    });
        });
        ((TextView)getActivity().findViewById(R.id.title)).setOnClickListener(v -> {
            // Request code 100 is the one onActivityResult treats as a chosen folder.
            RouteProxy.openFolder(this, multiSelect, 100);
            ((BaseActivity)getActivity()).openFromTop();
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A chosen folder reloads the grid without reselecting the first item and publishes the
        // folder name for the title.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            String folderName = data.getStringExtra("key_folder_name");
            loadPhotos(folderName, false);
            albumsViewModel.getName().setValue(folderName);
        } else if (requestCode == 101 && resultCode == Activity.RESULT_OK && data != null) {
            // The preview screen's "imgList" replaces the selection wholesale, in both this
            // fragment and the repo, then every row is redrawn.
            if (multiSelect) {
                selectedPhotos = data.getParcelableArrayListExtra("imgList");
                repo.setSelectedPhotos(selectedPhotos);
                photoAdapter.notifyDataSetChanged();
            }
        }
    }

    private void loadPhotos(String folderName, boolean selectFirst) {
        // The first loadFolders emission is only logged; switchMap then runs
        // loadFolders(folderName) again on io, and only that second list reaches the subscriber on
        // the main thread. A null folderName is passed through as is.
        repo.loadFolders(folderName)
                .subscribeOn(rx.schedulers.Schedulers.io()).doOnNext((Action1<ArrayList<PhotoSelector>>) arrayList -> Log.e("RecordFragment", String.valueOf(arrayList.size())))
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .switchMap(arrayList -> repo.loadFolders(folderName).subscribeOn(rx.schedulers.Schedulers.io()))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(){
                    @Override
                    protected void onSucceed(Object data) {
                        ArrayList<PhotoSelector> list = (ArrayList<PhotoSelector>)data;
                        setPhotos(list);
                    }

                    protected void setPhotos(ArrayList<PhotoSelector> list) {
                        PhotoPickerFragment.this.loadResult(true);
                        allPhotos = list;
                    }

                    @Override
                    protected void onFinished() {
                        super.onFinished();
                        updateConfirmState();
                        photoItems.clear();
                        photoItems.addAll(allPhotos);
                        photoAdapter.notifyDataSetChanged();
                        if (selectFirst){
                            if (allPhotos.size() != 0) {
                                currentPhoto = allPhotos.get(0);
                            }
                            albumsViewModel.setSelector(currentPhoto);
                        }
                    }
                });
    }

    private void initRecycler(View view) {
        photoList = view.findViewById(R.id.rcv_photos);
        // 添加分割线
        photoList.addItemDecoration(new DividerDecoration.Builder()
                .setEdgeSpace(getContext(), R.dimen.dp_750_20)
                .setHorizontalSpace(getContext(), R.dimen.dp_750_4)
                .setVerticalSpace(getContext(), R.dimen.dp_750_4)
                .build());
        // 添加布局管理器
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        // Four columns; the divider sizes come from the dimension resources set just above.
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        photoList.setLayoutManager(layoutManager);
        // 初始化adapter
        photoAdapter = new RecyclerViewAdapter<PhotoSelector>(getContext(), photoItems, photoList) {
            @Override
            public BaseViewHolder createViewHolderByViewType(Context context, ViewGroup parent, int viewType) {
                return new PhotoSelectHolder(parent);
            }

            @Override
            public int getItemViewType(int position) {
                // Every row switches view type when the selection goes from 0 to 1 or back, which
                // is why onPhotoClicked redraws the whole list at those two points.
                return selectedPhotos.size() > 0 ? 1 : 0;
            }
        };
        photoList.setAdapter(photoAdapter);
        // The position indexes photoItems, the list the adapter is showing.
        photoAdapter.setOnItemClickListener((v, position) -> onPhotoClicked(photoItems.get(position)));
    }

    private void onPhotoClicked(PhotoSelector photo) {
        // Videos open only while no image is selected; a len of 16000 or more is rejected with a
        // message, while 15999 goes on to the video filter.
        if (photo.isVideo) {
            if (selectedPhotos.size() == 0) {
                //判断视频长度
                if (photo.len >= 16*1000){
                    showMessage("视频不能大于15秒");
                }else {
                    RouteProxy.openVideoFilter(getContext(), photo.path, photo.displayWidth, photo.displayHeight);
                }
            }
        } else {
            // Status 0 means not selected and 1 means selected; a click toggles between them.
            switch (photo.status) {
                //进行相应选择该照片的操作
                case 0:
                    boolean canAdd = true;
                    // 判断后再选该图
                    if (selectedPhotos.size() >= 10) {
                        // With 10 already selected the 11th click only shows the limit message.
                        showMessage(String.format(Locale.CHINA, "图片最多支持%d张！", 10));
                        canAdd = false;
                    }
                    if (canAdd) {
                        selectedPhotos.add(photo);
                        photo.status = 1;
                        // The number is the 1-based position in the selection, so the third photo
                        // added shows 3.
                        photo.number = selectedPhotos.size();
                        // 通知选中的数量改变
                        if (selectedPhotos.size() == 1){
                            // The first selection changes every row's view type, so a full refresh
                            // is needed rather than a single-item update.
                            photoAdapter.notifyChanged();
                        }else {
                            photoAdapter.notifyItemChanged(photoItems.indexOf(photo));
                        }
                    }
                    break;
                case 1:
                    { // 若该图之前是选中的，则取消选择
                        // Removing B from [A, B, C] renumbers C to 2, makes C current and
                        // refreshes C and B; removing the last one refreshes all rows because the
                        // view type goes back to 0.
                        photo.status = 0;
                        // 从已选照片列表中移除
                        selectedPhotos.remove(photo);
                        // 刷新选中的item
                        refreshNumbers();
                        if (selectedPhotos.size() == 0) {
                            photoAdapter.notifyChanged();
                        } else {
                            currentPhoto = selectedPhotos.get(selectedPhotos.size()-1);
                            photoAdapter.notifyItemChanged(allPhotos.indexOf(currentPhoto));
                            albumsViewModel.setSelector(currentPhoto);
                            photoAdapter.notifyItemChanged(allPhotos.indexOf(photo));
                        }
                        break;
                    }
            }
            updateConfirmState();
        }
    }

    /**
     * Rewrites numbers 1..n in selection order and refreshes each of those rows, so gaps left by a
     * removal close up.
     */
    private void refreshNumbers() {
        for (int i = 0; i < selectedPhotos.size(); i++) {
            PhotoSelector selectorBean = selectedPhotos.get(i);
            selectorBean.number = i + 1;
            //刷新改变的item
            photoAdapter.notifyItemChanged(allPhotos.indexOf(selectorBean));
        }
    }

    /**
     * In multi-select the confirm flag is on when at least one photo is selected; in single-select
     * it is on when there is a current photo.
     */
    private void updateConfirmState(){
        boolean hasChanged = true;
        if (multiSelect) {
            hasChanged = selectedPhotos.size() > 0;
        } else {
            hasChanged = currentPhoto != null;
        }
        albumsViewModel.setFlag(hasChanged);
    }

    private void showMessage(String message){
        // Messages go through the view model's path value, so the host decides how to show them.
        albumsViewModel.setPath(message);
    }
}
