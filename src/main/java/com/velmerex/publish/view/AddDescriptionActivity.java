/*
 * Lets the user add a description, topic and place to content already picked (images, video, music
 * or movie, chosen by contentType) and then publish it. onCreate injects the router params, seeds
 * a ShareMoment and inflates a matching preview into the ViewStub. onResume re-reads the current
 * topic from TopicHolder, and onActivityResult fills in the chosen address. Tapping the share text
 * sends the URL-encoded description to RiskApi for a sensitive-word check, and only a clean answer
 * reaches publishMoment. publishMoment packs the shared state into a PublishTask and routes it to
 * either the topic screen or the home screen. For video, publishing waits until the filtered cover
 * frame is saved, and publishPending carries that deferral across the two callbacks.
 */
package com.velmerex.publish.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.InjectParam;
import com.chenenyu.router.annotation.Route;
import com.dranedex.business.dialog.DialogFactory;
import com.dranedex.fw.cache.CacheUtils;
import com.dranedex.uiview.drawable.shape.ShapeBuilder;
import com.dranedex.utils.collection.CollectionUtils;
import com.velmerex.base.location.Address;
import com.velmerex.data.api.RiskApi;
import com.velmerex.data.base.RxResultHandler;
import com.velmerex.data.core.ConfigManager;
import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.local.IDUtils;
import com.velmerex.data.local.ImageTask;
import com.velmerex.data.local.PublishTask;
import com.velmerex.data.local.SharePreference;
import com.velmerex.data.local.StateUtils;
import com.velmerex.data.local.VideoTask;
import com.velmerex.data.model.MarkUser;
import com.velmerex.data.model.Movie;
import com.velmerex.data.model.Music;
import com.velmerex.data.model.Topic;
import com.velmerex.data.model.UserDetail;
import com.velmerex.data.model.req.ShareMoment;
import com.velmerex.publish.R;
import com.velmerex.publish.topic.TopicHolder;
import com.velmerex.service.repo.FileUploadRepo;
import com.velmerex.service.route.RouteProxy;
import com.velmerex.service.utils.MediaFileUtils;
import com.velmerex.uiview.base.BaseActivity;
import com.velmerex.uiview.base.callback.LoadingSubscriber;
import com.velmerex.uiview.feed.MovieView;
import com.velmerex.uiview.feed.MusicView;
import com.velmerex.uiview.imageView.TagNetworkRoundedImageView;
import com.velmerex.uiview.itemview.ItemArrowRightView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.inject.Inject;

import org.wysaid.view.ImageGLSurfaceView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Route("AddDescription")
public class AddDescriptionActivity extends BaseActivity {
  /**
   * Type codes the code acts on: 3 images, 4 video, 5 music, 6 movie; publishMoment also maps 2 to
   * the emoji cover.
   */
  @InjectParam int contentType;
  @InjectParam ArrayList<ImageTask> imageTasks;
  @InjectParam VideoTask videoTask;
  @InjectParam Music music;
  @InjectParam Movie movie;

  @Inject ServiceManager serviceManager;
  @Inject FileUploadRepo fileUploadRepo;
  @Inject UserDetail userDetail;
  @Inject StateUtils stateUtils;
  @Inject SharePreference sharePreference;

  private ItemArrowRightView topicItem;
  private ItemArrowRightView addressItem;
  private ViewStub viewStub;
  private EditText descriptionEdit;
  private Address address;
  private Topic topic;
  private ArrayList<ArrayList<MarkUser>> markUsers;
  private ShareMoment shareMoment;
  /**
   * Set when share is confirmed for a video whose cover is not saved yet; the cover-save callback
   * clears it and re-runs publishMoment.
   */
  private boolean publishPending;

