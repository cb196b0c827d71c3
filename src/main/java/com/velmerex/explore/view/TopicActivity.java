/*
 * Hosts one topic's feed and lets the user publish into it while tracking uploads from a bound
 * PublishService. onCreate reads the Topic from the intent, fills the title bar, embeds the feed
 * fragment with that topic, observes the status view model and then binds the service. Once
 * connected, the service reports each upload through processListener, which turns every event into
 * an UploadStatus on the shared PublishStatusViewModel. initPublishTask replays stored tasks the
 * same way. The view model's statusMessage flows the other way, into resumeTask.
 */
package com.velmerex.explore.view;

import android.arch.lifecycle.ViewModelProviders;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.velmerex.data.db.store.PublishTaskStore;
import com.velmerex.data.local.PublishTask;
import com.velmerex.data.local.SharePreference;
import com.velmerex.data.model.MomentDetail;
import com.velmerex.data.model.Topic;
import com.velmerex.data.model.UploadStatus;
import com.velmerex.explore.R;
import com.velmerex.publish.topic.TopicHolder;
import com.velmerex.publish.view.PublishDialogFragment;
import com.velmerex.service.publish.PublishBinder;
import com.velmerex.service.publish.PublishService;
import com.velmerex.service.publish.PublishStatusViewModel;
import com.velmerex.uiview.base.BaseActivity;

import java.util.List;

import javax.inject.Inject;

@Route("TopicActivity")
public class TopicActivity extends BaseActivity {

