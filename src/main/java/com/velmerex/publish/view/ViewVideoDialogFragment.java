/*
 * Full-screen dialog that plays a VideoTask's file in a GL surface view, looping, with an optional
 * filter. A cover image sized like the video fades out once playback starts and returns on pause
 * or dismiss. On dismiss it also sets two activity-scoped view model values to false so the host
 * can react.
 */
package com.velmerex.publish.view;

import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.InjectParam;
import com.chenenyu.router.annotation.Route;
import com.dranedex.fw.util.ScreenUtils;
import com.dranedex.fw.cache.CacheUtils;
import com.velmerex.data.local.VideoTask;
import com.velmerex.publish.R;
import com.velmerex.service.viewmodel.TabViewModel;
import com.velmerex.service.viewmodel.VideoDetailViewModel;
import com.velmerex.uiview.base.BaseDialogFragment;
import com.velmerex.uiview.imageView.TagNetworkImageView;

import java.io.File;

import org.wysaid.view.VideoPlayerGLSurfaceView;

@Route("ViewVideo")
public class ViewVideoDialogFragment extends BaseDialogFragment implements ViewPropertyAnimatorListener {
    @InjectParam
    VideoTask videoTask;
    private VideoPlayerGLSurfaceView videoView;
    private TagNetworkImageView coverImage;
    private ImageView playButton;
    private TabViewModel tabViewModel;
    private VideoDetailViewModel detailViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Router.injectParams(this);
        // Activity scope makes these the same instances the host screen observes.
        tabViewModel = ViewModelProviders.of(getActivity()).get(TabViewModel.class);
        detailViewModel = ViewModelProviders.of(getActivity()).get(VideoDetailViewModel.class);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // Zero turns off the window's enter and exit animation.
            window.setWindowAnimations(0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_view_video,container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * Decides whether playback starts as soon as the player is ready or the play button is shown
     * instead.
     */
    private boolean autoPlay = true;
    private void initViews(View view){
        videoView = view.findViewById(R.id.videoGLSurfaceView);
        // Lets the GL surface draw over other surfaces in the window instead of behind them.
        videoView.setZOrderMediaOverlay(true);
        coverImage = view.findViewById(R.id.iv_video);
        // Both views get the same computed height so the cover lines up with the video.
        adjustHeight(videoView);
        adjustHeight(coverImage);
        videoView.setFitFullView(true);
        String videoPath = videoTask.path;
        // A "momentVideo/" path maps to the cached copy by file name: "momentVideo/x/a.mp4"
        // becomes the "Video" cache dir plus "/a.mp4".
        if (videoPath.startsWith("momentVideo/")){
            File dir = CacheUtils.getCacheDir(getContext().getApplicationContext(),"Video");
            String[] strs = videoTask.path.split("/");
            videoPath = dir.getPath() + "/" + strs[strs.length-1];
        }
        Uri videoUri = Uri.fromFile(new File(videoPath));
        // The URI can only be set once the GL surface exists, so it waits for the create callback.
        videoView.setOnCreateCallback(() -> {
            videoView.setVideoUri(videoUri, mp -> {
                // The filter is applied only when a config is present; filterValue is a
                // percentage, so 75 becomes 0.75 intensity.
                if (!TextUtils.isEmpty(videoTask.filterConfig)) {
                    videoView.setFilterWithConfig(videoTask.filterConfig);
                    videoView.setFilterIntensity(videoTask.filterValue / 100.0f);
                }
                if (autoPlay){
                    mp.start();
                    hideCover();
                }else {
                    // When playback does not start automatically, the play button is shown
                    // instead.
                    playButton.setVisibility(View.VISIBLE);
                }
            }, new VideoPlayerGLSurfaceView.PlayCompletionCallback(){
                @Override
                public void playComplete(MediaPlayer mp) {
                    // Restarting on completion makes the video loop until the dialog goes away.
                    mp.start();
                }

                @Override
                public boolean playFailed(MediaPlayer mp, int what, int extra) {
                    return false;
                }
            });
        });
        // Tapping anywhere on the root view closes the dialog.
        view.setOnClickListener(view1 -> dismiss());
        playButton = view.findViewById(R.id.iv_play);
        // A manual start sets autoPlay back to true, hides the button and fades the cover just as
        // an automatic start would.
        playButton.setOnClickListener(view2 -> {
            autoPlay = true;
            playButton.setVisibility(View.GONE);
            videoView.getPlayer().start();
            hideCover();
        });
    }

    private void adjustHeight(View view){
        int[] sizes = videoTask.dstSize;
        // Height is screen width times dstSize[1] over dstSize[0], multiplied first so integer
        // division loses less: 1080 * 1280 / 720 = 1920. A zero width throws ArithmeticException.
        view.getLayoutParams().height = ScreenUtils.getScreenWidth(getContext())*sizes[1]/sizes[0];
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player is released before the GL view pauses, and the cover comes back so a still
        // frame shows while the dialog is in the background.
        videoView.release();
        videoView.onPause();
        showCover();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoView.onResume();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The player is stopped and released before the view models are told that playback and the
        // tab pause are over.
        videoView.getPlayer().stop();
        videoView.release();
        videoView.onPause();
        showCover();
        tabViewModel.pauseEvent.setValue(false);
        detailViewModel.playingData.setValue(false);
    }

    @Override
    protected boolean needFullScreen() {
        return true;
    }

    //封面动画处理
    public void hideCover(){
        // Cancelling first keeps an earlier animation from fighting the new fade.
        cancelAnimation(coverImage);
        fadeOut(coverImage);
    }

    public void showCover(){
        // Cancelling first stops a running fade from lowering the alpha again after it has been
        // set to 1.
        cancelAnimation(coverImage);
        coverImage.setAlpha(1f);
    }

    private void cancelAnimation(View view) {
        ViewCompat.animate(view).cancel();
    }

    private void fadeOut(View view) {
        // This fragment is the listener, so onAnimationEnd pins the cover at alpha 0.
        ViewCompat.animate(view).setListener(this).alpha(0f);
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
}
