/*
 * Shows a dialog with entries for publishing text, publishing photos, searching for a movie or
 * searching for music, plus a cancel button. Each entry first dismisses the dialog, then routes to
 * its page and asks the host activity for its bottom opening transition.
 */
package com.velmerex.publish.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velmerex.publish.R;
import com.velmerex.service.route.RouteProxy;
import com.velmerex.uiview.base.BaseActivity;
import com.velmerex.uiview.base.BaseDialogFragment;

public class PublishDialogFragment extends BaseDialogFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // The layout is inflated into the dialog's container, and click handling is bound before
        // the view is returned.
        final View view = inflater.inflate(R.layout.fragment_publish, container);
        bindClickListeners(view);
        return view;
    }

    private void bindClickListeners(View view) {
        // Every entry casts the host to BaseActivity, so this dialog must be shown from a
        // BaseActivity.
        view.findViewById(R.id.img_pub_text)
                .setOnClickListener(v -> {
                    // Dismissing first means the dialog is not left open behind the page that is
                    // being opened.
                    dismiss();
                    RouteProxy.openPublishText(getContext());
                    ((BaseActivity) getActivity()).openFromBottom();
                });
        view.findViewById(R.id.img_pub_photo)
                .setOnClickListener(v -> {
                    dismiss();
                    RouteProxy.openPublishPhoto(getContext());
                    ((BaseActivity) getActivity()).openFromBottom();
                });
        view.findViewById(R.id.img_pub_movie)
                .setOnClickListener(v -> {
                    dismiss();
                    RouteProxy.openSearchMovie(getContext());
                    ((BaseActivity) getActivity()).openFromBottom();
                });
        view.findViewById(R.id.img_pub_music)
                .setOnClickListener(v -> {
                    dismiss();
                    RouteProxy.openSearchMusic(getContext());
                    ((BaseActivity) getActivity()).openFromBottom();
                });
        // Cancel only dismisses; it starts no route and no transition.
        view.findViewById(R.id.img_cancel)
                .setOnClickListener(v -> dismiss());
    }
}
