/*
 * Hosts a subclass layout inside a shared frame that also holds a loading view, and switches
 * between the two as a load starts, succeeds, fails or comes back empty. Dagger injection runs on
 * creation, onCreateView builds the frame, and the loading helpers only act once that frame
 * exists. A failed load installs onReload as the retry action, which subclasses override to load
 * again. The text toast helpers skip null or empty text.
 */
package com.velmerex.uiview.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velmerex.uiview.LoadingView;
import com.velmerex.uiview.R;

import dagger.android.support.AndroidSupportInjection;

public abstract class BaseFragment extends Fragment {

    protected abstract int getContentViewLayoutId();

    private LoadingView mLoadingView;
    private FrameLayout baseContainer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection comes before super.onCreate so injected fields are set before any lifecycle
        // code uses them; an IllegalArgumentException from injection is ignored, so a fragment
        // with no injector bound is still created.
        try {
            AndroidSupportInjection.inject(this);
        } catch (IllegalArgumentException e) {
        }
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base, container, false);
        mLoadingView = view.findViewById(R.id.fragment_loading_view);
        baseContainer = view.findViewById(R.id.fragment_main_container);
        // Zero means the subclass has no content layout and the container stays empty; otherwise
        // the layout is attached straight into the container.
        int layoutId = getContentViewLayoutId();
        if (layoutId != 0) {
            inflater.inflate(layoutId, baseContainer, true);
        }
        return view;
    }

    public void toast(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            ToastUtils.show(getContext(), text.toString());
        }
    }

    public void toastTip(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            ToastUtils.showTip(getContext(), text.toString());
        }
    }

    protected void toast(@StringRes int stringId) {
        ToastUtils.show(getContext(), getString(stringId));
    }

    public String tag() {
        return String.valueOf(hashCode());
    }

    public void startLoading() {
        // baseContainer is null until onCreateView runs, so calls made before that do nothing.
        if (baseContainer != null) {
            baseContainer.setVisibility(View.GONE);
            mLoadingView.showLoading();
        }
    }

    public void loadResult(boolean isSuccess) {
        if (baseContainer != null) {
            baseContainer.setVisibility(isSuccess ? View.VISIBLE : View.GONE);
            mLoadingView.showContent(isSuccess);
            if (!isSuccess) {
                mLoadingView.setOnReloadListener(this::onReload);
            }
        }
    }

    protected void loadEmpty(String msg) {
        if (baseContainer != null) {
            baseContainer.setVisibility(View.GONE);
            mLoadingView.showEmptyMessage(msg);
        }
    }

    protected void onReload() {

    }

}
