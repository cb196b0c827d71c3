/*
 * A list row showing a topic's title and its banner image, loaded from the topic's bannerImg URL.
 */
package com.velmerex.explore.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranedex.uiview.rv.BaseViewHolder;
import com.velmerex.data.model.Topic;
import com.velmerex.explore.R;
import com.velmerex.uiview.imageView.TagNetworkRoundedImageView;

public class TopicBannerHolder extends BaseViewHolder<Topic> {

    private TextView titleView;
    private TagNetworkRoundedImageView coverImage;

    public TopicBannerHolder(ViewGroup parent) {
        // Inflated without attaching to the parent; the list attaches the row itself.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_banner, parent, false));
    }

    @Override
    public void initViews(int pos) {
        titleView = (TextView) findView(R.id.tv_topic_name);
        coverImage = (TagNetworkRoundedImageView)findView(R.id.iv_cover);
        // Set once here, since the same image view is reused for every bind.
        coverImage.setDontLoadSameUrl(true);
    }

    @Override
    public void bind(int pos, Topic data, int viewType) {
        titleView.setText(data.title);
        coverImage.setImageUrl(data.bannerImg);
    }
}
