/*
 * Runs the home screen. selectTab swaps tab fragments in one container, creating each on first use
 * and afterwards only hiding and showing it, while TabViewModel carries pause, refresh and
 * current-tab events to the fragments. Publishing goes through a bound PublishService whose
 * connection arrives later, so handleIntent parks a task in pendingTask until onServiceConnected
 * submits it. processListener turns the service's callbacks into UploadStatus values on
 * PublishStatusViewModel, and onResume reattaches that listener. The chosen tab survives
 * recreation through onSaveInstanceState.
 */
package com.velmerex.tagazine.view;

import android.arch.lifecycle.ViewModelProviders;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.velmerex.base.app.BaseApp;
import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.db.store.PublishTaskStore;
import com.velmerex.data.local.PublishTask;
import com.velmerex.data.local.SharePreference;
import com.velmerex.data.model.MomentDetail;
import com.velmerex.data.model.UploadStatus;
import com.velmerex.data.model.UserConfig;
import com.velmerex.dynamic.view.DynamicFragment;
import com.velmerex.explore.view.SquareFragment;
import com.velmerex.mine.view.MineFragment;
import com.velmerex.publish.topic.TopicHolder;
import com.velmerex.publish.view.PublishDialogFragment;
import com.velmerex.service.publish.PublishBinder;
import com.velmerex.service.publish.PublishService;
import com.velmerex.service.publish.PublishStatusViewModel;
import com.velmerex.service.push.PushDispatcher;
import com.velmerex.service.repo.UserRepository;
import com.velmerex.service.viewmodel.TabViewModel;
import com.velmerex.tagazine.R;
import com.velmerex.uiview.base.BaseActivity;

import java.util.List;

import javax.inject.Inject;

/**
 * Home screen: six tabs over one fragment container. 0 follow feed, 1 choicest feed, 2 square,
 * 3 the publish "+" button (a dialog, not a page), 4 notifications, 5 mine. It binds
 * PublishService for tasks handed over under "publishTask", follows push links in "jumpUrl" and
 * selects the tab given in "position", at start and on every new intent.
 */
@Route("HomePage")
public class MainActivity extends BaseActivity implements TabHostView.OnTabClickListener {
    /**
     * These indexes match the order of TabHostView's children; createFragment maps the others (1,
     * 2 and 4) by literal number.
     */
    private static final int TAB_FOLLOW = 0;
    private static final int TAB_PUBLISH = 3;
    private static final int TAB_MINE = 5;
    private static final String KEY_TAB = "currentTab";

    /**
     * The four fields are filled by MainActivityMembersInjector, so they are package-private and
     * stay null until that injector has run.
     */
    @Inject
    ServiceManager serviceManager;
    @Inject
    UserRepository userRepository;
    @Inject
    SharePreference sharePreference;
    @Inject
    UserConfig userConfig;

