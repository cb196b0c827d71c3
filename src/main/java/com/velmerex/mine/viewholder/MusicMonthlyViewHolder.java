/*
 * Renders a music Moment as a rounded cover tile in a monthly grid, like the movie tile, but it
 * reads the song cover and uses the base class's findView lookup.
 */
package com.velmerex.mine.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dranedex.uiview.rv.BaseViewHolder;
import com.velmerex.data.model.Moment;
import com.velmerex.mine.R;
import com.velmerex.uiview.imageView.TagNetworkRoundedImageView;

public class MusicMonthlyViewHolder extends BaseViewHolder<Moment> {

    private TagNetworkRoundedImageView coverImage;
    private ImageView crownFlag;

    public MusicMonthlyViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_music_monthly, parent, false));
    }

    @Override
    public void onInitView(int viewType) {
        coverImage = findView(R.id.iv_url);
        crownFlag = findView(R.id.iv_crown_flag);
        coverImage.setDontLoadSameUrl(true);
    }

    @Override
    public void onBindData(int position, Moment data, int dataChangeType) {
        coverImage.setImageUrl(data.song.extCover);
        // Set on every bind in both directions, so a recycled tile does not keep a previous item's
        // crown.
        crownFlag.setVisibility(data.chosen ? View.VISIBLE : View.GONE);
    }
}
