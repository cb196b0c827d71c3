/*
 * Renders one ActionSheetItem as a row with an optional icon, a bold label and a top divider.
 * bindViews looks up the child views and bindData fills them, so bindViews must run before
 * bindData for the fields to be set.
 */
package com.dranedex.business.actionSheet;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranedex.business.R;
import com.dranedex.uiview.rv.BaseViewHolder;

public class ActionSheetItemHolder  extends BaseViewHolder<ActionSheetItem> {
    private int labelHeight;

    private ImageView icon;
    private TextView label;
    private View divider;

    public ActionSheetItemHolder(final Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.share_bottom_sheet_item, parent, false));
        // Full row height, read once here and reapplied in bindData, because a recycled holder may
        // have been collapsed to 0 by an earlier empty item.
        labelHeight = context.getResources().getDimensionPixelOffset(R.dimen.dp_750_100);
    }

    @Override
    public void bindViews(int position) {
        icon = (ImageView) itemView.findViewById(R.id.iv_item);
        label = (TextView) itemView.findViewById(R.id.tv_item);
        label.getPaint().setFakeBoldText(true);
        divider = itemView.findViewById(R.id.top_divider);
    }

    @Override
    public void bindData(int position, ActionSheetItem data, int viewType) {
        // A non-positive iconRes removes the icon from layout instead of leaving an empty slot.
        if (data.iconRes > 0) {
            icon.setImageResource(data.iconRes);
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(data.text)) {
            label.setText(data.text);
            // color is used as a color resource id; 0 falls back to dark grey.
            label.setTextColor(data.color > 0 ? getResources().getColor(data.color) : Color.parseColor("#333333"));
            itemView.getLayoutParams().height = labelHeight;
        } else {
            // Items without text are collapsed.
            itemView.getLayoutParams().height = 0;
        }
        // Only the item marked by the builder, the first one with text, loses its divider.
        divider.setVisibility(data.dividerHidden == 1 ? View.GONE : View.VISIBLE);
    }

}
