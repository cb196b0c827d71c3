/*
 * Robolectric tests for RecyclerViewAdapter. The first checks that header and footer views wrap
 * the data rows, that a second header with a tag already in use does not add a row, and that
 * clicks report the data index. The second checks that a LoadMoreView footer asks for the next
 * page once, waits until that page is finished, and stops asking once told no more pages exist.
 * Both tests lay the list out in a fixed 480 by 800 box, so rows are really bound and scrolled.
 */
package com.dranedex.uiview.rv;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RecyclerViewAdapterTest {

    /**
     * Each row is a bare TextView showing its string, so a bound row's text tells which data item
     * landed at an adapter position.
     */
    private static class TextAdapter extends RecyclerViewAdapter<String> {
        TextAdapter(Context context, List<String> items, RecyclerView recyclerView) {
            super(context, items, recyclerView);
        }

        @Override
        public BaseViewHolder createViewHolderByViewType(Context context, ViewGroup parent, int viewType) {
            return new BaseViewHolder<String>(new TextView(context)) {
                @Override
                public void bind(int position, String data, int viewType) {
                    ((TextView) itemView).setText(data);
                }
            };
        }
    }

    /**
     * Builds a list with a vertical linear layout and the given adapter, then sizes it through the
     * other overload.
     */
    private RecyclerView layOut(Activity activity, RecyclerView.Adapter adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        return layOut(activity, list);
    }

    private RecyclerView layOut(Activity activity, RecyclerView list) {
        // Measuring and laying out at exactly 480x800 by hand makes the RecyclerView create and
        // bind the rows that fit, so findViewHolderForAdapterPosition and scrollBy have views to
        // work with.
        activity.setContentView(list, new ViewGroup.LayoutParams(480, 800));
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void headersAndFootersWrapTheDataAndClicksReportTheDataIndex() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView placeholder = new RecyclerView(activity);
        // The adapter gets a throwaway RecyclerView here; the list that is actually shown is built
        // later in layOut.
        TextAdapter adapter = new TextAdapter(activity, new ArrayList<>(Arrays.asList("a", "b", "c")), placeholder);
        adapter.addHeaderView(new TextView(activity), "top");
        adapter.addHeaderView(new TextView(activity), "banner");
        // Reuses the tag "top", and the counts below show that it does not add a third header.
        adapter.addHeaderView(new TextView(activity), "top");
        adapter.addFooterView(new TextView(activity), "more");
        List<Integer> clicked = new ArrayList<>();
        adapter.setOnItemClickListener((view, position) -> clicked.add(position));

        RecyclerView list = layOut(activity, adapter);
        // Two headers, three items and one footer give 6 rows. Position 4 is the last data row
        // ("c") and position 5 is the footer. Position 3 is header count 2 plus data index 1, so
        // it shows "b".
        assertEquals(2, adapter.getHeaderCount());
        assertEquals(6, adapter.getItemCount());
        assertTrue(adapter.isLastOne(4));
        assertFalse(adapter.isLastOne(5));
        assertEquals("b", ((TextView) list.findViewHolderForAdapterPosition(3).itemView).getText().toString());

        // Clicking adapter position 3 reports 1, which is the index within the data list and not
        // the adapter position.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(Arrays.asList(1), clicked);

        // Removing by tag drops one header, so the total falls from 6 to 5.
        adapter.removeHeaderView("banner");
        assertEquals(1, adapter.getHeaderCount());
        assertEquals(5, adapter.getItemCount());
    }

    @Test
    public void loadMoreAsksOnceForTheNextPageUntilThePageArrives() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            items.add("item " + i);
        }
        // Here the same RecyclerView is handed to the adapter, to LoadMoreView.create and to the
        // screen.
        TextAdapter adapter = new TextAdapter(activity, items, list);
        int[] asked = {0};
        LoadMoreView loadMore = LoadMoreView.create(list, () -> asked[0]++);
        adapter.addFooterView(loadMore, "loadMore");
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        layOut(activity, list);

        // Scrolling to the very end while load-more is still disabled must not call the callback.
        list.scrollBy(0, 100000);
        assertEquals(0, asked[0]);

        loadMore.setLoadMoreEnabled(true);
        // Scrolling up and then down again re-runs the end-of-list check. With loading enabled,
        // the footer asks once, and a further scroll while that page is still pending asks no
        // more.
        list.scrollBy(0, -100);
        list.scrollBy(0, 100);
        assertEquals(1, asked[0]);
        list.scrollBy(0, 100);
        assertEquals(1, asked[0]);

        // finishLoad(true) marks the page as arrived with more to come, so the next scroll to the
        // end asks again and the count becomes 2. finishLoad(false) means there are no more pages,
        // so later scrolls leave the count at 2.
        loadMore.finishLoad(true);
        list.scrollBy(0, -100);
        list.scrollBy(0, 100);
        assertEquals(2, asked[0]);

        loadMore.finishLoad(false);
        list.scrollBy(0, -100);
        list.scrollBy(0, 100);
        assertEquals(2, asked[0]);
    }
}
