/*
 * Binds a photo thumbnail in an editable strip, with a delete badge and a grey overlay driven by
 * the item's flags. Listeners come from the caller: the long-click one is attached to the row
 * once, and the click one is attached to the delete badge on each bind. Both the row and the badge
 * carry the bound PhotoItem as their tag, so a listener receiving either view can read which item
 * it belongs to.
 */
package com.velmerex.publish.holder;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dranedex.fw.cache.CacheUtils;
import com.dranedex.uiview.drawable.shape.ShapeBuilder;
import com.dranedex.uiview.rv.BaseViewHolder;
import com.velmerex.publish.R;
import com.velmerex.publish.filter.PhotoItem;
import com.velmerex.uiview.imageView.TagNetworkRoundedImageView;

public class PhotoAddDeleteHolder extends BaseViewHolder<PhotoItem> {
	private TagNetworkRoundedImageView photo;
	private ImageView deleteIcon;
	private ImageView selectedBackground;
	private View.OnClickListener clickListener;
	private View.OnLongClickListener longClickListener;

	public PhotoAddDeleteHolder(ViewGroup parent, View.OnClickListener clickListener, View.OnLongClickListener longClickListener) {
		super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_add_delete, parent, false));
		this.clickListener = clickListener;
		this.longClickListener = longClickListener;
	}

	@Override
	public void initView(int pos) {
		deleteIcon = findView(R.id.iv_delete);
		selectedBackground = findView(R.id.iv_selected_bg);
		photo = findView(R.id.iv_photo);
		photo.setDefaultDrawableRes(R.color.text_dark_gray);
		photo.setDontLoadSameUrl(true);
		itemView.setOnLongClickListener(longClickListener);
		selectedBackground.setImageDrawable(new ShapeBuilder().radius(getResources().getDimensionPixelOffset(R.dimen.dp_750_8)).
				color(Color.parseColor("#D8D8D8")).strokeColor(0xffffffff).strokeWidth(getResources().getDimensionPixelOffset(R.dimen.dp_750_4)).build());
	}

	@Override
	public void bind(int pos, PhotoItem o, int begin) {
		// The overlay shows only for an enabled item that is not selected; disabled or selected
		// items hide it.
		selectedBackground.setVisibility(o.enabled ? (o.selected ? View.GONE : View.VISIBLE) : View.GONE);
		photo.setImageUrl(CacheUtils.getImageUrl(o.url));
		// The delete badge shows only on a selected item that is not the add button.
		deleteIcon.setVisibility(o.selected ? (o.addButton ? View.GONE : View.VISIBLE) : View.GONE);
		deleteIcon.setTag(o);
		itemView.setTag(o);
		deleteIcon.setOnClickListener(clickListener);
	}
}
