/*
 * Shows one Moment in a monthly grid by inflating item_mood_monthly, whose root is the MoodView
 * itself, and handing the whole Moment to that view on each bind.
 */
package com.velmerex.mine.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dranedex.uiview.rv.BaseViewHolder;
import com.velmerex.data.model.Moment;
import com.velmerex.mine.R;
import com.velmerex.uiview.feed.MoodView;

public class MoodViewHolder2 extends BaseViewHolder<Moment>{

    private MoodView moodView;

    public MoodViewHolder2(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mood_monthly, parent, false));
    }

    @Override
    public void onInitView(int viewType) {
        moodView =(MoodView)itemView;
        // Forces the row root to wrap its content width, overriding the width the layout file gave
        // it.
        moodView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void onBindData(int position, Moment data, int dataChangeType) {
        moodView.setData(data);
    }
}
