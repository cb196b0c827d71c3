/*
 * Binds a mood tile sized from the screen width, with an image, a name tag and a rounded highlight
 * that appear only while the mood is selected. The rounded backgrounds are built once in initView,
 * and bind only toggles their visibility.
 */
package com.velmerex.publish.holder;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranedex.fw.util.ScreenUtils;
import com.dranedex.uiview.drawable.shape.ShapeBuilder;
import com.dranedex.uiview.rv.BaseViewHolder;
import com.velmerex.publish.R;
import com.velmerex.publish.viewobject.MoodSelection;
import com.velmerex.uiview.imageView.TagNetworkImageView;

public class MoodHolder extends BaseViewHolder<MoodSelection> {
	private TagNetworkImageView cover;
	private TextView tag;
	private View selectedBackground;

	public MoodHolder(ViewGroup parent) {
		super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mood, parent, false));
		// Sizes scale the screen width by 160/750 and 148/750, multiplying before dividing so
		// integer division drops only the final fraction; a 1080 px screen gives 230 by 213 px.
		int width=ScreenUtils.getScreenWidth(getContext()) *160/750;
		int height=ScreenUtils.getScreenWidth(getContext()) *148/750;
		itemView.getLayoutParams().width=width;
		itemView.getLayoutParams().height=height;
	}

	@Override
	public void initView(int pos) {
		tag = findView(R.id.tv_tag);
		cover = findView(R.id.iv_mood);
		selectedBackground = findView(R.id.bg_selected);
		GradientDrawable drawable=new ShapeBuilder().color(Color.parseColor("#96BADC"))
				.radius(getResources().getDimensionPixelOffset(R.dimen.dp_750_58)).build();
		selectedBackground.setBackground(drawable);
		tag.setBackground(new ShapeBuilder().color(Color.parseColor("#96BADC"))
				.radius(getResources().getDimensionPixelOffset(R.dimen.dp_750_16)).build());
	}

	@Override
	public void bind(int pos, MoodSelection o, int begin) {
		cover.setImageUrl(o.mood.path);
		tag.setText(o.mood.name);
		// Tag and highlight follow the same selected flag, so both appear or vanish together.
		tag.setVisibility(o.selected ? View.VISIBLE : View.GONE);
		selectedBackground.setVisibility(o.selected ? View.VISIBLE : View.GONE);
	}
}
