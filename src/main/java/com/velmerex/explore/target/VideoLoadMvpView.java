/*
 * Callbacks a video row implements so VideoLoadPresenter can reach its TextureVideoView and report
 * load and playback events back to it.
 */
package com.velmerex.explore.target;

import android.media.MediaPlayer;

import com.waynell.videolist.widget.TextureVideoView;

public interface VideoLoadMvpView {

    TextureVideoView getVideoView();

    void videoBeginning();

    void videoStopped();

    void videoPrepared(MediaPlayer mp);

    void videoResourceReady(String filePath);

}
