/*
 * Feed detail row for a music moment, whose content is a MusicView built in code. A single tap
 * opens the song's web page, and a double tap likes the moment if it is not yet liked and plays
 * the like animation either way. Both gestures read the MomentDetail that bindData stores as the
 * view's tag.
 */
package com.velmerex.explore.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.velmerex.data.core.ConfigManager;
import com.velmerex.data.model.MomentDetail;
import com.velmerex.data.model.Music;
import com.velmerex.explore.R;
import com.velmerex.explore.model.FeedItem;
import com.velmerex.explore.widget.FoldCommentView;
import com.velmerex.service.route.RouteProxy;
import com.velmerex.uiview.base.ClickGestureListener;
import com.velmerex.uiview.feed.MusicView;

public class MusicDetailHolder extends BaseFeedViewHolder {

    private MusicView musicView;

    public MusicDetailHolder(ViewGroup parent, boolean gallery, FoldCommentView.OnEventListener onEventListener) {
        super(parent, gallery, onEventListener);
    }

    @Override
    public void initView(int pageType) {
        super.initView(pageType);
        musicView = new MusicView(getContext());
        int padding = getResources().getDimensionPixelOffset(R.dimen.dp_750_24);
        // Only horizontal padding is added; the content keeps no top or bottom padding.
        contentContainer.setPadding(padding, 0, padding, 0);
        addContent(musicView);
        musicView.setOnTouchListener(new ClickGestureListener() {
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
                Music music = detail.song;
                // The song's own url is used when present. When it is null or empty, the page URL
                // is built from the song's mid instead.
                if (!TextUtils.isEmpty(music.url)) {
                    RouteProxy.openWebView(getContext(), music.url);
                } else {
                    String url = ConfigManager.get().getMusicUrl(music.mid);
                    RouteProxy.openWebView(getContext(), url);
                }
            }
        });
    }

    @Override
    public void bindData(int position, FeedItem feedItem, int pageType) {
        super.bindData(position, feedItem, pageType);
        musicView.setData(feedItem.detail.song);
        // The tag carries the whole moment detail, since the gestures need both its song and its
        // liked flag.
        musicView.setTag(feedItem.detail);
    }

}
