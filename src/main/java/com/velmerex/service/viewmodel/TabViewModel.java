package com.velmerex.service.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.h;
import android.support.annotation.NonNull;

/**
 * Fields typed with Void hold no payload; refreshEvent and retryEvent tell only that they were
 * set.
 */
public class TabViewModel extends AndroidViewModel {
    public h<Integer> tabIndexData = new h<>();
    public h<Integer> tabCountData = new h<>();
    public h<Integer> tabPositionData = new h<>();
    public h<Void> refreshEvent = new h<>();
    public h<String> titleData = new h<>();
    public h<String> subtitleData = new h<>();
    public h<Boolean> loadingData = new h<>();
    public h<Boolean> errorData = new h<>();
    public h<Void> retryEvent = new h<>();


    public TabViewModel(@NonNull Application application) {
        super(application);
    }
}
