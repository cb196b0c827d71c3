/*
 * Shows one background-image tile sized from the screen width, with a check mark for the selected
 * entry. The constructor fixes the tile size and setupViews caches the child views. Calling
 * setAddClickListener turns the same holder into an "add" tile by re-running setupViews with the
 * listener in place. bindData then loads the image URL held in the item's text and toggles the
 * check mark.
 */
package com.velmerex.mine.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dranedex.fw.util.ScreenUtils;
import com.dranedex.uiview.rv.BaseViewHolder;
import com.velmerex.mine.R;
import com.velmerex.mine.moment.TextItem;
import com.velmerex.uiview.imageView.TagNetworkRoundedImageView;

public class BackgroundViewHolder extends BaseViewHolder<TextItem> {
    private View.OnClickListener clickListener;
    private TagNetworkRoundedImageView bgImage,addImage;
    private ImageView checkedImage;

    public BackgroundViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_set_bg, parent, false));
        // Multiplying before dividing keeps integer precision on a 750-unit design width. For
        // example, a 1080 px screen gives 1080*170/750 = 244 px wide and 1080*130/750 = 187 px
        // high, with the fractions truncated.
        int width=(ScreenUtils.getScreenWidth(getContext())*170)/750;
        int height=(ScreenUtils.getScreenWidth(getContext())*130)/750;
        itemView.getLayoutParams().width=width;
        itemView.getLayoutParams().height=height;
    }

    public void setAddClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        // The listener is stored after construction, so setupViews is run again to attach it and
        // swap the visibilities on the already-inflated views.
        setupViews(0);
    }

    @Override
    public void setupViews(int viewType) {
        bgImage = findView(R.id.iv_bg);
        checkedImage = findView(R.id.iv_checked);
        addImage = findView(R.id.iv_add);
        bgImage.setDontLoadSameUrl(true);
        // Without a listener the visibilities from the layout are left as they are, so this is an
        // ordinary image tile.
        if (clickListener != null) {
            addImage.setOnClickListener(clickListener);
            bgImage.setVisibility(View.GONE);
            checkedImage.setVisibility(View.GONE);
            addImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void bindData(int position, TextItem data, int viewType) {
        bgImage.setImageUrl(data.text);
        checkedImage.setVisibility(data.checked ? View.VISIBLE : View.GONE);
    }
}
