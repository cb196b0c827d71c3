/*
 * Shows a text-only Moment in the feed list. MomentViewHolder inflates vs_text into stubView, and
 * this class stretches the stub to full width with vertical gaps, finds the mood text after the
 * base init and sets it after the base bind.
 */
package com.velmerex.mine.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velmerex.mine.R;
import com.velmerex.mine.moment.MomentItem;

public class TextViewHolder extends MomentViewHolder {

    private TextView moodText;

    TextViewHolder(ViewGroup parent, View.OnClickListener clickListener) {
        super(parent, R.layout.vs_text, clickListener);
        ViewGroup.MarginLayoutParams vsParams = (ViewGroup.MarginLayoutParams) stubView.getLayoutParams();
        vsParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        vsParams.topMargin = resources().getDimensionPixelOffset(R.dimen.dp_750_18);
        vsParams.bottomMargin = resources().getDimensionPixelOffset(R.dimen.dp_750_18);
    }

    @Override
    public void onInitView(int viewType) {
        super.onInitView(viewType);
        moodText = (TextView) stubView.findViewById(R.id.tv_mood);
        // Bold is faked through the paint, so it applies to whatever typeface the layout gives the
        // text.
        moodText.getPaint().setFakeBoldText(true);
    }

    @Override
    public void bindMoment(int position, MomentItem data, int dataChangeType) {
        super.bindMoment(position, data, dataChangeType);
        moodText.setText(data.moment.feeling);
    }
}
