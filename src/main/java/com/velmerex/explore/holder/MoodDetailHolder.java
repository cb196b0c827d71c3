/*
 * Feed detail row for a mood moment. The base holder builds the shared frame, and this class adds
 * the page_mood_detail layout and hands the moment detail to its MoodView on each bind.
 */
package com.velmerex.explore.holder;

import android.view.ViewGroup;

import com.velmerex.explore.R;
import com.velmerex.explore.model.FeedItem;
import com.velmerex.explore.widget.FoldCommentView;
import com.velmerex.uiview.feed.MoodView;

public class MoodDetailHolder extends BaseFeedViewHolder {

    private MoodView moodView;

    public MoodDetailHolder(ViewGroup parent, boolean gallery, FoldCommentView.OnEventListener onEventListener) {
        super(parent, gallery, onEventListener);
    }

    @Override
    public void initView(int pageType) {
        super.initView(pageType);
        // Set after super.initView and before findView, which looks up mood_view inside this
        // layout.
        setContentLayout(R.layout.page_mood_detail);
        moodView = (MoodView) findView(R.id.mood_view);
    }

    @Override
    public void bindData(int position, FeedItem feedItem, int pageType) {
        super.bindData(position, feedItem, pageType);
        moodView.setData(feedItem.detail);
    }
}
