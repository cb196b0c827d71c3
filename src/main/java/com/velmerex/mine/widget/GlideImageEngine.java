/*
 * Adapts the Matisse picker's ImageEngine to Glide: each method starts a Glide load of the content
 * Uri into the given ImageView. Thumbnails are center-cropped to a square of resize by resize
 * pixels over a placeholder. Full images are fitted inside resizeX by resizeY at high priority.
 * The options are set as defaults on the RequestManager returned by Glide.with(context), not on
 * the single request.
 */
package com.velmerex.mine.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.zhihu.matisse.engine.ImageEngine;

public class GlideImageEngine implements ImageEngine {
    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        Glide.with(context)
                .setDefaultRequestOptions(RequestOptions.placeholderOf(placeholder)
                        .centerCrop()
                        .override(resize, resize))
                .asBitmap()
                .load(uri)
                .into(imageView);
    }

    /**
     * Loaded asBitmap like an ordinary thumbnail, so an animated GIF shows as a still frame in the
     * grid.
     */
    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        Glide.with(context)
                .setDefaultRequestOptions(RequestOptions.placeholderOf(placeholder)
                        .centerCrop()
                        .override(resize, resize))
                .asBitmap()
                .load(uri)
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        Glide.with(context)
                .setDefaultRequestOptions(RequestOptions.overrideOf(resizeX, resizeY)
                        .fitCenter()
                        .priority(Priority.HIGH))
                .load(uri).into(imageView);
    }

    /**
     * asGif keeps the animation, which supportAnimatedGif below tells the picker this engine can
     * do.
     */
    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        Glide.with(context)
                .setDefaultRequestOptions(RequestOptions.overrideOf(resizeX, resizeY)
                        .fitCenter()
                        .priority(Priority.HIGH))
                .asGif()
                .load(uri)
                .into(imageView);
    }

    @Override
    public boolean supportAnimatedGif() {
        return true;
    }
}
