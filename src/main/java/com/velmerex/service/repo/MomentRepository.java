/*
 * Fetches and changes moments through MomentApi and keeps three local stores in step. Each store
 * is updated with the fresh MomentDetail after detail, like, comment and collect calls, and an
 * in-package broadcast carrying the moment id is sent. Like, unlike, collect and uncollect all
 * re-fetch the detail through getMomentDetail, so its store updates and broadcast run before their
 * own. Browse records are buffered in memory and sent in batches, with the browsing flag allowing
 * only one batch request at a time.
 */
package com.velmerex.service.repo;

import android.content.Intent;
import android.util.Log;

import com.velmerex.base.app.AppContext;
import com.velmerex.data.api.MomentApi;
import com.velmerex.data.base.PageResult;
import com.velmerex.data.base.RxResultHandler;
import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.db.store.FeedMomentStore;
import com.velmerex.data.db.store.MyMomentStore;
import com.velmerex.data.db.store.RecommandFeedMomentStore;
import com.velmerex.data.model.Comment;
import com.velmerex.data.model.MomentDetail;
import com.velmerex.uiview.base.callback.LoadingSubscriber;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class MomentRepository {
    private ServiceManager serviceManager;
    /**
     * Buffered browse records, shared by addBrowseRecord and flushBrowseRecords; the flush removes
     * sent records from the front.
     */
    private List<Map<String,String>> pendingBrowseRecords = new ArrayList<>();
    /**
     * True while a batch request is in flight; it stops a second flush from sending the same
     * records twice.
     */
    private boolean browsing = false;

    public MomentRepository(ServiceManager serviceManager) {
        this.serviceManager = serviceManager;
    }

    public Observable<PageResult<MomentDetail>> getMyMoments(int page, int pageSize) {

        return serviceManager.provideApi(MomentApi.class)
                .mine(page, pageSize)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(RxResultHandler.handleResult1())
                .doOnNext((res) -> {
                    // Page 0 passes true to appendData, so a first page can be treated differently
                    // from later pages that append.
                    MyMomentStore.createDBService().appendData(res, page == 0);
                });
    }

    public Observable<PageResult<MomentDetail>> loadLocalMyMoments(int page,int size){
        // Reads from the local store only, with no network call, so cached moments can be shown
        // before the server answers.
        return MyMomentStore.createDBService().loadData(page, size);
    }

    public Observable<PageResult<MomentDetail>> getUserMoments(long userId,
                                                               int page,
                                                               int pageSize,
                                                               String type) {
        return serviceManager.provideApi(MomentApi.class)
                .userMomentList(userId, page, pageSize, type)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(RxResultHandler.handleResult1());
    }

    public Observable<MomentDetail> getMomentDetail(String momentId) {
        return serviceManager.provideApi(MomentApi.class)
                .detail(momentId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(RxResultHandler.handleResult1())
                .doOnNext(detail -> {
                    // Each fetched detail is written to all three stores and broadcast, so any
                    // screen showing this moment can refresh.
                    FeedMomentStore.createDBService().update(detail);
                    RecommandFeedMomentStore.createDBService().update(detail);
                    MyMomentStore.createDBService().update(detail);
                    sendMomentUpdateBroadcast(detail.id);
                })
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    public Observable<MomentDetail> likeMoment(String momentId) {
        return serviceManager.provideApi(MomentApi.class)
                .like(momentId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(RxResultHandler.handleResult1())
                .switchMap(n -> getMomentDetail(momentId))
                .doOnNext((MomentDetail detail) -> {
                    if (detail == null) {
                        Log.e("error", "error");
                    } else {
                        // Repeats the store updates already done by getMomentDetail, so both steps
                        // write the same detail.
                        FeedMomentStore.createDBService().update(detail);
                        MyMomentStore.createDBService().update(detail);
                        RecommandFeedMomentStore.createDBService().update(detail);
                        sendMomentUpdateBroadcast(detail.id);
                    }
                })
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    public Observable<MomentDetail> cancelLikeMoment(String momentId) {
        return serviceManager.provideApi(MomentApi.class)
                .cancelLike(momentId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(RxResultHandler.handleResult1())
                .switchMap(n -> getMomentDetail(momentId))
                .doOnNext(detail -> {
                    if (detail == null) {
                        Log.e("error", "error");
                    } else {
                        FeedMomentStore.createDBService().update(detail);
                        MyMomentStore.createDBService().update(detail);
                        RecommandFeedMomentStore.createDBService().update(detail);
                        sendMomentUpdateBroadcast(detail.id);
                    }
                })
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    public Observable<Serializable> postComment(String momentId,
                                                String content,
                                                int replyId) {
        Map<String, Object> param = new HashMap<>();
        param.put("content", content);
        param.put("momentId", momentId);
        // A positive replyId makes this a reply (type 2) that carries the comment being answered;
        // zero or negative posts a top-level comment (type 1).
        if (replyId > 0) {
            param.put("type", 2);
            param.put("replyComment", replyId);
        } else {
            param.put("type", 1);
        }

        // concat runs the detail fetch only after the comment request completes, so the refreshed
        // detail already includes the new comment.
        return Observable.concat(
                serviceManager.provideApi(MomentApi.class)
                        .comment(param)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .compose(RxResultHandler.handleResult1())
                ,getMomentDetail(momentId)
        )
                .doOnNext((Object detail) -> {
                    if (detail instanceof MomentDetail) {
                        FeedMomentStore.createDBService().update((MomentDetail) detail);
                        RecommandFeedMomentStore.createDBService().update((MomentDetail) detail);
                        MyMomentStore.createDBService().update((MomentDetail) detail);
                        sendMomentUpdateBroadcast(((MomentDetail) detail).id);
                    }
                })
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .filter(result->result instanceof Comment);
    }

    public Observable<MomentDetail> collectMoment(String momentId) {
        return serviceManager.provideApi(MomentApi.class)
                .collect(momentId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(RxResultHandler.handleResult1())
                .switchMap(n -> getMomentDetail(momentId))
                .doOnNext((MomentDetail detail) -> {
                    if (detail == null) {
                        Log.e("error", "error");
                    } else {
                        // Unlike the like paths, collect updates only the feed and recommend
                        // stores and leaves MyMomentStore unchanged.
                        FeedMomentStore.createDBService().update(detail);
                        RecommandFeedMomentStore.createDBService().update(detail);
                        sendMomentUpdateBroadcast(detail.id);
                    }
                })
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    public Observable<MomentDetail> cancelCollectMoment(String momentId) {
        return serviceManager.provideApi(MomentApi.class)
                .cancelCollect(momentId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(RxResultHandler.handleResult1())
                .switchMap(n -> getMomentDetail(momentId))
                .doOnNext(detail -> {
                    if (detail == null) {
                        Log.e("error", "error");
                    } else {
                        FeedMomentStore.createDBService().update(detail);
                        RecommandFeedMomentStore.createDBService().update(detail);
                        sendMomentUpdateBroadcast(detail.id);
                    }
                })
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    public void addBrowseRecord(String momentId, String source) {
        Map<String,String> param = new HashMap<>();
        param.put("momentId",momentId);
        param.put("source",source);
        pendingBrowseRecords.add(param);

        // Ten buffered records trigger a send; fewer wait for a later record or an explicit
        // flushBrowseRecords call.
        if(pendingBrowseRecords.size() >=10 )
            flushBrowseRecords();
    }

    public void flushBrowseRecords() {
        if(pendingBrowseRecords.isEmpty()||browsing)
            return;
        browsing = true;
        // Counted now because records added while the request runs must stay in the buffer.
        final int sentCount = pendingBrowseRecords.size();

        Map<String,Object> param = new HashMap<>();
        // toArray copies the current records, so later additions do not change the request body.
        param.put("list",pendingBrowseRecords.toArray());

        serviceManager.provideApi(MomentApi.class)
                .browse(param)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(RxResultHandler.handleResult1())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnCompleted(() -> pendingBrowseRecords.subList(0, sentCount).clear())
                .subscribe(new LoadingSubscriber<Void>(){
                    @Override
                    protected void onFinished() {
                        // Resets the flag when the request ends. Only the records sent by a
                        // completed request are removed, so later or unsent ones wait for the next flush.
                        browsing = false;
                    }
                });
    }

    private void sendMomentUpdateBroadcast(String momentId) {
        // setPackage limits delivery to this app's own receivers.
        Intent intent = new Intent("com.velmerex.service.repo.moment.update");
        intent.putExtra("momentId",momentId);
        intent.setPackage(AppContext.getContext().getPackageName());
        AppContext.getContext().sendBroadcast(intent);
    }
}
