/*
 * Shows a video Moment in the feed list as a fixed-width thumbnail with an optional caption,
 * layered on MomentViewHolder's stubView and its base init and bind.
 */
package com.velmerex.mine.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velmerex.data.core.ConfigManager;
import com.velmerex.mine.R;
import com.velmerex.mine.moment.MomentItem;
import com.velmerex.uiview.imageView.TagNetworkImageView;

public class VideoViewHolder extends MomentViewHolder {

    private TextView descText;
    private TagNetworkImageView thumbImage;

    VideoViewHolder(ViewGroup parent, View.OnClickListener clickListener) {
        super(parent, R.layout.vs_video, clickListener);
        // Unlike the other feed rows, the stub gets a fixed dimension width instead of
        // MATCH_PARENT, and its margins stay as the layout sets them.
        stubView.getLayoutParams().width = resources().getDimensionPixelOffset(R.dimen.dp_750_456);
    }

    @Override
    public void onInitView(int viewType) {
        super.onInitView(viewType);
        descText = (TextView) stubView.findViewById(R.id.tv_desc);
        thumbImage = (TagNetworkImageView) stubView.findViewById(R.id.iv_thumb);
        thumbImage.setDontLoadSameUrl(true);
    }

    @Override
    public void bindMoment(int position, MomentItem data, int dataChangeType) {
        super.bindMoment(position, data, dataChangeType);

        descText.setText(data.moment.feeling);
        // The caption is hidden when the feeling is null or empty.
        descText.setVisibility(TextUtils.isEmpty(data.moment.feeling) ? View.GONE : View.VISIBLE);
        // The thumbnail URL is not stored on the moment; ConfigManager builds it from the video
        // key on each bind.
        thumbImage.setImageUrl(ConfigManager.get().getVideoThumbImage(data.moment.video.key));
    }
}
