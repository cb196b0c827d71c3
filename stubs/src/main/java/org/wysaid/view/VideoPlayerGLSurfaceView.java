// Stand-in for org.wysaid.view.VideoPlayerGLSurfaceView (wysaid android-gpuimage-plus, GL/native library not served by any registry).
package org.wysaid.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

/**
 * Plays the video with a plain MediaPlayer and keeps the filter settings without a GL renderer,
 * so frames stay unfiltered. The surface counts as created once the view is attached to a window.
 */
public class VideoPlayerGLSurfaceView extends GLSurfaceView {

    public interface OnCreateCallback {
        void createOK();
    }

    public interface PlayPreparedCallback {
        void playPrepared(MediaPlayer player);
    }

    public interface PlayCompletionCallback {
        void playComplete(MediaPlayer player);

        boolean playFailed(MediaPlayer mp, int what, int extra);
    }

    private MediaPlayer player;
    private String filterConfig;
    private float filterIntensity = 1f;
    private boolean fitFullView;
    private OnCreateCallback createCallback;
    private boolean surfaceCreated;
    private boolean paused;

    public VideoPlayerGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCreateCallback(OnCreateCallback callback) {
        createCallback = callback;
        if (surfaceCreated && callback != null) {
            post(callback::createOK);
        }
    }

    public void setFitFullView(boolean fit) {
        fitFullView = fit;
    }

    public void setFilterWithConfig(String config) {
        filterConfig = config;
    }

    public void setFilterIntensity(float intensity) {
        filterIntensity = intensity;
    }

    public MediaPlayer getPlayer() {
        return player;
    }

    /** Opens the video in a new player; errors (also while opening) go to completionCallback.playFailed. */
    public synchronized void setVideoUri(Uri uri, PlayPreparedCallback preparedCallback, PlayCompletionCallback completionCallback) {
        release();
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            if (preparedCallback != null) {
                preparedCallback.playPrepared(mp);
            } else {
                mp.start();
            }
        });
        player.setOnCompletionListener(mp -> {
            if (completionCallback != null) {
                completionCallback.playComplete(mp);
            }
        });
        player.setOnErrorListener((mp, what, extra) -> completionCallback != null && completionCallback.playFailed(mp, what, extra));
        try {
            player.setDataSource(getContext(), uri);
            player.prepareAsync();
        } catch (Exception e) {
            if (completionCallback != null) {
                completionCallback.playFailed(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public synchronized void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!surfaceCreated) {
            surfaceCreated = true;
            if (createCallback != null) {
                post(createCallback::createOK);
            }
        }
    }

    // No GL thread runs; as with a recreated GL surface, a resume after a pause reports the surface created again.
    @Override
    public void onResume() {
        if (paused) {
            paused = false;
            if (surfaceCreated && createCallback != null) {
                post(createCallback::createOK);
            }
        }
    }

    @Override
    public void onPause() {
        paused = true;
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
