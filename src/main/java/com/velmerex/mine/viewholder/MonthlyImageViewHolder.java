/*
 * Binds one cell of the monthly picture grid from a Moment. Picture moments (type 3) show their
 * first picture and a multi-picture flag when there is more than one. Every other type shows the
 * video thumbnail with a record flag. A crown flag follows the moment's chosen state.
 */
package com.velmerex.mine.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranedex.uiview.rv.BaseViewHolder;
import com.velmerex.data.core.ConfigManager;
import com.velmerex.data.model.Moment;
import com.velmerex.mine.R;
import com.velmerex.uiview.imageView.TagNetworkImageView;

public class MonthlyImageViewHolder extends BaseViewHolder<Moment> {
    private TagNetworkImageView photoImage;
    private View multiFlag, recordFlag, crownFlag;

    public MonthlyImageViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_image_monthly, parent, false));
    }

    @Override
    public void setupViews(int viewType) {
        photoImage = findView(R.id.iv_photo);
        photoImage.setDontLoadSameUrl(true);
        recordFlag = findView(R.id.iv_record_flag);
        multiFlag = findView(R.id.iv_multi_flag);
        crownFlag = findView(R.id.iv_crown_flag);
    }

    @Override
    public void bindData(int position, Moment data, int viewType) {
        // type 3 is a picture moment, everything else here shows a video thumbnail
        if (data.type == 3) {
            recordFlag.setVisibility(View.GONE);
            // The flag appears only for two or more pictures, and get(0) below requires at least
            // one.
            multiFlag.setVisibility(data.pics.size() == 1 ? View.GONE : View.VISIBLE);
            photoImage.setImageUrl(data.pics.get(0).key);
        } else {
            recordFlag.setVisibility(View.VISIBLE);
            multiFlag.setVisibility(View.GONE);
            // The thumbnail address is derived from the video key by ConfigManager instead of
            // being read from the moment.
            photoImage.setImageUrl(ConfigManager.get().getVideoThumbImage(data.video.key));
        }
        crownFlag.setVisibility(data.chosen ? View.VISIBLE : View.GONE);
    }
}
