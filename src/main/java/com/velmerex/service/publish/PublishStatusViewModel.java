/*
 * Holds an upload status and a status message as public LiveData fields that callers read and post
 * to directly. Both start empty in the constructor, and nothing here sets their values.
 */
package com.velmerex.service.publish;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.velmerex.data.model.UploadStatus;

public class PublishStatusViewModel extends AndroidViewModel {

    public MutableLiveData<UploadStatus> uploadStatus;

    public MutableLiveData<String> statusMessage;

    public PublishStatusViewModel(@NonNull Application application) {
        super(application);
        uploadStatus = new MutableLiveData<>();
        statusMessage = new MutableLiveData<>();
    }
}
