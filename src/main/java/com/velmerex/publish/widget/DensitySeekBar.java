/*
 * Shows a density slider whose value is clamped to at least 1. Each progress change scales a line
 * from a fixed left offset and moves a bold label over the thumb; only user drags are forwarded to
 * the listener. Cancel and OK report through the same listener, and the track width used for
 * positioning is refreshed on every measure.
 */
package com.velmerex.publish.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmerex.publish.R;

public class DensitySeekBar extends RelativeLayout {
    private TextView progressText;
    private SeekBarCircle seekBar;
    private View cancelView;
    private View okView;
    private View progressLine;
    private int trackWidth;
    private OnAdjustListener listener;

    public DensitySeekBar(Context context) {
        super(context);
        initView(context);
    }

    public DensitySeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_density_seekbar, this);
        progressText = findViewById(R.id.tv_progress);
        progressText.getPaint().setFakeBoldText(true);
        seekBar = findViewById(R.id.seek_bar_circle);
        // Left origin of the line and label, read once here.
        int offset = getResources().getDimensionPixelOffset(R.dimen.dp_750_100);
        seekBar.setOnSeekBarChangeListener((value, fromUser) -> {
            // Clamps only the displayed and reported drag value; the seek bar's own progress may
            // still be 0.
            if (value < 1) {
                value = 1;
            }
            // Treats progress as a percentage of the track, e.g. trackWidth 500 and value 40 give
            // 200 px.
            int x = (int) (trackWidth * value / 100f);
            progressLine.setPivotX(0);
            progressLine.setScaleX((float) x / getResources().getDimensionPixelOffset(R.dimen.dp_750_100));
            progressText.setText(String.valueOf(value));
            // Places the label centre at the thumb position, shifted by the left origin.
            progressText.setX(x + offset - progressText.getMeasuredWidth() / 2);
            if (listener != null && fromUser) {
                listener.onValueChanged(value);
            }
        });
        cancelView = findViewById(R.id.tv_cancel);
        okView = findViewById(R.id.tv_ok);
        cancelView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
        okView.setOnClickListener(view -> {
            if (listener != null) {
                // Reads progress straight from the bar, so this is the unclamped value.
                listener.onSure(seekBar.getProgress());
            }
        });
        progressLine = findViewById(R.id.line_progress);
    }

    public void setOnAdjustListener(OnAdjustListener listener) {
        this.listener = listener;
    }

    public void setValue(int value) {
        seekBar.setProgress(value);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        MarginLayoutParams lp = (MarginLayoutParams) seekBar.getLayoutParams();
        // Same travel calculation as the centred slider; it stays 0 until the first measure.
        trackWidth = getMeasuredWidth() - (lp.leftMargin + lp.rightMargin) - seekBar.getMeasuredWidth();
    }

    public interface OnAdjustListener {
        void onSure(int value);

        void onValueChanged(int value);

        void onCancel();
    }
}
