/*
 * Holds observable bar visibility, refresh state, title and scroll position for the screens that
 * share this AndroidViewModel; each MutableLiveData holds null until a caller sets it.
 */
package com.velmerex.mine.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

public class ScrollViewModel extends AndroidViewModel {

    public MutableLiveData<Boolean> barVisible = new MutableLiveData<>();

    public MutableLiveData<Boolean> refreshing = new MutableLiveData<>();
    public MutableLiveData<String> title = new MutableLiveData<>();
    public MutableLiveData<Integer> scrollPosition = new MutableLiveData<>();

    public ScrollViewModel(@NonNull Application application) {
        super(application);
    }
}
