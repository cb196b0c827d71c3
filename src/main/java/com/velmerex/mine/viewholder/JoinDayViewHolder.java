/*
 * Renders the join-day row that can close the moment timeline. setupViews paints the time marker
 * as a solid oval and keeps the root as a MomentLinearLayout. bindData writes the item's summary
 * as the join-time text and picks the node style from the adapter position.
 */
package com.velmerex.mine.viewholder;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranedex.uiview.rv.BaseViewHolder;
import com.velmerex.mine.R;
import com.velmerex.mine.moment.MomentItem;
import com.velmerex.mine.widget.MomentLinearLayout;

public class JoinDayViewHolder extends BaseViewHolder<MomentItem> {
    private TextView joinTimeText;
    private ImageView timeFlag;
    private MomentLinearLayout momentLayout;

    public JoinDayViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_moment_join_day, parent, false));
    }

    @Override
    public void setupViews(int viewType) {
        joinTimeText = findView(R.id.tv_join_time);
        timeFlag = findView(R.id.flag_time);
        // The marker is drawn in code as a filled oval of a fixed colour rather than loaded from a
        // resource.
        GradientDrawable timeFlagDrawable = new GradientDrawable();
        timeFlagDrawable.setShape(GradientDrawable.OVAL);
        timeFlagDrawable.setColor(Color.parseColor("#D8D8D8"));
        timeFlag.setImageDrawable(timeFlagDrawable);
        // The cast requires the root of view_moment_join_day to be a MomentLinearLayout, or it
        // throws ClassCastException.
        momentLayout = (MomentLinearLayout) itemView;
    }

    @Override
    public void bindData(int position, MomentItem data, int viewType) {
        joinTimeText.setText(data.summary);
        // Past position 1 this is the last node of the timeline; at 0 or 1 it stands alone. Both
        // flags are set on every bind so a recycled holder carries none over.
        if (position > 1) {
            momentLayout.setLast(true);
            momentLayout.setIndependent(false);
        } else {
            momentLayout.setIndependent(true);
            momentLayout.setLast(false);
        }
    }
}
