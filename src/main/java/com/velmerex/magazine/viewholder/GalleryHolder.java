/*
 * Grid cell for one past issue, showing its cover, its issue number, and a new badge on the first
 * cell only.
 */
package com.velmerex.magazine.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranedex.uiview.rv.BaseViewHolder;
import com.velmerex.data.model.Periodical;
import com.velmerex.magazine.R;
import com.velmerex.uiview.imageView.TagNetworkRoundedImageView;

/**
 * GalleryHolder
 */
public class GalleryHolder extends BaseViewHolder<Periodical>{
    private TagNetworkRoundedImageView coverView;
    private ImageView newFlagView;
    private TextView numberView;


    public GalleryHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery,parent ,false));
    }

    @Override
    public void initView(int offset) {
        coverView = (TagNetworkRoundedImageView) findView(R.id.img_cover);
        // The white_50 color is the default drawable in the cover view.
        coverView.setDefaultDrawableRes(R.color.white_50);
        newFlagView = (ImageView) findView(R.id.img_new_flag);
        numberView = (TextView) findView(R.id.tv_no);
        numberView.getPaint().setFakeBoldText(true);
    }

    @Override
    public void bindData(int offset, Periodical periodical, int totalCount) {
        coverView.setImageUrl(periodical.cover);
        // Only offset 0, the first position, shows the new flag; every other cell hides it with
        // GONE.
        newFlagView.setVisibility(offset == 0 ? View.VISIBLE : View.GONE);
        // String concatenation turns the number into text for setText; for example, 12 is shown as
        // 12.
        numberView.setText(""+periodical.number);
    }

}
