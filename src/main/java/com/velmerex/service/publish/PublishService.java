/*
 * Runs moment publishing in the background. submitTask saves a new PublishTask and resumeTask
 * reloads a saved one; both hand it to startPublish. Type 3 and 4 tasks first upload their media
 * through FileUploadRepo, and the returned keys are written onto task.shareMoment; every other
 * type goes straight to the share API. Success deletes the saved task and passes images flagged
 * needSave to the gallery helper. Failure reports to the listener and logs an analytics event, but
 * leaves the saved row so resumeTask can load it again. Start, progress and result events go to
 * one optional OnProcessListener.
 */
package com.velmerex.service.publish;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.dranedex.utils.collection.CollectionUtils;
import com.velmerex.base.analytics.Analytics;
import com.velmerex.data.api.MomentApi;
import com.velmerex.data.base.RxResultHandler;
import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.db.po.PublishTaskPO;
import com.velmerex.data.db.store.PublishTaskStore;
import com.velmerex.data.local.ImageTask;
import com.velmerex.data.local.PublishTask;
import com.velmerex.data.model.MarkImage;
import com.velmerex.data.model.MomentDetail;
import com.velmerex.data.model.UserDetail;
import com.velmerex.data.model.Video;
import com.velmerex.service.repo.FileUploadRepo;
import com.velmerex.service.repo.MediaCropRepository;
import com.velmerex.service.utils.MediaFileUtils;
import com.velmerex.uiview.base.BaseService;
import com.velmerex.uiview.base.callback.LoadingSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;

/**
 * 发布服务
 */

