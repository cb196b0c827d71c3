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
     * the waterfall listen to it.
     */
    public MutableLiveData<Integer> tabRefreshEvent = new MutableLiveData<>();
    /**
     * true pauses the feeds' videos and polling, false resumes them. The full-screen video
     * dialog posts false when it closes.
     */
    public MutableLiveData<Boolean> pauseEvent = new MutableLiveData<>();
    /**
     * A moment id a feed has deleted, for the other feed lists to drop.
     */
    public MutableLiveData<String> removeMomentEvent = new MutableLiveData<>();
    public MutableLiveData<Boolean> momentHidden = new MutableLiveData<>();
    public MutableLiveData<Integer> filterType = new MutableLiveData<>();


    public TabViewModel(@NonNull Application application) {
        super(application);
    }
}
