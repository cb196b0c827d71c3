/*
 * Binds a movie row with a bold title, a subtitle built from the release year and director names,
 * and a rounded cover. The top divider is hidden on the first row after the adapter's headers.
 */
package com.velmerex.publish.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranedex.uiview.rv.BaseViewHolder;
import com.dranedex.uiview.rv.RecyclerViewAdapter;
import com.dranedex.utils.collection.CollectionUtils;
import com.velmerex.data.model.Movie;
import com.velmerex.publish.R;
import com.velmerex.uiview.imageView.TagNetworkRoundedImageView;

public class MovieHolder extends BaseViewHolder<Movie> {

	private TextView title;
	private TextView singer;
	private View topDivider;
	private TagNetworkRoundedImageView cover;

	public MovieHolder(ViewGroup parent) {
		super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie, parent, false));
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
	public void bind(int pos, Movie o, int begin) {
		title.setText(o.title);
		StringBuilder sb=new StringBuilder();
		// A year of zero or less is left out, so the subtitle may start directly with the
		// directors.
		if(o.year>0){
			sb.append(o.year);
			sb.append(" ");
		}
		if(!CollectionUtils.isEmpty(o.directors)){
			for(String s:o.directors){
				sb.append(s);
				// Names are joined with single spaces, e.g. year 2010 with directors A and B gives
				// "2010 A B".
				if(o.directors.indexOf(s)!=o.directors.size()-1){
					sb.append(' ');
				}
			}
		}
		singer.setText(sb);
		cover.setImageUrl(o.extCover);
		RecyclerViewAdapter adapter = (RecyclerViewAdapter) getRecyclerView().getAdapter();
		// With one header row, position 1 is the first movie and is the only one shown without a
		// top divider.
		topDivider.setVisibility(pos == adapter.getHeaderCount() ? View.GONE : View.VISIBLE);
	}
}
