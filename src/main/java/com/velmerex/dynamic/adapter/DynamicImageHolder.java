/*
 * Notification row for moments with a picture: it shows the first picture of an image moment (type
 * 3) or the cover of a song moment (type 5), and shows a like icon only when the notification
 * itself is a like (type 4).
 */
package com.velmerex.dynamic.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velmerex.data.model.Moment;
import com.velmerex.dynamic.R;
import com.velmerex.dynamic.model.NotificationItem;
import com.velmerex.uiview.imageView.TagNetworkRoundedImageView;

public class DynamicImageHolder extends DynamicBaseHolder{
    private TagNetworkRoundedImageView photoView;
    private ImageView likeView;

    public DynamicImageHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public void initView(int position) {
        // The base initView has to run first because inflateLayout needs the media container it
        // looks up.
        super.initView(position);
        //图片视图
        inflateLayout(R.layout.item_dynamic_image);
        likeView = findViewById(R.id.iv_like);
        photoView = findViewById(R.id.iv_photo);
    }

    @Override
    protected void bindSpecific(int position, NotificationItem data, int holderPosition) {
        //设置图片
        Moment entity = data.notification.moment;
        // Moment types other than 3 and 5 leave the photo view as the previous binding set it.
        // Type 3 reads pics.get(0), so it expects at least one picture.
        switch (entity.type) {
            case 3:
                photoView.setImageUrl(entity.pics.get(0).key);
                break;
            case 5:
                photoView.setImageUrl(entity.song.extCover);
                break;
        }

        // Notification type 4 is the like notification in buildActionText, so the heart appears
        // only for likes.
        likeView.setVisibility(data.notification.type == 4 ?
                View.VISIBLE : View.GONE);

    }
}
