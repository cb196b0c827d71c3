/*
 * Binds a plain address row using the same layout as the selectable address list. It shows the
 * name and street address with no fallback, colouring or selection icon.
 */
package com.velmerex.publish.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranedex.uiview.rv.BaseViewHolder;
import com.dranedex.uiview.rv.RecyclerViewAdapter;
import com.velmerex.data.local.VOSearchAddress;
import com.velmerex.publish.R;

public class SimpleAddressHolder extends BaseViewHolder<VOSearchAddress> {

    private TextView name;
    private TextView address;
    private View bottomDivider;

    public SimpleAddressHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_address, parent, false));
    }

    @Override
    public void initView(int pos) {
        name = itemView.findViewById(R.id.text_name);
        address = itemView.findViewById(R.id.text_address);
        bottomDivider = itemView.findViewById(R.id.bottom_divider);
    }

    @Override
    public void bind(int pos, VOSearchAddress o, int begin) {
        // The address field is dereferenced directly, so every item bound here must carry a
        // non-null address.
        name.setText(o.address.name);
        address.setText(o.address.addr);
        RecyclerViewAdapter adapter = (RecyclerViewAdapter) getRecyclerView().getAdapter();
        // The bottom divider is hidden only on the adapter's last row.
        bottomDivider.setVisibility(adapter.isLastOne(pos) ? View.GONE : View.VISIBLE);
    }
}
