/*
 * Drives one camera2 device from open to close. openCamera picks the camera facing the chosen
 * side, sizes the video, preview and JPEG outputs, and opens it; its onOpened callback starts a
 * repeating preview session. takePicture sends one still request into that session, startRecording
 * swaps in a session feeding the preview and a MediaRecorder, and stopRecording swaps the preview
 * session back. Device callbacks, session callbacks and the image listener run on
 * backgroundHandler, the looper that startBackgroundThread creates. setTextureView and
 * setImageListener are read by openCamera, so they come before it.
 */
package com.velmerex.publish.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.ImageReader;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;
import android.view.WindowManager;

import com.dranedex.fw.log.LogUtils;
import com.velmerex.publish.topic.MeteringHelper;
import com.velmerex.publish.topic.SizeComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * camera2 helper of the capture screen: preview on a TextureView, still capture into an ImageReader
 * (JPEG, delivered to the image listener), hold-to-record clips through a MediaRecorder, flash,
 * tap to focus and front/back switch.
 */
public class CameraUtils {

    /**
     * Chosen flash behaviour; applyFlash maps each value onto the request.
     */
    public enum FlashMode {
        ON, OFF, AUTO
    }

    /** Largest edges used for the preview and the recorded clip. */
    private static final int MAX_LONG_EDGE = 1920;
    /**
     * Bounds are checked on the long and the short edge, so 1080x1920 passes as well as 1920x1080.
     */
    private static final int MAX_SHORT_EDGE = 1080;

    private final Context context;
    private final boolean recordAudio;
    private final CameraManager cameraManager;

    private TextureView textureView;
    private ImageReader.OnImageAvailableListener imageListener;
    private HandlerThread backgroundThread;
    private Handler backgroundHandler;

    private CameraDevice cameraDevice;
    private CameraCharacteristics characteristics;
    /**
     * The session currently open, either the preview session or the recording session;
     * closeSession nulls it.
     */
    private CameraCaptureSession captureSession;
    /**
     * Builder of the session's repeating request, kept so focusAt and setFlashMode can change it
     * and resend it.
     */
    private CaptureRequest.Builder previewBuilder;
    private ImageReader imageReader;
    private MediaRecorder mediaRecorder;
    /**
     * True only from mediaRecorder.start() in the record session's onConfigured until
     * releaseRecorder resets it.
     */
    private boolean recording;

    private Size previewSize;
    /**
     * Chosen in openCamera; previewSize is then chosen with this aspect ratio.
     */
    private Size videoSize;
    /**
     * Sensor rotation in degrees from CameraCharacteristics, or 0 if the camera reports none.
     */
    private int sensorOrientation;
    /**
     * Which side openCamera looks for; switchCamera flips it between a close and an open.
     */
    private boolean frontCamera;
    private FlashMode flashMode = FlashMode.OFF;

