/*
 * Shows one video item as a black frame holding a texture view, a mute toggle and a like image.
 * bindVideo sizes the frame from the video's aspect ratio, works out a cache file path and, when
 * asked, starts loadVideo, which downloads the file and plays it with VideoPlayer. The flags
 * visible, paused, downloaded and pendingPlay carry state between the download callback and the
 * onPause, onResume, setVisible and startPlayback calls. A download that finishes while paused is
 * held in pendingPlay and started by onResume. Hiding the view stops and resets the player;
 * showing it again plays the cached file or downloads it again.
 */
package com.velmerex.explore.widget;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.Size;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dranedex.fw.util.ScreenUtils;
import com.dranedex.fw.log.LogUtils;
import com.dranedex.fw.cache.CacheUtils;
import com.velmerex.data.core.ConfigManager;
import com.velmerex.data.model.MomentDetail;
import com.velmerex.explore.R;
import com.velmerex.service.utils.FileDownloader;
import com.velmerex.service.utils.VideoPlayer;
import com.velmerex.uiview.RatioTextureView;
import com.velmerex.uiview.base.callback.LoadingSubscriber;

import java.io.File;

public class VideoItemView extends FrameLayout {
    /**
     * The view starts visible and muted. downloaded means the file for the current videoKey is at
     * localPath.
     */
    private boolean visible = true, muted = true, autoPlay = true, paused, downloaded, pendingPlay;
    private RatioTextureView textureView;
    private ImageView muteSwitch, likeView;
    private VideoPlayer videoPlayer;
    private FileDownloader callback;
    private String videoKey, localPath;

    public VideoItemView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_video_content, this);
        setBackgroundColor(Color.BLACK);
        textureView = findViewById(R.id.texture_show);
        muteSwitch = findViewById(R.id.iv_mute_switch);
        likeView = findViewById(R.id.iv_big_like);
        muteSwitch.setOnClickListener(v -> {
            muted = !muted;
            muteSwitch.setImageResource(muted ? R.drawable.ic_mute_on : R.drawable.ic_mute_off);
            // The new mute state is applied to a player that already exists; later plays get it
            // through the muted argument.
            MediaPlayer player = videoPlayer.getMediaPlayer();
            if (player != null)
                player.setVolume(muted ? 0 : 1, !muted ? 1 : 0);
        });
        videoPlayer = new VideoPlayer();
    }

    public void bindVideo(FileDownloader callback, MomentDetail data, boolean autoPlay) {
        likeView.setVisibility(GONE);
        this.callback = callback;
        videoKey = data.video.key;
        // These ratio bounds match the height clamp below.
        textureView.setSizes(new Size(2, 1), new Size(3, 4));
        // Height is screen width × high / wide, clamped between 2:1 and 3:4. Example: width 1080
        // with a 1920×1080 video gives 1080*1080/1920 = 607. Needs layout params, so the view must
        // already have a parent. wide and high both 0 take the 2:1 branch.
        if (data.video.wide / 2f >= data.video.high)
            getLayoutParams().height = ScreenUtils.getScreenWidth(getContext()) / 2;
        else if (data.video.wide / 3f < data.video.high / 4f)
            getLayoutParams().height = (int) (ScreenUtils.getScreenWidth(getContext()) / 3f * 4);
        else
            getLayoutParams().height = ScreenUtils.getScreenWidth(getContext()) * data.video.high / data.video.wide;
        textureView.setRatioEnable(true);
        File cacheDir = CacheUtils.getCacheDir(getContext().getApplicationContext(), "Video");
        // The cache file is named after the key's last path segment; for example, key a/b/clip.mp4
        // becomes clip.mp4 in the Video cache directory. Keys that end in the same segment share
        // one file.
        String[] slices = data.video.key.split("/");
        localPath = cacheDir.getPath() + "/" + slices[slices.length - 1];
        // These flags are cleared so that state from a previously bound video can't start the
        // wrong file. Without autoPlay, nothing loads until startPlayback.
        downloaded = false;
        pendingPlay = false;
        if (autoPlay)
            loadVideo();
    }

    private void loadVideo() {
        // The key is captured so that a download finishing after the view was rebound to another
        // video is ignored.
        final String key = videoKey;
        callback.downloadToFile(ConfigManager.get().getImageUrl(videoKey), localPath)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber() {
            @Override
            protected void onSucceed(Object o) {
                onDownloaded((File) o);
            }

            protected void onDownloaded(File data) {
                if (!key.equals(videoKey))
                    return;
                downloaded = true;
                // While paused, the play is deferred to onResume. When the view is not visible,
                // the file is only marked ready, and startPlayback plays it later.
                if (visible && paused)
                    pendingPlay = true;
                else if (visible)
                    videoPlayer.play(localPath, textureView, muted);
            }

            // Failures are dropped. downloaded stays false, so the next startPlayback downloads
            // again.
            @Override
            protected void onFailed(String msg) {
            }
        });
    }

    public void onPause() {
        LogUtils.log(getClass(), "pause");
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
        paused = true;
    }

    public void onResume() {
        LogUtils.log(getClass(), "resume");
        // A deferred play starts the downloaded file from the beginning; otherwise the player just
        // resumes.
        if (pendingPlay && visible && downloaded) {
            pendingPlay = false;
            videoPlayer.play(localPath, textureView, muted);
        } else if (videoPlayer != null) {
            videoPlayer.resume();
        }
        paused = false;
    }

    public void onDestroy() {
        LogUtils.log(getClass(), "destroy");
        if (videoPlayer != null) {
            // downloaded is left true, so a later startPlayback replays the cached file without
            // downloading it again.
            videoPlayer.stop();
            videoPlayer.reset();
        }
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if (this.visible) {
            // Becoming visible restarts playback. Hiding tears the player down through onDestroy
            // rather than pausing it.
            startPlayback();
        } else {
            onDestroy();
        }
    }

    public void startPlayback() {
        // Clears paused and any deferred play, because this call either plays now or starts a
        // download whose callback plays if the view is still visible.
        paused = false;
        pendingPlay = false;
        if (downloaded)
            videoPlayer.play(localPath, textureView, muted);
        else
            loadVideo();
    }

}