  /**
   * File paths of imageTasks in the same order; stays null when there are no image tasks. The
   * first entry is used both as the preview thumbnail and as the publish cover.
   */
  private ArrayList<String> imagePaths;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.page_add_description);
    // Must run before contentType or the content fields are read, otherwise they still hold their
    // defaults.
    Router.injectParams(this);
    shareMoment = new ShareMoment();
    shareMoment.type = contentType;

    if (!CollectionUtils.isEmpty(imageTasks)) {
      imagePaths = new ArrayList<>();
      for (ImageTask task : imageTasks) {
        imagePaths.add(task.filePath);
      }
    }

    topicItem = (ItemArrowRightView) findViewById(R.id.item_topic);
    addressItem = (ItemArrowRightView) findViewById(R.id.item_address);
    descriptionEdit = (EditText) findViewById(R.id.et_desc);
    // Caps the description at 1000 characters; longer input is cut off as it is typed or pasted.
    descriptionEdit.setFilters(new InputFilter.LengthFilter[] {
        new InputFilter.LengthFilter(1000)
    });
    setTitleText("添加描述");
    addressItem.setTitle("添加地点");
    addressItem.setImgTitle(R.mipmap.pub_mark_address);
    addressItem.setOnClickListener(v -> {
      // Request code 100 is the one onActivityResult handles; the current address, possibly null,
      // is passed along to the picker.
      RouteProxy.openLocation(this, address, 100);
      openFromBottom();
    });

    TextView titleView = addressItem.getTitleTextView();
    titleView.setEllipsize(TextUtils.TruncateAt.END);
    titleView.setMaxLines(2);
    // The cast relies on the title's parent using margin-aware params. The extra right margin
    // keeps the two-line, end-ellipsized title short of the row's right edge.
    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) titleView.getLayoutParams();
    marginLayoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.dp_750_47);
    titleView.setLayoutParams(marginLayoutParams);

    setRightText("分享");
    setRightTextOnClickListener(v -> {
      // The trimmed text is URL-encoded only for the sensitive-word request; publishMoment
      // re-reads the raw trimmed text from the field.
      String desc = descriptionEdit.getText().toString().trim();
      try {
        // If encoding throws, desc keeps the raw trimmed text and the check still runs.
        desc = URLEncoder.encode(desc, "Utf-8");
      } catch (UnsupportedEncodingException ignored) {
      }

      // Check the description for sensitive words before publishing
      serviceManager.provideApi(RiskApi.class)
          .isContainsSensitiveWord(desc)
          .compose(RxResultHandler.handleResult1())
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new LoadingSubscriber<Boolean>(this, true) {
            @Override protected void onSucceed(Boolean data) {
              super.onSucceed(data);
              // Only an explicit true blocks publishing with a toast; false or a null answer both
              // go on to publishMoment.
              if (data != null && data) {
                AddDescriptionActivity.this.toast("描述内有违规字符，请修改后提交");
              } else {
                publishMoment();
              }
            }

            @Override protected void onFailed(String message) {
              super.onFailed(message);
              AddDescriptionActivity.this.toast(message);
            }
          });
    });

    applyDescriptionHint();

    initViewStub();
  }

  @Override protected void onResume() {
    super.onResume();

    // Re-read on every resume, so a topic picked in the search-topic screen shows up when the user
    // returns.
    topic = TopicHolder.getCurrent();

    if (topic != null) {
      topicItem.setImgTitle(R.mipmap.topic_icon_small);
      topicItem.setTitle(topic.title);
      // A topic with jump false hides the arrow and disables the row, so that topic cannot be
      // changed from here.
      topicItem.setImgRightVisibility(topic.jump ? View.VISIBLE : View.GONE);
      topicItem.setEnabled(topic.jump);
      // Clears the placeholder subtitle that the no-topic branch sets.
      topicItem.setContent("");
    } else {
      topicItem.setTitle("参与话题");
      topicItem.setContent("让更多人看到你的瞬间");
      topicItem.getContentTextView().setGravity(Gravity.START);
      topicItem.getContentTextView().setTextColor(Color.parseColor("#AAAAAA"));
      topicItem.getContentTextView().getPaint().setFakeBoldText(false);
      topicItem.getContentTextView()
          .setTextSize(TypedValue.COMPLEX_UNIT_PX,
              getResources().getDimensionPixelSize(R.dimen.size_smaller));
      topicItem.setImgTitle(R.mipmap.topic_icon_small);
      topicItem.setImgRightVisibility(View.VISIBLE);
    }
    // With or without a chosen topic, the row opens the topic picker.
    topicItem.setOnClickListener(v -> {
      RouteProxy.openSearchTopic(this, topic);
      openFromBottom();
    });
  }

  private void applyDescriptionHint() {
    // Only music (5) and movie (6) get this hint; the other types keep the layout's hint.
    if (contentType == 5 || contentType == 6) {
      descriptionEdit.setHint("添加描述...");
    }
  }

  private void initViewStub() {
    viewStub = (ViewStub) findViewById(R.id.view_stub);
    View contentView = null;
    // Chooses the preview layout by type; the chosen view also receives the click handler below.
    switch (contentType) {
      case 3:
        contentView = inflateImageView();
        break;
      case 4:
        contentView = inflateVideoView();
        break;
      case 5:
        contentView = inflateMusicView();
        break;
      case 6:
        contentView = inflateMovieView();
        break;
    }
    // A click opens a full preview: images in the ViewImage dialog, video in the ViewVideo dialog,
    // and music or movie in a web view.
    contentView.setOnClickListener(v -> {
      switch (contentType) {
        case 3:
          DialogFragment viewImageFragment =
              (DialogFragment) Router.build("ViewImage")
                  .with("fileList", imagePaths)
                  .getFragment(this);
          viewImageFragment.show(getSupportFragmentManager(), "ViewImage");
          break;
        case 4:
          DialogFragment viewVideoFragment =
              (DialogFragment) Router.build("ViewVideo").with("videoTask", videoTask).getFragment(this);
          viewVideoFragment.show(getSupportFragmentManager(), "ViewVideo");
          break;
        case 5:
          // Prefers the music item's own URL; when it is empty, the URL is built from
          // ConfigManager using mid.
          if (!TextUtils.isEmpty(music.url)) {
            RouteProxy.openWebView(this, music.url);
          } else {
            RouteProxy.openWebView(this, ConfigManager.get().getMusicUrl(music.mid));
          }
          break;
        case 6:
          RouteProxy.openWebView(this, ConfigManager.get().getMovieUrl(movie.extId));
          break;
      }
    });
  }

  private View inflateImageView() {
    viewStub.setLayoutResource(R.layout.view_stub_image);
    View imageLayout = viewStub.inflate();
    // One dimension is used for both width and height, so the image preview is square.
    int width = getResources().getDimensionPixelOffset(R.dimen.dp_750_180);
    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) imageLayout.getLayoutParams();
    layoutParams.width = width;
    layoutParams.height = width;
    layoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_750_10);
    TagNetworkRoundedImageView thumbView =
        (TagNetworkRoundedImageView) imageLayout.findViewById(R.id.iv_thumb);
    // Assumes at least one image path; index 0 becomes the thumbnail.
    thumbView.setImageUrl(CacheUtils.toUrl(imagePaths.get(0)));
    // With more than one image, a rounded translucent overlay shows the count, for example "3" for
    // three paths.
    if (imagePaths.size() > 1) {
      View multiLayout = imageLayout.findViewById(R.id.multi_layout);
      multiLayout.setVisibility(View.VISIBLE);
      multiLayout.setBackground(new ShapeBuilder()
          .setSolidColor(Color.parseColor("#99333333"))
          .setCornerRadius(getResources().getDimensionPixelOffset(R.dimen.dp_750_16))
          .build());
      TextView countView = (TextView) imageLayout.findViewById(R.id.tv_count);
      countView.getPaint().setFakeBoldText(true);
      countView.setText(String.valueOf(imagePaths.size()));
    }
    return imageLayout;
  }

  private View inflateVideoView() {
    viewStub.setLayoutResource(R.layout.view_stub_video);
    View videoLayout = viewStub.inflate();
    int width = getResources().getDimensionPixelOffset(R.dimen.dp_750_200);
    videoLayout.getLayoutParams().width = width;
    videoLayout.getLayoutParams().height = width;
    ImageGLSurfaceView surfaceView =
        (ImageGLSurfaceView) videoLayout.findViewById(R.id.imageSurfaceView);

    // The bitmap can only be drawn once the GL surface exists. The callback is hopped to the UI
    // thread before Glide is started.
    surfaceView.setSurfaceCreatedCallback(() -> {
      runOnUiThread(() -> {
        Glide.with(mActivity)
            .asBitmap()
            .load(videoTask.path)
            .into(new SimpleTarget<Bitmap>() {
              @Override public void onResourceReady(Bitmap bitmap,
                  Transition<? super Bitmap> transition) {

                surfaceView.setImageBitmap(bitmap);
                if (!TextUtils.isEmpty(videoTask.filterConfig)) {
                  surfaceView.setFilterWithConfig(videoTask.filterConfig);
                  // filterValue is a percentage: 75 becomes an intensity of 0.75.
                  surfaceView.setFilterIntensity(videoTask.filterValue / 100f);
                }

                // Save the filtered frame as the video cover
                surfaceView.getResultBitmap(bitmap1 -> {
                  videoTask.cover =
                      MediaFileUtils.saveTagBitmap(AddDescriptionActivity.this.getApplicationContext(), bitmap1);
                  // Back on the UI thread, a share that was deferred for the missing cover is
                  // carried out now, and the flag is cleared first so it runs once.
                  runOnUiThread(() -> {
                    if (publishPending) {
                      publishPending = false;
                      publishMoment();
                    }
                  });
                });
              }
            });
      });
    });

    return videoLayout;
  }

  private View inflateMovieView() {
    viewStub.setLayoutResource(R.layout.view_stub_movie);
    MovieView movieView = (MovieView) viewStub.inflate();
    movieView.getLayoutParams().height = getResources().getDimensionPixelOffset(R.dimen.dp_750_220);

    movieView.setData(movie);

    // The movie id is written into the ShareMoment at inflate time, so it is already set before
    // any publish.
    shareMoment.movieId = movie.extId;

    return movieView;
  }

  private View inflateMusicView() {
    viewStub.setLayoutResource(R.layout.view_stub_music);
    MusicView musicView = (MusicView) viewStub.inflate();
    musicView.getLayoutParams().height = getResources().getDimensionPixelOffset(R.dimen.dp_750_220);

    musicView.setData(music);

    // Song id and source are copied in at inflate time, in the same way as the movie id.
    shareMoment.songId = music.mid;
    shareMoment.songSource = music.source;

    return musicView;
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request 100 (the location picker) is handled; a cancel or empty result leaves the
    // current address untouched.
    if (resultCode == RESULT_OK && data != null) {
      switch (requestCode) {
        case 100:
          address = (Address) data.getSerializableExtra("address");
          String title = "添加地点";
          if (address != null) {
            // The place name wins and city is the fallback; for example, an empty name with city
            // "X" shows "X". A null address resets the default title, clears position and turns
            // bold off.
            title = TextUtils.isEmpty(address.name) ? address.city : address.name;
          }
          addressItem.setTitle(title);
          shareMoment.position = address;
          addressItem.getTitleTextView().getPaint().setFakeBoldText(address != null);
          break;
      }
    }
  }

  @Override public void onClick(View v) {
    if (v.getId() == R.id.img_back) {
      onBackPressed();
    }
  }

  @Override public void onBackPressed() {
    // Image (3) and video (4) close at once. Other types ask for confirmation only when the
    // trimmed description is non-empty.
    if (contentType == 4 || contentType == 3) {
      finish();
    } else if (!TextUtils.isEmpty(descriptionEdit.getText().toString().trim())) {
      new DialogFactory.Builder(this).setContent("确定要放弃此次编辑吗？")
          .setLeftButtonText("取消")
          .setRightButtonText("放弃")
          .setButtonClickListener((dialog, id) -> {
            dialog.dismiss();
            // Only button id 1 finishes the screen; any other id just dismisses the dialog.
            if (id == 1) {
              finish();
            }
          })
          .build()
          .show();
    } else {
      finish();
    }
  }

  private void publishMoment() {
    // Video cannot publish without a saved cover, so the request is parked in publishPending until
    // the cover callback fires.
    if (shareMoment.type == 4 && videoTask.cover == null) {
      publishPending = true;
      return;
    }
    // Uses the raw trimmed text, not the URL-encoded copy sent to the risk check.
    shareMoment.feeling = descriptionEdit.getText().toString().trim();
    if (topic != null) {
      shareMoment.topicId = topic.id;
    }

    PublishTask publishTask = new PublishTask();
    publishTask.shareMoment = shareMoment;
    // A fresh id is generated on every call, so each publish attempt gets its own id.
    publishTask.uuid = IDUtils.getUUID32();
    publishTask.imageTaskList = imageTasks;
    publishTask.markUserList = markUsers;
    publishTask.videoTask = videoTask;

    // Picks the cover by type; for example, type 3 uses the cached URL of the first image path and
    // type 4 uses the saved video cover.
    switch (shareMoment.type) {
      case 2:
        publishTask.cover = shareMoment.emoji;
        break;
      case 3:
        publishTask.cover = CacheUtils.toUrl(imagePaths.get(0));
        break;
      case 4:
        publishTask.cover = CacheUtils.toUrl(videoTask.cover);
        break;
      case 5:
        publishTask.cover = music.extCover;
        break;
      case 6:
        publishTask.cover = movie.extCover;
        break;
    }

    // A topic that cannot be switched takes a different publish route
    if (topic != null && !topic.jump) {
      RouteProxy.openTopicWithPublishTask(this, publishTask);
    } else {
      RouteProxy.openHomeWithPublishTask(this, publishTask);
    }
  }
}
