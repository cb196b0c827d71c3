/*
 * Bridges a TextureVideoView to the row that owns it. It is a Glide ViewTarget for File resources
 * and also the view's media-player callback, turning player events into VideoLoadMvpView calls.
 * Errors stop the video and restore the cover, preparation applies mute, and the first rendered
 * frame (or preparation below API 17) reveals the video.
 */
package com.velmerex.explore.target;

import android.media.MediaPlayer;
import android.os.Build;

import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.waynell.videolist.widget.TextureVideoView;

import java.io.File;

public class VideoLoadPresenter extends ViewTarget<TextureVideoView, File> implements TextureVideoView.MediaPlayerCallback {

    private final VideoLoadMvpView mvpView;

    public VideoLoadPresenter(VideoLoadMvpView mvpView) {
        super(mvpView.getVideoView());
        // Uses the view stored by the ViewTarget constructor.
        obtainVideoView().setMediaPlayerCallback(this);
        this.mvpView = mvpView;
    }

    private TextureVideoView obtainVideoView() {
        return view;
    }

    @Override
    public void onResourceReady(File resource, Transition<? super File> transition) {
        mvpView.videoResourceReady(resource.getAbsolutePath());
    }

    @Override
    public void getSize(SizeReadyCallback cb) {
        // Requests the original size right away, so a Glide load doesn't wait for the view to be
        // measured.
        cb.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        mvpView.videoStopped();
        // Returning true tells MediaPlayer the error is handled.
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mvpView.videoPrepared(mp);
        // MEDIA_INFO_VIDEO_RENDERING_START exists only from API 17, so older devices reveal the
        // video as soon as it is prepared.
        if(Build.VERSION.SDK_INT < 17) {
            mvpView.videoBeginning();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // do nothing
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // do nothing
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // do nothing
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        boolean result = false;
        if(what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            mvpView.videoBeginning();
            result = true;
        }
        // Other info codes return false, meaning they are not handled here.
        return result;
    }
}
