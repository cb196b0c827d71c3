/*
 * Holder for a category banner cell that shows the item's name and cover image, with a selected
 * background for the checked item.
 */
package com.velmerex.explore.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranedex.uiview.rv.BaseViewHolder;
import com.velmerex.data.model.CategoryItem;
import com.velmerex.explore.R;
import com.velmerex.uiview.imageView.TagNetworkRoundedImageView;

public class CategoryViewHolder extends BaseViewHolder<CategoryItem> {
    private TextView nameText;
    private TagNetworkRoundedImageView coverImage;
    private View selectedBackground;

    public CategoryViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_banner, parent, false));
    }

    @Override
    public void initView(int position) {
        nameText = findView(R.id.tv_name);
        coverImage = findView(R.id.iv_cover);
        coverImage.setDontLoadSameUrl(true);
        selectedBackground = findView(R.id.bg_selected);
    }

    @Override
    public void onBind(int position, CategoryItem item, int itemType) {
        nameText.setText(item.name);
        coverImage.setImageUrl(item.img);
        setSelectedState(item.checked);
    }

    /**
     * Public so the owner can flip the highlight on a visible holder without a full rebind; onBind
     * applies item.checked the same way.
     */
    public void setSelectedState(boolean select) {
        selectedBackground.setVisibility(select ? View.VISIBLE : View.GONE);
    }
}
