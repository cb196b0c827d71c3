/*
 * A feed row that plays a short video. bind sizes the container from the video's aspect ratio,
 * resets playback and downloads the video into a cache file. When the download finishes, the file
 * path is handed to the video view, and playback starts only if the row is already active.
 * setActive and deactivate, the ListItem calls, flip playState and start or stop the player. The
 * VideoLoadPresenter created in initViews reports player events back through the VideoLoadMvpView
 * methods, which swap between the cover image and the video. The mute state is the shared
 * DataUtils.isMute flag, read again at bind, on payload updates, on activation and on prepare.
 */
package com.velmerex.explore.holder;

import android.media.MediaPlayer;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranedex.fw.cache.CacheUtils;
import com.dranedex.fw.util.ScreenUtils;
import com.dranedex.utils.collection.CollectionUtils;
import com.velmerex.data.core.ConfigManager;
import com.velmerex.data.local.DataUtils;
import com.velmerex.data.model.MomentDetail;
import com.velmerex.data.model.Video;
import com.velmerex.explore.R;
import com.velmerex.explore.model.FeedItem;
import com.velmerex.explore.target.VideoLoadMvpView;
import com.velmerex.explore.target.VideoLoadPresenter;
import com.velmerex.explore.widget.FoldCommentView;
import com.velmerex.service.utils.FileDownloader;
import com.velmerex.uiview.base.DoubleClickTouchListener;
import com.velmerex.uiview.base.callback.LoadingSubscriber;
import com.velmerex.uiview.imageView.TagNetworkImageView;
import com.waynell.videolist.visibility.items.ListItem;
import com.waynell.videolist.widget.TextureVideoView;

