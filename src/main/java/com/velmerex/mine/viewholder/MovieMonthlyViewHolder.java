/*
 * Renders a movie Moment as a cover tile in a monthly grid. onInitView finds and styles the cover
 * and crown views once, and onBindData only swaps the image URL and the crown's visibility for
 * each item.
 */
package com.velmerex.mine.viewholder;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dranedex.uiview.drawable.shape.ShapeBuilder;
import com.dranedex.uiview.rv.BaseViewHolder;
import com.velmerex.data.model.Moment;
import com.velmerex.mine.R;
import com.velmerex.uiview.imageView.TagNetworkImageView;

public class MovieMonthlyViewHolder extends BaseViewHolder<Moment> {

    private TagNetworkImageView coverImage;
    private ImageView crownFlag;

    public MovieMonthlyViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie_monthly, parent, false));
    }

    @Override
    public void onInitView(int viewType) {
        coverImage = (TagNetworkImageView) itemView.findViewById(R.id.iv_cover);
        crownFlag = (ImageView) itemView.findViewById(R.id.iv_crown_flag);
        // Set once here, so it applies to every URL later passed to setImageUrl in onBindData.
        coverImage.setDontLoadSameUrl(true);

        // The same inset on all four sides leaves a strip of the rounded grey background visible
        // around the cover image.
        int padding = resources().getDimensionPixelOffset(R.dimen.dp_750_8);
        coverImage.setPadding(padding, padding, padding, padding);

        Drawable shape = new ShapeBuilder()
                .solidColor(Color.parseColor("#F2F2F2"))
                .cornerRadius(resources().getDimensionPixelOffset(R.dimen.dp_750_10))
                .build();
        coverImage.setBackground(shape);
    }

    @Override
    public void onBindData(int position, Moment data, int dataChangeType) {
        coverImage.setImageUrl(data.movie.extCover);
        // GONE rather than INVISIBLE, so an unchosen tile's crown takes no space; both branches
        // are set, so a recycled holder never keeps the previous item's crown.
        crownFlag.setVisibility(data.chosen ? View.VISIBLE : View.GONE);
    }
}
