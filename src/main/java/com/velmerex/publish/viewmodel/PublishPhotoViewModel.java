/*
 * Keeps one publicly writable Boolean LiveData with no initial value, through which the publish
 * photo screen can share an enabled state.
 */
package com.velmerex.publish.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

public class PublishPhotoViewModel extends AndroidViewModel {
    public MutableLiveData<Boolean> enabled;

    public PublishPhotoViewModel(@NonNull Application application) {
        super(application);
        enabled = new MutableLiveData<>();
    }
}
