/*
 * Binds one WeekGroup to a row that shows its month, its week number and seven WeekDayView cells,
 * one per weekday. onInitView collects the cells in order from week_1 to week_7. onBindData then
 * walks a cloned calendar from weekStart and gives each cell its day of month and that weekday's
 * moments. The row at the first data position after the adapter's headers gets the new flag.
 */
package com.velmerex.mine.viewholder;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranedex.uiview.rv.BaseViewHolder;
import com.dranedex.uiview.rv.RecyclerViewAdapter;
import com.velmerex.mine.R;
import com.velmerex.mine.moment.WeekGroup;
import com.velmerex.uiview.feed.WeekDayView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WeekMomentViewHolder extends BaseViewHolder<WeekGroup> {

    private TextView monthText;
    private TextView weekInMonthText;
    private ImageView newFlag;

    /**
     * Index i is the cell for weekday i, the same index used into momentsByWeekday.
     */
    private List<WeekDayView> weekViews = new ArrayList<>();

    private View.OnClickListener itemClickListener;

    public WeekMomentViewHolder(ViewGroup parent, View.OnClickListener itemClickListener) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_week_moment, parent, false));
        this.itemClickListener = itemClickListener;
    }

    @SuppressLint("FindViewByIdCast")
    @Override
    public void onInitView(int viewType) {
        monthText = findView(R.id.tv_month);
        weekInMonthText = findView(R.id.tv_week_in_month);
        monthText.getPaint().setFakeBoldText(true);
        weekInMonthText.getPaint().setFakeBoldText(true);
        newFlag = findView(R.id.iv_new_flag);

        weekViews.add((WeekDayView) findView(R.id.week_1));
        weekViews.add((WeekDayView) findView(R.id.week_2));
        weekViews.add((WeekDayView) findView(R.id.week_3));
        weekViews.add((WeekDayView) findView(R.id.week_4));
        weekViews.add((WeekDayView) findView(R.id.week_5));
        weekViews.add((WeekDayView) findView(R.id.week_6));
        weekViews.add((WeekDayView) findView(R.id.week_7));
    }

    @Override
    public void onBindData(int position, WeekGroup data, int dataChangeType) {

        monthText.setText(String.valueOf(data.week.month));
        weekInMonthText.setText("Week" + data.week.week);

        // The cast needs the RecyclerView to use the library's RecyclerViewAdapter, whose header
        // count is the position of the first data row.
        RecyclerViewAdapter adapter = (RecyclerViewAdapter) recyclerView().getAdapter();
        // Cloned so that rolling the day below leaves the WeekGroup's own weekStart unchanged.
        Calendar startDay = (Calendar) data.weekStart.clone();
        for (int i = 0; i < 7; i++) {
            weekViews.get(i).setOnItemClickListener(itemClickListener);
            int currentDay = startDay.get(Calendar.DAY_OF_MONTH);

            // The last argument is true only for the first cell of the first data row.
            weekViews.get(i).bindDays(i, currentDay, data.momentsByWeekday.get(i), i == 0 && position == adapter.getHeaderCount());

            // roll changes only the day of month and wraps inside the month, for example 30, 31,
            // 1, 2 for a week that starts on the 30th of a 31-day month. Only that field is read,
            // so the day labels still come out right.
            startDay.roll(Calendar.DAY_OF_MONTH, 1);
        }

        newFlag.setVisibility(position == adapter.getHeaderCount() ? View.VISIBLE : View.GONE);
    }
}
