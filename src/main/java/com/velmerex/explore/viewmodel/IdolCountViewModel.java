/*
 * Carries a list of integer counts in idolCounts, a single MutableLiveData shared by every holder
 * of the same instance; it has no value until set.
 */
package com.velmerex.explore.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import java.util.List;

public class IdolCountViewModel extends AndroidViewModel {
    public MutableLiveData<List<Integer>> idolCounts = new MutableLiveData<>();

    public IdolCountViewModel(@NonNull Application application) {
        super(application);
    }
}
