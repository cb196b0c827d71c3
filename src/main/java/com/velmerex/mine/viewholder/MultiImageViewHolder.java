/*
 * Shows a picture moment inside the shared timeline frame as a fixed-width thumbnail of its first
 * picture. A translucent rounded badge gives the picture count when there is more than one. The
 * caption shows the moment's feeling text only when there is any. A crown flag follows the
 * moment's chosen state.
 */
package com.velmerex.mine.viewholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranedex.uiview.drawable.shape.ShapeBuilder;
import com.velmerex.mine.R;
import com.velmerex.mine.moment.MomentItem;
import com.velmerex.uiview.imageView.TagNetworkImageView;

public class MultiImageViewHolder extends MomentViewHolder {
    private View multiLayout;
    private TextView countText, descText;
    private TagNetworkImageView thumbImage;
    private ImageView crownFlag;

    MultiImageViewHolder(ViewGroup parent, View.OnClickListener listener) {
        super(parent, R.layout.vs_image, listener);
        // The width is fixed from a design dimension, so the thumbnail does not depend on the
        // frame's width.
        stubView.getLayoutParams().width =
                getResources().getDimensionPixelOffset(R.dimen.dp_750_456);
    }

    @Override
    public void setupViews(int viewType) {
        super.setupViews(viewType);
        // These views are found inside the inflated content, while the crown flag below is looked
        // up from the whole item view.
        countText = stubView.findViewById(R.id.tv_count);
        countText.getPaint().setFakeBoldText(true);
        descText = stubView.findViewById(R.id.tv_desc);
        multiLayout = stubView.findViewById(R.id.multi_layout);
        thumbImage = stubView.findViewById(R.id.iv_thumb);
        thumbImage.setDontLoadSameUrl(true);
        crownFlag = findView(R.id.iv_crown_flag);
        // The badge background is built in code as a translucent fill with rounded corners.
        multiLayout.setBackground(new ShapeBuilder()
                .setColor(Color.parseColor("#99333333"))
                .setCornerRadius(
                        getResources().getDimensionPixelOffset(R.dimen.dp_750_16))
                .build());
    }

    @Override
    public void bindData(int position, MomentItem data, int viewType) {
        super.bindData(position, data, viewType);
        countText.setText(String.valueOf(data.moment.pics.size()));
        descText.setText(data.moment.feeling);
        descText.setVisibility(TextUtils.isEmpty(data.moment.feeling) ? View.GONE : View.VISIBLE);
        // A single picture hides the count badge. get(0) on the next line requires at least one
        // picture.
        multiLayout.setVisibility(data.moment.pics.size() > 1 ? View.VISIBLE : View.GONE);
        thumbImage.setImageUrl(data.moment.pics.get(0).key);
        crownFlag.setVisibility(data.moment.chosen ? View.VISIBLE : View.GONE);
    }
}
