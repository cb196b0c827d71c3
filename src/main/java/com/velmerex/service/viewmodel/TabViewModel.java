package com.velmerex.service.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

/**
 * Fields typed with Void hold no payload; refreshEvent and retryEvent tell only that they were
 * set.
 */
public class TabViewModel extends AndroidViewModel {
    public MutableLiveData<Integer> tabIndexData = new MutableLiveData<>();
    public MutableLiveData<Integer> tabCountData = new MutableLiveData<>();
    public MutableLiveData<Integer> tabPositionData = new MutableLiveData<>();
    public MutableLiveData<Void> refreshEvent = new MutableLiveData<>();
    public MutableLiveData<String> titleData = new MutableLiveData<>();
    public MutableLiveData<String> subtitleData = new MutableLiveData<>();
    public MutableLiveData<Boolean> loadingData = new MutableLiveData<>();
    public MutableLiveData<Boolean> errorData = new MutableLiveData<>();
    public MutableLiveData<Void> retryEvent = new MutableLiveData<>();
    public MutableLiveData<Integer> currentTab = new MutableLiveData<>();
    /**
     * The position of a re-selected tab, which refreshes that tab's list. The feed fragments and
     * the waterfall listen to this one channel under three names.
     */
    public MutableLiveData<Integer> tabRefreshEvent = new MutableLiveData<>();
    public MutableLiveData<Integer> tabReselect = tabRefreshEvent;
    public MutableLiveData<Integer> tabEvent = tabRefreshEvent;
    /**
     * true pauses the feeds' videos and polling, false resumes them. The full-screen video
     * dialog posts false under videoShowing when it closes; one channel, three names.
     */
    public MutableLiveData<Boolean> pauseEvent = new MutableLiveData<>();
    public MutableLiveData<Boolean> hiddenChanged = pauseEvent;
    public MutableLiveData<Boolean> videoShowing = pauseEvent;
    /**
     * A moment id a feed has deleted, for the other feed lists to drop; one channel, four names
     * (the feeds post it as momentDeleted(Event) and read it as removeMoment(Event)).
     */
    public MutableLiveData<String> removeMomentEvent = new MutableLiveData<>();
    public MutableLiveData<String> removeMoment = removeMomentEvent;
    public MutableLiveData<String> momentDeletedEvent = removeMomentEvent;
    public MutableLiveData<String> momentDeleted = removeMomentEvent;
    public MutableLiveData<Boolean> momentHidden = new MutableLiveData<>();
    public MutableLiveData<Integer> filterType = new MutableLiveData<>();


    public TabViewModel(@NonNull Application application) {
        super(application);
    }
}
