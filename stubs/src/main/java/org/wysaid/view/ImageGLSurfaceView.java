// Stand-in for org.wysaid.view.ImageGLSurfaceView (wysaid android-gpuimage-plus, GL/native library not served by any registry).
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

/**
 * Holds the picture and the filter settings without a GL renderer: the result handed back is the
 * unfiltered picture. The surface counts as created once the view is attached to a window.
 */
public class ImageGLSurfaceView extends GLSurfaceView {

    public enum DisplayMode {
        DISPLAY_ASPECT_FILL,
        DISPLAY_ASPECT_FIT
    }

    public interface OnSurfaceCreatedCallback {
        void surfaceCreated();
    }

    public interface QueryResultBitmapCallback {
        void get(Bitmap bmp);
    }

    private Bitmap image;
    private String filterConfig;
    private float filterIntensity = 1f;
    private DisplayMode displayMode = DisplayMode.DISPLAY_ASPECT_FILL;
    private OnSurfaceCreatedCallback surfaceCreatedCallback;
    private boolean surfaceCreated;

    public ImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
    }

    public void setSurfaceCreatedCallback(OnSurfaceCreatedCallback callback) {
        surfaceCreatedCallback = callback;
        if (surfaceCreated && callback != null) {
            post(callback::surfaceCreated);
        }
    }

    public void setImageBitmap(Bitmap bitmap) {
        image = bitmap;
    }

    public void setFilterWithConfig(String config) {
        filterConfig = config;
    }

    public void setFilterIntensity(float intensity) {
        filterIntensity = intensity;
    }

    public void setFilterIntensityForIndex(float intensity, int index) {
        filterIntensity = intensity;
    }

    /** Hands back a copy of the picture (no filter is applied here), or null without a picture. */
    public void getResultBitmap(QueryResultBitmapCallback callback) {
        Bitmap result = null;
        if (image != null) {
            result = image.copy(image.getConfig() != null ? image.getConfig() : Bitmap.Config.ARGB_8888, true);
        }
        callback.get(result);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!surfaceCreated) {
            surfaceCreated = true;
            if (surfaceCreatedCallback != null) {
                post(surfaceCreatedCallback::surfaceCreated);
            }
        }
    }

    // No GL thread runs, so the GLSurfaceView lifecycle calls have nothing to forward to.
    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void surfaceRedrawNeeded(SurfaceHolder holder) {
    }

    @Override
    public void surfaceRedrawNeededAsync(SurfaceHolder holder, Runnable finishDrawing) {
        finishDrawing.run();
    }
}
