/*
 * Shows one row of a region list with its name. A top divider appears on every row except the
 * first after the adapter's headers. An arrow appears when the region has child regions.
 */
package com.velmerex.mine.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranedex.uiview.rv.BaseViewHolder;
import com.dranedex.uiview.rv.RecyclerViewAdapter;
import com.dranedex.utils.collection.CollectionUtils;
import com.velmerex.data.model.Region;
import com.velmerex.mine.R;

public class RegionViewHolder extends BaseViewHolder<Region> {
    private TextView nameText;
    private View topDivider,arrowView;

    public RegionViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_city, parent, false));
    }

    @Override
    public void setupViews(int viewType) {
        nameText = findView(R.id.tv_name);
        topDivider = findView(R.id.top_divider);
        arrowView = findView(R.id.iv_arrow);
    }

    @Override
    public void bindData(int position, Region data, int viewType) {
        nameText.setText(data.name);
        RecyclerViewAdapter adapter = (RecyclerViewAdapter) getRecyclerView().getAdapter();
        // With headerCount 1, position 1 is the first data row and has no divider above it, so the
        // list does not start with a line.
        topDivider.setVisibility(position == adapter.getHeaderCount() ? View.GONE : View.VISIBLE);
        // The arrow shows only when children is non-empty, so leaf regions get no arrow.
        arrowView.setVisibility(CollectionUtils.isEmpty(data.children)?View.GONE:View.VISIBLE);
    }
}
