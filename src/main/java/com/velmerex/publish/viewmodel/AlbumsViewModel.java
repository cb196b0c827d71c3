package com.velmerex.publish.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.h;
import android.support.annotation.NonNull;
import android.util.Size;

import com.velmerex.data.local.PhotoSelector;

public class AlbumsViewModel extends AndroidViewModel {
    private h<Boolean> flag;
    private h<PhotoSelector> selector;
    private h<String> path;
    private h<Void> doneEvent;
    private h<Size> size;
    private h<String> name;

    public AlbumsViewModel(@NonNull Application application) {
        super(application);
        flag = new h<>();
        selector = new h<>();
        path = new h<>();
        doneEvent = new h<>();
        size = new h<>();
        name = new h<>();
    }

    public void setFlag(boolean set) {
        this.flag.b(set);
    }

    public h<Boolean> getFlag() {
        return this.flag;
    }

    public void setSelector(PhotoSelector selector) {
        this.selector.b(selector);
    }

    public h<PhotoSelector> getSelector() {
        return this.selector;
    }

    public void setPath(String value) {
        this.path.b(value);
    }

    public h<String> getPath() {
        return this.path;
    }

    public h<Void> getDoneEvent() {
        return this.doneEvent;
    }

    public h<Size> getSize() {
        return this.size;
    }

    public h<String> getName() {
        return this.name;
    }
}
