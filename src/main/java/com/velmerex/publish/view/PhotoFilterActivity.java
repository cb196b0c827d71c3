/*
 * Shows the user's chosen photos one at a time so they can set a filter, its strength and separate
 * adjustment levels on each, then renders every photo to a file and opens the description page
 * with the results. Settings live in filterItems, kept index-aligned with selectedPhotos, and
 * currentIndex picks the entry that every listener edits. Previews draw on resultView, while the
 * final renders run one at a time on helperView. With no selected photos, a single in-memory
 * bitmap from DataUtils is used instead, and a background thread saves it to a file.
 * processAndSubmit waits for that thread before reading any paths.
 */
package com.velmerex.publish.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chenenyu.router.annotation.Route;
import com.dranedex.business.dialog.DialogFactory;
import com.dranedex.fw.image.ImageUtils;
import com.dranedex.fw.util.ScreenUtils;
import com.dranedex.utils.collection.CollectionUtils;
import com.velmerex.data.local.DataUtils;
import com.velmerex.data.local.ImageTask;
import com.velmerex.data.local.PhotoSelector;
import com.velmerex.publish.R;
import com.velmerex.publish.filter.FilterParams;
import com.velmerex.publish.widget.AdjustSeekBar;
import com.velmerex.publish.widget.DensitySeekBar;
import com.velmerex.publish.widget.FilterAdjustView;
import com.velmerex.publish.widget.FilterGroupView;
import com.velmerex.publish.widget.FilterTabView;
import com.velmerex.publish.widget.photoAction.PhotoAddDeleteView;
import com.velmerex.service.repo.LocalMediaLoader;
import com.velmerex.service.route.RouteProxy;
import com.velmerex.service.utils.MediaFileUtils;
import com.velmerex.uiview.base.BaseActivity;
import com.velmerex.uiview.base.callback.LoadingSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.wysaid.view.ImageGLSurfaceView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

@Route("PhotoFilter")
public class PhotoFilterActivity extends BaseActivity {


    /**
     * Live preview surface: slider and filter changes are drawn here without being stored.
     */
    private ImageGLSurfaceView resultView;
    /**
     * Renders each photo at submit time so the preview on resultView is left alone.
     */
    private ImageGLSurfaceView helperView;
    private FilterGroupView filterGroupView;
    private FilterAdjustView adjustView;
    private AdjustSeekBar adjustSeekBar;
    private DensitySeekBar densitySeekBar;

    private FilterTabView filterTabView;
    private PhotoAddDeleteView photoAddDeleteView;
    /**
     * Must stay index-aligned with filterItems; delete and move edit both lists at the same
     * positions.
     */
    private ArrayList<PhotoSelector> selectedPhotos;

    private FrameLayout imageContainer;
    private FrameLayout bottomLayout;

    private View adjustLayout;

    private List<FilterParams> filterItems = new ArrayList<>();
    /**
     * Index into both selectedPhotos and filterItems of the photo being edited and shown.
     */
    private int currentIndex = 0;
    private View titleBar;
    private Bitmap waitProcessBitmap;
    /**
     * Filter command last applied to the current photo; tapping the same filter again opens the
     * strength bar instead of reapplying it.
     */
    private String lastFilterName = null;
    /**
     * In-progress slider values, -1 when no change is pending; they are reset on every confirm or
     * cancel.
     */
    private int adjustValue = -1;
    private int adjustIndex = -1;
    private int densityValue = -1;
    /**
     * Only set in single-bitmap mode, where it writes the bitmap to a file and fills the
     * placeholder entry's paths.
     */
    private Thread saveBitmapThread;

    @Inject
    LocalMediaLoader photoRepository;

    /**
     * Photo size with EXIF rotation applied, passed to the photo picker when more photos are
     * added.
     */
    private int bitmapWidth;
    private int bitmapHeight;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("");
        setRightText("下一步");
        setContentView(R.layout.page_photo_filter);
        setSwipeBackEnable(false);
        bottomLayout = findViewById(R.id.bottom_farme_layout);
        imageContainer = findViewById(R.id.img_container);
        titleBar=findViewById(R.id.photo_filter_titleBar);
        titleBar.setBackgroundColor(Color.BLACK);

