/*
 * Shows one video moment. It embeds a VideoItemView and connects it to the detail base class, the
 * activity lifecycle and a playingData flag in VideoDetailViewModel. A single tap opens a full
 * video dialog and sets the flag, which pauses the inline player. A double tap animates and likes.
 * setData binds the moment's video through the injected FileDownloader.
 */
package com.velmerex.explore.view;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.velmerex.data.local.VideoTask;
import com.velmerex.data.model.MomentDetail;
import com.velmerex.explore.widget.VideoItemView;
import com.velmerex.service.utils.FileDownloader;
import com.velmerex.service.viewmodel.VideoDetailViewModel;
import com.velmerex.uiview.base.ClickGestureListener;

import javax.inject.Inject;

@Route("VideoDetail")
public class VideoDetailActivity extends BaseDetailActivity {

  private VideoItemView videoMomentContentView;

  private VideoDetailViewModel videoDetailViewModel;

  @Inject
  FileDownloader downloadService;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    // Assigned before super.onCreate, so the value is already in place while the base class runs
    // its own onCreate.
    oldTitleText = "视频";
    super.onCreate(savedInstanceState);
    videoMomentContentView = new VideoItemView(this);
    // The arguments -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
    setContentView(this.videoMomentContentView, new ViewGroup.LayoutParams(-1, -2));
    videoDetailViewModel = ViewModelProviders.of(this).get(VideoDetailViewModel.class);
    // A true flag pauses the inline view and a false flag resumes it. Only onSingleClick sets the
    // flag, and always to true.
    videoDetailViewModel.playingData.observe(this, flag -> {
      if (flag) {
        videoMomentContentView.onPause();
      } else {
        videoMomentContentView.onResume();
      }
    });

    baseMomentView.setOnTouchListener(new ClickGestureListener() {
      @Override
      public void onDoubleClick(View v) {
        // The animation plays on every double tap, but like() runs only when the moment is not
        // liked yet. So a double tap never unlikes.
        startLikeAnimation();
        if (!momentDetail.liked) {
          like();
        }
      }

      @Override
      public void onSingleClick(View v) {
        // The dialog receives the video key and its wide × high size as the target size.
        VideoTask task = new VideoTask();
        task.path = momentDetail.video.key;
        task.dstSize = new int[]{momentDetail.video.wide, momentDetail.video.high};
        DialogFragment dialog = (DialogFragment) Router.build("ViewVideo")
                .with("videoTask", task)
                .getFragment(mActivity);
        dialog.show(getSupportFragmentManager(), "ViewVideo");
        videoDetailViewModel.playingData.setValue(true);
      }
    });
  }

  @Override
  protected void setData(MomentDetail moment) {
    videoMomentContentView.bindVideo(downloadService, moment, true);
  }

  @Override
  protected boolean canShare() {
    return true;
  }

  @Override
  protected void onResume() {
    super.onResume();
    videoMomentContentView.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
    videoMomentContentView.onPause();
  }

  @Override
  protected void onDestroy() {
    // super.onDestroy runs first, and only then is the video view released.
    super.onDestroy();
    videoMomentContentView.onDestroy();
  }
}
