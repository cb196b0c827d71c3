/*
 * Shows a fixed placeholder row for a moment that cannot be displayed. It finds no views and binds
 * no data, so every such row looks the same.
 */
package com.velmerex.mine.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dranedex.uiview.rv.BaseViewHolder;
import com.velmerex.mine.R;
import com.velmerex.mine.moment.MomentItem;

public class PrivateViewHolder extends BaseViewHolder<MomentItem> {

    public PrivateViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_private, parent, false));
    }

    @Override
    public void setupViews(int viewType) {

    }

    @Override
    public void bindData(int position, MomentItem data, int viewType) {

    }
}
