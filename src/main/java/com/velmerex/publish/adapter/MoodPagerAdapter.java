/*
 * Splits a list of moods into ViewPager pages of eight, each a four-column RecyclerView grid, and
 * keeps a single selected mood across all pages. Moods are wrapped in MoodSelection objects so a
 * selected flag travels with each one. Every page shows a subList view of the shared list, so a
 * flag changed through one page is seen by the others once they are rebound. A click moves the
 * flag, calls notifyDataSetChanged to force the pages to be rebuilt, then reports the mood to the
 * listener.
 */
package com.velmerex.publish.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dranedex.uiview.rv.BaseViewHolder;
import com.dranedex.uiview.rv.DividerDecoration;
import com.dranedex.uiview.rv.RecyclerViewAdapter;
import com.velmerex.data.model.Mood;
import com.velmerex.publish.R;
import com.velmerex.publish.holder.MoodHolder;
import com.velmerex.publish.viewobject.MoodSelection;

import java.util.ArrayList;
import java.util.List;

public class MoodPagerAdapter extends PagerAdapter {

    private Context context;
    private List<MoodSelection> items;
    private int pendingRefresh;
    private OnMoodCheckListener listener;
    /**
     * Index into items of the mood carrying the selected flag; it starts at 0, so the first click
     * clears item 0's flag whatever it was.
     */
    private int selectedIndex = 0;

    public MoodPagerAdapter(Context context, List<Mood> items, OnMoodCheckListener listener) {
        super();
        this.context = context;
        this.items = new ArrayList<>();
        for (Mood item : items) {
            MoodSelection selection = new MoodSelection();
            selection.mood = item;
            this.items.add(selection);
        }
        this.listener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        // Remembers how many pages exist so getItemPosition can report that many as gone and the
        // pager rebuilds them with fresh flags.
        pendingRefresh = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Ceiling of size / 8: 17 moods give 16 / 8 + 1 = 3 pages and 8 give 1. With no moods,
        // (-1) / 8 truncates to 0, so one empty page is still shown.
        return (items.size() - 1) / 8 + 1;
    }

    @Override
    public int getItemPosition(Object object) {
        // Force every page to be rebuilt once after a data change
        if (pendingRefresh > 0) {
            --pendingRefresh;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the RecyclerView itself as the page key, so a page matches only
        // its own view.
        return view.equals(o);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RecyclerView rv = new RecyclerView(context);
        rv.setLayoutManager(new GridLayoutManager(context, 4));
        rv.addItemDecoration(new DividerDecoration.Builder()
                .horizontalSpacing(context, R.dimen.dp_750_32)
                .verticalSpacing(context, R.dimen.dp_750_8)
                .build());
        int padding = context.getResources().getDimensionPixelOffset(R.dimen.dp_750_21);
        rv.setPadding(padding, 0, padding, 0);

        // Page 2 of 17 moods covers subList(16, 17); the view is backed by items, so it sees later
        // flag changes without copying.
        List<MoodSelection> list = items.subList(
                position * 8, Math.min((position + 1) * 8, items.size()));
        RecyclerViewAdapter adapter = new RecyclerViewAdapter<MoodSelection>(context, list, rv) {
            @Override
            public BaseViewHolder createViewHolderByViewType(Context context, ViewGroup parent, int viewType) {
                return new MoodHolder(parent);
            }
        };
        adapter.setOnItemClickListener((view, position1) -> {
            items.get(selectedIndex).selected = false;
            // position1 is relative to the page, so page 1, cell 3 maps to overall index 1 * 8 + 3
            // = 11.
            items.get(position * 8 + position1).selected = true;
            selectedIndex = position * 8 + position1;
            // Rebuilds every page, so a cell that lost the flag on another page is redrawn too.
            notifyDataSetChanged();
            if (listener != null) {
                listener.onCheck(items.get(selectedIndex).mood);
            }
        });
        rv.setAdapter(adapter);
        rv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        container.addView(rv, 0, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return rv;
    }

    public interface OnMoodCheckListener {

        void onCheck(Mood mood);
    }
}
