/*
 * Presents a horizontal list of four image adjustment options: brightness, contrast, saturation
 * and sharpen. Each option is a TextSpan with an empty text, a label resource and an id of 0–3. A
 * click looks up the item at the clicked position and reports its id, read back from the span's
 * end field, to the listener. Spacing comes from an item decoration with extra space before the
 * first item and after the last one.
 */
package com.velmerex.publish.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.dranedex.uiview.rv.BaseViewHolder;
import com.dranedex.uiview.rv.RecyclerViewAdapter;
import com.dranedex.uiview.rv.SpaceItemDecoration;
import com.velmerex.publish.R;
import com.velmerex.publish.filter.TextSpan;
import com.velmerex.publish.holder.AdjustItemHolder;

import java.util.ArrayList;
import java.util.List;

public class FilterAdjustView extends RecyclerView {
    private List<TextSpan> items;
    private OnAdjustSelectListener adjustListener;

    public FilterAdjustView(Context context) {
        super(context);
        initView(context);
    }

    public FilterAdjustView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        items = new ArrayList<>();
        // The third argument is the id the click handler reports as end, so reordering these lines
        // changes which id each position sends.
        items.add(new TextSpan("", R.string.pub_adjust_brightness, 0));
        items.add(new TextSpan("", R.string.pub_adjust_contrast, 1));
        items.add(new TextSpan("", R.string.pub_adjust_saturation, 2));
        items.add(new TextSpan("", R.string.pub_adjust_sharpen, 3));
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Sets the gaps between items; head and tail spaces pad the ends of the list.
        SpaceItemDecoration itemDecoration = SpaceItemDecoration.of(0, context.getResources().getDimensionPixelOffset(R.dimen.dp_750_50));
        itemDecoration.setHeadSpace(context.getResources().getDimensionPixelOffset(R.dimen.dp_750_84));
        itemDecoration.setTailSpace(context.getResources().getDimensionPixelOffset(R.dimen.dp_750_84));
        addItemDecoration(itemDecoration);
        // Every view type gets the same holder, so the list has a single layout.
        RecyclerViewAdapter adapter = new RecyclerViewAdapter<TextSpan>(context, items, this) {
            @Override
            public BaseViewHolder createViewHolderByViewType(Context context, ViewGroup parent, int viewType) {
                return new AdjustItemHolder(parent);
            }
        };
        setAdapter(adapter);
        // The position indexes the same items list given to the adapter, so the two must stay in
        // step.
        adapter.setOnItemClickListener((view, position) -> {
            if (adjustListener != null) {
                adjustListener.onAdjustSelect(items.get(position).end);
            }
        });
    }

    public void setOnAdjustSelectListener(OnAdjustSelectListener listener) {
        this.adjustListener = listener;
    }

    public interface OnAdjustSelectListener {
        void onAdjustSelect(int end);
    }
}
