/*
 * Notification row for video moments: the thumbnail URL is derived from the video key through
 * ConfigManager, and the like icon shows only for type-4 notifications.
 */
package com.velmerex.dynamic.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velmerex.data.core.ConfigManager;
import com.velmerex.data.model.Moment;
import com.velmerex.dynamic.R;
import com.velmerex.dynamic.model.NotificationItem;
import com.velmerex.uiview.imageView.TagNetworkRoundedImageView;

public class DynamicVideoHolder extends DynamicBaseHolder {
    private TagNetworkRoundedImageView photoView;
    private ImageView likeView;

    public DynamicVideoHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public void initView(int position) {
        // The base initView must run before inflateLayout so the media container is set.
        super.initView(position);
        //视频视图
        inflateLayout(R.layout.item_dynamic_video);
        likeView = findViewById(R.id.iv_like);
        photoView = findViewById(R.id.iv_photo);
    }

    @Override
    protected void bindSpecific(int position, NotificationItem data, int holderPosition) {
        Moment entity = data.notification.moment;
        // The key is turned into a thumbnail address by ConfigManager.getVideoThumbImage rather
        // than used as the image itself.
        photoView.setImageUrl(
                ConfigManager.get().getVideoThumbImage(entity.video.key));
        likeView.setVisibility(data.notification.type == 4 ?
                View.VISIBLE : View.GONE);
    }
}
