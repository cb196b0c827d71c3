/*
 * Holds a single Boolean LiveData, playingData, that components sharing this view model can post
 * to and observe.
 */
package com.velmerex.service.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

public class VideoDetailViewModel extends AndroidViewModel {
    public MutableLiveData<Boolean> playingData = new MutableLiveData<>();


    public VideoDetailViewModel(@NonNull Application application) {
        super(application);
    }
}
