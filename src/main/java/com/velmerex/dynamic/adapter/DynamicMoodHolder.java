/*
 * Notification row for mood moments: it loads the moment's emoji into the mood view and shows the
 * like icon only for like notifications (type 4).
 */
package com.velmerex.dynamic.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velmerex.data.model.Moment;
import com.velmerex.dynamic.R;
import com.velmerex.dynamic.model.NotificationItem;
import com.velmerex.uiview.imageView.TagNetworkImageView;

public class DynamicMoodHolder extends DynamicBaseHolder {
    private TagNetworkImageView moodView;
    private ImageView likeView;

    public DynamicMoodHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public void initView(int position) {
        // The base initView must run before inflateLayout so the media container is already found.
        super.initView(position);
        //心情动态视图
        inflateLayout(R.layout.item_dynamic_mood);
        likeView = findViewById(R.id.iv_like);
        moodView = findViewById(R.id.iv_mood);
        // mood_1 is set as the default drawable of the mood view, so the view has an image even
        // without a loaded emoji.
        moodView.setDefaultDrawableRes(R.drawable.mood_1);
    }

    @Override
    protected void bindSpecific(int position, NotificationItem data, int holderPosition) {
        Moment entity = data.notification.moment;
        moodView.setImageUrl(entity.emoji);
        likeView.setVisibility(data.notification.type == 4 ?
                View.VISIBLE : View.GONE);
    }
}
