/*
 * Draws the month-grouped view of a user's moments, filtered to one content type. The view type
 * picks among three layouts: the 997 header, the 998 join-day row, or a month block. The filter
 * type is fixed at construction and decides the nested grid's columns, spacing and cell holder.
 * Each month block owns a nested RecyclerView whose adapter wraps the moments list, so bindData
 * refills that list in place and notifies the adapter. Taps on a cell are passed to Callback with
 * the tapped moment.
 */
package com.velmerex.mine.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranedex.uiview.rv.BaseViewHolder;
import com.dranedex.uiview.rv.DividerDecoration;
import com.dranedex.uiview.rv.RecyclerViewAdapter;
import com.velmerex.data.model.Moment;
import com.velmerex.mine.R;
import com.velmerex.mine.moment.MonthGroup;
import com.velmerex.mine.widget.MomentLinearLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class MonthlyViewHolder extends BaseViewHolder<MonthGroup> {
    private View.OnClickListener clickListener;
    private ImageView dateFlag, timeFlag;
    private TextView dateText, countText, joinTimeText;
    private RecyclerView momentsRecycler;
    private RecyclerViewAdapter adapter;
    private MomentLinearLayout momentLayout;
    private View typeFilterLayout;
    /**
     * The nested adapter keeps this list instance, so it must be changed in place and never
     * replaced.
     */
    private List<Moment> moments = new ArrayList<>();
    /**
     * Read by setupViews and setupRecycler, so it must be set before setupViews runs for this
     * holder.
     */
    private int filterType;
    private Callback callback;

    public MonthlyViewHolder(ViewGroup parent, int viewType, int filterType, View.OnClickListener listener, Callback callback) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(getLayoutId(viewType), parent, false));
        clickListener = listener;
        this.callback = callback;
        this.filterType = filterType;
    }

    // 997: moment count header, 998: join day, anything else: a month of moments
    private static int getLayoutId(int viewType) {
        int layoutId;
        switch (viewType) {
            case 997:
                layoutId = R.layout.item_moment_header_count;
                break;
            case 998:
                layoutId = R.layout.view_moment_join_day;
                break;
            default:
                layoutId = R.layout.item_monthly_moment;
                break;
        }

        return layoutId;
    }

    @Override
    public void setupViews(int viewType) {
        switch (viewType) {
            case 997:
                countText = findView(R.id.tv_moment_count);
                typeFilterLayout = findView(R.id.layout_type_filter);
                typeFilterLayout.setOnClickListener(clickListener);
                // Only filter types 1, 2, 3, 5 and 6 have a label. Any other value leaves the
                // header text empty.
                String typeText = "";
                switch (filterType) {
                    case 1:
                        typeText = "文字";
                        break;
                    case 2:
                        typeText = "心情";
                        break;
                    case 3:
                        typeText = "相册";
                        break;
                    case 5:
                        typeText = "音乐";
                        break;
                    case 6:
                        typeText = "电影/电视剧";
                        break;
                }
                countText.setText(typeText);
                break;
            case 998:
                joinTimeText = findView(R.id.tv_join_time);
                momentLayout = (MomentLinearLayout) itemView;
                timeFlag = findView(R.id.flag_time);
                GradientDrawable timeFlagDrawable = new GradientDrawable();
                timeFlagDrawable.setShape(GradientDrawable.OVAL);
                timeFlagDrawable.setColor(Color.parseColor("#AAAAAA"));
                timeFlag.setImageDrawable(timeFlagDrawable);
                break;
            default:
                dateText = findView(R.id.tv_date);
                dateText.getPaint().setFakeBoldText(true);
                momentsRecycler = findView(R.id.rcv_month_moments);
                // The nested recycler is configured once per holder here, not on each bind, so its
                // layout manager, decoration and adapter stay for the holder's life.
                setupRecycler();
                dateFlag = findView(R.id.flag_date);
                GradientDrawable dateFlagDrawable = new GradientDrawable();
                dateFlagDrawable.setShape(GradientDrawable.OVAL);
                dateFlagDrawable.setColor(getResources().getColor(R.color.text_link_color));
                dateFlag.setImageDrawable(dateFlagDrawable);
                break;
        }
    }

    @Override
    public void bindData(int position, MonthGroup data, int viewType) {
        switch (viewType) {
            case 998:
                joinTimeText.setText(data.label);
                // Beyond position 1 the join day is drawn as the last node of the timeline; at 0
                // or 1 it stands alone. Each bind sets one flag and clears the other.
                if (position > 1) {
                    momentLayout.setLast(true);
                    momentLayout.setIndependent(false);
                } else {
                    momentLayout.setIndependent(true);
                    momentLayout.setLast(false);
                }
                break;
            case 997:
                // The 997 header text is set in setupViews, so binding has nothing to change.
                break;
            default:
                // The outer adapter's header count places the first month block. For example, with
                // one header, position 2 is marked as the first timeline node.
                RecyclerViewAdapter headerAdapter = (RecyclerViewAdapter) getRecyclerView().getAdapter();
                ((MomentLinearLayout) itemView)
                        .setFirst(position == headerAdapter.getHeaderCount() + 1);
                // Month 0 marks the current period and shows the fixed "today" label. A month in
                // the current year shows only the month number, and any other year shows both year
                // and month.
                if (data.month.month == 0) {
                    dateText.setText("今天");
                } else {
                    int year = Calendar.getInstance().get(Calendar.YEAR);
                    if (year == data.month.year) {
                        dateText.setText(String.format(Locale.CHINA, "%d月", data.month.month));
                    } else {
                        dateText.setText(String
                                .format(Locale.CHINA, "%d年%d月", data.month.year, data.month.month));
                    }
                }
                moments.clear();
                moments.addAll(data.month.moments);
                // The list was changed in place, so the nested adapter needs a full refresh to
                // redraw its cells.
                adapter.notifyDataSetChanged();
                break;
        }
    }

    private void setupRecycler() {
        // Text (1) and mood (2) use a single column, while pictures (3), music (5) and movies (6)
        // use three. Every type except mood also reserves a right margin beside the grid.
        switch (filterType) {
            case 1:
                ((ViewGroup.MarginLayoutParams) momentsRecycler.getLayoutParams()).rightMargin =
                        getResources().getDimensionPixelOffset(R.dimen.dp_750_100);
                momentsRecycler.setLayoutManager(new GridLayoutManager(getContext(), 1));
                momentsRecycler.addItemDecoration(new DividerDecoration.Builder()
                        .setLeft(getContext(), R.dimen.dp_750_20)
                        .setRight(getContext(), R.dimen.dp_750_20)
                        .build());
                adapter = new RecyclerViewAdapter<Moment>(getContext(), moments, momentsRecycler) {
                    @Override
                    public BaseViewHolder createViewHolderByViewType(Context context,
                            ViewGroup parent, int viewType) {
                        return new TextMonthlyViewHolder(parent);
                    }
                };
                break;
            case 2:
                momentsRecycler.setLayoutManager(new GridLayoutManager(getContext(), 1));
                momentsRecycler.addItemDecoration(new DividerDecoration.Builder()
                        .setLeft(getContext(), R.dimen.dp_750_20)
                        .setRight(getContext(), R.dimen.dp_750_20)
                        .build());
                adapter = new RecyclerViewAdapter<Moment>(getContext(), moments, momentsRecycler) {
                    @Override
                    public BaseViewHolder createViewHolderByViewType(Context context,
                            ViewGroup parent, int viewType) {
                        return new MoodMonthlyViewHolder(parent);
                    }
                };
                break;
            case 3:
                momentsRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
                ((ViewGroup.MarginLayoutParams) momentsRecycler.getLayoutParams()).rightMargin =
                        getResources().getDimensionPixelOffset(R.dimen.dp_750_100);
                momentsRecycler.addItemDecoration(new DividerDecoration.Builder()
                        .setLeft(getContext(), R.dimen.dp_750_4)
                        .setRight(getContext(), R.dimen.dp_750_4)
                        .setBottom(getContext(), R.dimen.dp_750_4)
                        .build());
                adapter = new RecyclerViewAdapter<Moment>(getContext(), moments, momentsRecycler) {
                    @Override
                    public BaseViewHolder createViewHolderByViewType(Context context,
                            ViewGroup parent, int viewType) {
                        return new MonthlyImageViewHolder(parent);
                    }
                };
                break;
            case 5:
                ((ViewGroup.MarginLayoutParams) momentsRecycler.getLayoutParams()).rightMargin =
                        getResources().getDimensionPixelOffset(R.dimen.dp_750_100);
                momentsRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
                momentsRecycler.addItemDecoration(new DividerDecoration.Builder()
                        .setLeft(getContext(), R.dimen.dp_750_4)
                        .setRight(getContext(), R.dimen.dp_750_12)
                        .setBottom(getContext(), R.dimen.dp_750_12)
                        .build());
                adapter = new RecyclerViewAdapter<Moment>(getContext(), moments, momentsRecycler) {
                    @Override
                    public BaseViewHolder createViewHolderByViewType(Context context,
                            ViewGroup parent, int viewType) {
                        return new MusicMonthlyViewHolder(parent);
                    }
                };
                break;
            case 6:
                ((ViewGroup.MarginLayoutParams) momentsRecycler.getLayoutParams()).rightMargin =
                        getResources().getDimensionPixelOffset(R.dimen.dp_750_100);
                momentsRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
                momentsRecycler.addItemDecoration(new DividerDecoration.Builder()
                        .setLeft(getContext(), R.dimen.dp_750_4)
                        .setRight(getContext(), R.dimen.dp_750_12)
                        .setBottom(getContext(), R.dimen.dp_750_12)
                        .build());
                adapter = new RecyclerViewAdapter<Moment>(getContext(), moments, momentsRecycler) {
                    @Override
                    public BaseViewHolder createViewHolderByViewType(Context context,
                            ViewGroup parent, int viewType) {
                        return new MovieMonthlyViewHolder(parent);
                    }
                };
                break;
        }
        // The clicked position is used as an index into moments, and the tap is dropped when no
        // callback was given.
        adapter.setOnItemClickListener((itemView, position) -> {
            if (callback != null) {
                callback.OnCallback(moments.get(position));
            }
        });
        momentsRecycler.setAdapter(adapter);
    }

    /**
     * Receives the moment behind a tapped cell of a month's grid.
     */
    public interface Callback {
        void OnCallback(Moment moment);
    }
}
