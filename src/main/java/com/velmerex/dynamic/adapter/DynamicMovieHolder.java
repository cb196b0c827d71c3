/*
 * Notification row for movie moments: it shows the movie's cover in the media area and shows the
 * like icon only when the notification type is 4.
 */
package com.velmerex.dynamic.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velmerex.data.model.Moment;
import com.velmerex.dynamic.R;
import com.velmerex.dynamic.model.NotificationItem;
import com.velmerex.uiview.imageView.TagNetworkRoundedImageView;

public class DynamicMovieHolder extends DynamicBaseHolder {
    private TagNetworkRoundedImageView photoView;
    private ImageView likeView;

    public DynamicMovieHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public void initView(int position) {
        // super.initView must come first, since inflateLayout adds the movie layout into the
        // container that the base looks up.
        super.initView(position);
        //电影视图
        inflateLayout(R.layout.item_dynamic_movie);
        likeView = findViewById(R.id.iv_like);
        photoView = findViewById(R.id.iv_photo);
    }

    @Override
    protected void bindSpecific(int position, NotificationItem data, int holderPosition) {
        Moment entity = data.notification.moment;
        photoView.setImageUrl(entity.movie.extCover);
        likeView.setVisibility(data.notification.type == 4 ?
                View.VISIBLE : View.GONE);
    }
}
