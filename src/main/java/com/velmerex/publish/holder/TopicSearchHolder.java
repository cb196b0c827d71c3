/*
 * Binds a topic search result as a #title# label with a shortened popularity count, marking the
 * row whose id matches the topic currently held by TopicHolder.
 */
package com.velmerex.publish.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranedex.uiview.rv.BaseViewHolder;
import com.velmerex.data.model.Topic;
import com.velmerex.data.model.TopicDetail;
import com.velmerex.publish.R;
import com.velmerex.publish.topic.TopicHolder;

public class TopicSearchHolder extends BaseViewHolder<TopicDetail> {

    private TextView title;
    private TextView count;
    private ImageView selectedIcon;

    public TopicSearchHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_topic_search, parent, false));
    }

    @Override
    public void initView(int pos) {
        title = findView(R.id.title);
        count = findView(R.id.tv_count);
        selectedIcon = findView(R.id.img_select);
    }

    @Override
    public void bind(int pos, TopicDetail o, int begin) {
        title.setText(String.format("#%s#", o.title));
        count.setText(formatCount(o.pop));
        Topic topic = TopicHolder.getCurrent();
        // When there is no current topic, the icon's visibility is left as it was.
        if (topic != null) {
            // Ids are compared with equals on the result's id, so that id must be non-null.
            if (o.id.equals(topic.id)) {
                selectedIcon.setVisibility(View.VISIBLE);
            } else {
                selectedIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Counts under 1000 print as they are; larger ones print in thousands with one decimal, e.g.
     * 1500 gives "1.5K" and 999 gives "999".
     */
    private String formatCount(int count) {
        return count < 1000 ? String.valueOf(count) : String.format("%.1fK", count * 1F / 1000);
    }
}
