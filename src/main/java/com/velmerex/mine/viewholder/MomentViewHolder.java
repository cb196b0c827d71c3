/*
 * Builds and binds the timeline rows of a moment feed. create maps a view type to a holder: 1-6
 * give subclasses that share this frame, and 997-999 give stand-alone holders. Each subclass
 * passes its content layout, which is inflated into the frame's ViewStub as stubView. bindData
 * fills the shared date header, time label and timeline-node flags, and tags stubView with the
 * moment so the click listener can tell which moment was tapped. bindDataPayload lets a partial
 * refresh redraw only the time label.
 */
package com.velmerex.mine.viewholder;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranedex.uiview.rv.BaseViewHolder;
import com.dranedex.uiview.rv.RecyclerViewAdapter;
import com.dranedex.utils.collection.CollectionUtils;
import com.velmerex.mine.R;
import com.velmerex.mine.moment.MomentItem;
import com.velmerex.mine.widget.MomentLinearLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class MomentViewHolder extends BaseViewHolder<MomentItem> {
    protected View.OnClickListener clickListener;
    protected View stubView;

    private View dateLayout;
    private TextView dateText, timeText;
    private ImageView dateFlag, timeFlag;

    // 1-6: moment content types, 997: count header, 998: join day, 999: private placeholder
    public static BaseViewHolder<MomentItem> create(ViewGroup parent, int viewType,
            View.OnClickListener clickListener, boolean hideCount) {
        // With no default branch, any view type outside the listed ones returns null.
        BaseViewHolder<MomentItem> holder = null;
        switch (viewType) {
            case 1:
                holder = new TextViewHolder(parent, clickListener);
                break;
            case 2:
                holder = new MoodViewHolder(parent, clickListener);
                break;
            case 3:
                holder = new MultiImageViewHolder(parent, clickListener);
                break;
            case 4:
                holder = new VideoViewHolder(parent, clickListener);
                break;
            case 5:
                holder = new MusicViewHolder(parent, clickListener);
                break;
            case 6:
                holder = new MovieViewHolder(parent, clickListener);
                break;
            case 997:
                holder = new MomentCountViewHolder(parent, clickListener, hideCount);
                break;
            case 998:
                holder = new JoinDayViewHolder(parent);
                break;
            case 999:
                holder = new PrivateViewHolder(parent);
                break;
        }

        return holder;
    }

    MomentViewHolder(ViewGroup parent, int contentLayoutId, View.OnClickListener clickListener) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_mine_moment, parent, false));
        this.clickListener = clickListener;
        ViewStub viewStub = findView(R.id.view_stub);
        // Subclasses read stubView in their constructors and bindData, so the frame layout must
        // contain view_stub.
        if (viewStub != null) {
            viewStub.setLayoutResource(contentLayoutId);
            stubView = viewStub.inflate();
            // The listener is attached once here, and the moment it refers to arrives through the
            // tag set in bindData.
            stubView.setOnClickListener(clickListener);
        }
    }

    @Override
    public void setupViews(int viewType) {
        dateText = findView(R.id.tv_date);
        dateText.getPaint().setFakeBoldText(true);
        timeText = findView(R.id.tv_time);
        timeText.getPaint().setFakeBoldText(true);
        dateLayout = findView(R.id.layout_date);
        dateFlag = findView(R.id.flag_date);
        timeFlag = findView(R.id.flag_time);

        GradientDrawable dateFlagDrawable = new GradientDrawable();
        dateFlagDrawable.setShape(GradientDrawable.OVAL);
        // The date marker takes a theme colour resource, while the time marker below uses a fixed
        // colour.
        dateFlagDrawable.setColor(getResources().getColor(R.color.text_link_color));
        dateFlag.setImageDrawable(dateFlagDrawable);

        GradientDrawable timeFlagDrawable = new GradientDrawable();
        timeFlagDrawable.setShape(GradientDrawable.OVAL);
        timeFlagDrawable.setColor(Color.parseColor("#D8D8D8"));
        timeFlag.setImageDrawable(timeFlagDrawable);
    }

    @Override
    public void bindData(int position, MomentItem data, int viewType) {
        dateText.setText(data.dateLabel);
        // An empty date label hides the whole date header, so only rows that carry a label show
        // one.
        dateLayout.setVisibility(TextUtils.isEmpty(data.dateLabel) ? View.GONE : View.VISIBLE);
        updateTime(data);
        // The row just after the headers is marked as the first node. For example, with
        // headerCount 2, position 3 gets setFirst(true). The row at position headerCount loses its
        // top margin so the list does not open with a gap.
        RecyclerViewAdapter adapter = (RecyclerViewAdapter) getRecyclerView().getAdapter();
        ((MomentLinearLayout) itemView).setFirst(position == (adapter.getHeaderCount() + 1));
        if (position == adapter.getHeaderCount()) {
            ((ViewGroup.MarginLayoutParams) dateLayout.getLayoutParams()).topMargin = 0;
        } else {
            ((ViewGroup.MarginLayoutParams) dateLayout.getLayoutParams()).topMargin =
                    getResources().getDimensionPixelOffset(R.dimen.dp_750_32);
        }
        // Setting the tag on every bind keeps a recycled holder from reporting the moment it
        // showed before.
        stubView.setTag(data.moment);
    }

    @Override
    public void bindDataPayload(int position, MomentItem data, int viewType, List payloads) {
        List<Object> list = (List<Object>) payloads;
        // An empty or absent payload list means a full rebind. Otherwise only the payloads handled
        // below take effect and the rest of the row is left as drawn.
        if (CollectionUtils.isEmpty(payloads)) {
            bindData(position, data, viewType);
        } else {
            // payload 3 only refreshes the time label
            if (list.contains(3)) {
                updateTime(data);
            }
        }
    }

    private void updateTime(MomentItem data) {
        // For up to one minute after creation the label shows the fixed "just now" text. After
        // that it shows a 12-hour time with a prefix chosen by the hour: a 14:05 post has
        // HOUR_OF_DAY 14, which is 12 or more, so it gets the later prefix and "2:05".
        if (System.currentTimeMillis() > data.moment.createTime.getTime() + 60 * 1000) {
            // A new SimpleDateFormat is built on each call, so no formatter instance is shared.
            SimpleDateFormat POST_DATE_FORMAT = new SimpleDateFormat("h:mm", Locale.CHINA);
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(data.moment.createTime.getTime());
            String timeLabel = "";
            if (c.get(Calendar.HOUR_OF_DAY) >= 12) {
                timeLabel = "下午 ";
            } else {
                timeLabel = "上午 ";
            }
            timeText.setText(timeLabel + POST_DATE_FORMAT.format(data.moment.createTime));
        } else {
            timeText.setText("刚刚");
        }
    }
}