        selectedPhotos = photoRepository.getSelectedPhotos();
        if (!CollectionUtils.isEmpty(selectedPhotos)) {
            for (int i = 0; i < selectedPhotos.size(); i++) {
                // First argument is the cropped file, second the original path; processAndSubmit
                // compares the two to tell whether a photo was cropped.
                filterItems.add(new FilterParams(selectedPhotos.get(i).cropPath, selectedPhotos.get(i).path));
            }
        } else {
            waitProcessBitmap = DataUtils.getWaitProcessBitmap();
            // Placeholder with null paths, so anything reading its title must wait for
            // saveBitmapThread to finish.
            filterItems.add(new FilterParams(null, null));
            saveBitmapThread = new Thread(() -> {
                String path = MediaFileUtils.saveBitmap(getApplicationContext(), waitProcessBitmap);
                // Title and subtitle get the same path, so at submit this entry counts as
                // uncropped and may be reused as is if it has no edits.
                filterItems.get(0).setTitle(path);
                filterItems.get(0).setSubtitle(path);
            });
            saveBitmapThread.start();
        }
        initTitleBar();
        initViews();
        initFilterPreview();
        initAdjustListeners();
        initDensityListener();
        initPhotoList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 100 is the request code that onPhotoAdd passes to openPhotoSelect.
        if (requestCode == 100) {
            List<String> addItems = new ArrayList<>();
            if (resultCode == Activity.RESULT_OK) {
                // status 2 marks photos that were already selected before picking more
                for (PhotoSelector item : selectedPhotos) {
                    if (item.status == 2) {
                        // Marks are reset to 1 so that a later add round starts from a plain
                        // selected state.
                        item.status = 1;
                    } else {
                        filterItems.add(new FilterParams(item.cropPath, item.path));
                        addItems.add(item.cropPath);
                    }
                }
                // Only the cropped paths of new entries go to the strip, appended after the photos
                // already there.
                photoAddDeleteView.addPhotos(addItems);
            } else {
                // picking was cancelled: drop the newly picked photos again
                List<PhotoSelector> delPhoto = new ArrayList<>();
                for (PhotoSelector item : selectedPhotos) {
                    if (item.status == 1) {
                        item.status = 0;
                        item.matrixValues = null;
                        item.rectF = null;
                        delPhoto.add(item);
                    } else {
                        if (item.status == 2) {
                            item.status = 1;
                        }
                    }
                }
                // Removed after the loop because removing inside the for-each would throw
                // ConcurrentModificationException.
                selectedPhotos.removeAll(delPhoto);
            }
        }
    }

    private void initTitleBar() {
        setSwipeBackEnable(false);
        setBackable(false);
        setTitleBarVisibility(false);
        setStatusBarVisibility(false);
        findViewById(R.id.topic_right_img_btn).setOnClickListener(v -> processAndSubmit());
        findViewById(R.id.topic_left_img_btn).setOnClickListener(v -> onBackPressed());
    }

    private void initPhotoList() {
        photoAddDeleteView = findViewById(R.id.photo_add_delete_view);
        photoAddDeleteView.setVisibility(View.VISIBLE);
        photoAddDeleteView.setDataList(selectedPhotos);
        photoAddDeleteView.setCallback(new PhotoAddDeleteView.Callback() {
            @Override
            public void onItemClick(int position) {
                // Tapping the photo already shown does nothing, which avoids a reload.
                if (currentIndex != position) {
                    currentIndex = position;
                    showCurrentPhoto();
                }
            }

            @Override
            public void onPhotoAdd() {
                for (PhotoSelector photoSelector : selectedPhotos) {
                    photoSelector.status = 2;
                }
                RouteProxy.openPhotoSelect(mActivity, bitmapWidth, bitmapHeight, 100);
                openFromBottom();
            }

            @Override
            public void onPhotoDelete(int position) {
                // Worked out before removal, because removal shifts every later index down by one.
                boolean isNeedChange = position == currentIndex;
                // remove returns the removed selector, and status 0 marks it as no longer
                // selected.
                selectedPhotos.remove(position).status = 0;
                filterItems.remove(position);
                renumberPhotos();
                // Deleting the shown photo switches to the first one; deleting one before it moves
                // currentIndex down. With currentIndex 2 and position 0 deleted, it becomes 1 and
                // still points at the same photo.
                if (isNeedChange) {
                    currentIndex = 0;
                    showCurrentPhoto();
                } else if (position < currentIndex) {
                    currentIndex--;
                }
            }

            @Override
            public void onPhotoMoved(int fuzzPosition, int toPosition) {
                // Keeps the shown photo's object so its new index can be found after the move.
                // With currentIndex 0 and a move from 0 to 2, currentIndex becomes 2.
                PhotoSelector photoSelector = selectedPhotos.get(currentIndex);
                selectedPhotos.add(toPosition, selectedPhotos.remove(fuzzPosition));
                filterItems.add(toPosition, filterItems.remove(fuzzPosition));
                currentIndex = selectedPhotos.indexOf(photoSelector);
            }
        });
    }

    private void renumberPhotos() {
        for (int i = 0; i < selectedPhotos.size(); i++) {
            // Display numbers are 1-based and follow list order, so they are recomputed after each
            // delete.
            selectedPhotos.get(i).number = i + 1;
        }
    }

    private void initViews() {
        resultView = findViewById(R.id.img_filter_result);
        resultView.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT);
        helperView = findViewById(R.id.img_filter_helper);
        filterGroupView = findViewById(R.id.rcv_filter);
        adjustView = findViewById(R.id.adjust_view);
        adjustSeekBar = findViewById(R.id.adjust_seek_bar);
        densitySeekBar = findViewById(R.id.density_seek_bar);
        filterGroupView = findViewById(R.id.rcv_filter);
        adjustLayout = findViewById(R.id.adjust_layout);
        filterTabView = findViewById(R.id.filter_tab_view);
        // The adjust tab shows the adjustment panel and the filter tab hides it.
        filterTabView.setOnTabClickListener(type -> {
            switch (type) {
                case ADJUST:
                    adjustLayout.setVisibility(View.VISIBLE);
                    break;
                case FILTER:
                    adjustLayout.setVisibility(View.GONE);
                    break;
            }
        });
    }

    private void initAdjustListeners() {
        adjustView.setOnAdjustSelectListener(index -> {
            adjustSeekBar.setVisibility(View.VISIBLE);
            FilterParams params = filterItems.get(currentIndex);
            // The slider starts at the value stored for this adjustment type on the current photo.
            adjustSeekBar.setProgressValue(params.getAdjustValue(index), index);
        });
        adjustSeekBar.setOnAdjustListener(new AdjustSeekBar.OnAdjustListener() {
            @Override
            public void onValueChanged(int value, int type) {
                FilterParams params = filterItems.get(currentIndex);
                // Preview only: the value is turned into a level for resultView, and FilterParams
                // is not changed until onSure.
                resultView.setFilterIntensityForIndex(params.getAdjustLevelAt(type, value), params.getAdjustType(type));
                adjustValue = value;
                adjustIndex = type;
            }

            @Override
            public void onCancel(int index) {
                adjustSeekBar.setVisibility(View.GONE);
                FilterParams params = filterItems.get(currentIndex);
                // Cancelling restores the stored level for this type on the preview.
                resultView.setFilterIntensityForIndex(params.getAdjustLevel(index), params.getAdjustType(index));
                adjustValue = -1;
                adjustIndex = -1;
            }

            @Override
            public void onSure(int value, int type) {
                adjustSeekBar.setVisibility(View.GONE);
                filterItems.get(currentIndex).setAdjustValue(value, type);
                adjustValue = -1;
                adjustIndex = -1;
            }
        });
    }

    private void initDensityListener() {
        densitySeekBar.setOnAdjustListener(new DensitySeekBar.OnAdjustListener() {
            @Override
            public void onValueChanged(int value) {
                // The slider works in percent, so 50 becomes 0.5f.
                resultView.setFilterIntensity(value / 100f);
                densityValue = value;
            }

            @Override
            public void onCancel() {
                densitySeekBar.setVisibility(View.GONE);
                // Cancelling puts back the intensity saved for the current photo.
                float level = filterItems.get(currentIndex).getIntensity() / 100f;
                resultView.setFilterIntensity(level);
                densityValue = -1;
            }

            @Override
            public void onSure(int value) {
                densitySeekBar.setVisibility(View.GONE);
                filterItems.get(currentIndex).setIntensity(value);
                densityValue = -1;
            }
        });
    }

    private void initFilterPreview() {
        if (waitProcessBitmap == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            BitmapFactory.decodeFile(filterItems.get(0).getTitle(), options);
            int degree = ImageUtils.readPictureDegree(filterItems.get(0).getTitle());
            // For a 90 or 270 degree photo, width and height swap: a 4000x3000 file with 90
            // degrees gives bitmapWidth 3000 and bitmapHeight 4000.
            if (degree == 90 || degree == 270) {
                bitmapWidth = options.outHeight;
                bitmapHeight = options.outWidth;
            } else {
                bitmapWidth = options.outWidth;
                bitmapHeight = options.outHeight;
            }
        } else {
            bitmapWidth = waitProcessBitmap.getWidth();
            bitmapHeight = waitProcessBitmap.getHeight();
        }
        // The image is only pushed once the GL surface exists, and the work is posted to the UI
        // thread before it touches views and Glide.
        resultView.setSurfaceCreatedCallback(() -> runOnUiThread(() -> {
            if (waitProcessBitmap != null) {
                resultView.setImageBitmap(waitProcessBitmap);
                filterGroupView.setImage(waitProcessBitmap);
            } else {
                // The first photo is loaded to fit a square as wide as the screen, for example
                // 1080x1080 on a screen 1080 pixels wide.
                int size = ScreenUtils.getScreenWidth(getApplicationContext());
                Glide.with(mActivity)
                        .asBitmap()
                        .load(selectedPhotos.get(0).cropPath)
                        .apply(RequestOptions.overrideOf(size, size))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                resultView.setImageBitmap(resource);
                            }
                        });
                // The filter strip builds its thumbnails from the file path, while the
                // single-bitmap mode passes the bitmap itself.
                filterGroupView.setImage(filterItems.get(currentIndex).getTitle());
            }
        }));
        filterGroupView.setListener(filterCommandString -> {
            // A second tap on the active filter opens the strength bar at its stored value; for an
            // empty command it returns without opening the bar.
            if (filterCommandString.equals(lastFilterName)) {
                FilterParams filterParams = filterItems.get(currentIndex);
                if (TextUtils.isEmpty(filterCommandString)) {
                    return;
                }
                densitySeekBar.setVisibility(View.VISIBLE);
                densitySeekBar.setValue(filterParams.getIntensity());
            } else {
                // A new filter resets the strength to 100, rebuilds the command and sets preview
                // intensity 1f, which is 100 / 100.
                filterItems.get(currentIndex).setFilterScript(filterCommandString);
                filterItems.get(currentIndex).setIntensity(100);
                resultView.setFilterWithConfig(filterItems.get(currentIndex).buildCommand());
                densityValue = -1;
                resultView.setFilterIntensity(1f);
            }
            lastFilterName = filterCommandString;
        });
    }

    private void showCurrentPhoto() {
        Glide.with(this)
                .asBitmap()
                .load(selectedPhotos.get(currentIndex).cropPath)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource,
                                                Transition<? super Bitmap> transition) {
                        // The filter is set again after the new image, using this photo's saved
                        // command and intensity.
                        resultView.setImageBitmap(resource);
                        resultView.setFilterWithConfig(filterItems.get(currentIndex).buildCommand());
                        resultView.setFilterIntensity(
                                filterItems.get(currentIndex).getIntensity() / 100f);
                        // Rebuilds the strip thumbnails from the new photo.
                        filterGroupView.applyFilters(filterItems.get(currentIndex).getTitle());
                    }
                });
        // Set at once rather than when the bitmap arrives, so a tap on this photo's filter
        // straight away opens the strength bar.
        lastFilterName = filterItems.get(currentIndex).getFilterScript();
        filterGroupView.selectFilter(filterItems.get(currentIndex).getFilterScript());
    }

    @Override
    public void onBackPressed() {
        boolean needShowDiscardDialog = false;
        // Any photo with non-neutral settings makes leaving ask for confirmation first.
        for (FilterParams params : filterItems) {
            if (!params.isNeutral()) {
                needShowDiscardDialog = true;
                break;
            }
        }
        if (needShowDiscardDialog) {
            showDiscardDialog();
        } else {
            finish();
        }
    }

    private void processAndSubmit() {
        if (saveBitmapThread != null) {
            try {
                // Waits for the single-bitmap save so the placeholder's title and subtitle hold a
                // path before they are compared below; on interrupt the flag is set again.
                saveBitmapThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // concatMap processes photos one at a time and in list order, so toList emits ImageTasks
        // in filterItems order; each inner observable is subscribed on the main thread, where
        // Glide and the GL views are used.
        Observable.from(filterItems).concatMap((Func1<FilterParams, Observable<ImageTask>>) params -> Observable.create((Observable.OnSubscribe<ImageTask>) subscriber -> {
            // Equal title and subtitle plus neutral settings means the photo is uncropped and
            // unedited.
            if (params.getTitle().equals(params.getSubtitle()) && params.isNeutral()) {
                // unedited photo: reuse the file unless it is larger than 700 KB
                if (new File(params.getTitle()).length() < 716800) {
                    subscriber.onNext(new ImageTask(params.getTitle(), false));
                    subscriber.onCompleted();
                } else {
                    Glide.with(this)
                            .asBitmap()
                            .load(params.getTitle())
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource,
                                                            Transition<? super Bitmap> transition) {
                                    // Larger files are re-saved through saveTagBitmapWithRotation
                                    // with the same 716800 limit; false marks the task as
                                    // unfiltered.
                                    subscriber.onNext(new ImageTask(MediaFileUtils.saveTagBitmapWithRotation(
                                            mActivity,
                                            resource,
                                            716800), false));
                                    subscriber.onCompleted();
                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    // A failed load errors the whole chain, so toList never emits
                                    // and onFailed runs.
                                    subscriber.onError(new Exception("load failed"));
                                }
                            });
                }
            } else {
                // render the filter off screen on the helper view
                Glide.with(this)
                        .asBitmap()
                        .load(params.getTitle())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource,
                                                        Transition<? super Bitmap> transition) {
                                helperView.setImageBitmap(resource);
                                // Applies this photo's own command and intensity, not whatever the
                                // preview currently shows.
                                helperView.setFilterWithConfig(params.buildCommand());
                                helperView.setFilterIntensity(params.getIntensity() / 100f);
                                // The rendered bitmap arrives asynchronously; only then is the
                                // file saved and the task marked true as filtered.
                                helperView.getResultBitmap(bitmap -> {
                                    subscriber.onNext(new ImageTask(MediaFileUtils.saveTagBitmapWithRotation(
                                            mActivity,
                                            bitmap,
                                            716800), true));
                                    subscriber.onCompleted();
                                });
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                subscriber.onError(new Exception("load failed"));
                            }
                        });
            }
        }).subscribeOn(AndroidSchedulers.mainThread())).toList().observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber(this, true, "图片处理中") {
            @Override
            protected void onSucceed(Object rsp) {
                handleImages((List<ImageTask>) rsp);
            }

            protected void handleImages(List<ImageTask> imageFiles) {
                super.onSucceed(imageFiles);
                // The tasks are copied into an ArrayList before being passed to the description
                // page.
                RouteProxy.openAddImageDescription(PhotoFilterActivity.this.mActivity, new ArrayList<>(imageFiles));
            }

            @Override
            protected void onFailed(String msg) {
                super.onFailed(msg);
                PhotoFilterActivity.this.toast("操作失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The back image goes through the same discard check as the system back key.
        if (v.getId() == R.id.img_back) {
            onBackPressed();
        }
    }

    private void showDiscardDialog() {
        new DialogFactory.Builder(this).setContent("如果返回，图片编辑将被取消")
                .setLeftButtonText("取消").setRightButtonText("放弃").setButtonClickListener((dialog, which) -> {
                    dialog.dismiss();
                    // Only which == 1 finishes the activity; any other button just closes the
                    // dialog.
                    if (which == 1) {
                        finish();
                    }
                })
                .build().show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (waitProcessBitmap != null) {
            // The bitmap is cleared from DataUtils before being recycled, so DataUtils no longer
            // hands out a recycled bitmap.
            DataUtils.setWaitProcessBitmap(null);
            waitProcessBitmap.recycle();
        }
    }
}