public class PublishService extends BaseService {
    /**
     * Replaced with a new binder on every onBind call.
     */
    private PublishBinder binder;
    @Inject
    ServiceManager serviceManager;
    @Inject
    FileUploadRepo fileUploadRepo;
    @Inject
    UserDetail userDetail;
    @Inject
    MediaCropRepository publishRepo;
    /**
     * Only one listener is kept; a later setOnProcessListener call replaces it. While it is null,
     * events are dropped, but failure analytics and deleting the saved task still happen.
     */
    private OnProcessListener listener;


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder = new PublishBinder(this);
    }

    public void setOnProcessListener(OnProcessListener listener) {
        this.listener = listener;
    }

    /**
     * The status is set before insertOrReplace, so the saved row carries it. A task whose key is
     * already saved overwrites that row instead of adding a second one.
     */
    public void submitTask(PublishTask task) {
        task.status = 5;
        PublishTaskStore.createDBService().insertOrReplace(task);
        startPublish(task);
    }

    /**
     * An id with no saved row is ignored. The task is rebuilt from its saved form and starts over
     * from the upload or share step.
     */
    public void resumeTask(String taskId) {
        PublishTaskPO po = PublishTaskStore.createDBService().findByKey(taskId);
        if (po != null) {
            startPublish(po.getPublishTask());
        }
    }

    /**
     * notifyStart runs right after the upload or share request is started, without waiting for it
     * to finish. A single upload stage is passed, so the progress spread in onProgress does not
     * change the value.
     */
    private void startPublish(PublishTask task) {
        if (task.shareMoment.type == 3 || task.shareMoment.type == 4) {
            uploadFiles(task, 1);
        } else {
            shareMoment(task);
        }
        notifyStart(task.uuid, task.shareMoment.type, task.cover);
    }

    private void uploadFiles(final PublishTask task, int stageCount) {
        List<String> path = new ArrayList<>();
        // A type 4 task uploads its one video path. A type 3 task uploads each image path in
        // imageTaskList order, and onComplete relies on that order.
        if (task.shareMoment.type == 4) {
            path.add(task.videoTask.path);
        } else {
            for (ImageTask imageTask : task.imageTaskList) {
                path.add(imageTask.filePath);
            }
        }
        fileUploadRepo.upload(path, task.shareMoment.type == 3 ? 1 : 2, 1, new FileUploadRepo.OnUploadListener() {
            @Override
            public void onComplete(List<String> keys) {
                if (task.shareMoment.type == 3) {
                    // pics is rebuilt from nothing on each completed upload, so a resumed task
                    // does not add to an earlier list.
                    task.shareMoment.pics = new ArrayList<>();
                    for (String key : keys) {
                        MarkImage image = new MarkImage();
                        image.key = key;
                        // The key's position in keys picks both its mark list and its image task,
                        // so keys must come back in the same order as the uploaded paths.
                        if (!CollectionUtils.isEmpty(task.markUserList))
                            image.marks = task.markUserList.get(keys.indexOf(key));
                        // decodeFile fills options.outWidth and outHeight with the file's pixel
                        // size, and those become the image's stored width and height.
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        BitmapFactory.decodeFile(task.imageTaskList.get(keys.indexOf(key)).filePath, options);
                        image.wide = options.outWidth;
                        image.high = options.outHeight;
                        task.shareMoment.pics.add(image);
                    }
                } else {
                    Video video = new Video();
                    // Only one path was uploaded for a video, so its key is the first and only
                    // one.
                    video.key = keys.get(0);
                    video.wide = task.videoTask.dstSize[0];
                    video.high = task.videoTask.dstSize[1];
                    task.shareMoment.video = video;
                }
                // The share request is sent only after every file has a key.
                shareMoment(task);
            }

            @Override
            public void onNext(int cur) {

            }

            @Override
            public void onError(String error) {
                // An upload error ends the task here, and no share request is sent.
                notifyFailed(task, error);
            }

            @Override
            public void onCancel() {

            }

            // Maps stage progress onto a 0 to 100 range. With stageCount 1 the value is unchanged:
            // ((1-1)*100+40)/1 = 40. With stageCount 2 and 50, the result is (100+50)/2 = 75.
            @Override
            public void onProgress(int progress) {
                // overall progress spread over all upload stages
                progress = ((stageCount - 1) * 100 + progress) / stageCount;
                notifyProgress(task.uuid, progress);
            }
        });
    }

    private void shareMoment(final PublishTask task) {
        // The request runs on an IO thread, and its result is delivered on the main thread, so
        // listener callbacks can touch the UI.
        serviceManager.provideApi(MomentApi.class).share(task.shareMoment)
                .compose(RxResultHandler.handleResult1())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber() {
                    @Override
                    protected void onSucceed(Object target) {
                        handleDetail((MomentDetail) target);
                    }

                    protected void handleDetail(MomentDetail momentDetail) {
                        // The listener is told first and the saved task is deleted; only then are
                        // images saved to the gallery.
                        notifySuccess(task.uuid, momentDetail);
                        saveImagesToGallery(task);
                    }

                    @Override
                    protected void onFailed(String error) {
                        notifyFailed(task, error);
                    }
                });
    }

    /**
     * Runs on an IO thread, and nothing waits for it. Only type 3 tasks have images to save.
     */
    private void saveImagesToGallery(final PublishTask task) {
        Observable.create((Observable.OnSubscribe<Object>) subscriber -> {
            if (task.shareMoment.type == 3) {
                for (ImageTask imageTask : task.imageTaskList) {
                    if (imageTask.needSave) {
                        MediaFileUtils.moveImageToGallery(getApplicationContext(), imageTask.filePath);
                    }
                }
            }
            // Completing the stream lets the subscriber finish even when no image was saved.
            subscriber.onCompleted();
        }).subscribeOn(rx.schedulers.Schedulers.io()).subscribe(new LoadingSubscriber());
    }

    /**
     * The analytics event is sent whether or not a listener is set. Its user id and type values
     * are labelled strings, not bare numbers.
     */
    private void notifyFailed(PublishTask task, String errMsg) {
        if (listener != null) {
            listener.onFailed(task.uuid, errMsg);
        }
        Map map = new HashMap<>();
        map.put("userId", "用户id" + userDetail.id);
        map.put("type", "发布类型" + task.shareMoment.type);
        map.put("error", errMsg);
        Analytics.onEvent(getApplicationContext(), "publish_failed", map);
    }

    private void notifySuccess(String taskId, MomentDetail momentDetail) {
        if (listener != null) {
            listener.onSuccess(taskId, momentDetail);
        }
        // Deleting by the task's uuid stops resumeTask from publishing the same task again.
        PublishTaskStore.createDBService().deleteByKey(taskId);
    }

    private void notifyStart(String taskId, int type, String cover) {
        if (listener != null) {
            listener.onStart(taskId, type, cover);
        }
    }

    private void notifyProgress(String taskId, int progress) {
        if (listener != null) {
            listener.onProgress(taskId, progress);
        }
    }

    /**
     * Each callback names the task by its uuid, so one listener can follow several tasks at once.
     */
    public interface OnProcessListener {
        void onStart(String taskId, int type, String cover);

        void onProgress(String taskId, int progress);

        void onSuccess(String taskId, MomentDetail momentDetail);

        void onFailed(String taskId, String errMsg);
    }
}
