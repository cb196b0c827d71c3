/*
 * Frames a photo or video inside a zoomable PhotoView and records the chosen crop on the
 * PhotoSelector passed in. setImageFile reads the media's upright pixel size and loads a
 * downscaled bitmap with Glide. It then sets the zoom floor from getMinScale, or restores the
 * file's saved matrix. After that, every matrix change runs updateCropRect, which writes the
 * visible size, crop rectangle and matrix values back to that same PhotoSelector. setDistinctRatio
 * resizes the PhotoView to a fixed ratio using the size cached by onMeasure, so it needs a
 * measured view.
 */
package com.velmerex.publish.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.chrisbanes.photoview.PhotoView;
import com.dranedex.fw.util.ScreenUtils;
import com.dranedex.fw.cache.CacheUtils;
import com.dranedex.fw.image.ImageUtils;
import com.velmerex.data.local.PhotoSelector;
import com.velmerex.publish.topic.RectUtils;

public class RatioImageView extends RelativeLayout {
    private PhotoView photoView;
    private int viewWidth;
    private int viewHeight;
    private int imageWidth;
    private int imageHeight;
    private View.OnLayoutChangeListener layoutChangeListener;
    private View.OnLayoutChangeListener distinctLayoutListener;
    private float minScale;
    private boolean ratioEnabled;
    /**
     * Extreme aspect limits used in ratio mode by getMinScale and getCropSize: 60:192 for tall
     * images and 165:96 for wide ones.
     */
    private Size tallRatio = new Size(60, 192);
    private Size wideRatio = new Size(165, 96);
    private Size distinctRatio;
    private Callback cropCallback;
    private Matrix baseMatrix;
    /**
     * Last file passed to setImageFile; Glide results that arrive for any other file are dropped.
     */
    private PhotoSelector currentFile;

    protected RatioImageView() {
        super(null);
    }

    public void setDistinctRatio(Size size) {
        ratioEnabled = size == null;
        if (size == null) {
            size = new Size(viewWidth, viewHeight);
        }
        this.distinctRatio = size;
        ViewGroup.LayoutParams layoutParams = photoView.getLayoutParams();

        // -1 is MATCH_PARENT. A square target fills the view; otherwise the PhotoView fills the
        // parent along one side and the other side is derived. Example: view 1080x1920 with size
        // 16x9 gives 16*1920 > 9*1080, so width fills and height = 1080*9/16 = 607.
        if (size.getWidth() == size.getHeight()) {
            layoutParams.width = -1;
            layoutParams.height = -1;
        } else if (size.getWidth() * viewHeight > size.getHeight() * viewWidth) {
            int h = viewWidth * size.getHeight() / size.getWidth();
            layoutParams.width = -1;
            layoutParams.height = h;
        } else {
            int w = viewHeight * size.getWidth() / size.getHeight();
            layoutParams.height = -1;
            layoutParams.width = w;
        }
        // With a null size (ratioEnabled is true here) the current zoom becomes the floor;
        // otherwise getMinScale derives it from distinctRatio.
        minScale = ratioEnabled? photoView.getScale() : getMinScale();
        Matrix matrix = new Matrix();
        photoView.getAttacher().getSuppMatrix(matrix);
        baseMatrix = matrix;
        photoView.setScaleLevels(minScale, minScale * 1.74f, minScale * 3);
        photoView.addOnLayoutChangeListener(distinctLayoutListener);
        photoView.setLayoutParams(layoutParams);
    }

