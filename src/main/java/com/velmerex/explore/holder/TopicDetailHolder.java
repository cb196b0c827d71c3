/*
 * A list card for a topic. It shows the title, the popularity count shortened to thousands once it
 * reaches 1000, and the banner image, over a white shadowed background. Tapping the card opens
 * TopicActivity for a Topic built from the bound detail.
 */
package com.velmerex.explore.holder;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranedex.uiview.rv.BaseViewHolder;
import com.velmerex.data.model.Topic;
import com.velmerex.data.model.TopicDetail;
import com.velmerex.explore.R;
import com.velmerex.explore.view.TopicActivity;
import com.velmerex.explore.widget.ShadowBackground;
import com.velmerex.uiview.TopicView;
import com.velmerex.uiview.imageView.TagNetworkRoundedImageView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class TopicDetailHolder extends BaseViewHolder<TopicDetail> {

    private TextView titleView;
    private TopicView topicView;
    private View layoutView;
    private TagNetworkRoundedImageView coverImage;

    public TopicDetailHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_topic_list, parent, false));
    }

    @Override
    public void initViews(int pos) {
        titleView = (TextView) findView(R.id.title);
        topicView = (TopicView) findView(R.id.topic_view);
        layoutView = findView(R.id.layout_found);
        ShadowBackground.setShadowBackground(layoutView,
                Color.parseColor("#ffffff"), 30, Color.parseColor("#1a000000"),
                10, 0, 0);
        coverImage = (TagNetworkRoundedImageView)findView(R.id.iv_cover);
        coverImage.setDontLoadSameUrl(true);
        coverImage.setDefaultDrawableRes(R.drawable.ic_place_holder);
    }

    @Override
    public void bind(int pos, TopicDetail data, int viewType) {
        titleView.setText(data.title);
        topicView.setTopicName(formatCount(data.pop));
        // The listener is set again on each bind so the lambda captures the currently bound data,
        // not an earlier item from a recycled row.
        itemView.setOnClickListener(v -> TopicActivity.start(getContext(), Topic.create(data)));
        coverImage.setImageUrl(data.bannerImg);
    }

    // counts from 1000 upwards are shown in thousands, rounded down, e.g. "1.2K"
    private String formatCount(int count) {
        String countValue;
        // Values below 1000, including negatives, are shown unchanged.
        if (count < 1000) {
            countValue = String.valueOf(count);
        } else {
            DecimalFormat df = new DecimalFormat("#0.#K");
            df.setRoundingMode(RoundingMode.FLOOR);
            // valueOf(count, 3) scales the count by 1/1000 exactly, and FLOOR then keeps one
            // decimal. For example, 1299 becomes 1.299 and then "1.2K"; 2000 gives "2K" because
            // "#" drops the trailing zero; 1,000,000 gives "1000K".
            countValue = df.format(BigDecimal.valueOf(count, 3));
        }
        return countValue;
    }
}
