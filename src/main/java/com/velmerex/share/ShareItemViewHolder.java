/*
 * Displays one share target in the share grid. The constructor inflates item_share with no parent,
 * initView looks up the icon and label views, and bindData fills them from a ShareItem's icon and
 * name resources. bindData depends on initView having run first.
 */
package com.velmerex.share;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranedex.uiview.drawable.shape.ShapeBuilder;
import com.dranedex.uiview.rv.BaseViewHolder;

public class ShareItemViewHolder extends BaseViewHolder<ShareItem> {
    private ImageView iconView;
    private TextView labelView;

    public ShareItemViewHolder(Context context) {
        super(View.inflate(context, R.layout.item_share, null));


    }

    @Override
    public void initView(int position) {
        iconView = (ImageView) itemView.findViewById(R.id.img_share);
        labelView = (TextView) itemView.findViewById(R.id.text_share);

    }

    @Override
    public void bindData(int position, ShareItem item, int selectedPosition) {
        iconView.setImageResource(item.iconRes);

        // A new light-grey oval background is built on every bind.
        GradientDrawable drawable = new ShapeBuilder().setSolidColor(Color.parseColor("#F7F7F7")).build();
        drawable.setShape(GradientDrawable.OVAL);
        iconView.setBackground(drawable);

        labelView.setText(item.nameRes);
    }
}
