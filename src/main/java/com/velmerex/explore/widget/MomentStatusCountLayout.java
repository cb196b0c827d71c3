/*
 * A row of three labelled counts, likes, comments and browses, that doubles as a two-tab switcher
 * between the like and comment lists. setMomentDetail writes the labels, setListener wires taps on
 * the like and comment counts, and setCurrenIndex highlights one of the two with purple text and
 * its underline.
 */
package com.velmerex.explore.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmerex.data.model.MomentDetail;
import com.velmerex.explore.R;

public class MomentStatusCountLayout extends LinearLayout {

    private TextView likeCountView;
    private TextView commentCountView;
    private TextView browseCountView;
    private View commentLine;
    private View likeLine;

    public MomentStatusCountLayout(Context context) {
        super(context);
        init(context);
    }

    public MomentStatusCountLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.item_moment_status_count, this);
        likeCountView = findViewById(R.id.tv_like_count);
        browseCountView = findViewById(R.id.tv_broswer_count);
        commentCountView = findViewById(R.id.tv_comment_count);
        commentLine = findViewById(R.id.comment_line);
        likeLine = findViewById(R.id.like_line);
    }

    /**
     * The same listener receives both taps, so it must tell them apart by view id. The browse
     * count is not clickable.
     */
    public void setListener(OnClickListener listener) {
        likeCountView.setOnClickListener(listener);
        commentCountView.setOnClickListener(listener);
    }

    /**
     * Counts are shown raw with a label prefix, so 0 appears as "0" and 1500 as "1500", unlike the
     * abbreviated counts in FoldCommentView.
     */
    public void setMomentDetail(MomentDetail momentDetail) {
        likeCountView.setText("赞 " + String.valueOf(momentDetail.likeCount));
        commentCountView.setText("评论 " + String.valueOf(momentDetail.commentCount));
        browseCountView.setText("浏览 " + String.valueOf(momentDetail.browseCount));
    }

    /**
     * Position 0 selects likes; every other value, including negative ones, selects comments, so
     * only one underline is ever visible.
     */
    public void setCurrenIndex(int position) {
        int grayColor = getResources()
                .getColor(R.color.text_dark_gray);
        int purpleColor = getResources().getColor(R.color.purple_9002FF);
        if (position == 0) {
            likeLine.setVisibility(View.VISIBLE);
            commentLine.setVisibility(View.GONE);
            likeCountView.setTextColor(purpleColor);
            commentCountView.setTextColor(grayColor);
        } else {
            commentLine.setVisibility(View.VISIBLE);
            likeLine.setVisibility(View.GONE);
            likeCountView.setTextColor(grayColor);
            commentCountView.setTextColor(purpleColor);
        }
    }
}
