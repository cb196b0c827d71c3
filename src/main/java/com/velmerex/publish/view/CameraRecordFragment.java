/*
 * Runs the capture screen over a camera preview in a TextureView, switching between tap-to-shoot
 * photos and hold-to-record video according to the activity-scoped PublishPhotoViewModel's enabled
 * flag. CameraUtils owns the device; this fragment opens it once record-AV permission is granted
 * and the surface exists, and closes it on pause or hide. A photo arrives through the image
 * listener and is rotated, mirrored for the front camera and cropped square off the main thread,
 * then handed to the photo filter. A video is written to a timestamped file while a 10 ms timer
 * drives the progress bar and clock, and only recordings held at least two seconds go on to the
 * video filter.
 */
package com.velmerex.publish.view;

import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.Image;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dranedex.fw.cache.CacheUtils;
import com.dranedex.fw.util.ScreenUtils;
import com.dranedex.fw.permission.PermissionEnum;
import com.dranedex.fw.permission.PermissionManager;
import com.velmerex.data.local.DataUtils;
import com.velmerex.publish.R;
import com.velmerex.publish.camera.CameraUtils;
import com.velmerex.publish.topic.MathUtils;
import com.velmerex.publish.viewmodel.PublishPhotoViewModel;
import com.velmerex.service.route.RouteProxy;
import com.velmerex.service.utils.MediaFileUtils;
import com.velmerex.uiview.PermissionView;
import com.velmerex.uiview.base.BaseFragment;
import com.velmerex.uiview.base.callback.LoadingSubscriber;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

