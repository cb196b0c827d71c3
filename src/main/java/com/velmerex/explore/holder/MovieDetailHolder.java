/*
 * Feed detail row for a movie moment, whose content is a MovieView built in code rather than from
 * a layout. A single tap opens the movie's web page, built from its extId. A double tap likes the
 * moment if it is not yet liked and plays the like animation either way.
 */
package com.velmerex.explore.holder;

import android.view.View;
import android.view.ViewGroup;

import com.velmerex.data.core.ConfigManager;
import com.velmerex.data.model.MomentDetail;
import com.velmerex.explore.R;
import com.velmerex.explore.model.FeedItem;
import com.velmerex.explore.widget.FoldCommentView;
import com.velmerex.service.route.RouteProxy;
import com.velmerex.uiview.base.ClickGestureListener;
import com.velmerex.uiview.feed.MovieView;

public class MovieDetailHolder extends BaseFeedViewHolder {

    private MovieView movieView;

    public MovieDetailHolder(ViewGroup parent, boolean gallery, FoldCommentView.OnEventListener onEventListener) {
        super(parent, gallery, onEventListener);
    }

    @Override
    public void initView(int pageType) {
        super.initView(pageType);
        movieView = new MovieView(getContext());
        int padding = getResources().getDimensionPixelOffset(R.dimen.dp_750_24);
        // Only horizontal padding is added; the content keeps no top or bottom padding.
        contentContainer.setPadding(padding, 0, padding, 0);
        addContent(movieView);
        // Both gestures read the MomentDetail from the view's tag, which bindData sets, so they
        // depend on a bind having run.
        movieView.setOnTouchListener(new ClickGestureListener() {
            @Override
            public void onDoubleClick(View v) {
                MomentDetail detail = (MomentDetail) v.getTag();
                if (!detail.liked) {
                    listener.onDoubleLike(detail);
                }
                playLikeAnimation();
            }

            @Override
            public void onSingleClick(View v) {
                MomentDetail detail = (MomentDetail) v.getTag();
                String url = ConfigManager.get().getMovieUrl(detail.movie.extId);
                RouteProxy.openWebView(getContext(), url);
            }
        });
    }

    @Override
    public void bindData(int position, FeedItem feedItem, int pageType) {
        super.bindData(position, feedItem, pageType);
        movieView.setData(feedItem.detail.movie);
        // The tag carries the whole moment detail, not only the movie, because the double tap
        // needs its liked flag.
        movieView.setTag(feedItem.detail);
    }

}
