package com.velmerex.publish.view;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.InjectParam;
import com.chenenyu.router.annotation.Route;
import com.dranedex.business.dialog.DialogFactory;
import com.dranedex.fw.cache.CacheUtils;
import com.dranedex.fw.util.ScreenUtils;
import com.dranedex.uiview.drawable.shape.ShapeBuilder;
import com.velmerex.data.local.VideoTask;
import com.velmerex.publish.R;
import com.velmerex.publish.widget.DensitySeekBar;
import com.velmerex.publish.widget.FilterGroupView;
import com.velmerex.service.repo.MediaCropRepository;
import com.velmerex.service.route.RouteProxy;
import com.velmerex.service.utils.MediaFileUtils;
import com.velmerex.uiview.base.BaseActivity;
import com.velmerex.uiview.base.callback.LoadingSubscriber;
import com.velmerex.uiview.progress.ProgressDialog;

import java.io.File;
import java.util.Arrays;

import javax.inject.Inject;

import org.wysaid.view.VideoPlayerGLSurfaceView;

/**
 * Previews a video in a loop on a GL surface with a filter strip and intensity slider, then crops
 * it and opens the description screen. task holds the committed filter and intensity, and
 * filterIntensity holds an uncommitted slider value, with -1 meaning none. cropAndPublish copies
 * the path and target size into task, crops through MediaCropRepository on an IO thread, and
 * passes the task on. Back asks for confirmation once a filter is set.
 */
@Route("VideoFilter")
public class VideoFilterActivity extends BaseActivity {
    private FilterGroupView filterView;
    private View bottomLayout;
    private VideoPlayerGLSurfaceView videoView;
    private ImageView voiceIcon;
    private TextView voiceText;
    private FrameLayout videoContainer;
    private DensitySeekBar densitySeekBar;
    private View titleBar;

    /**
     * Performs the crop to the target size before publishing.
     */
    @Inject
    MediaCropRepository videoRepo;

    /**
     * filePath and size are filled by Router.injectParams in onCreate, which must run before
     * either is read.
     */
    @InjectParam
    String filePath;// 视频文件路径
    @InjectParam
    int[] size;    // 目标视频尺寸 [width, height]

    private boolean voiceOn;
    /**
     * Carries the path, target size, filter config and filter value to the description screen.
     */
    private VideoTask task = new VideoTask();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText("");
        setContentView(R.layout.page_video_filter);
        Router.injectParams(this);
        videoContainer = (FrameLayout) findViewById(R.id.video_container);
        titleBar = findViewById(R.id.filter_titleBar);
        bottomLayout = findViewById(R.id.bottom_layout);

        videoView = (VideoPlayerGLSurfaceView) findViewById(R.id.videoGLSurfaceView);
        // The view is scaled to the target aspect against the screen width. For example, with
        // 1920x1080 on a 1080 px screen, height = 1080*1080/1920 = 607 (integer division), and
        // 720x1280 gives width 607. Equal sides leave the layout as is.
        if (size[0] > size[1]) {
            videoView.getLayoutParams().height = ScreenUtils.getScreenWidth(getApplicationContext()) * size[1] / size[0];
        } else if (size[0] < size[1]) {
            videoView.getLayoutParams().width = ScreenUtils.getScreenWidth(getApplicationContext()) * size[0] / size[1];
        }
        Log.e("VideoFilterActivity", "视频外部大小");
        Log.e("VideoFilterActivity", Arrays.toString(size));
        videoView.setFitFullView(true);
        // When the player is prepared, it applies the current filter. Intensity uses
        // filterIntensity when positive, otherwise the committed task.filterValue, each divided by
        // 100. filterIntensity starts at 100, so the first playback runs at 1.0.
        videoView.setOnCreateCallback(() -> videoView.setVideoUri(Uri.fromFile(new File(filePath)), player -> {
            videoView.setFilterWithConfig(task.filterConfig);
            if (filterIntensity > 0) {
                videoView.setFilterIntensity(filterIntensity / 100F);
            } else {
                videoView.setFilterIntensity(task.filterValue / 100F);
            }
            player.setVolume(voiceOn ? 1.0f : 0.0f, voiceOn ? 1.0f : 0.0f);
            player.start();
        }, playCallback));

        View voiceLayout = findViewById(R.id.voice_layout);
        voiceLayout.setBackground(new ShapeBuilder().setSolidColor(getResources().getColor(R.color.white_60))
                .setCornerRadius(getResources().getDimensionPixelOffset(R.dimen.dp_750_24)).build());
        voiceIcon = (ImageView) findViewById(R.id.iv_voice_status);
        voiceText = (TextView) findViewById(R.id.tv_voice_status);
        voiceText.getPaint().setFakeBoldText(true);

        // Sound starts on, matching the volume that is applied when playback starts.
        voiceOn = true;
        voiceIcon.setImageResource(R.mipmap.pub_voice_open);
        voiceText.setText("视频声音：开");
        densitySeekBar = (DensitySeekBar) findViewById(R.id.density_seek_bar);

        // Flips voiceOn and sets both channels of the running player to 1 or 0.
        voiceLayout.setOnClickListener(v -> {
            voiceOn = !voiceOn;
            voiceIcon.setImageResource(voiceOn ? R.mipmap.pub_voice_open : R.mipmap.pub_voice_close);
            voiceText.setText(String.format("", voiceOn ? "" : ""));
            videoView.getPlayer().setVolume(voiceOn ? 1.0f : 0.0f, voiceOn ? 1.0f : 0.0f);
        });

