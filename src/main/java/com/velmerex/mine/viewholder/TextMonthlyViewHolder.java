/*
 * Shows only the feeling text of a Moment in a monthly grid, with the text drawn fake-bold. It
 * reuses the vs_text layout that the feed's text row also inflates.
 */
package com.velmerex.mine.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranedex.uiview.rv.BaseViewHolder;
import com.velmerex.data.model.Moment;
import com.velmerex.mine.R;

public class TextMonthlyViewHolder extends BaseViewHolder<Moment> {

    private TextView moodText;

    public TextMonthlyViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.vs_text, parent, false));
    }

    @Override
    public void onInitView(int viewType) {
        moodText = (TextView) itemView.findViewById(R.id.tv_mood);
        moodText.getPaint().setFakeBoldText(true);
    }

    @Override
    public void onBindData(int position, Moment data, int dataChangeType) {
        // Unlike the caption rows, there is no empty check here: a null or empty feeling just
        // leaves the view blank.
        moodText.setText(data.feeling);
    }
}