    private TabHostView tabHostView;
    private TabViewModel tabViewModel;
    private PublishStatusViewModel publishStatusViewModel;
    private PublishService publishService;
    private ServiceConnection serviceConnection;
    /**
     * A task that arrived before the service was connected; it is submitted on connection.
     */
    private PublishTask pendingTask;
    /**
     * -1 means no tab has been shown yet; tabTag(-1) matches no fragment, so the first selectTab
     * hides nothing.
     */
    private int currentTab = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApp.alive = true;
        setSwipeBackEnable(false);
        setBackable(false);
        setTitleBarVisibility(false);
        setContentView(R.layout.page_main);
        // Both view models are scoped to this activity, so tab fragments that ask the activity's
        // provider can share the same instances.
        tabViewModel = ViewModelProviders.of(this).get(TabViewModel.class);
        publishStatusViewModel = ViewModelProviders.of(this).get(PublishStatusViewModel.class);
        // The retry button of the publish status bar restarts the stored task.
        publishStatusViewModel.statusMessage.observe(this, s -> {
            // Before the service connects, a retry tap is dropped, not queued.
            if (publishService != null) {
                publishService.resumeTask(s);
            }
        });
        tabHostView = findViewById(R.id.tab_host);
        tabHostView.setOnTabClickListener(this);
        // A fresh start opens the follow tab. After recreation, the tab saved under KEY_TAB is
        // reselected, falling back to follow if the key is missing.
        selectTab(savedInstanceState == null ? TAB_FOLLOW : savedInstanceState.getInt(KEY_TAB, TAB_FOLLOW));
        // bindService only starts the connection, and publishService stays null until
        // onServiceConnected. That is why a task in the launch intent, handled a few lines below,
        // becomes pendingTask.
        initService();
        userRepository.fetchImTokenAndLogin();
        // A restored screen has handled its intent already.
        if (savedInstanceState == null) {
            handleIntent(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent; otherwise it would keep
        // returning the launch intent.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Another screen (TopicActivity) may have taken the service's single listener meanwhile.
        if (publishService != null) {
            publishService.setOnProcessListener(processListener);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // currentTab is never the publish index, because onTabClick sends 3 to showPublish and
        // never to selectTab.
        outState.putInt(KEY_TAB, currentTab);
    }

    @Override
    protected void onDestroy() {
        // BaseApp.alive mirrors this activity's life: it is set in onCreate and cleared here.
        super.onDestroy();
        BaseApp.alive = false;
        // serviceConnection is null only if initService never ran; unbinding drops this screen's
        // hold on the service.
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
    }

    @Override
    public void onTabClick(int position) {
        // For example, tapping index 3 never changes currentTab, so after the dialog closes the
        // previous tab is still shown.
        if (position == TAB_PUBLISH) {
            showPublish();
        } else if (position == currentTab) {
            // A re-selected tab scrolls its list up and refreshes it.
            tabViewModel.tabRefreshEvent.setValue(position);
        } else {
            selectTab(position);
        }
    }

    private void handleIntent(Intent intent) {
        // getSerializableExtra returns null when the extra is absent, so an intent without a task
        // skips this block.
        PublishTask task = (PublishTask) intent.getSerializableExtra("publishTask");
        if (task != null) {
            if (publishService != null) {
                publishService.submitTask(task);
            } else {
                pendingTask = task;
            }
            // The follow feed shows the publish status bar, so a new task opens it.
            if (currentTab != TAB_FOLLOW) {
                selectTab(TAB_FOLLOW);
            }
        }
        // The range check uses the bar's real child count, so a position outside it, or the
        // default -1, is ignored. Going through onTabClick means 3 opens the publish dialog, and
        // the index of the current tab refreshes it instead of reselecting it.
        int position = intent.getIntExtra("position", -1);
        if (position >= 0 && position < tabHostView.getChildCount()) {
            onTabClick(position);
        }
        // TextUtils.isEmpty covers both a missing extra (null) and an empty string.
        String jumpUrl = intent.getStringExtra("jumpUrl");
        if (!TextUtils.isEmpty(jumpUrl)) {
            PushDispatcher.openPage(this, jumpUrl);
        }
    }

    /**
     * Hides the current tab's fragment and shows (creating it once) the one at position. The
     * visible feed is told to pause before the switch and the newly visible one to resume after.
     */
    private void selectTab(int position) {
        // pauseEvent brackets the switch: it is true before any fragment is hidden and false only
        // after the new tab is in place and its index is posted.
        tabViewModel.pauseEvent.setValue(true);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment current = fragmentManager.findFragmentByTag(tabTag(currentTab));
        if (current != null) {
            transaction.hide(current);
        }
        Fragment fragment = fragmentManager.findFragmentByTag(tabTag(position));
        if (fragment == null) {
            // A fragment is created only the first time its tab is shown. Later switches find it
            // again by tag, so each tab keeps its state.
            transaction.add(R.id.main_container, createFragment(position), tabTag(position));
        } else {
            transaction.show(fragment);
        }
        // commitNow runs the transaction at once, so a quick second selectTab already finds the
        // fragment just added under its tag.
        transaction.commitNow();
        currentTab = position;
        tabHostView.setCurrentTab(position);
        // The mine page draws its own header under the status bar.
        setStatusBarVisibility(position != TAB_MINE);
        tabViewModel.currentTab.setValue(position);
        tabViewModel.pauseEvent.setValue(false);
    }

    /**
     * Tag for a tab's fragment: position 2 gives "tab2". selectTab relies on it to find fragments
     * again.
     */
    private static String tabTag(int position) {
        return "tab" + position;
    }

    /**
     * Both feeds come from the Router's "FeedFragment" route and differ only in the isRecommend
     * flag. The default branch serves 5, and any other index would also get a MineFragment.
     */
    private Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return (Fragment) Router.build("FeedFragment").with("isRecommend", false).getFragment(this);
            case 1:
                return (Fragment) Router.build("FeedFragment").with("isRecommend", true).getFragment(this);
            case 2:
                return new SquareFragment();
            case 4:
                return new DynamicFragment();
            default:
                return new MineFragment();
        }
    }

    private void showPublish() {
        // A publish from home belongs to no topic; TopicActivity sets its own before its dialog.
        TopicHolder.clear();
        PublishDialogFragment fragment = new PublishDialogFragment();
        fragment.show(getSupportFragmentManager(), "Publish");
        showShadow(R.color.black_30);
    }

    private void initService() {
        Intent intent = new Intent(this, PublishService.class);
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The cast to PublishBinder gives direct access to the service object, whose
                // methods are then called on it like a local class.
                publishService = ((PublishBinder) service).getService();
                publishService.setOnProcessListener(processListener);
                // Stored tasks are posted to the status bar before any pending task is submitted.
                initPublishTask();
                if (pendingTask != null) {
                    publishService.submitTask(pendingTask);
                    pendingTask = null;
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // After a disconnect, new tasks wait in pendingTask again and are submitted only
                // if the connection comes back.
                publishService = null;
            }
        };
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    /**
     * Shows the stored (unfinished) tasks with publishStatus 5, so they can be retried.
     */
    private void initPublishTask() {
        // setValue is called once per stored task, each status keyed by its uuid, and an empty
        // store posts nothing. An observer that is not active at that moment gets only the last
        // one, because LiveData keeps a single value.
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
     * Posts each stage as an UploadStatus: start 1, progress 2, success 3, failure 4.
     */
    private PublishService.OnProcessListener processListener = new PublishService.OnProcessListener() {
        @Override
        public void onProgress(String uuid, int progress) {
            // Each callback builds a fresh UploadStatus rather than reusing one, so an observer
            // that keeps an earlier value never sees it change.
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
            // The published flag is written only on the first success; later successes just read
            // it.
            if (!sharePreference.isPublished()) {
                sharePreference.setPublished(true);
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
}
