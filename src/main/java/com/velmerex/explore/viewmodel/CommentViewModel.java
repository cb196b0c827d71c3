package com.velmerex.explore.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.h;
import android.support.annotation.NonNull;

import com.velmerex.data.model.Comment;
import com.velmerex.data.model.User;

/**
 * Comment-screen state kept in public fields so every screen sharing this view model exchanges
 * values through the same holders.
 */
public class CommentViewModel extends AndroidViewModel {
    public h<Comment> commentData = new h<>();
    public h<Comment> replyData = new h<>();
    public h<Comment> deletedComment = new h<>();
    public h<User> userData = new h<>();
    public h<User> followedUser = new h<>();
    public h<Boolean> commentSuccess = new h<>();
    public h<Comment> selectedComment = new h<>();

    public CommentViewModel(@NonNull Application application) {
        super(application);
    }
}
