/*
 * Holds comment, reply, deletion, user, follow, success and selection state as public
 * MutableLiveData fields that callers set and observe directly; the class has no methods beyond
 * its constructor. Each field holds no value until something sets or posts one.
 */
package com.velmerex.explore.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.velmerex.data.model.Comment;
import com.velmerex.data.model.User;

public class CommentViewModel extends AndroidViewModel {
    public MutableLiveData<Comment> commentData = new MutableLiveData<>();
    public MutableLiveData<Comment> replyData = new MutableLiveData<>();
    public MutableLiveData<Comment> deletedComment = new MutableLiveData<>();
    public MutableLiveData<User> userData = new MutableLiveData<>();
    public MutableLiveData<User> followedUser = new MutableLiveData<>();
    public MutableLiveData<Boolean> commentSuccess = new MutableLiveData<>();
    public MutableLiveData<Comment> selectedComment = new MutableLiveData<>();

    public CommentViewModel(@NonNull Application application) {
        super(application);
    }
}
