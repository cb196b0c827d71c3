/*
 * Binds a music row with a bold track name, a line of singer names and a rounded cover. The top
 * divider is hidden on the first row after the adapter's headers.
 */
package com.velmerex.publish.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranedex.uiview.rv.BaseViewHolder;
import com.dranedex.uiview.rv.RecyclerViewAdapter;
import com.velmerex.data.model.Music;
import com.velmerex.publish.R;
import com.velmerex.uiview.imageView.TagNetworkRoundedImageView;

public class MusicHolder extends BaseViewHolder<Music> {

	private TextView title;
	private TextView singer;
	private View topDivider;
	private TagNetworkRoundedImageView cover;

	public MusicHolder(ViewGroup parent) {
		super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_music, parent, false));
	}

	@Override
	public void initView(int pos) {
		title = findView(R.id.tv_name);
		title.getPaint().setFakeBoldText(true);
		singer = findView(R.id.tv_singer);
		cover = findView(R.id.iv_cover);
		cover.setDontLoadSameUrl(true);
		topDivider = findView(R.id.top_divider);
	}

	@Override
	public void bind(int pos, Music o, int begin) {
		title.setText(o.name);
		StringBuilder sb=new StringBuilder();
		// Singers are joined with single spaces, e.g. A and B give "A B"; the singers list must be
		// non-null, since it is iterated without a check.
		for(String s:o.singers){
			sb.append(s);
			if(o.singers.indexOf(s)!=o.singers.size()-1){
				sb.append(' ');
			}
		}
		singer.setText(sb.toString());
		cover.setImageUrl(o.extCover);
		RecyclerViewAdapter adapter = (RecyclerViewAdapter) getRecyclerView().getAdapter();
		// Comparing against the header count rather than 0 keeps the divider off the first music
		// row when headers sit above it.
		topDivider.setVisibility(pos == adapter.getHeaderCount() ? View.GONE : View.VISIBLE);
	}
}
