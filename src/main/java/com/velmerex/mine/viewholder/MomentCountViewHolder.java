/*
 * Shows the count header above the moment list, with a type-filter area that reports clicks to the
 * listener passed in. The listener and the hide flag are stored in the constructor and applied in
 * setupViews. bindData only rewrites the count.
 */
package com.velmerex.mine.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranedex.uiview.rv.BaseViewHolder;
import com.velmerex.mine.R;
import com.velmerex.mine.moment.MomentItem;

import java.util.Locale;

public class MomentCountViewHolder extends BaseViewHolder<MomentItem> {
    private View.OnClickListener clickListener;
    private TextView countText;
    private View typeFilterLayout;
    private boolean hideFilter;

    public MomentCountViewHolder(ViewGroup parent, View.OnClickListener listener,
            boolean hideFilter) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_moment_header_count, parent, false));
        clickListener = listener;
        this.hideFilter = hideFilter;
    }

    @Override
    public void setupViews(int viewType) {
        countText = findView(R.id.tv_moment_count);
        typeFilterLayout = findView(R.id.layout_type_filter);
        typeFilterLayout.setOnClickListener(clickListener);
        // INVISIBLE rather than GONE keeps the filter's space in the row, so the count text does
        // not shift when it is hidden.
        typeFilterLayout.setVisibility(hideFilter ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void bindData(int position, MomentItem data, int viewType) {
        // The count travels in the timestamp field of the header item. For example, 12 formats as
        // "12" followed by the fixed suffix, and Locale.CHINA fixes how the digits are written.
        countText.setText(String.format(Locale.CHINA, "%d个瞬间", data.timestamp));
    }
}
