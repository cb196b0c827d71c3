/*
 * Shows a mood moment inside the shared timeline frame. The constructor stretches the inflated
 * mood view to full width with equal top and bottom margins, and bindData fills the shared header
 * first, then hands the moment to the mood view.
 */
package com.velmerex.mine.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.velmerex.mine.R;
import com.velmerex.mine.moment.MomentItem;
import com.velmerex.uiview.feed.MoodView;

public class MoodViewHolder extends MomentViewHolder {

    MoodViewHolder(ViewGroup parent, View.OnClickListener listener) {
        super(parent, R.layout.vs_mood, listener);
        ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) stubView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_750_18);
        params.bottomMargin =
                getResources().getDimensionPixelOffset(R.dimen.dp_750_18);
    }

    @Override
    public void bindData(int position, MomentItem data, int viewType) {
        super.bindData(position, data, viewType);
        // The cast requires the root of vs_mood to be a MoodView.
        MoodView moodView = (MoodView) stubView;
        moodView.setData(data.moment);
    }
}