  /**
   * Key used both for the intent extra and for the feed fragment's arguments; onCreate reads the
   * Topic under it and passes it on with IS_TOPIC.
   */
  public static final String TOPIC_BUNDLE = "topic_bundle";
  public static final String TOPIC_ID = "topic_id";
  public static final String TOPIC_TITLE = "topic_title";
  public static final String TOPIC_COUNT = "topic_count";
  public static final String IS_TOPIC = "is_topic";
  @Inject
  SharePreference sp;
  private View titleBar;
  /**
   * Stays null until the asynchronous bind completes and is reset in onServiceDisconnected, so
   * every use below checks it first.
   */
  private PublishService publishService;
  private PublishStatusViewModel publishStatusViewModel;
  private ServiceConnection serviceConnection;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setSwipeBackEnable(false);
    setBackable(false);
    setTitleBarVisibility(false);
    setStatusBarVisibility(false);
    setContentView(R.layout.page_topic);
    titleBar = findViewById(R.id.topic_titleBar);
    // The intent must carry a Topic under TOPIC_BUNDLE, as start() provides; without one, reading
    // topic.title throws a NullPointerException.
    Topic topic = (Topic) getIntent().getSerializableExtra(TOPIC_BUNDLE);
    String topicTitle = topic.title;
    String topicId = topic.id;
    TextView txtTopicTitle = findViewById(R.id.topic_title);
    txtTopicTitle.setText(topicTitle);
    ImageView imgPost = findViewById(R.id.topic_right_img_btn);
    imgPost.setVisibility(View.VISIBLE);
    imgPost.setImageResource(R.drawable.topic_post);
    imgPost.setOnClickListener(view -> gotoPublish(topicTitle, topicId));
    ImageView imgBack = findViewById(R.id.topic_left_img_btn);
    imgBack.setOnClickListener(view -> onBackPressed());
    // The feed gets the same Topic plus IS_TOPIC true. The fragment goes on the back stack, but
    // onBackPressed finishes the activity directly, so Back never pops it.
    FeedFragment2 fragment = (FeedFragment2) Router.build("FeedFragment2").getFragment(this);
    Bundle bundle = new Bundle();
    bundle.putSerializable(TOPIC_BUNDLE, topic);
    bundle.putBoolean(IS_TOPIC, true);
    fragment.setArguments(bundle);
    FragmentManager supportFragmentManager = getSupportFragmentManager();
    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
    transaction.replace(R.id.content, fragment, fragment.getClass().getSimpleName());
    transaction.addToBackStack(fragment.getClass().getSimpleName());
    transaction.commit();
    publishStatusViewModel = ViewModelProviders.of(this).get(PublishStatusViewModel.class);
    // Forwarded to resumeTask only while bound; a message that arrives before the connection is
    // made is not forwarded by this observer.
    publishStatusViewModel.statusMessage.observe(this, s -> {
      if (publishService != null) {
        publishService.resumeTask(s);
      }
    });
    // Binding comes last so publishStatusViewModel is already assigned when onServiceConnected
    // calls initPublishTask and the listener.
    initService();
  }

  public void gotoPublish(String title, String id) {
    // A fresh Topic with jump set to false is stored in TopicHolder before the publish dialog is
    // shown.
    Topic topicEx = new Topic();
    topicEx.title = title;
    topicEx.id = id;
    topicEx.jump = false;
    TopicHolder.setCurrent(topicEx);
    PublishDialogFragment fragment = new PublishDialogFragment();
    fragment.show(getSupportFragmentManager(), "Publish");
    showShadow(R.color.black_30);
  }

  @Override
  public void onBackPressed() {
    finish();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // The listener is set again in case a new intent arrives while the activity is already
    // running.
    if (publishService != null) {
      publishService.setOnProcessListener(processListener);
    }

    PublishTask task = (PublishTask) intent.getSerializableExtra("publishTask");
    // The extra is named "publishTask". If the service has not connected yet, the task is dropped
    // rather than queued.
    if (task != null && publishService != null) {
      publishService.submitTask(task);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (publishService != null) {
      publishService.setOnProcessListener(processListener);
    }
  }

  private void initService() {
    Intent intent = new Intent(this, PublishService.class);
    serviceConnection = new ServiceConnection() {
      @Override
      public void onServiceConnected(ComponentName name, IBinder service) {
        PublishBinder binder = (PublishBinder) service;
        publishService = binder.getService();
        // The listener is registered before stored tasks are replayed, so events from the service
        // reach the view model from the moment of connection.
        publishService.setOnProcessListener(processListener);
        initPublishTask();
      }

      @Override
      public void onServiceDisconnected(ComponentName name) {
        publishService = null;
      }
    };
    // BIND_AUTO_CREATE starts the service if it is not running; the matching unbindService is in
    // onDestroy.
    bindService(intent, serviceConnection, BIND_AUTO_CREATE);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (serviceConnection != null) {
      unbindService(serviceConnection);
    }
  }

  /**
   * Fades the title bar out linearly as offset grows. If the dimension resolves to 80 px, offset
   * 20 gives d 0.25, so alpha is 0.75 and the bar is visible. At offset 80 or more the bar is
   * GONE, and alpha is 0.
   */
  public void titleAlpha(int offset) {
    int dp_colorImg = getResources().getDimensionPixelSize(R.dimen.dp_750_80);
    titleBar.setVisibility(offset < dp_colorImg ? View.VISIBLE : View.GONE);
    float d = offset * 1.0f / dp_colorImg;
    float alpha = 1.0f * d;
    alpha = alpha > 1 ? 0 : 1 - alpha;
    titleBar.setAlpha(alpha);
  }

  /*
    initState pubTask
   */
  private void initPublishTask() {
    // Runs on the main thread, since onServiceConnected is delivered there. Every stored task is
    // pushed as status 5 with its uuid, type and cover, one setValue per task.
    List<PublishTask> tasks = PublishTaskStore.createDBService().loadAllTask();
    for (PublishTask task : tasks) {
      UploadStatus status = new UploadStatus();
      status.uuid = task.uuid;
      status.publishStatus = 5;
      status.pubType = task.shareMoment.type;
      status.cover = task.cover;
      publishStatusViewModel.uploadStatus.setValue(status);
    }
  }

  /**
   * Every callback builds a new UploadStatus keyed by uuid with its own code: onStart 1,
   * onProgress 2, onSuccess 3, onFailed 4. The field initializer runs at construction, so the
   * listener exists before onCreate uses it.
   */
  private PublishService.OnProcessListener processListener = new PublishService.OnProcessListener() {
    @Override
    public void onProgress(String uuid, int progress) {
      UploadStatus status = new UploadStatus();
      status.uuid = uuid;
      status.progress = progress;
      status.publishStatus = 2;
      publishStatusViewModel.uploadStatus.setValue(status);
    }

    @Override
    public void onSuccess(String uuid, MomentDetail detail) {
      UploadStatus status = new UploadStatus();
      status.uuid = uuid;
      status.publishStatus = 3;
      status.momentDetail = detail;
      publishStatusViewModel.uploadStatus.setValue(status);
      // The published flag only ever goes from false to true here; it is written once and left
      // alone after that.
      if (!sp.isPublished()) {
        sp.setPublished(true);
      }
    }

    @Override
    public void onFailed(String uuid, String error) {
      UploadStatus status = new UploadStatus();
      status.uuid = uuid;
      status.publishStatus = 4;
      publishStatusViewModel.uploadStatus.setValue(status);
    }

    @Override
    public void onStart(String uuid, int pubType, String cover) {
      UploadStatus status = new UploadStatus();
      status.uuid = uuid;
      status.publishStatus = 1;
      status.pubType = pubType;
      status.cover = cover;
      publishStatusViewModel.uploadStatus.setValue(status);
    }
  };

  /**
   * This is the entry point that satisfies onCreate's need for a Topic under TOPIC_BUNDLE.
   */
  public static void start(Context context, Topic topic) {
    Intent intent = new Intent(context, TopicActivity.class);
    intent.putExtra(TOPIC_BUNDLE, topic);
    context.startActivity(intent);
  }
}
