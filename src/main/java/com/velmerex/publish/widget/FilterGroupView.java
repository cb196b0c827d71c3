/*
 * Builds a horizontal strip of filter previews, one FilterItemView per entry of
 * FilterPresets.FILTER_SCRIPTS. The source image is loaded or scaled to thumbnail size, then the
 * items are created in batches on a delayed post. Each item carries its script as its tag.
 * Clicking an item or calling selectFilter highlights exactly that item, and a click reports its
 * script to the listener. applyFilters reloads the thumbnail and reapplies every script to the
 * existing items in place.
 */
package com.velmerex.publish.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dranedex.fw.cache.CacheUtils;
import com.dranedex.fw.image.ImageUtils;
import com.velmerex.publish.R;
import com.velmerex.publish.topic.FilterPresets;

public class FilterGroupView extends HorizontalScrollView implements View.OnClickListener {
    private LinearLayout container;
    private Bitmap sourceBitmap;
    /**
     * Number of preview items already created, which is also the index of the next script to add.
     */
    private int loadedCount;
    private onFilterSelectedListener listener;

    public interface onFilterSelectedListener {
        void onSelected(String filterSource);
    }

    public FilterGroupView(Context context) {
        super(context);
        initView(context);
    }

    public FilterGroupView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        int padding = getResources().getDimensionPixelOffset(R.dimen.dp_750_50);
        container.setPadding(padding, 0, padding, 0);
        addView(container, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setListener(onFilterSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Glide decodes the cached file at the thumbnail size off the main thread; the strip is
     * rebuilt from scratch only when the bitmap arrives.
     */
    public void setImage(String path) {
        int size = getResources().getDimensionPixelOffset(R.dimen.dp_750_180);
        com.bumptech.glide.Glide.with(this)
                .asBitmap()
                .load(CacheUtils.getCachePath(path))
                .apply(RequestOptions.overrideOf(size, size))
                .into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                sourceBitmap = resource;
                container.removeAllViews();
                loadedCount = 0;
                loadNextBatch();
            }
        });
    }

    /**
     * Synchronous variant: scales the given bitmap to the thumbnail width, then rebuilds the
     * strip.
     */
    public void setImage(Bitmap bitmap) {
        int width = getResources().getDimensionPixelOffset(R.dimen.dp_750_180);
        sourceBitmap = ImageUtils.scaleBitmap(bitmap, width);
        container.removeAllViews();
        loadedCount = 0;
        loadNextBatch();
    }

    /**
     * 应用滤镜效果
     */
    public void applyFilters(String path) {
        // Updates the existing items instead of rebuilding; child i gets FILTER_SCRIPTS[i], which
        // holds because children are added in script order and the container holds only
        // FilterItemView children.
        int size = getResources().getDimensionPixelOffset(R.dimen.dp_750_180);
        com.bumptech.glide.Glide.with(this)
                .asBitmap()
                .load(CacheUtils.getCachePath(path))
                .apply(RequestOptions.overrideOf(size, size))
                .into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                sourceBitmap = resource;
                int count = container.getChildCount();
                for (int index = 0; index < count; index++) {
                    FilterItemView filterItemView = (FilterItemView) container.getChildAt(index);
                    filterItemView.applyBitmap(sourceBitmap);
                    filterItemView.setFilter(FilterPresets.FILTER_SCRIPTS[index]);
                }
            }
        });
    }

    /**
     * 选中滤镜
     */
    public void selectFilter(String script) {
        // If no item's tag matches, offset stays 0 and the strip scrolls back to the start.
        int offset = 0;
        for (int index = 0; index < container.getChildCount(); index++) {
            View view = container.getChildAt(index);
            if (view instanceof FilterItemView) {
                ((FilterItemView) view).setFilterSelected(view.getTag().equals(script));
                if (view.getTag().equals(script)) {
                    // Scrolls so the matching item's left edge sits at the start of the strip.
                    offset = (int) view.getX();
                }
            }
        }
        scrollTo(offset, 0);
    }

    /**
     * 异步处理，每批创建50个控件
     */
    private void loadNextBatch() {
        // Runs 10 ms later on the UI thread; each run adds at most 50 items starting at
        // loadedCount, e.g. with 120 scripts the first run adds indices 0–49 and leaves
        // loadedCount at 50.
        postDelayed(() -> {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            int count = 0;
            int filterCount = FilterPresets.FILTER_SCRIPTS.length;
            for (int index = loadedCount; index < Math.min(loadedCount + 50, filterCount); index++) {
                FilterItemView filterItemView = new FilterItemView(getContext());
                filterItemView.setImageBitmap(sourceBitmap);
                filterItemView.setFilter(FilterPresets.FILTER_SCRIPTS[index]);
                filterItemView.setTag(FilterPresets.FILTER_SCRIPTS[index]);
                filterItemView.setName(FilterPresets.FILTER_NAMES[index]);
                filterItemView.setOnClickListener(FilterGroupView.this);
                container.addView(filterItemView, lp);
                // The first filter starts highlighted as the default.
                if (index == 0) {
                    filterItemView.setFilterSelected(true);
                }
                count++;
            }
            loadedCount += count;
            if (loadedCount < filterCount) {
            }
        }, 10);
    }

    @Override
    public void onClick(View v) {
        // Clears every highlight first so that only the clicked item ends up selected.
        for (int index = 0; index < container.getChildCount(); index++) {
            View view = container.getChildAt(index);
            if (view instanceof FilterItemView) {
                ((FilterItemView) view).setFilterSelected(false);
            }
        }
        if (v instanceof FilterItemView) {
            ((FilterItemView) v).setFilterSelected(true);
        }
        if (listener != null) {
            // The tag set when the item was created is its filter script.
            listener.onSelected((String) v.getTag());
        }
    }
}