    /**
     * @param recordAudio true records the microphone into clips along with the picture
     */
    public CameraUtils(Context context, boolean recordAudio) {
        this.context = context;
        this.recordAudio = recordAudio;
        this.cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    public static int clamp(int value, int min, int max) {
        // Applies max after min, so if min exceeds max the result is min.
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Turns a point given as fractions of the upright view into fractions of the sensor frame, the
     * sensor being rotated by rotation degrees (0, 90, 180 or 270) against the view.
     */
    public static PointF rotatePoint(float x, float y, int rotation) {
        // Normalizes any multiple of 90, negative ones included: -90 becomes 270. For 90, the view
        // point (0.2, 0.7) becomes (0.7, 0.8). Values that are not a multiple of 90 fall to the
        // default and are returned unchanged.
        switch ((rotation % 360 + 360) % 360) {
            case 90:
                return new PointF(y, 1 - x);
            case 180:
                return new PointF(1 - x, 1 - y);
            case 270:
                return new PointF(1 - y, x);
            default:
                return new PointF(x, y);
        }
    }

    public void setTextureView(TextureView textureView) {
        this.textureView = textureView;
    }

    public void setImageListener(ImageReader.OnImageAvailableListener listener) {
        this.imageListener = listener;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public FlashMode getFlashMode() {
        return flashMode;
    }

    public void setFlashMode(FlashMode mode) {
        flashMode = mode;
        // Without a live preview session, or while recording, the mode is only stored; the next
        // startPreview or takePicture picks it up.
        if (previewBuilder != null && captureSession != null && !recording) {
            applyFlash(previewBuilder, false);
            repeat(previewBuilder);
        }
    }

    public void startBackgroundThread() {
        // A second start while the thread runs is ignored.
        if (backgroundThread != null) {
            return;
        }
        backgroundThread = new HandlerThread("CameraBackground");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
    }

    public void stopBackgroundThread() {
        if (backgroundThread == null) {
            return;
        }
        // quitSafely lets messages already queued run, and join waits for them before the handler
        // is dropped; an interrupt during the wait is restored on the current thread.
        backgroundThread.quitSafely();
        try {
            backgroundThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        backgroundThread = null;
        backgroundHandler = null;
    }

    /** Opens the front or back camera (as chosen last) and starts the preview on the texture view. */
    public void openCamera() {
        // Returns if a device is already open, or if there is no texture view or camera service.
        if (cameraDevice != null || textureView == null || cameraManager == null) {
            return;
        }
        try {
            String cameraId = null;
            for (String id : cameraManager.getCameraIdList()) {
                Integer facing = cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                // A camera that reports no facing counts as not front. The first id matching
                // frontCamera wins, and if none matches, nothing opens.
                boolean front = facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT;
                if (front == frontCamera) {
                    cameraId = id;
                    break;
                }
            }
            if (cameraId == null) {
                return;
            }
            characteristics = cameraManager.getCameraCharacteristics(cameraId);
            Integer orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            sensorOrientation = orientation == null ? 0 : orientation;
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            // The video size is chosen first, since it sets the aspect ratio that previewSize must
            // share.
            videoSize = chooseSize(map.getOutputSizes(MediaRecorder.class), null);
            previewSize = chooseSize(map.getOutputSizes(SurfaceTexture.class), videoSize);
            // Still pictures use the largest JPEG size by SizeComparator, with no 1920x1080 bound.
            Size jpegSize = Collections.max(Arrays.asList(map.getOutputSizes(ImageFormat.JPEG)), new SizeComparator());
            // maxImages 2: at most two acquired images can be held at once, so the listener must
            // close each one it reads.
            imageReader = ImageReader.newInstance(jpegSize.getWidth(), jpegSize.getHeight(), ImageFormat.JPEG, 2);
            imageReader.setOnImageAvailableListener(imageListener, backgroundHandler);
            // Applied now that previewSize is known, since configureTransform returns early
            // without it.
            configureTransform(textureView.getWidth(), textureView.getHeight());
            cameraManager.openCamera(cameraId, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice camera) {
                    cameraDevice = camera;
                    // Assigns the device first, because startPreview returns at once while
                    // cameraDevice is null.
                    startPreview();
                }

                @Override
                public void onDisconnected(CameraDevice camera) {
                    camera.close();
                    cameraDevice = null;
                }

                @Override
                public void onError(CameraDevice camera, int error) {
                    LogUtils.error(CameraUtils.class, "camera error " + error);
                    camera.close();
                    cameraDevice = null;
                }
            }, backgroundHandler);
        } catch (CameraAccessException | SecurityException | IllegalArgumentException e) {
            LogUtils.error(CameraUtils.class, "openCamera failed: " + e);
        }
    }

    public void closeCamera() {
        // Tears down in dependency order: recorder, then session, then device, then the still
        // reader.
        releaseRecorder();
        closeSession();
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
    }

    public void switchCamera() {
        closeCamera();
        frontCamera = !frontCamera;
        openCamera();
    }

    /** Fits the camera buffer into the view so that it fills the view upright without distortion. */
    public void configureTransform(int viewWidth, int viewHeight) {
        if (textureView == null || previewSize == null || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        int rotation = getDisplayRotation();
        Matrix matrix = new Matrix();
        float centerX = viewWidth / 2f;
        float centerY = viewHeight / 2f;
        // Display turned 90 or 270 degrees: map the view onto the buffer rect (previewSize with
        // edges swapped, centred on the view), scale up until the buffer covers the view, then
        // rotate by 90*(rotation-2). That is -90 for ROTATION_90 and 90 for ROTATION_270.
        if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
            RectF viewRect = new RectF(0, 0, viewWidth, viewHeight);
            RectF bufferRect = new RectF(0, 0, previewSize.getHeight(), previewSize.getWidth());
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
            float scale = Math.max((float) viewHeight / previewSize.getHeight(), (float) viewWidth / previewSize.getWidth());
            matrix.postScale(scale, scale, centerX, centerY);
            matrix.postRotate(90 * (rotation - 2), centerX, centerY);
        } else {
            // The upright buffer is previewSize turned on its side.
            float bufferWidth = previewSize.getHeight();
            float bufferHeight = previewSize.getWidth();
            // Scales by the larger ratio so the buffer covers the view, cropping the other
            // direction. For a 1080x1440 view and 1920x1080 preview, the buffer is 1080x1920,
            // scale is max(1.0, 0.75) = 1.0, and the matrix scale is 1.0 x 1.333, so the top and
            // bottom are cut off instead of squeezing the picture.
            float scale = Math.max(viewWidth / bufferWidth, viewHeight / bufferHeight);
            matrix.setScale(scale * bufferWidth / viewWidth, scale * bufferHeight / viewHeight, centerX, centerY);
            if (rotation == Surface.ROTATION_180) {
                matrix.postRotate(180, centerX, centerY);
            }
        }
        textureView.setTransform(matrix);
    }

    /** Degrees a picture from the sensor must turn to stand upright for the given display rotation. */
    public int getJpegOrientation(int rotation) {
        // Surface.ROTATION_* values 0..3 turn into degrees; the back camera subtracts them and the
        // front adds them. A sensor at 90 with ROTATION_90 gives 0 on the back camera and 180 on
        // the front.
        int deviceOrientation = rotation * 90;
        if (!frontCamera) {
            deviceOrientation = -deviceOrientation;
        }
        return (sensorOrientation + deviceOrientation + 360) % 360;
    }

    /** Focuses and meters on the point (view pixels) that was tapped. */
    public void focusAt(int x, int y) {
        // Nothing happens without an open session, while recording, or before the view is laid
        // out.
        if (captureSession == null || previewBuilder == null || characteristics == null || recording
                || textureView.getWidth() == 0 || textureView.getHeight() == 0) {
            return;
        }
        Rect arraySize = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        float fx = (float) x / textureView.getWidth();
        float fy = (float) y / textureView.getHeight();
        // The horizontal fraction is mirrored for the front camera before MeteringHelper maps it
        // into the active array with sensorOrientation.
        if (frontCamera) {
            fx = 1 - fx;
        }
        previewBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, MeteringHelper.computeFocusRegions(fx, fy, arraySize, sensorOrientation));
        previewBuilder.set(CaptureRequest.CONTROL_AE_REGIONS, MeteringHelper.computeExposureRegions(fx, fy, arraySize, sensorOrientation));
        previewBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
        previewBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
        try {
            // The START trigger goes out in a single capture. Setting IDLE and resending the
            // repeating request afterwards keeps each preview frame from restarting the autofocus
            // scan.
            captureSession.capture(previewBuilder.build(), null, backgroundHandler);
        } catch (CameraAccessException | IllegalStateException e) {
            LogUtils.error(CameraUtils.class, "focus failed: " + e);
        }
        previewBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
        repeat(previewBuilder);
    }

    /** Captures one JPEG; it reaches the image listener. */
    public void takePicture() {
        if (cameraDevice == null || captureSession == null || imageReader == null) {
            return;
        }
        try {
            CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            // Only the reader is a target, so the JPEG goes to imageListener; the session must
            // already hold the reader's surface, which startPreview adds.
            builder.addTarget(imageReader.getSurface());
            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            // Passing true for capture lets FlashMode.ON fire the flash once for this shot.
            applyFlash(builder, true);
            captureSession.capture(builder.build(), null, backgroundHandler);
        } catch (CameraAccessException | IllegalStateException e) {
            LogUtils.error(CameraUtils.class, "takePicture failed: " + e);
        }
    }

    /** Starts recording a clip into path; the recorder stops by itself after maxDurationMs. */
    public void startRecording(String path, int maxDurationMs) {
        if (cameraDevice == null || textureView == null || !textureView.isAvailable()) {
            return;
        }
        try {
            // The preview session is closed first, as the camera runs one session at a time and
            // the new one carries the recorder surface.
            closeSession();
            mediaRecorder = new MediaRecorder();
            if (recordAudio) {
                // MediaRecorder needs its sources set before setOutputFormat, and its size and
                // encoders after it; prepare comes last, before getSurface is valid.
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            }
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setOutputFile(path);
            mediaRecorder.setVideoEncodingBitRate(4000000);
            mediaRecorder.setVideoFrameRate(30);
            mediaRecorder.setVideoSize(videoSize.getWidth(), videoSize.getHeight());
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            if (recordAudio) {
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            }
            // The clip carries the same rotation a still picture would get for the current display
            // rotation.
            mediaRecorder.setOrientationHint(getJpegOrientation(getDisplayRotation()));
            mediaRecorder.setMaxDuration(maxDurationMs);
            mediaRecorder.prepare();

            Surface previewSurface = createPreviewSurface();
            Surface recorderSurface = mediaRecorder.getSurface();
            CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
            builder.addTarget(previewSurface);
            builder.addTarget(recorderSurface);
            cameraDevice.createCaptureSession(Arrays.asList(previewSurface, recorderSurface), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    // Synchronized with releaseRecorder. If stopRecording released the recorder
                    // before the session was ready, mediaRecorder is null here and the fresh
                    // session is closed instead of recording.
                    synchronized (CameraUtils.this) {
                        if (mediaRecorder == null) {
                            session.close();
                            return;
                        }
                        captureSession = session;
                        previewBuilder = builder;
                        repeat(builder);
                        mediaRecorder.start();
                        recording = true;
                    }
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                    LogUtils.error(CameraUtils.class, "record session failed");
                }
            }, backgroundHandler);
        } catch (Exception e) {
            LogUtils.error(CameraUtils.class, "startRecording failed: " + e);
            // On any failure the half-built recorder is released and a plain preview session is
            // rebuilt, since the old one was already closed.
            releaseRecorder();
            startPreview();
        }
    }

    /** Stops the clip; a discarded (success false) or broken clip is deleted. The preview goes on. */
    public void stopRecording(boolean success, String path) {
        if (mediaRecorder == null) {
            return;
        }
        boolean saved = false;
        // If the session never reached onConfigured, recording is false, stop() is skipped and the
        // file counts as not saved.
        if (recording) {
            try {
                mediaRecorder.stop();
                saved = true;
            } catch (RuntimeException e) {
                // stop() right after start() leaves no valid file
                LogUtils.error(CameraUtils.class, "stopRecording: " + e);
            }
        }
        releaseRecorder();
        // Deletes the file unless success was asked and stop() also finished; a null path skips
        // deletion.
        if ((!success || !saved) && path != null) {
            new File(path).delete();
        }
        closeSession();
        startPreview();
    }

    private void startPreview() {
        if (cameraDevice == null || textureView == null || !textureView.isAvailable()) {
            return;
        }
        try {
            Surface previewSurface = createPreviewSurface();
            List<Surface> outputs = new ArrayList<>();
            outputs.add(previewSurface);
            // The still reader joins the session's outputs but is not a target of the repeating
            // request, so only takePicture writes to it.
            if (imageReader != null) {
                outputs.add(imageReader.getSurface());
            }
            CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            builder.addTarget(previewSurface);
            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            applyFlash(builder, false);
            cameraDevice.createCaptureSession(outputs, new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    // The camera may have been closed while the session was being built; in that
                    // case the session is closed unused.
                    if (cameraDevice == null) {
                        session.close();
                        return;
                    }
                    captureSession = session;
                    previewBuilder = builder;
                    repeat(builder);
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                    LogUtils.error(CameraUtils.class, "preview session failed");
                }
            }, backgroundHandler);
        } catch (CameraAccessException | IllegalStateException e) {
            LogUtils.error(CameraUtils.class, "startPreview failed: " + e);
        }
    }

    private Surface createPreviewSurface() {
        SurfaceTexture texture = textureView.getSurfaceTexture();
        // The buffer takes the camera's preview size; configureTransform fits it to the view.
        texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
        return new Surface(texture);
    }

    private void repeat(CaptureRequest.Builder builder) {
        try {
            captureSession.setRepeatingRequest(builder.build(), null, backgroundHandler);
        } catch (CameraAccessException | IllegalStateException e) {
            LogUtils.error(CameraUtils.class, "repeating request failed: " + e);
        }
    }

    /** The flash fires on captures when ON (or AUTO when dark); the preview never lights it. */
    private void applyFlash(CaptureRequest.Builder builder, boolean capture) {
        Boolean available = characteristics == null ? null : characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        // Cameras without a flash unit leave the builder's exposure and flash keys untouched.
        if (available == null || !available) {
            return;
        }
        // The default is auto exposure with flash off. ON fires one flash on captures only; AUTO
        // lets auto exposure decide on both preview and capture requests.
        builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
        builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
        if (capture && flashMode == FlashMode.ON) {
            builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_SINGLE);
        } else if (flashMode == FlashMode.AUTO) {
            builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
        }
    }

    private void closeSession() {
        if (captureSession != null) {
            captureSession.close();
            captureSession = null;
        }
        // previewBuilder is cleared with the session, so focusAt and setFlashMode skip their work
        // until a new session is configured.
        previewBuilder = null;
    }

    /**
     * Synchronized on this, matching the record session's onConfigured. reset precedes release,
     * and recording is cleared whether or not a recorder existed.
     */
    private synchronized void releaseRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        }
        recording = false;
    }

    private int getDisplayRotation() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return windowManager == null ? Surface.ROTATION_0 : windowManager.getDefaultDisplay().getRotation();
    }

    /**
     * The largest size within 1920x1080; with a ratio given, the largest of that aspect ratio
     * (falling back to any size within the bounds, then to the smallest size).
     */
    private static Size chooseSize(Size[] choices, Size ratio) {
        List<Size> fitting = new ArrayList<>();
        List<Size> bounded = new ArrayList<>();
        for (Size size : choices) {
            int longEdge = Math.max(size.getWidth(), size.getHeight());
            int shortEdge = Math.min(size.getWidth(), size.getHeight());
            if (longEdge > MAX_LONG_EDGE || shortEdge > MAX_SHORT_EDGE) {
                continue;
            }
            bounded.add(size);
            // Aspect match by cross-multiplying in long: 1280x720 fits a 1920x1080 ratio because
            // 1280*1080 and 720*1920 are both 1382400.
            if (ratio == null || (long) size.getWidth() * ratio.getHeight() == (long) size.getHeight() * ratio.getWidth()) {
                fitting.add(size);
            }
        }
        SizeComparator comparator = new SizeComparator();
        if (!fitting.isEmpty()) {
            return Collections.max(fitting, comparator);
        }
        if (!bounded.isEmpty()) {
            return Collections.max(bounded, comparator);
        }
        // When every size exceeds the bounds, the smallest one is used.
        return Collections.min(Arrays.asList(choices), comparator);
    }
}
