// Stand-in for com.waynell.videolist.widget.TextureVideoView (waynell VideoListPlayer library, not served by any registry).
package com.waynell.videolist.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

/**
 * A TextureView that plays one video with a MediaPlayer. start() opens the video once both the path
 * and the surface are there; MediaPlayer events go to the MediaPlayerCallback.
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    public interface MediaPlayerCallback {
        void onPrepared(MediaPlayer mp);

        void onCompletion(MediaPlayer mp);

        void onBufferingUpdate(MediaPlayer mp, int percent);

        void onVideoSizeChanged(MediaPlayer mp, int width, int height);

        boolean onInfo(MediaPlayer mp, int what, int extra);

        boolean onError(MediaPlayer mp, int what, int extra);
    }

    private MediaPlayerCallback callback;
    private Uri uri;
    private Surface surface;
    private MediaPlayer player;
    private boolean prepared, wantPlay, muted;

    public TextureVideoView(Context context) {
        this(context, null);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextureVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSurfaceTextureListener(this);
    }

    public void setMediaPlayerCallback(MediaPlayerCallback callback) {
        this.callback = callback;
    }

    /** Sets the video; a different path drops the current player. */
    public void setVideoPath(String path) {
        Uri next = Uri.parse(path);
        if (!next.equals(uri)) {
            release();
            uri = next;
        }
    }

    public void start() {
        wantPlay = true;
        if (player == null) {
            openVideo();
        } else if (prepared && !player.isPlaying()) {
            player.start();
        }
    }

    public void stop() {
        wantPlay = false;
        release();
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    public void mute() {
        muted = true;
        applyVolume();
    }

    public void unMute() {
        muted = false;
        applyVolume();
    }

    private void applyVolume() {
        if (player != null && prepared) {
            float v = muted ? 0f : 1f;
            player.setVolume(v, v);
        }
    }

    private void openVideo() {
        if (uri == null || surface == null) {
            return;
        }
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            prepared = true;
            applyVolume();
            if (callback != null) callback.onPrepared(mp);
            if (wantPlay) mp.start();
        });
        player.setOnCompletionListener(mp -> {
            if (callback != null) callback.onCompletion(mp);
        });
        player.setOnBufferingUpdateListener((mp, percent) -> {
            if (callback != null) callback.onBufferingUpdate(mp, percent);
        });
        player.setOnVideoSizeChangedListener((mp, w, h) -> {
            if (callback != null) callback.onVideoSizeChanged(mp, w, h);
        });
        player.setOnInfoListener((mp, what, extra) -> callback != null && callback.onInfo(mp, what, extra));
        player.setOnErrorListener((mp, what, extra) -> {
            boolean handled = callback != null && callback.onError(mp, what, extra);
            release();
            return handled;
        });
        try {
            player.setSurface(surface);
            player.setDataSource(getContext(), uri);
            player.prepareAsync();
        } catch (Exception e) {
            Log.w("TextureVideoView", "cannot open " + uri, e);
            MediaPlayer failed = player;
            if (callback != null) callback.onError(failed, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            release();
        }
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (wantPlay) {
            openVideo();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        release();
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
