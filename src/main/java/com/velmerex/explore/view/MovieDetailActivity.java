/*
 * Shows a movie moment in a MovieView built in code and set as the content view, with sharing off.
 * A double tap plays the like animation and likes the moment if it is not yet liked. A single tap
 * opens, in a web view, the movie page that ConfigManager builds from the movie's extId.
 */
package com.velmerex.explore.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.chenenyu.router.annotation.Route;
import com.velmerex.data.core.ConfigManager;
import com.velmerex.data.model.MomentDetail;
import com.velmerex.explore.R;
import com.velmerex.service.route.RouteProxy;
import com.velmerex.uiview.base.ClickGestureListener;
import com.velmerex.uiview.feed.MovieView;

@Route("MovieDetail")
public class MovieDetailActivity extends BaseDetailActivity {

    private MovieView movieView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        oldTitleText = "电影";
        super.onCreate(savedInstanceState);
        movieView = new MovieView(this);
        // The dp_750_24 offset is applied as left and right padding to baseMomentView, not to
        // movieView itself.
        int dp24 = getResources().getDimensionPixelOffset(R.dimen.dp_750_24);  //距离左右24px
        baseMomentView.setPadding(dp24,0,dp24,0);
        setContentView(movieView);

        movieView.setOnTouchListener(new ClickGestureListener() {
            @Override
            public void onDoubleClick(View v) {
                startLikeAnimation();
                // Unlike the image screen, the animation starts before the liked check, and it
                // plays whether or not a like is sent.
                if(!momentDetail.liked){
                    like();   //是否点亮
                }
            }

            @Override
            public void onSingleClick(View v) {
                // The URL comes from momentDetail.movie.extId, which is read at tap time.
                RouteProxy.openWebView(mActivity, ConfigManager.get().getMovieUrl(momentDetail.movie.extId));
            }
        });

    }

    @Override
    protected void setData(MomentDetail detail) {
        movieView.setData(detail.movie);
    }

    @Override
    protected boolean canShare() {
        return false;
    }
}
