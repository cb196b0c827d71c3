package com.velmerex.mine.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.h;
import android.support.annotation.NonNull;

/**
 * As an AndroidViewModel, these fields outlive configuration changes and stay tied to the
 * Application.
 */
public class ScrollViewModel extends AndroidViewModel {

    public h<Boolean> barVisible = new h<>();

    public h<Boolean> refreshing = new h<>();
    public h<String> title = new h<>();
    public h<Integer> scrollPosition = new h<>();

    public ScrollViewModel(@NonNull Application application) {
        super(application);
    }
}
