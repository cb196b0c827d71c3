/*
 * Uploads a list of local files: it asks the server for signed upload tokens for the file count,
 * sends each file to its token's URL, and reports progress, finished files, the collected keys,
 * failure or cancellation through OnUploadListener. Byte progress flows from ProgressRequestBody
 * through an emitter, is de-duplicated and delivered on the main thread. Given an Activity it also
 * shows a dialog that counts files and can cancel the upload. Counters and the key list are shared
 * state cleared at the start of each upload, which also unsubscribes the previous upload requests.
 */
package com.velmerex.service.repo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dranedex.business.dialog.DialogFactory;
import com.dranedex.fw.log.LogUtils;
import com.velmerex.data.api.SignApi;
import com.velmerex.data.base.ProgressRequestBody;
import com.velmerex.data.base.RxResultHandler;
import com.velmerex.data.core.ServiceManager;
import com.velmerex.service.Resources.IdResources;
import com.velmerex.service.Resources.LayoutResources;
import com.velmerex.service.Resources.StringResources;
import com.velmerex.uiview.base.callback.LoadingSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Emitter;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class FileUploadRepo {
    private OnUploadListener uploadListener;
    ServiceManager serviceManager;
    private Subscription uploadSubscription;
    /**
     * Position of the next file to pair with an incoming token; tokens are matched to files
     * strictly in emission order.
     */
    private int uploadIndex = 0;
    private int successCount = 0;
    /**
     * Keys of every upload that has been started, added when its request is built rather than when
     * it succeeds.
     */
    private List<String> uploadedKeys = new ArrayList<>();
    private Dialog progressDialog;

    public FileUploadRepo(ServiceManager serviceManager) {
        this.serviceManager = serviceManager;
    }

    public void upload(List<String> files, int signType, int signCount, OnUploadListener lsn) {
        // Without a context no progress dialog is shown.
        upload(null, files, signType, signCount, lsn);
    }

    public void upload(Context context, List<String> files, int signType, int signCount, OnUploadListener uploadListener) {
        reset();

        this.uploadListener = uploadListener;

        // The total is summed on the io thread before any request starts, so ProgressRequestBody
        // can measure bytes sent against all files; a path with no file adds 0, since File.length
        // returns 0 for it.
        AtomicLong totalBytes = new AtomicLong();
        // LATEST backpressure keeps only the newest value when the main thread lags, and
        // distinctUntilChanged drops repeats of the same value.
        Observable.<Integer>create(emitter -> {
            for (String f : files) {
                File file = new File(f);
                totalBytes.addAndGet(file.length());
            }
            uploadFiles(files, signType, signCount, emitter, totalBytes.get());
        }, Emitter.BackpressureMode.LATEST)
                .distinctUntilChanged()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<Integer>() {
                    @Override
                    protected void onSucceed(Integer percent) {
                        if (FileUploadRepo.this.uploadListener != null) {
                            FileUploadRepo.this.uploadListener.onProgress(percent);
                        }
                    }

                    @Override
                    protected void onFailed(String message) {
                        super.onFailed(message);
                    }
                });

        // Only an Activity context gets the dialog; any other context or null shows none.
        if (context instanceof Activity) {
            showProgressDialog(context, files.size());
        }
    }

    private void uploadFiles(List<String> files, int signType, int signCount, Emitter<Integer> emitter, long totalBytes) {
        // Each token emitted by the server triggers one putFile, and flatMap lets these uploads
        // run at the same time.
        uploadSubscription = serviceManager.provideApi(SignApi.class).sign(files.size(), signCount, signType)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(RxResultHandler.handleResult2())
                .flatMap(tokens -> Observable.from(tokens))
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(token -> {
                    // The server must return no more tokens than files; the n-th token is paired
                    // with the n-th path.
                    File file = new File(files.get(uploadIndex++));
                    RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                    ProgressRequestBody body = new ProgressRequestBody(requestFile, emitter, totalBytes);

                    uploadedKeys.add(token.getKey());
                    return serviceManager.provideApi(SignApi.class).putFile(token.getUrl(), body)
                            .subscribeOn(rx.schedulers.Schedulers.io());
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<Void>() {
                    @Override
                    protected void onSucceed(Void data) {
                        // successCount counts finished files, and the dialog then shows the number
                        // of the next file, so after 2 of 5 it reads 3/5.
                        successCount++;
                        LogUtils.d(this.getClass(), "onNext 完成 " + successCount + "张");

                        if (uploadListener != null) {
                            uploadListener.onNext(successCount);
                        }

                        if (progressDialog != null) {
                            TextView tvProgress = progressDialog.findViewById(IdResources.tv_progress);
                            tvProgress.setText(String.format(Locale.CHINA, "%d/%d张", successCount + 1, files.size()));
                        }
                    }

                    @Override
                    protected void onFailed(String message) {
                        LogUtils.d(this.getClass(), message);

                        if (uploadListener != null) {
                            uploadListener.onError(message);
                        }

                        // The dialog is closed and dropped so a later upload can open a new one.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }

                    @Override
                    protected void onFinished() {
                        LogUtils.d(this.getClass(), "上传成功");

                        if (uploadListener != null) {
                            // onComplete receives the shared uploadedKeys list itself, which the
                            // next upload's reset clears.
                            uploadListener.onComplete(uploadedKeys);
                        }

                        if (progressDialog != null) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }
                });
    }


    private void showProgressDialog(Context context, int total) {
        View view = View.inflate(context, LayoutResources.view_upload, null);
        TextView tvProgress = view.findViewById(IdResources.tv_progress);
        // successCount was just reset to 0, so the first file reads 1 over total.
        tvProgress.setText(String.format(Locale.CHINA, "%d/%d张", successCount + 1, total));

        progressDialog = new DialogFactory.Builder(context)
                .setRightButtonText(context.getText(StringResources.cancel))
                .setTitle("正在上传…")
                .setCustomView(view)
                .setButtonClickListener((dialog, which) -> {
                    dialog.dismiss();
                    cancel();
                })
                .build();
        // Touches outside are ignored, so only the button can close the dialog.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }


    private void reset() {
        // Clears per-upload state and unsubscribes any upload still running, so its callbacks do
        // not add to the new counts.
        uploadIndex = 0;
        successCount = 0;
        uploadedKeys.clear();
        if (null != uploadSubscription && !uploadSubscription.isUnsubscribed()) {
            uploadSubscription.unsubscribe();
            uploadSubscription = null;
        }
    }

    public void cancel() {
        if (null != uploadSubscription && !uploadSubscription.isUnsubscribed()) {
            uploadSubscription.unsubscribe();
            uploadSubscription = null;
        }
        // The listener is notified even when nothing was running.
        if (null != uploadListener) {
            uploadListener.onCancel();
        }
    }

    /**
     * onNext receives the running count of finished files and onComplete the key list; progress,
     * per-file and completion calls arrive on the main thread, while onCancel comes on whichever
     * thread calls cancel.
     */
    public interface OnUploadListener {
        void onProgress(int percent);

        void onNext(int count);

        void onComplete(List<String> result);

        void onError(String error);

        void onCancel();
    }
}
