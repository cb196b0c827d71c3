/*
 * A selectable row in a topic filter list, showing an icon, a name and a check mark for the item's
 * checked flag. Payload 1 refreshes only the check mark.
 */
package com.velmerex.explore.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranedex.uiview.rv.BaseViewHolder;
import com.velmerex.explore.R;
import com.velmerex.explore.model.ExploreItem;

import java.util.List;

public class TopicFilterHolder extends BaseViewHolder<ExploreItem> {

    private ImageView iconView;
    private TextView nameView;
    private ImageView checkView;

    public TopicFilterHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_filter, parent, false));
    }

    @Override
    public void initViews(int pos) {
        iconView = (ImageView) findView(R.id.iv_cover);
        nameView = (TextView) findView(R.id.tv_name);
        checkView = (ImageView) findView(R.id.iv_check);
    }

    @Override
    public void bind(int pos, ExploreItem data, int viewType) {
        // The count field is used directly as a drawable resource id here.
        iconView.setImageResource(data.count);
        nameView.setText(data.name);
        checkView.setImageResource(data.checked ? R.drawable.topic_filter_checked : R.drawable.topic_filter_unchecked);
    }

    @Override
    public void updatePayload(int pos, ExploreItem data, int viewType, List<Object> payloads) {
        // Only payload 1 is handled. Any other payload list leaves the row unchanged, since
        // neither bind nor super is called.
        if (payloads.contains(1)) {
            checkView.setImageResource(data.checked ? R.drawable.topic_filter_checked : R.drawable.topic_filter_unchecked);
        }
    }
}
