/*
 * Exposes one MutableLiveData<Boolean>, refreshSignal, that holders of the same instance can set
 * and observe; it starts with no value.
 */
package com.velmerex.explore.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

public class ExploreViewModel extends AndroidViewModel {
    public MutableLiveData<Boolean> refreshSignal=new MutableLiveData<>();
    public ExploreViewModel(@NonNull Application application) {
        super(application);
    }
}
