/*
 * Binds a searched-address row for a RecyclerView: the constructor inflates the row, initView
 * looks up its views, and bind fills them from one VOSearchAddress per position. A row with no
 * address shows a fixed label in the link colour. A checked row gets bold text and a visible
 * select icon, and the bottom divider is hidden on the adapter's last row.
 */
package com.velmerex.publish.holder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranedex.uiview.rv.BaseViewHolder;
import com.dranedex.uiview.rv.RecyclerViewAdapter;
import com.velmerex.data.local.VOSearchAddress;
import com.velmerex.publish.R;

public class AddressHolder extends BaseViewHolder<VOSearchAddress> {
    private TextView name;
    private TextView address;
    private View selectIcon;
    private View bottomDivider;

    public AddressHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_address, parent, false));
    }

    @Override
    public void initView(int pos) {
        name = itemView.findViewById(R.id.text_name);
        address = itemView.findViewById(R.id.text_address);
        bottomDivider = itemView.findViewById(R.id.bottom_divider);
        selectIcon = itemView.findViewById(R.id.img_select);
    }

    @Override
    public void bind(int pos, VOSearchAddress o, int begin) {
        if (o.address != null) {
            name.setTextColor(getResources().getColor(R.color.text_black));
            // With no place name, the city takes the title slot and the second line is hidden;
            // otherwise the name and street address fill both lines.
            if (TextUtils.isEmpty(o.address.name)) {
                name.setText(o.address.city);
                this.address.setVisibility(View.GONE);
            } else {
                this.address.setVisibility(View.VISIBLE);
                name.setText(o.address.name);
                address.setText(o.address.addr);
            }
        } else {
            name.setText("不显示位置");
            address.setVisibility(View.GONE);
            name.setTextColor(getResources().getColor(R.color.text_link_color));

        }
        // Checked state is reapplied on every bind, so a recycled row never keeps the previous
        // item's bold text or icon.
        name.getPaint().setFakeBoldText(o.checked);
        selectIcon.setVisibility(o.checked ? View.VISIBLE : View.GONE);
        RecyclerViewAdapter adapter = (RecyclerViewAdapter) getRecyclerView().getAdapter();
        bottomDivider.setVisibility(adapter.isLastOne(pos) ? View.GONE : View.VISIBLE);
    }
}
