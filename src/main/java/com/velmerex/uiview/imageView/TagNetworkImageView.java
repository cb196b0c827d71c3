/*
 * Network image view that crops images to fill its bounds and loads them from urls passed through
 * ConfigManager.get().getImageUrl. Both constructors call setupView, so inflated and code-created
 * instances both get CENTER_CROP.
 */
package com.velmerex.uiview.imageView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.dranedex.uiview.imageView.BaseNetworkImageView;
import com.velmerex.data.core.ConfigManager;

public class TagNetworkImageView extends BaseNetworkImageView {
    public TagNetworkImageView(Context context) {
        super(context);
        setupView();
    }

    public TagNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    private void setupView() {
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setImageUrl(String url) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params!=null && params.width>0 && params.height>0) {
            if (params.width == params.height) {
                //正方形
            }
        }

        // The converted url goes to the inherited loadImage as both the first and third argument,
        // with null in between.
        String imageUrl = ConfigManager.get().getImageUrl(url);
        loadImage(imageUrl, null, imageUrl);
    }

}
