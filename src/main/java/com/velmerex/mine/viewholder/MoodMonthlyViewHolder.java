package com.velmerex.mine.viewholder;

import android.view.ViewGroup;

/**
 * Mood row of a month group (filter type 2): a MoodView sized to its content, as MoodViewHolder2
 * builds it.
 */
public class MoodMonthlyViewHolder extends MoodViewHolder2 {

    public MoodMonthlyViewHolder(ViewGroup parent) {
        super(parent);
    }
}