        setSwipeBackEnable(false);
        setBackable(false);
        setTitleBarVisibility(false);
        setStatusBarVisibility(false);
        ((ImageView) findViewById(R.id.topic_right_img_btn)).setOnClickListener(v -> cropAndPublish());
        ((ImageView) findViewById(R.id.topic_left_img_btn)).setOnClickListener(v -> onBackPressed());
        setupFilterView();
        setupIntensitySeekBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player is released before the GL view pauses. cropAndPublish calls this method
        // directly to stop playback during the crop.
        videoView.release();
        videoView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Confirmation is needed only once a non-empty filter config has been chosen.
        if (!TextUtils.isEmpty(task.filterConfig)) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    //设置滤镜效果
    private int filterIntensity = 100; // default intensity
    /**
     * Picking the active filter again reopens the slider at the committed value, unless that
     * config is empty. Picking a different one applies it at full intensity, commits it with value
     * 100 and discards any slider value.
     */
    private void setupFilterView() {
        filterView = (FilterGroupView) findViewById(R.id.rcv_filter);
        filterView.setListener(filterConfig -> {
            if (filterConfig.equals(task.filterConfig)) {
                if (!TextUtils.isEmpty(filterConfig)) {
                    densitySeekBar.setVisibility(View.VISIBLE);
                    densitySeekBar.setValue(task.filterValue);
                }
            } else {
                videoView.setFilterWithConfig(filterConfig);
                videoView.setFilterIntensity(1.0f);
                task.filterConfig = filterConfig;
                task.filterValue = 100;
                filterIntensity = -1;
            }
        });
        // Loads a frame of the cached video as a square bitmap of this size, saves it to a file,
        // and hands the path to the filter strip for its previews.
        int size = getResources().getDimensionPixelOffset(R.dimen.dp_750_180);
        Glide.with(this)
                .asBitmap()
                .load(CacheUtils.getCachedPath(filePath))
                .apply(com.bumptech.glide.request.RequestOptions.overrideOf(size, size))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        setPreviewImage(resource, transition);
                    }

                    public void setPreviewImage(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        String path;
                        path = MediaFileUtils.saveTagBitmap(mActivity, bitmap);
                        filterView.setImage(path);
                    }
                });
    }

    private void setupIntensitySeekBar() {
        // Dragging previews live and records the pending value, cancel restores the committed
        // value, and sure commits it. For example, committed 100 and a drag to 40 gives intensity
        // 0.4. Cancel then returns to 1.0, while sure sets task.filterValue to 40, and both reset
        // filterIntensity to -1.
        densitySeekBar.setOnAdjustListener(new DensitySeekBar.OnAdjustListener() {
            @Override
            public void onValueChanged(int value) {
                videoView.setFilterIntensity(1.0f * value / 100);
                filterIntensity = value;
            }

            @Override
            public void onCancel() {
                densitySeekBar.setVisibility(View.GONE);
                float intensity = task.filterValue / 100f;
                videoView.setFilterIntensity(intensity);
                filterIntensity = -1;
            }

            @Override
            public void onSure(int value) {
                densitySeekBar.setVisibility(View.GONE);
                task.filterValue = value;
                filterIntensity = -1;
            }
        });
    }

    private void cropAndPublish() {

        task.dstSize = size;
        task.path = filePath;
        if(!TextUtils.isEmpty(task.filterConfig)){
        }
        // A one-element array lets the anonymous subscriber carry the output path from
        // onCropSucceeded to onFinished, since captured locals must be effectively final.
        String[] resultPath = {""};
        Log.d("PublishService", "");
        ProgressDialog.show(this, "", null);
        // Stops and releases playback while the crop runs. onFailed resumes the view.
        onPause();
        videoRepo.cropVideo(this, task.path, task.dstSize)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber() {
                    @Override
                    protected void onSucceed(Object obj) {
                        onCropSucceeded((Pair<String, Integer>) obj);
                    }

                    @Override
                    protected void onFinished() {
                        Log.i("1","selectPhotoRepo.cropVideo onFinieshed");
                        // Swaps the source path in task for the cropped output path.
                        if (!task.path.equals(resultPath[0])) {
                            task.path = resultPath[0];
                        }
                        // Created on the main thread, where the subscriber is observed. It waits
                        // 200 ms before navigating and then dismisses the progress dialog.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                RouteProxy.openAddVideoDescription(mActivity, task);
                                ProgressDialog.dismissCurrent();
                            }
                        }, 200);

                    }

                    @Override
                    protected void onFailed(String msg) {
                        Log.i("1","selectPhotoRepo.cropVideo onFailed" + msg);
                        ProgressDialog.dismissCurrent();
                        VideoFilterActivity.this.toast("");
                        videoView.onResume();
                    }

                    protected void onCropSucceeded(Pair<String, Integer> result) {
                        resultPath[0] = (String) result.first;
                    }
                });

    }

    /**
     * Restarting on completion makes playback loop. playFailed returns true for every error.
     */
    private VideoPlayerGLSurfaceView.PlayCompletionCallback playCallback = new VideoPlayerGLSurfaceView.PlayCompletionCallback() {
        @Override
        public void playComplete(MediaPlayer mediaPlayer) {
            mediaPlayer.start();
        }

        @Override
        public boolean playFailed(MediaPlayer mp, int what, int extra) {
            return true;
        }
    };

    private void showExitDialog() {
        new DialogFactory.Builder(this)
                .setContent("")
                .setLeftButtonText("")
                .setRightButtonText("")
                .setButtonClickListener((dialog, which) -> {
                    dialog.dismiss();
                    // Only the button reported as 1 closes the screen. The other button just
                    // dismisses the dialog.
                    if (which == 1) {
                        finish();
                    }
                }).build().show();
    }
}