    public void setImageFile(PhotoSelector file) {
        currentFile = file;
        photoView.setOnMatrixChangeListener(null);
        photoView.removeOnLayoutChangeListener(layoutChangeListener);
        // Videos cannot be zoomed. Width and height are swapped for 90 or 270 degree rotation so
        // the stored size is upright; if metadata reading fails, the previous file's size is kept.
        if (file.isVideo) {
            photoView.setEnabled(false);
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(file.path);
                float width = Float.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                float height = Float.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                int rotation = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
                if (rotation == 90 || rotation == 270) {
                    imageWidth = (int) height;
                    imageHeight = (int) width;
                } else {
                    imageWidth = (int) width;
                    imageHeight = (int) height;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    retriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            photoView.setEnabled(true);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes only the header, giving outWidth and outHeight without allocating pixels;
            // the rotation swap then works as for video.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.path, options);
            int rotation = ImageUtils.getRotation(file.path);
            if (rotation == 90 || rotation == 270) {
                imageWidth = options.outHeight;
                imageHeight = options.outWidth;
            } else {
                imageWidth = options.outWidth;
                imageHeight = options.outHeight;
            }
        }
        // Multi-mode files turn ratio mode off, and it stays off for later files until set again.
        this.ratioEnabled = this.ratioEnabled && !file.isMultiMode;

        if(cropCallback != null) {
            // Crop is offered only for single-mode files that are not near square: 1000x1005
            // differs by 5 and reports false, while 1000x1010 reports true.
            cropCallback.onCropNotify(!file.isMultiMode && Math.abs(imageWidth-imageHeight) > 8);
        }

        int resizePixel = ScreenUtils.getScreenWidth(getContext()) * 2;
        Glide.with(getContext()).asBitmap().load(CacheUtils.getCacheKey(file.path))
                .apply(RequestOptions.overrideOf(resizePixel, resizePixel))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // A newer setImageFile call may have replaced the file while this one
                        // loaded; the late result is ignored so it cannot overwrite the current
                        // image.
                        if (file != currentFile) {
                            return;
                        }
                        photoView.setImageBitmap(resource);
                        // A multi-mode file with saved matrixValues gets its earlier pan and zoom
                        // back with floor 1. Other files start at the computed floor, which is
                        // also stored on the file.
                        if (file.isMultiMode && file.matrixValues != null) {
                            Matrix matrix = new Matrix();
                            matrix.setValues(file.matrixValues);
                            photoView.setSuppMatrix(matrix);
                            minScale = 1;
                            baseMatrix = matrix;
                            photoView.addOnLayoutChangeListener(layoutChangeListener);
                        } else {
                            minScale = getMinScale();
                            baseMatrix = null;
                            file.minScale = minScale;
                            photoView.setScaleLevels(minScale, minScale * 1.74f, minScale * 3);
                            photoView.setScale(minScale);
                            photoView.addOnLayoutChangeListener(layoutChangeListener);
                        }
                        updateCropRect(file, photoView.getDisplayRect());
                        bindCropListener(file);
                    }
                });
    }

    private void bindCropListener(final PhotoSelector file) {
        photoView.setOnMatrixChangeListener(rect -> updateCropRect(file, rect));
    }

    private void updateCropRect(PhotoSelector file, RectF rect) {
        // Visible size is the display rect clipped to the view. Example: width 1000 and rect left
        // -200, right 1400 gives min(1000, 1400) - max(0, -200) = 1000.
        file.displayWidth = (int) (Math.min(photoView.getWidth(), rect.right) - Math.max(0f, rect.left));
        file.displayHeight = (int) (Math.min(photoView.getHeight(), rect.bottom) - Math.max(0f, rect.top));
        if (file.rectF == null) {
            file.rectF = new RectF();
        }
        RectUtils.mapCropRect(rect, file.rectF, file.displayWidth, file.displayHeight, imageWidth, imageHeight);
        // Any earlier crop output path is cleared because the crop just changed.
        file.cropPath = null;
        if (file.matrixValues == null) {
            file.matrixValues = new float[9];
        }
        Matrix matrix = new Matrix();
        photoView.getAttacher().getSuppMatrix(matrix);
        // Saves the nine supp-matrix values so that setImageFile can restore this pan and zoom for
        // multi-mode files.
        matrix.getValues(file.matrixValues);
    }

    /**
     * Returns the zoom needed for the image to fill the target shape. In ratio mode a 1000x1000
     * image lies within the bounds and gives 1. With ratio mode off, distinctRatio must already be
     * set.
     */
    private float getMinScale() {
        float minScale = 1;
        if (ratioEnabled) {
            // Example: 2000x1000 gives 2000*96 = 192000 > 1000*165 = 165000, so minScale is about
            // 1.16. A 1000x4000 image takes the tall branch: 4000*60/(1000*192) = 1.25. With a 1:1
            // distinct ratio, 2000x1000 gives 2.
            if (imageWidth * wideRatio.getHeight() > imageHeight * wideRatio.getWidth()) {
                minScale = (imageWidth * wideRatio.getHeight()) / (float) (imageHeight * wideRatio.getWidth());
            } else if (imageHeight * tallRatio.getWidth() > imageWidth * tallRatio.getHeight()) {
                minScale = (imageHeight * tallRatio.getWidth()) / (float) (imageWidth * tallRatio.getHeight());
            }
        } else {
            if (imageWidth * distinctRatio.getHeight() > imageHeight * distinctRatio.getWidth()) {
                minScale = (float) imageWidth * distinctRatio.getHeight() / (imageHeight * distinctRatio.getWidth());
            } else {
                minScale = (float) imageHeight * distinctRatio.getWidth() / (imageWidth * distinctRatio.getHeight());
            }
        }
        return minScale;
    }

    public void setRatioEnable(boolean ratioEnable) {
        this.ratioEnabled = ratioEnable;

        // Zoom is reset to the new floor only while the view is visible.
        if (getVisibility() == VISIBLE) {
            float scale = getMinScale();
            photoView.setScaleLevels(scale, scale * 1.75f, scale * 3);
            photoView.setScale(scale);
        }
    }

    /**
     * Trims the image's pixel size to the ratio bounds. A 1000x1000 image lies within them and
     * keeps its size.
     */
    public Size getCropSize() {
        int width = imageWidth;
        int height = imageHeight;
        // Example: 2000x1000 is wider than 165:96, so width becomes 1000*165/96 = 1718 after
        // integer division, and height stays 1000.
        if (imageWidth * wideRatio.getHeight() > imageHeight * wideRatio.getWidth()) {
            width = imageHeight * wideRatio.getWidth() / wideRatio.getHeight();
        } else if (imageHeight * tallRatio.getWidth() > imageWidth * tallRatio.getHeight()) {
            height = imageWidth * tallRatio.getHeight() / tallRatio.getWidth();
        }
        return new Size(width, height);

    }

    public void setCallback(Callback callback) {
        this.cropCallback = callback;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached for setDistinctRatio, which sizes the PhotoView from them.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    public interface Callback {
        void onCropNotify(boolean enable);
    }
}
