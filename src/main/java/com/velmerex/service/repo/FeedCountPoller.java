/*
 * Polls the server for two new-item counts, recommendations and feed entries, and passes each
 * count to whichever subscriber last subscribed to the matching Observable. recommendCounts or
 * feedCounts hands out a stream, pollRecommendCount or pollFeedCount starts a background timer
 * that requests a count once thirty seconds have passed since the last one delivered, and the stop
 * methods end that timer. Timers and delivery run on the io scheduler, not the main thread.
 */
package com.velmerex.service.repo;

import com.velmerex.data.api.HomeApi;
import com.velmerex.data.base.RxResultHandler;
import com.velmerex.data.core.ServiceManager;
import com.velmerex.uiview.base.callback.LoadingSubscriber;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.Subscriber;

/**
 * 动态数、推荐数相关
 */
public class FeedCountPoller {
    private ServiceManager serviceManager;
    /**
     * Timer subscriptions; a null or unsubscribed value means that poll is not running.
     */
    private Subscription recommendSubscription, feedSubscription;
    /**
     * Only the latest subscriber is kept; each new subscription replaces the previous one, which
     * then receives nothing more.
     */
    private Subscriber<? super Integer> recommendSubscriber;
    private Subscriber<? super Integer> feedSubscriber;
    /**
     * Times of the last delivered count, or of the last stream request; the thirty-second wait is
     * measured from them.
     */
    private long lastRecommendTime, lastFeedTime;

    public FeedCountPoller(ServiceManager serviceManager) {
        this.serviceManager = serviceManager;
    }

    public Observable<Integer> recommendCounts() {
        // Asking for the stream restarts the wait, so the first request goes out about thirty
        // seconds later.
        lastRecommendTime = System.currentTimeMillis();
        return Observable.create((Observable.OnSubscribe<Integer>) subscriber -> recommendSubscriber = subscriber);
    }

    public Observable<Integer> feedCounts() {
        lastFeedTime = System.currentTimeMillis();
        return Observable.create((Observable.OnSubscribe<Integer>) subscriber -> feedSubscriber = subscriber);
    }

    /**
     * Ticks each second after a one-second delay and sends a request once thirty seconds have
     * passed since lastRecommendTime; if that was 100 s, ticks up to 130 s are filtered out. At
     * most one request is in flight and ticks arriving meanwhile are dropped, while a failed
     * request becomes an empty result, so the timer keeps running and asks again on the next tick.
     */
    public void pollRecommendCount(String sortNumber) {
        // A call while polling already runs does nothing, so a different sortNumber has no effect
        // until stopRecommendPolling.
        if (null == recommendSubscription || recommendSubscription.isUnsubscribed()) {
            // only ask again once 30 seconds have passed since the last delivered count
            recommendSubscription = Observable.interval(1, 1, TimeUnit.SECONDS, rx.schedulers.Schedulers.io())
                    .filter(aLong -> System.currentTimeMillis() > lastRecommendTime + 30000)
                    .onBackpressureDrop()
                    .flatMap(aLong -> serviceManager.provideApi(HomeApi.class).newRecommandFeedCount(sortNumber)
                            .compose(RxResultHandler.handleResult1())
                            .onErrorResumeNext(Observable.empty())
                            .subscribeOn(rx.schedulers.Schedulers.io()), 1)
                    .subscribe(new LoadingSubscriber<Integer>(){
                        @Override
                        protected void onSucceed(Integer data) {
                            // With no subscriber the count is dropped and the time is not updated,
                            // so a request goes out on every passing tick until someone
                            // subscribes.
                            if (null != recommendSubscriber) {
                                recommendSubscriber.onNext(data);
                                lastRecommendTime = System.currentTimeMillis();
                            }
                        }

                        @Override
                        protected void onFailed(String message) {
                            super.onFailed(message);
                        }
                    });
        }
    }

    public void pollFeedCount(String drive) {
        // A call while polling already runs does nothing, so a different drive value is ignored
        // until stopFeedPolling.
        if (null == feedSubscription || feedSubscription.isUnsubscribed()) {
            // Ticks every five seconds after one second; switchMap drops an unfinished request
            // when the next tick passes the filter. Request errors are not swallowed here and
            // reach the subscriber, which ends this stream.
            feedSubscription = Observable.interval(1, 5, TimeUnit.SECONDS, rx.schedulers.Schedulers.io())
                    .filter(aLong -> System.currentTimeMillis() > lastFeedTime + 30000)
                    .switchMap(aLong -> serviceManager.provideApi(HomeApi.class).newFeedCount(drive)
                            .compose(RxResultHandler.handleResult1())
                            .subscribeOn(rx.schedulers.Schedulers.io()))
                    .subscribe(new LoadingSubscriber<Integer>(){
                        @Override
                        protected void onSucceed(Integer data) {
                            if (null != feedSubscriber) {
                                feedSubscriber.onNext(data);
                                lastFeedTime = System.currentTimeMillis();
                            }
                        }

                        @Override
                        protected void onFailed(String message) {
                            super.onFailed(message);
                        }
                    });
        }
    }

    public void stopRecommendPolling() {
        // Nulling the subscription lets the next poll call start a fresh timer; the stored
        // subscriber stays in place.
        if (null != recommendSubscription && !recommendSubscription.isUnsubscribed()) {
            recommendSubscription.unsubscribe();
            recommendSubscription = null;
        }
    }

    public void stopFeedPolling() {
        if (null != feedSubscription && !feedSubscription.isUnsubscribed()) {
            feedSubscription.unsubscribe();
            feedSubscription = null;
        }
    }
}