public class CameraRecordFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Recordings released before this many milliseconds after the press are stopped as
     * unsuccessful.
     */
    private static int minRecordDurationMs = 2000;
    /**
     * Upper limit passed to startRecording and, divided by 10, the progress bar maximum: (15000 +
     * 200) / 10 = 1520 ticks of 10 ms.
     */
    private static int maxRecordDurationMs = 15000 + 200;
    private TextureView cameraView;
    private ImageView switchCameraButton;
    private ImageView flashButton;
    private ImageView captureButton;
    private ImageView focusView;
    private TextView recordTimeText;
    private ProgressBar recordProgress;

    private CameraUtils cameraUtils;
    private PermissionView permissionView;
    private PublishPhotoViewModel viewModel;
    private TextView recordTipText;
    private View recordStatusLayout;

    private boolean readyToRecord;
    private long recordStartTime;
    private boolean firstResumeDone;
    /**
     * Time of the last camera switch, used to ignore switch taps within 3000 ms of it.
     */
    private long lastSwitchTime;
    /**
     * Path of the current or last recording; set on each press and also the value the photo
     * pipeline emits.
     */
    private String videoPath;
    private Subscription timerSubscription;

    private View.OnTouchListener captureTouchListener;

    private Runnable hideFocusTask = new Runnable() {
        @Override
        public void run() {
            focusView.setVisibility(View.GONE);
        }
    };

    /**
     * Opens the camera when the surface first becomes available and keeps the preview transform in
     * step with size changes.
     */
    private TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            surfaceReady = true;
            cameraUtils.openCamera();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            cameraUtils.configureTransform(width, height);
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // Returning true lets the TextureView release the SurfaceTexture itself once it is
            // destroyed.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    };

    private Runnable tipHideTask;
    /**
     * True once openCamera has been requested for the current surface; startPreview checks it to
     * avoid a second open, and releaseCamera clears it.
     */
    private boolean surfaceReady = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        cameraUtils = new CameraUtils(getContext(), true);
        cameraUtils.setImageListener(imageReader -> {
            // Decoding, rotating and cropping run on the io scheduler; the result is delivered on
            // the main thread to a LoadingSubscriber.
            Observable.create((Observable.OnSubscribe<Object>) emitter -> {
                Image image = imageReader.acquireNextImage();
                ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                byte[] bytes = new byte[buffer.remaining()];
                buffer.get(bytes);//由缓冲区存入字节数组
                Bitmap prototype = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                Matrix matrix = new Matrix();
                int rotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
                // The rotation for the current display rotation is applied first, then the front
                // camera's image is flipped horizontally to mirror the preview.
                matrix.postRotate(cameraUtils.getJpegOrientation(rotation));
                if (cameraUtils.isFrontCamera()) matrix.postScale(-1, 1);
                // crop the centre square of the captured frame
                int x = 0;
                int y = 0;
                int width = prototype.getWidth();
                int height = prototype.getHeight();
                // For a 4000x3000 frame, x = (4000 - 3000) / 2 = 500 and width = 3000, giving the
                // centred 3000x3000 square; a square frame is kept whole.
                if (prototype.getWidth() > prototype.getHeight()) {
                    x = (width - prototype.getHeight()) / 2;
                    width = prototype.getHeight();
                } else if (prototype.getWidth() < prototype.getHeight()) {
                    y = (height - prototype.getWidth()) / 2;
                    height = prototype.getWidth();
                }

                // The matrix is applied while cropping, so the stored bitmap is already square,
                // rotated and mirrored.
                Bitmap bitmapWaitCrop = Bitmap.createBitmap(prototype, x, y, width, height, matrix, true);
                DataUtils.setWaitProcessBitmap(bitmapWaitCrop);
                // The Image is closed after its bytes were copied, returning its buffer to the
                // reader.
                image.close();
                emitter.onNext(videoPath);
                emitter.onCompleted();
            }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber(getContext(), true) {
                @Override
                protected void onSucceed(Object data) {
                    openPhotoFilter((String) data);
                }

                protected void openPhotoFilter(String path) {
                    RouteProxy.openPhotoFilterForResult(CameraRecordFragment.this, 0);
                }
            });
        });
        viewModel = ViewModelProviders.of(getActivity()).get(PublishPhotoViewModel.class);
        // true switches the capture button to tap-to-shoot photos and false to hold-to-record
        // video; only one of the click and touch listeners is set at a time.
        viewModel.enabled.observe(this, enable -> {
            if (enable) {
                showRecordControls();
            } else {
                showPreviewControls();
            }
        });
    }

    private void showRecordControls() {
        flashButton.setVisibility(View.VISIBLE);
        recordStatusLayout.setVisibility(View.GONE);
        readyToRecord = true;
        captureButton.setOnTouchListener(null);
        captureButton.setOnClickListener(v -> cameraUtils.takePicture());
    }

    private void showPreviewControls() {
        flashButton.setVisibility(View.INVISIBLE);
        recordStatusLayout.setVisibility(View.VISIBLE);
        readyToRecord = false;
        captureButton.setOnClickListener(null);
        captureButton.setOnTouchListener(captureTouchListener);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_record;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        cameraView = (TextureView) view.findViewById(R.id.texture_view_camera2);
        // The preview is stretched to the full screen height regardless of the layout's own
        // height.
        cameraView.getLayoutParams().height = ScreenUtils.getScreenHeight(getContext());
        captureButton = (ImageView) view.findViewById(R.id.iv_capture);
        flashButton = (ImageView) view.findViewById(R.id.iv_flash);
        switchCameraButton = (ImageView) view.findViewById(R.id.iv_switch_camera);
        focusView = (ImageView) view.findViewById(R.id.iv_focus);
        view.findViewById(R.id.iv_flash).setVisibility(View.INVISIBLE);
        recordTimeText = (TextView) view.findViewById(R.id.tv_record_time);
        recordProgress = (ProgressBar) view.findViewById(R.id.record_progress);
        recordProgress.setMax(maxRecordDurationMs / 10);
        switchCameraButton.setOnClickListener(this);
        flashButton.setOnClickListener(this);
        permissionView = (PermissionView) view.findViewById(R.id.permission_view);
        recordTipText = (TextView) view.findViewById(R.id.tv_record_tip);
        recordStatusLayout = view.findViewById(R.id.record_status_layout);

        tipHideTask = () -> {
            Animation animation = new AlphaAnimation(1f, 0f);
            animation.setDuration(1000);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    recordTipText.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            recordTipText.startAnimation(animation);
        };

        // The recording tip fades out over one second, starting five seconds after the view is
        // created.
        recordTipText.postDelayed(tipHideTask, 5000);
        cameraUtils.setTextureView(cameraView);
        // Built here but attached to the capture button only when video mode is chosen; it returns
        // true so the button keeps receiving the UP and CANCEL of the same press.
        captureTouchListener = (v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    recordStartTime = System.currentTimeMillis();
                    // The file is named after the press time in milliseconds, so each press writes
                    // a new mp4 in the video cache directory.
                    videoPath = new File(CacheUtils.getVideoCacheDir(getContext()), recordStartTime + ".mp4").getPath();
                    cameraUtils.startRecording(videoPath, maxRecordDurationMs);
                    timerSubscription = Observable.interval(10L, TimeUnit.MILLISECONDS)
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new LoadingSubscriber() {
                                @Override
                                protected void onSucceed(Object data) {
                                    updateProgress((Long) data);
                                }

                                protected void updateProgress(Long progress) {
                                    recordProgress.setProgress(progress.intValue() + 1);
                                    // Tick n (from 0) sets progress n + 1 and shows whole seconds:
                                    // tick 249 gives progress 250 and 250 / 100 = 2, shown as
                                    // 0:02.
                                    recordTimeText.setText(String.format(Locale.CHINA, "0:%02d", (progress + 1) / 100));
                                    // At tick 1519 the bar is full, so the recording is stopped
                                    // from the timer as if the finger had lifted.
                                    if (progress == recordProgress.getMax() - 1) {
                                        stopRecording();
                                    }
                                }

                                @Override
                                protected void onFinished() {
                                    finishRecording(true);
                                }
                            });

                    break;

                case MotionEvent.ACTION_UP:
                    stopRecording();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled gesture always stops with success false, however long it ran.
                    finishRecording(false);
                    if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
                        timerSubscription.unsubscribe(); //停止计时
                        timerSubscription = null;
                    }
                    break;
            }
            return true;
        };

        cameraView.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    // The focus marker is centred on the touch and clamped inside the preview:
                    // with a 100 px marker, a touch at x = 10 gives 10 - 50 = -40, clamped to 0.
                    focusView.setX(MathUtils.clamp(x - focusView.getWidth() / 2, 0, cameraView.getWidth() - focusView.getWidth()));
                    focusView.setY(MathUtils.clamp(y - focusView.getHeight() / 2, 0, cameraView.getHeight() - focusView.getHeight()));
                    focusView.setVisibility(View.VISIBLE);
                    focusView.removeCallbacks(hideFocusTask);
                    focusView.postDelayed(hideFocusTask, 1000);
                    cameraUtils.focusAt(x, y);
                    break;
            }
            return false;
        });
        super.onViewCreated(view, savedInstanceState);
    }

    private void stopRecording() {
        // A null timer means no recording is running, so a further release only restores the
        // switch button.
        if (timerSubscription != null) {
            // A release 1500 ms after the press stops with success false, while one at 2000 ms or
            // later stops with success true.
            if (System.currentTimeMillis() >= recordStartTime + minRecordDurationMs) {
                finishRecording(true);
            } else {
                finishRecording(false);
            }
            if (!timerSubscription.isUnsubscribed()) {
                timerSubscription.unsubscribe();
                timerSubscription = null;
            }
        }
        switchCameraButton.setVisibility(View.VISIBLE);
    }

    private void finishRecording(boolean success) {
        // success is passed to the camera helper along with the path, and only a successful stop
        // opens the video filter and adds the file to the media store on a separate thread.
        cameraUtils.stopRecording(success, videoPath);
        if (success) {
            RouteProxy.openVideoFilter(getContext(), videoPath,1200, 1200);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    MediaFileUtils.insertVideoToMediaStore(getContext(), new File(videoPath));
                }
            }).start();

        }
        recordTimeText.setText("0:00");
        recordProgress.setProgress(0);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == switchCameraButton.getId()) {
            // Switches are accepted at most once every 3000 ms, measured from the last accepted
            // switch.
            if (System.currentTimeMillis() > lastSwitchTime + 3000) {
                cameraUtils.switchCamera();
                lastSwitchTime = System.currentTimeMillis();
            }
        } else if (v.getId() == flashButton.getId()) {
            // ON turns to OFF; AUTO and OFF both turn to ON, so the button cycles only between the
            // two states it can show.
            switch (cameraUtils.getFlashMode()) {
                case ON:
                    cameraUtils.setFlashMode(CameraUtils.FlashMode.OFF);
                    flashButton.setImageResource(R.drawable.pub_flash_off);
                    break;
                case AUTO:
                case OFF:
                    cameraUtils.setFlashMode(CameraUtils.FlashMode.ON);
                    flashButton.setImageResource(R.drawable.pub_flash_on);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A visible fragment checks permission on every resume, prompting only on the first one.
        if (!isHidden()) {
            requestRecordPermission(!firstResumeDone);
            firstResumeDone = true;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On a re-show after the first resume auto is always false here, so there is no prompt;
        // hiding, or showing before the first resume, releases the camera.
        if (!hidden && firstResumeDone) {
            requestRecordPermission(!firstResumeDone);
        } else {
            releaseCamera();
        }
    }

    @Override
    public void onPause() {
        // The camera and its background thread are released before the fragment pauses; onResume
        // reopens them through the permission check.
        releaseCamera();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        focusView.removeCallbacks(hideFocusTask);
        recordTipText.removeCallbacks(tipHideTask);
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
            timerSubscription = null;
        }
    }

    private void startPreview() {
        if (PermissionManager.getInstance().hasPermissions(getContext(), PermissionEnum.PERMISSION_RECORD_AV)) {
            cameraUtils.startBackgroundThread();
            // If the surface already exists its available callback will not fire again, so the
            // camera is opened directly; otherwise opening waits for the listener.
            if (cameraView.isAvailable() && !surfaceReady) {
                surfaceReady = true;
                cameraUtils.openCamera();
            } else {
                cameraView.setSurfaceTextureListener(surfaceTextureListener);
            }
        }
    }

    private void releaseCamera() {
        cameraUtils.closeCamera();
        cameraUtils.stopBackgroundThread();
        surfaceReady = false;
    }

    /**
     * With permission the preview starts; otherwise auto decides between a system prompt, whose
     * result starts the preview or shows the placeholder, and showing the placeholder straight
     * away.
     */
    private void requestRecordPermission(boolean auto) {
        if (PermissionManager.getInstance().hasPermissions(getContext(), PermissionEnum.PERMISSION_RECORD_AV)) {
            permissionView.setVisibility(View.GONE);
            startPreview();
        } else {
            if (auto) {
                PermissionManager.getInstance().setListener(new PermissionManager.OnPermissionRequestListener() {
                    @Override
                    public void onPermissionRequestSucceed(PermissionEnum permission) {
                        startPreview();
                    }

                    @Override
                    public void onPermissionRequestFailed(PermissionEnum permission, String deniedPermission, boolean neverAskAgain) {
                        permissionView.setPermission(deniedPermission);
                        permissionView.setVisibility(View.VISIBLE);
                    }
                });
                PermissionManager.getInstance().requestPermissions(getActivity(), PermissionEnum.PERMISSION_RECORD_AV);
            } else {
                permissionView.setPermission(PermissionManager.getInstance().getDeniedPermission(getContext(), PermissionEnum.PERMISSION_RECORD_AV));
                permissionView.setVisibility(View.VISIBLE);
            }
        }
    }
}
