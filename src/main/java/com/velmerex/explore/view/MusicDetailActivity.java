/*
 * Shows a music moment in a MusicView built in code and set as the content view, with sharing off.
 * A double tap plays the like animation and likes the moment if it is not yet liked. A single tap
 * opens the song in a web view. initDoubleClickEvent is overridden empty, so this view's own
 * listener is the tap handling set up here.
 */
package com.velmerex.explore.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.chenenyu.router.annotation.Route;
import com.velmerex.data.core.ConfigManager;
import com.velmerex.data.model.MomentDetail;
import com.velmerex.explore.R;
import com.velmerex.service.route.RouteProxy;
import com.velmerex.uiview.base.ClickGestureListener;
import com.velmerex.uiview.feed.MusicView;

@Route("MusicDetail")
public class MusicDetailActivity extends BaseDetailActivity {

    private MusicView musicView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        oldTitleText = "音乐";
        super.onCreate(savedInstanceState);
        musicView = new MusicView(this);
        int dp24 = getResources().getDimensionPixelOffset(R.dimen.dp_750_24);  //距离左右24px
        baseMomentView.setPadding(dp24,0,dp24,0);
        setContentView(musicView);
        musicView.setOnTouchListener(new ClickGestureListener() {
            @Override
            public void onDoubleClick(View v) {
                startLikeAnimation();
                if(!momentDetail.liked){
                    like();   //是否点亮
                }
            }

            @Override
            public void onSingleClick(View v) {
                // A non-empty song url is opened as it is. A null or empty one falls back to the
                // music URL that ConfigManager builds from the song's mid.
                if (!TextUtils.isEmpty(momentDetail.song.url)) {
                    RouteProxy.openWebView(mActivity, momentDetail.song.url);
                }else{
                    RouteProxy.openWebView(mActivity, ConfigManager.get().getMusicUrl(momentDetail.song.mid));
                }
            }
        });

    }

    /**
     * Overridden with an empty body, so the base class's version of this method does not run for
     * this screen.
     */
    @Override
    protected void initDoubleClickEvent() {
    }

    @Override
    protected void setData(MomentDetail detail) {
        // Only the song is passed to the view; the tap handlers read momentDetail instead.
        musicView.setData(detail.song);
    }

    @Override
    protected boolean canShare() {
        return false;
    }
}
