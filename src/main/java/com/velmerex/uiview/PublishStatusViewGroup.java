/*
 * Keeps one status row per publish task, keyed by uuid. setStatus is the only entry point: it
 * creates a row the first time a uuid is seen and then rewrites that row's text and actions for
 * each new status. The container's visibility follows the row map, hidden while it is empty.
 * Clicking a success action removes the row before calling the listener. Retry only resets the
 * row's text and leaves later progress to the caller's next setStatus calls.
 */
package com.velmerex.uiview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velmerex.data.local.PublishStatus;
import com.velmerex.data.model.MomentDetail;
import com.velmerex.data.model.UploadStatus;

import java.util.HashMap;
import java.util.Map;

/**
 * 发布状态条：每个发布任务（按 uuid）一行，显示进度；失败或中断可重试，成功后可查看，图片和视频动态还可分享
 */
public class PublishStatusViewGroup extends LinearLayout {

    public interface OnEventListener {
        void onShare(MomentDetail momentDetail);

        void onRetry(String uuid);

        void onView(MomentDetail momentDetail);
    }

    private final OnEventListener listener;
    /**
     * Insertion into this map and into the layout happen together, so a row's key and its view
     * stay paired until removeRow takes both out.
     */
    private final Map<String, Row> rows = new HashMap<>();

    /**
     * Starts hidden because there are no rows yet.
     */
    public PublishStatusViewGroup(Context context, OnEventListener listener) {
        super(context);
        this.listener = listener;
        setOrientation(VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.unit_color_bg));
        setVisibility(GONE);
    }

    public void setStatus(UploadStatus status) {
        // Statuses without a uuid cannot be matched to a row and are dropped.
        if (status == null || status.uuid == null) {
            return;
        }
        if (!rows.containsKey(status.uuid)) {
            Row created = new Row();
            rows.put(status.uuid, created);
            addView(created.view);
        }
        Row row = rows.get(status.uuid);
        // A null cover leaves any previously loaded cover in place.
        if (status.cover != null) {
            Glide.with(getContext()).load(status.cover).into(row.coverImage);
        }
        switch (status.publishStatus) {
            case PublishStatus.START:
            case PublishStatus.PUBLISHING:
                // Progress is shown as the raw number, so a progress of 45 reads "正在发布 45%";
                // passing null labels hides both actions.
                row.show("正在发布 " + status.progress + "%", null, null);
                break;
            case PublishStatus.SUCCESS:
                MomentDetail detail = status.momentDetail;
                // The share sheet takes photo (3) and video (4) moments only, as FeedFragment.onMore offers it.
                row.show("发布成功", "查看", detail.type == 3 || detail.type == 4 ? "分享" : null);
                // Listeners are attached even when an action is hidden, and a later status for the
                // same uuid replaces them.
                row.firstAction.setOnClickListener(v -> {
                    // Removing the row first means the listener sees the bar already updated, and
                    // it may hide the bar if this was the last row.
                    removeRow(status.uuid);
                    listener.onView(detail);
                });
                row.secondAction.setOnClickListener(v -> {
                    removeRow(status.uuid);
                    listener.onShare(detail);
                });
                break;
            case PublishStatus.FAILED:
            case PublishStatus.INTERRUPT:
                row.show(status.publishStatus == PublishStatus.FAILED ? "发布失败" : "发布未完成", "重试", null);
                row.firstAction.setOnClickListener(v -> {
                    // The row is not removed on retry; later statuses with the same uuid keep
                    // updating it.
                    row.show("正在发布 0%", null, null);
                    listener.onRetry(status.uuid);
                });
                break;
            // An unrecognised status leaves the row's text and actions as they were; a freshly
            // created row stays blank.
            default:
                break;
        }
        setVisibility(rows.isEmpty() ? GONE : VISIBLE);
    }

    /**
     * A uuid with no row is a no-op apart from recomputing visibility.
     */
    private void removeRow(String uuid) {
        Row row = rows.remove(uuid);
        if (row != null) {
            removeView(row.view);
        }
        setVisibility(rows.isEmpty() ? GONE : VISIBLE);
    }

    /**
     * One horizontal row: a square cover, a status text that takes the remaining width through
     * weight 1, then up to two action labels.
     */
    private class Row {
        final LinearLayout view;
        final ImageView coverImage;
        final TextView statusText;
        final TextView firstAction;
        final TextView secondAction;

        Row() {
            view = new LinearLayout(getContext());
            view.setOrientation(HORIZONTAL);
            view.setGravity(Gravity.CENTER_VERTICAL);
            int padding = getResources().getDimensionPixelOffset(R.dimen.dp_750_24);
            view.setPadding(padding, padding / 2, padding, padding / 2);
            int coverSize = getResources().getDimensionPixelOffset(R.dimen.dp_750_80);
            coverImage = new ImageView(getContext());
            coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            coverImage.setBackgroundColor(getResources().getColor(R.color.bg_dark_gray));
            view.addView(coverImage, new LayoutParams(coverSize, coverSize));
            statusText = text(false);
            LayoutParams textParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            textParams.leftMargin = padding;
            view.addView(statusText, textParams);
            firstAction = text(true);
            view.addView(firstAction);
            secondAction = text(true);
            secondAction.setPadding(padding, 0, 0, 0);
            view.addView(secondAction);
        }

        /**
         * Action labels are bold and fully dark, while the status text is regular and lighter.
         */
        private TextView text(boolean action) {
            TextView textView = new TextView(getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.size_normal));
            textView.setTextColor(getResources().getColor(action ? R.color.text_black : R.color.text_black_50));
            textView.getPaint().setFakeBoldText(action);
            return textView;
        }

        /**
         * A null label hides that action with GONE, so the status text widens into the freed
         * space.
         */
        void show(String status, String first, String second) {
            statusText.setText(status);
            firstAction.setText(first);
            firstAction.setVisibility(first == null ? View.GONE : View.VISIBLE);
            secondAction.setText(second);
            secondAction.setVisibility(second == null ? View.GONE : View.VISIBLE);
        }
    }
}
