/*
 * Turns moment details into list rows and gives a day header to the first row of each day.
 */
package com.velmerex.mine.moment;

import com.dranedex.fw.date.DateUtils;
import com.dranedex.utils.collection.CollectionUtils;
import com.velmerex.data.model.Moment;
import com.velmerex.data.model.MomentDetail;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 单个日记的展示
 */
public class MomentItem {

    public String dateLabel;
    public MomentDetail moment;
    public boolean showDate;
    public String summary;
    public int viewType;
    public long timestamp;

    /**
     * @param items     被添加的items 会被改变
     * @param momments  加入原来的items中
     */
    public static void appendMoments(List<MomentItem> items, List<MomentDetail> momments) {
        for (MomentDetail moment : momments) {
            boolean showDate;
            // The first row, or a row following one whose viewType is not 0, gets a header; rows
            // made here keep the default viewType 0.
            if (CollectionUtils.isEmpty(items) || items.get(items.size() - 1).viewType != 0) {
                showDate = true;
            } else {
                Moment lastMoment = items.get(items.size() - 1).moment;
                // Otherwise a header appears only when the day differs from the previous row's, so
                // same-day moments share one.
                showDate = !DateUtils.isSameDay(moment.createTime, lastMoment.createTime);
            }
            MomentItem item = new MomentItem();
            item.moment = moment;
            if (showDate) {
                // Month, day and short weekday in the Chinese locale; rows without a header keep a
                // null dateLabel.
                item.dateLabel = new SimpleDateFormat("M月d日 E", Locale.CHINA).format(moment.createTime);
                item.showDate = true;
            }
            items.add(item);
        }
    }
}
