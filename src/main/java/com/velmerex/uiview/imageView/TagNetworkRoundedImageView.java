/*
 * Rounded image view with the same loading path: both constructors set CENTER_CROP, and
 * setImageUrl converts the url through ConfigManager before calling the inherited loadImage.
 */
package com.velmerex.uiview.imageView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.dranedex.uiview.imageView.BaseNetworkRoundedImageView;
import com.velmerex.data.core.ConfigManager;

public class TagNetworkRoundedImageView extends BaseNetworkRoundedImageView {
    public TagNetworkRoundedImageView(Context context) {
        super(context);
        setupView();
    }

    public TagNetworkRoundedImageView(Context context, AttributeSet attrs) {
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

        // The cover images in MagazineView and NormalArticleView and the avatar in AuthorView all
        // load through here, so every url they pass is converted by ConfigManager first.
        String imageUrl = ConfigManager.get().getImageUrl(url);
        loadImage(imageUrl, null, imageUrl);
    }

}
