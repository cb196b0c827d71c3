/*
 * Shows a movie Moment in the full feed list on top of MomentViewHolder, which inflates the given
 * stub layout into stubView and owns the shared row parts. The constructor sizes the stub,
 * onInitView looks up the movie views after the base init, and bindMoment fills them after the
 * base bind.
 */
package com.velmerex.mine.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmerex.mine.R;
import com.velmerex.mine.moment.MomentItem;
import com.velmerex.uiview.feed.MovieView;

public class MovieViewHolder extends MomentViewHolder {

    private TextView descText;
    private MovieView movieView;
    private ImageView crownFlag;

    MovieViewHolder(ViewGroup parent, View.OnClickListener clickListener) {
        super(parent, R.layout.vs_movie, clickListener);
        // stubView is already set by the super constructor. The cast needs its layout params to be
        // margin params, and the stub gets full width and equal top and bottom gaps.
        ViewGroup.MarginLayoutParams vsParams = (ViewGroup.MarginLayoutParams) stubView.getLayoutParams();
        vsParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        vsParams.topMargin = resources().getDimensionPixelOffset(R.dimen.dp_750_18);
        vsParams.bottomMargin = resources().getDimensionPixelOffset(R.dimen.dp_750_18);
    }

    @Override
    public void onInitView(int viewType) {
        super.onInitView(viewType);
        descText = (TextView) stubView.findViewById(R.id.tv_desc);
        movieView = (MovieView) stubView.findViewById(R.id.movie_view);
        crownFlag = (ImageView) stubView.findViewById(R.id.iv_crown_flag);
    }

    @Override
    public void bindMoment(int position, MomentItem data, int dataChangeType) {
        super.bindMoment(position, data, dataChangeType);

        // A null or empty feeling hides the caption, so rows without text leave no blank line.
        descText.setVisibility(TextUtils.isEmpty(data.moment.feeling) ? View.GONE : View.VISIBLE);
        descText.setText(data.moment.feeling);

        movieView.setData(data.moment.movie);

        // Set on every bind in both directions, so a recycled row never keeps the previous
        // moment's crown.
        crownFlag.setVisibility(data.moment.chosen ? View.VISIBLE : View.GONE);
    }
}
