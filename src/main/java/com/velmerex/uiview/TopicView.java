/*
 * A text label limited to one line, cut with an ellipsis at the end when too long; setTopicName
 * only sets its text.
 */
package com.velmerex.uiview;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * One-line topic label.
 */
public class TopicView extends AppCompatTextView {

    public TopicView(Context context) {
        this(context, null);
    }

    public TopicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setTopicName(String name) {
        setText(name);
    }
}
