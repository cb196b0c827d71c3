/*
 * Plays one video at a time into a RatioTextureView, using a single MediaPlayer that is created
 * lazily and then reused. play resets the player, waits for the view's SurfaceTexture if it is not
 * ready yet, sets the path and prepares asynchronously. The prepared listener then applies the
 * mute setting and starts playback, and the completion listener restarts it, so the video loops.
 * After an error the player is released and dropped, so the next play builds a new one.
 */
package com.velmerex.service.utils;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;

import com.dranedex.fw.log.LogUtils;
import com.velmerex.uiview.RatioTextureView;

public class VideoPlayer {

    private MediaPlayer mediaPlayer;
    private RatioTextureView textureView;
    /**
     * Starts as true and keeps the last value passed to the three-argument play, which the
     * two-argument play then reuses.
     */
    private boolean muted = true;
    private boolean paused;
    private Surface videoSurface;


    private void prepareMediaPlayer(){
        if(mediaPlayer == null){
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener((mp)->{
                // Muted means volume 0 on both channels; otherwise both are set to 1.
                mediaPlayer.setVolume(muted?0:1, muted?0:1);
                mediaPlayer.start();
            });
            mediaPlayer.setOnCompletionListener(MediaPlayer::start);
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    LogUtils.log(getClass(),"what = " +what+ " extra = " +extra);
                    mp.release();
                    if(mediaPlayer == mp){
                        mediaPlayer = null;
                    }
                    // Returning true marks the error as handled, so the completion listener, which
                    // calls start, is not run on the released player.
                    return true;
                }
            });
            mediaPlayer.setOnVideoSizeChangedListener((MediaPlayer mp, int width, int height) -> {
                textureView.setVideoSize(width, height);
            });

        }else{
            if(mediaPlayer.isPlaying()){
                mediaPlayer.stop();
            }
            // reset returns a reused player to the idle state, which setDataSource requires.
            mediaPlayer.reset();
        }
    }

    public void play(String path, RatioTextureView textureView, boolean muted){
        this.muted = muted;
        play(path, textureView);
    }

    public void play(String path, RatioTextureView textureView){
        this.textureView = textureView;
        prepareMediaPlayer();
        if(textureView.isAvailable()){
            startPlayback(textureView.getSurfaceTexture(), path);
        }else{
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {

                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    startPlayback(surface, path);
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    return false;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {

                }
            });
        }
    }


    private void startPlayback(SurfaceTexture surface, String path){
        // The new Surface is attached before the old one is released, so the player never holds a
        // released surface.
        Surface previous = videoSurface;
        videoSurface = new Surface(surface);
        mediaPlayer.setSurface(videoSurface);
        if(previous != null){
            previous.release();
        }
        try {
            mediaPlayer.setDataSource(path);
        } catch (Exception e) {
            e.printStackTrace();
            // If the path can't be set, prepareAsync is skipped and the player stays idle until
            // the next play.
            return;
        }
        mediaPlayer.prepareAsync();
    }


    public void stop(){
        if(mediaPlayer != null && mediaPlayer.isPlaying()){
            mediaPlayer.stop();
        }
    }

    public void reset(){
        if(mediaPlayer != null){
            mediaPlayer.reset();
        }
    }

    public void pause() {
        if(mediaPlayer != null && mediaPlayer.isPlaying()){
            mediaPlayer.pause();
            paused = true;
        }
    }

    public void resume() {
        if(mediaPlayer != null){
            mediaPlayer.start();
            paused = false;
        }
    }

    public MediaPlayer getMediaPlayer(){
        return mediaPlayer;
    }
}
