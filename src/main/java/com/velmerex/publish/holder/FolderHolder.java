/*
 * Binds a folder row showing its name, item count and cover image, with a divider above every row
 * except the first.
 */
package com.velmerex.publish.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranedex.fw.cache.CacheUtils;
import com.dranedex.uiview.rv.BaseViewHolder;
import com.velmerex.data.local.Folder;
import com.velmerex.publish.R;
import com.velmerex.uiview.imageView.TagNetworkImageView;

public class FolderHolder extends BaseViewHolder<Folder> {

	private TextView name;
	private TextView count;
	private TagNetworkImageView cover;
	private View topDivider;

	public FolderHolder( ViewGroup parent) {
		super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folder, parent, false));
	}

	@Override
	public void initView(int pos) {
		name = findView(R.id.tv_name);
		count = findView(R.id.tv_count);
		cover = findView(R.id.iv_cover);
		// Bold styling is set once here because it does not depend on the bound folder.
		name.getPaint().setFakeBoldText(true);
		count.getPaint().setFakeBoldText(true);
		topDivider = findView(R.id.top_divider);
	}

	@Override
	public void bind(int pos, Folder o, int begin) {
		name.setText(o.name);
		count.setText(String.valueOf(o.size));
		// The folder's cover value is passed through CacheUtils.getImageUrl before it is handed to
		// the image view.
		cover.setImageUrl(CacheUtils.getImageUrl(o.cover));
		// Position 0 hides the top divider, so the list starts without a line over its first
		// folder.
		topDivider.setVisibility(pos == 0 ? View.GONE : View.VISIBLE);
	}
}