import java.io.File;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class FeedVideoHolder extends BaseFeedViewHolder implements ViewPropertyAnimatorListener, VideoLoadMvpView, ListItem {

    private TagNetworkImageView coverView;
    // 0: reset, 1: active, 2: deactivated
    private int playState = 0;
    private TextureVideoView videoView;
    /**
     * Local path of the downloaded video. It is null after resetVideo until a download succeeds,
     * and setActive starts playback only when it is set.
     */
    private String videoUrl;
    private ImageView muteSwitch;
    private View containerView;
    private TextView tipView;
    private FileDownloader downloader;
    /**
     * Kept so that rebinding a recycled holder can unsubscribe the previous item's download;
     * otherwise a late result could load the old video into this row.
     */
    private Subscription downloadSubscription;
    /**
     * Set only by pauseIfPlaying and cleared by resumeIfPaused, so a resume restarts only a video
     * that was actually playing.
     */
    private boolean pendingResume;

    public FeedVideoHolder(ViewGroup parent, boolean isBottomSheet, FoldCommentView.OnEventListener listener, FileDownloader downloader) {
        super(parent, isBottomSheet, listener);
        this.downloader = downloader;
    }

    @Override
    public void initViews(int pos) {
        super.initViews(pos);
        setContentLayout(R.layout.item_feed_video);
        containerView = findView(R.id.video_container);
        videoView = (TextureVideoView) findView(R.id.video_view);
        // The video stays invisible until videoBeginning, so the cover image shows while the file
        // loads and prepares.
        videoView.setAlpha(0f);
        coverView = (TagNetworkImageView) findView(R.id.video_cover);
        muteSwitch = (ImageView) findView(R.id.iv_mute_switch);
        tipView = (TextView) findView(R.id.tv_tip);
        // The click only flips the shared flag and notifies the listener; the icon and the
        // player's mute follow later, wherever the code reads DataUtils.isMute again (payload 2,
        // setActive, videoPrepared).
        muteSwitch.setOnClickListener(v -> {
            DataUtils.isMute = !DataUtils.isMute;
            listener.onMuteChange(isMuted());
        });
        // The presenter registers itself as the media-player callback on videoView in its
        // constructor.
        new VideoLoadPresenter(this);
    }

    @Override
    public void bind(int pos, FeedItem item, int viewType) {
        super.bind(pos, item, viewType);
        Video video = item.detail.video;
        containerView.setTag(item.detail);
        muteSwitch.setImageResource(DataUtils.isMute ? R.drawable.ic_mute_on : R.drawable.ic_mute_off);
        coverView.setImageUrl(ConfigManager.get().getVideoThumbImage(video.key));
        File targetFile = CacheUtils.getCacheDir(getContext().getApplicationContext(), "Video");
        // The cache file name is the last slash-separated segment of video.key, so a key like
        // "a/b/c.mp4" maps to ".../Video/c.mp4"; two keys with the same last segment share one
        // file.
        String[] videoName = video.key.split("/");
        String targetFilePath = targetFile.getPath() + "/" + videoName[videoName.length -1 ];
        // The cast avoids integer division. For example, 720x1280 gives 0.5625, which is below
        // 0.75, so the tip is shown and the height is computed as if the ratio were 3:4.
        double videoRatio = (double) video.wide / video.high;
        if (videoRatio < 0.75f) {
            tipView.setVisibility(View.VISIBLE);
            videoRatio = 0.75f;
        } else {
            tipView.setVisibility(View.GONE);
        }
        // Height is the screen width minus the dp_750_40 offset, divided by the ratio. For
        // example, 1000 px available at 16:9 (1.777…) gives 562 px.
        containerView.getLayoutParams().height = (int) ((ScreenUtils.getScreenWidth(getContext()) - getResources().getDimensionPixelOffset(R.dimen.dp_750_40)) / videoRatio);
        // Runs before the new download, so the previous item's video is stopped and hidden. It
        // also sets playState back to 0, so nothing starts until setActive.
        resetVideo();
        if (downloadSubscription != null) {
            downloadSubscription.unsubscribe();
        }
        // Results are observed on the main thread because both callbacks touch views. On failure
        // the cover simply stays visible.
        downloadSubscription = downloader.downloadToFile(ConfigManager.get().getImageUrl(video.key), targetFilePath)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<File>(){

                    @Override
                    protected void onSucceed(File file) {
                        videoResourceReady(file.getPath());
                    }

                    @Override
                    protected void onFailed(String code) {
                        videoStopped();
                    }
                });
    }

    @Override
    public void updatePayload(int pos, FeedItem item, int viewType, List<Object> payloads) {
        super.updatePayload(pos, item, viewType, payloads);
        // Payload 2 signals a mute change; only the icon and the player's mute are refreshed,
        // without rebinding.
        if(!CollectionUtils.isEmpty(payloads) && payloads.contains(2)) {
            muteSwitch.setImageResource(DataUtils.isMute ? R.drawable.ic_mute_on : R.drawable.ic_mute_off);
            if (DataUtils.isMute) {
                videoView.mute();
            } else {
                videoView.unMute();
            }
        }
    }

    private void resetVideo() {
        playState = 0;
        videoView.stop();
        videoUrl = null;
        videoStopped();
    }

    @Override
    protected void initDoubleTapListener() {
        contentContainer.setOnTouchListener(new DoubleClickTouchListener() {
            @Override
            public void onDoubleClick(View v) {
                // v is contentContainer itself, so both clicks read the same tag. A like is sent
                // only when the item isn't liked yet, but the animation plays on every double tap.
                MomentDetail detail = (MomentDetail) v.getTag();
                if (!detail.liked) {
                    listener.onDoubleLike(detail);
                }
                playLikeAnimation();
            }

            @Override
            public void onSingleClick(View v) {
                MomentDetail detail = (MomentDetail) contentContainer.getTag();
                listener.onViewLarger(detail);
            }
        });
    }

    @Override
    public TextureVideoView getVideoView() {
        return videoView;
    }

    @Override
    public void videoBeginning() {
        videoView.setAlpha(1f);
        // Cancelling first stops any fade already in progress before a new one begins.
        cancelAnimation(coverView);
        fadeOut(coverView);
    }

    @Override
    public void videoStopped() {
        // Cancelling the fade matters here: otherwise a running fade's end callback would set the
        // cover's alpha to 0 again after it is restored to 1 below.
        cancelAnimation(coverView);
        videoView.setAlpha(0f);
        coverView.setAlpha(1f);
    }

    @Override
    public void videoPrepared(MediaPlayer mp) {
        // Applied on every prepare, so each newly prepared player picks up the current global mute
        // state.
        if (DataUtils.isMute) {
            videoView.mute();
        } else {
            videoView.unMute();
        }
    }

    @Override
    public void videoResourceReady(String filePath) {
        // Reached from the download result and from the presenter. If the row isn't active, only
        // the path is stored, and setActive starts it later.
        videoUrl = filePath;
        if (videoUrl != null) {
            videoView.setVideoPath(videoUrl);
            if (playState == 1) {
                videoView.start();
            }
        }
    }

    private void cancelAnimation(View v) {
        ViewCompat.animate(v).cancel();
    }

    private void fadeOut(View v) {
        // The holder is the listener, so onAnimationEnd pins the faded view at alpha 0.
        ViewCompat.animate(v).setListener(this).alpha(0f);
    }

    @Override
    public void onAnimationStart(View view) {

    }

    @Override
    public void onAnimationEnd(View view) {
        view.setAlpha(0f);
    }

    @Override
    public void onAnimationCancel(View view) {

    }

    @Override
    public void setActive(View newActiveView, int newActiveViewPosition) {
        // If the download hasn't finished yet, nothing starts here; playState 1 makes
        // videoResourceReady start playback once the file arrives.
        playState = 1;
        muteSwitch.setImageResource(DataUtils.isMute ? R.drawable.ic_mute_on : R.drawable.ic_mute_off);
        if (videoUrl != null) {
            videoView.setVideoPath(videoUrl);
            videoView.start();
        }
    }

    @Override
    public void deactivate(View currentView, int position) {
        // playState 2 keeps a download that finishes later from starting playback.
        playState = 2;
        muteSwitch.setImageResource(DataUtils.isMute ? R.drawable.ic_mute_on : R.drawable.ic_mute_off);
        videoView.stop();
        videoStopped();
    }

    /**
     * force resumes even when pauseIfPlaying paused nothing. The arguments passed to setActive are
     * ignored by its body.
     */
    public void resumeIfPaused(boolean force) {
        if(pendingResume || force) {
            setActive(null, 0);
            pendingResume = false;
        }
    }

    public void pauseIfPlaying() {
        // pendingResume is set only when videoView.isPlaying() returns true.
        if (videoView.isPlaying()) {
            deactivate(null, 0);
            pendingResume = true;
        }
    }
}
