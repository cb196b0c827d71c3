/*
 * Shows one adjustment option as an icon beside a bold title, taking both from a TextSpan.
 */
package com.velmerex.publish.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranedex.uiview.rv.BaseViewHolder;
import com.velmerex.publish.R;
import com.velmerex.publish.filter.TextSpan;

public class AdjustItemHolder extends BaseViewHolder<TextSpan> {

    private ImageView icon;
    private TextView title;

    public AdjustItemHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_filter_adjust_item, parent, false));
    }

    @Override
    public void initView(int pos) {
        icon = findView(R.id.iv_adjust_item);
        title = findView(R.id.tv_adjust_item);
        title.getPaint().setFakeBoldText(true);
    }

    @Override
    public void bind(int pos, TextSpan o, int begin) {
        // The item's begin field is used as a drawable resource id, so it must hold a valid
        // resource of this app.
        icon.setImageResource(o.begin);
        title.setText(o.text);
    }
}
