/*
 * Feed detail row for a text moment. The base holder builds the shared frame, and this class adds
 * the page_text_detail layout and shows the moment's feeling text in it on each bind.
 */
package com.velmerex.explore.holder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.velmerex.explore.R;
import com.velmerex.explore.model.FeedItem;
import com.velmerex.explore.widget.FoldCommentView;

public class TextDetailHolder extends BaseFeedViewHolder {

    private TextView moodText;

    public TextDetailHolder(ViewGroup parent, boolean gallery, FoldCommentView.OnEventListener onEventListener) {
        super(parent, gallery, onEventListener);
    }

    @Override
    public void initView(int pageType) {
        super.initView(pageType);
        // Set after super.initView and before findView, which looks up tv_mood inside this layout.
        setContentLayout(R.layout.page_text_detail);
        moodText = (TextView) findView(R.id.tv_mood);
    }

    @Override
    public void bindData(int position, FeedItem feedItem, int pageType) {
        super.bindData(position, feedItem, pageType);
        moodText.setText(feedItem.detail.feeling);
    }
}
