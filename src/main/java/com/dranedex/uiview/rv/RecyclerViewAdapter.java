/*
 * Maps adapter positions onto three regions in order: header rows, the caller's data list, then
 * footer rows. Each header or footer row owns one ready holder, which onCreateViewHolder hands
 * back for that row's own view type and which is never bound. Data rows get holders from the
 * subclass, with click listeners that turn the holder's current position back into a data index.
 * putExtra and takeRow move a row between headers, footers and removed, so a view stays with one
 * holder. Every header or footer change ends with notifyDataSetChanged.
 */
package com.dranedex.uiview.rv;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a caller-owned list, with tagged header rows before it and footer rows after it.
 * Adapter positions count the headers; click listeners and getRealItemViewType get the index in
 * the data list.
 */
public abstract class RecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * As with OnItemClickListener, position is the index in the data list, and the callback fires
     * only for data rows.
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    /**
     * A header or footer row; each gets its own view type, counted up from Integer.MIN_VALUE so it
     * cannot meet the item types of subclasses.
     */
    private static class ExtraRow {
        /**
         * Not final because putExtra retags a reused row when it is added again under a new tag.
         */
        String tag;
        /**
         * Set once from nextExtraType when the row is first made; a row reused through takeRow
         * keeps its type.
         */
        final int viewType;
        /**
         * The single holder for this row; onCreateViewHolder returns this same object whenever the
         * row's view type is requested.
         */
        final BaseViewHolder holder;

        ExtraRow(String tag, int viewType, BaseViewHolder holder) {
            this.tag = tag;
            this.viewType = viewType;
            this.holder = holder;
        }
    }

    private final Context context;
    /**
     * Read on every count and bind, so edits by the caller show only after a notify call; null
     * counts as empty.
     */
    private final List<T> dataList;
    private final RecyclerView recyclerView;
    /**
     * List order is display order: header i sits at adapter position i.
     */
    private final List<ExtraRow> headers = new ArrayList<>();
    private final List<ExtraRow> footers = new ArrayList<>();
    /**
     * Removed rows, kept so that adding the same view again reuses its holder: one view must not
     * sit in two holders.
     */
    private final List<ExtraRow> removed = new ArrayList<>();
    /**
     * The first row made gets Integer.MIN_VALUE, the next MIN_VALUE + 1, and so on, far from small
     * item types such as the default 0.
     */
    private int nextExtraType = Integer.MIN_VALUE;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    public RecyclerViewAdapter(Context context, List<T> dataList, RecyclerView recyclerView) {
        this.context = context;
        this.dataList = dataList;
        this.recyclerView = recyclerView;
    }

    /**
     * Called only for view types that no header or footer owns, that is, for data rows.
     */
    public abstract BaseViewHolder createViewHolderByViewType(Context context, ViewGroup parent, int viewType);

    /**
     * View type of the data item at position (an index in the data list).
     */
    protected int getRealItemViewType(int position) {
        // Default: every data row shares view type 0.
        return 0;
    }

    /**
     * Listeners are attached when holders are created, so set them before the list lays out.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    /**
     * Adds a header row; a header with the same tag is replaced in place.
     */
    public void addHeaderView(View view, String tag) {
        // With a null holder, putExtra wraps the view in a plain BaseViewHolder unless it already
        // has one.
        putExtra(headers, view, null, tag);
    }

    public void removeHeaderView(String tag) {
        int index = indexOf(headers, tag);
        if (index >= 0) {
            // Parked in removed so that adding the same view later reuses its holder and view
            // type.
            removed.add(headers.remove(index));
            notifyDataSetChanged();
        }
    }

    /**
     * Adds a footer row; a footer with the same tag is replaced in place.
     */
    public void addFooterView(View view, String tag) {
        putExtra(footers, view, null, tag);
    }

    /**
     * Adds a ready holder as a footer row; the caller sets it up, the adapter never binds it.
     */
    public void addFooterView(BaseViewHolder holder, String tag) {
        // prepare gives the view default RecyclerView layout params only if it has none.
        putExtra(footers, prepare(holder.itemView), holder, tag);
    }

    public int getHeaderCount() {
        return headers.size();
    }

    /**
     * Whether the adapter position holds the last data item.
     */
    public boolean isLastOne(int position) {
        // Example: 2 headers and 5 items put the last item at 2 + 5 - 1 = 6.
        return getDataCount() > 0 && position == headers.size() + getDataCount() - 1;
    }

    public void notifyChanged() {
        notifyDataSetChanged();
    }

    int getDataCount() {
        return dataList == null ? 0 : dataList.size();
    }

    boolean isExtraPosition(int position) {
        // Example: 2 headers and 5 items make positions 0–1 and 7 onward extra rows.
        return position < headers.size() || position >= headers.size() + getDataCount();
    }

    @Override
    public int getItemCount() {
        return headers.size() + getDataCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return headers.get(position).viewType;
        }
        int index = position - headers.size();
        // Example: 2 headers, 5 items, 1 footer: position 7 gives index 5, which is at least 5, so
        // footers.get(0).
        if (index >= getDataCount()) {
            return footers.get(index - getDataCount()).viewType;
        }
        return getRealItemViewType(index);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ExtraRow extra = findExtra(viewType);
        if (extra != null) {
            // In a staggered grid the row's layout params are reused or converted, then marked
            // full span, so the row crosses every column.
            if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                ViewGroup.LayoutParams old = extra.holder.itemView.getLayoutParams();
                StaggeredGridLayoutManager.LayoutParams params = old instanceof StaggeredGridLayoutManager.LayoutParams
                        ? (StaggeredGridLayoutManager.LayoutParams) old
                        : new StaggeredGridLayoutManager.LayoutParams(old);
                params.setFullSpan(true);
                extra.holder.itemView.setLayoutParams(params);
            }
            return extra.holder;
        }
        final BaseViewHolder holder = createViewHolderByViewType(context, parent, viewType);
        // Only data holders reach this point; extra rows returned above.
        holder.attach(recyclerView);
        // Set before the holder's own init, so listeners the holder sets on itemView win.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                // The index is looked up at click time, not when the holder is made, so it stays
                // right after rows move.
                int index = dataIndex(holder);
                // Re-checked because the listener may have been set to null after this holder was
                // made.
                if (index >= 0 && itemClickListener != null) {
                    itemClickListener.onItemClick(v, index);
                }
            });
        }
        if (itemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(v -> {
                int index = dataIndex(holder);
                if (index >= 0 && itemLongClickListener != null) {
                    itemLongClickListener.onItemLongClick(v, index);
                    return true;
                }
                // Returning false leaves the long click unconsumed for positions that are no
                // longer data rows.
                return false;
            });
        }
        holder.dispatchInit(viewType);
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Extra rows are never bound; their content is whatever the caller put in their views.
        if (isExtraPosition(position)) {
            return;
        }
        // Subtracting the header count turns the adapter position into the data index.
        holder.dispatchBind(position, dataList.get(position - headers.size()), holder.getItemViewType());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // No payloads means a full bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else if (!isExtraPosition(position)) {
            // Partial binds skip extra rows as well.
            holder.dispatchPayloads(position, dataList.get(position - headers.size()), holder.getItemViewType(), payloads);
        }
    }

    /**
     * In a grid, header and footer rows take the whole width unless the caller set its own span
     * lookup.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            if (manager.getSpanSizeLookup() instanceof GridLayoutManager.DefaultSpanSizeLookup) {
                manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // isExtraPosition is read at layout time, so header and footer changes
                        // apply without a new lookup. Example: with 3 spans a header takes 3 and a
                        // data row takes 1.
                        return isExtraPosition(position) ? manager.getSpanCount() : 1;
                    }
                });
            }
        }
    }

    private int dataIndex(BaseViewHolder holder) {
        int position = holder.getAdapterPosition();
        // NO_POSITION appears while the holder is being removed or laid out; -1 makes the click
        // handlers drop the event.
        if (position == RecyclerView.NO_POSITION || isExtraPosition(position)) {
            return -1;
        }
        return position - headers.size();
    }

    private View prepare(View view) {
        if (view.getLayoutParams() == null) {
            // GridLayoutManager extends LinearLayoutManager and is checked here too; other
            // managers get the vertical default, full width and wrapped height.
            boolean horizontal = recyclerView.getLayoutManager() instanceof LinearLayoutManager
                    && ((LinearLayoutManager) recyclerView.getLayoutManager()).getOrientation() == LinearLayoutManager.HORIZONTAL;
            view.setLayoutParams(horizontal
                    ? new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    : new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    private void putExtra(List<ExtraRow> rows, View view, BaseViewHolder holder, String tag) {
        int index = indexOf(rows, tag);
        // Same tag and same view: nothing moves, only a refresh.
        if (index >= 0 && rows.get(index).holder.itemView == view) {
            notifyDataSetChanged();
            return;
        }
        // The view's existing row is taken out of headers, footers or removed first, so moving a
        // view from header to footer keeps its holder and view type.
        ExtraRow row = takeRow(headers, view);
        if (row == null) {
            row = takeRow(footers, view);
        }
        if (row == null) {
            row = takeRow(removed, view);
        }
        if (row == null) {
            // A new holder and view type are made only for a view the adapter has not seen before.
            if (holder == null) {
                holder = new BaseViewHolder<Object>(prepare(view));
            }
            holder.attach(recyclerView);
            row = new ExtraRow(tag, nextExtraType++, holder);
        }
        row.tag = tag;
        // Looked up again because takeRow may have removed a row from this same list and shifted
        // the indexes.
        index = indexOf(rows, tag);
        if (index >= 0) {
            // The replaced row is parked in removed so its view can come back later with its old
            // holder.
            removed.add(rows.set(index, row));
        } else {
            rows.add(row);
        }
        notifyDataSetChanged();
    }

    private static ExtraRow takeRow(List<ExtraRow> rows, View view) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).holder.itemView == view) {
                return rows.remove(i);
            }
        }
        return null;
    }

    private static int indexOf(List<ExtraRow> rows, String tag) {
        for (int i = 0; i < rows.size(); i++) {
            String rowTag = rows.get(i).tag;
            // A null tag matches only another null tag.
            if (rowTag == null ? tag == null : rowTag.equals(tag)) {
                return i;
            }
        }
        return -1;
    }

    private ExtraRow findExtra(int viewType) {
        for (ExtraRow row : headers) {
            if (row.viewType == viewType) {
                return row;
            }
        }
        for (ExtraRow row : footers) {
            if (row.viewType == viewType) {
                return row;
            }
        }
        return null;
    }
}
