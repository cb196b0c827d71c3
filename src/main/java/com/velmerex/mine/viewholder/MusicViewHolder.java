/*
 * Shows a song Moment in the full feed list on top of MomentViewHolder, which supplies stubView
 * from vs_music and the shared row parts. Construction sizes the stub, onInitView finds the
 * caption, MusicView and crown after the base init, and bindMoment fills them after the base bind.
 */
package com.velmerex.mine.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmerex.mine.R;
import com.velmerex.mine.moment.MomentItem;
import com.velmerex.uiview.feed.MusicView;

public class MusicViewHolder extends MomentViewHolder {

    private TextView descText;
    private MusicView musicView;
    private ImageView crownFlag;

    MusicViewHolder(ViewGroup parent, View.OnClickListener clickListener) {
        super(parent, R.layout.vs_music, clickListener);
        // Runs after the super constructor has set stubView. The cast needs margin params, and the
        // stub is stretched to full width with equal vertical gaps.
        ViewGroup.MarginLayoutParams vsParams = (ViewGroup.MarginLayoutParams) stubView.getLayoutParams();
        vsParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        vsParams.topMargin = resources().getDimensionPixelOffset(R.dimen.dp_750_18);
        vsParams.bottomMargin = resources().getDimensionPixelOffset(R.dimen.dp_750_18);
    }

    @Override
    public void onInitView(int viewType) {
        super.onInitView(viewType);
        descText = (TextView) stubView.findViewById(R.id.tv_desc);
        musicView = (MusicView) stubView.findViewById(R.id.music_view);
        crownFlag = (ImageView) stubView.findViewById(R.id.iv_crown_flag);
    }

    @Override
    public void bindMoment(int position, MomentItem data, int dataChangeType) {
        super.bindMoment(position, data, dataChangeType);

        // A null or empty feeling hides the caption rather than showing an empty line.
        descText.setVisibility(TextUtils.isEmpty(data.moment.feeling) ? View.GONE : View.VISIBLE);
        descText.setText(data.moment.feeling);

        musicView.setData(data.moment.song);

        // Chosen moments show the crown; all others hide it and reserve no space for it.
        crownFlag.setVisibility(data.moment.chosen ? View.VISIBLE : View.GONE);
    }
}
