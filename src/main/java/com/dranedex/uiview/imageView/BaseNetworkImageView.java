package com.dranedex.uiview.imageView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

/**
 * ImageView that loads its image from a URL through Glide.
 */
public class BaseNetworkImageView extends ImageView {
    private int defaultDrawableRes;
    private boolean dontLoadSameUrl;
    /**
     * Key of the last load that has not failed; compared when dontLoadSameUrl is on.
     */
    private String loadedKey;

    public BaseNetworkImageView(Context context) {
        super(context);
    }

    public BaseNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Drawable (or colour) resource shown while loading and when a load fails; 0 for none.
     */
    public void setDefaultDrawableRes(int defaultDrawableRes) {
        this.defaultDrawableRes = defaultDrawableRes;
    }

    /**
     * When true, loading the key this view already shows is skipped, so rebinding a list row does
     * not flash the placeholder.
     */
    public void setDontLoadSameUrl(boolean dontLoadSameUrl) {
        this.dontLoadSameUrl = dontLoadSameUrl;
    }

    /**
     * Loads url (http(s), file:// or content://). options adds Glide options and may be null; key
     * names the image for setDontLoadSameUrl, usually the url itself.
     */
    public void loadImage(String url, @Nullable RequestOptions options, String key) {
        if (dontLoadSameUrl && key != null && key.equals(loadedKey)) {
            return;
        }
        loadedKey = key;
        RequestOptions requestOptions = new RequestOptions();
        if (defaultDrawableRes != 0) {
            requestOptions = requestOptions.placeholder(defaultDrawableRes).error(defaultDrawableRes);
        }
        if (options != null) {
            requestOptions = requestOptions.apply(options);
        }
        Glide.with(this).load(url).apply(requestOptions).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // A failed key may be loaded again.
                loadedKey = null;
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(this);
    }

    @Override
    public void setImageResource(int resId) {
        // The view no longer shows the loaded image.
        loadedKey = null;
        super.setImageResource(resId);
    }
}
