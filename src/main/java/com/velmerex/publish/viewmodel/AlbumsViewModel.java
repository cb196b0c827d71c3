/*
 * Holds the shared state of an album picking screen as six independent LiveData streams, created
 * empty in the constructor so observers can subscribe before any value exists. Flag, selector and
 * path have setters that call setValue, so they must be called on the main thread. The done event,
 * size and name are exposed only as mutable LiveData, so callers write them directly.
 */
package com.velmerex.publish.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.util.Size;

import com.velmerex.data.local.PhotoSelector;

public class AlbumsViewModel extends AndroidViewModel {
    private MutableLiveData<Boolean> flag;
    private MutableLiveData<PhotoSelector> selector;
    private MutableLiveData<String> path;
    /**
     * Typed Void, so any value posted here is null; observers react only to the fact that it
     * changed.
     */
    private MutableLiveData<Void> doneEvent;
    private MutableLiveData<Size> size;
    private MutableLiveData<String> name;

    public AlbumsViewModel(@NonNull Application application) {
        super(application);
        flag = new MutableLiveData<>();
        selector = new MutableLiveData<>();
        path = new MutableLiveData<>();
        doneEvent = new MutableLiveData<>();
        size = new MutableLiveData<>();
        name = new MutableLiveData<>();
    }

    /**
     * setValue delivers synchronously to active observers and must run on the main thread; use
     * postValue from a background thread.
     */
    public void setFlag(boolean set) {
        this.flag.setValue(set);
    }

    public MutableLiveData<Boolean> getFlag() {
        return this.flag;
    }

    public void setSelector(PhotoSelector selector) {
        this.selector.setValue(selector);
    }

    public MutableLiveData<PhotoSelector> getSelector() {
        return this.selector;
    }

    public void setPath(String value) {
        this.path.setValue(value);
    }

    public MutableLiveData<String> getPath() {
        return this.path;
    }

    public MutableLiveData<Void> getDoneEvent() {
        return this.doneEvent;
    }

    public MutableLiveData<Size> getSize() {
        return this.size;
    }

    public MutableLiveData<String> getName() {
        return this.name;
    }
}
