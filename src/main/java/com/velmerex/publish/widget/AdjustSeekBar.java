/*
 * Draws a centred adjustment slider that runs from -100 to +100 over a 0–200 progress bar. Each
 * progress change scales a line out from the screen centre and moves a label over the thumb; only
 * user drags are forwarded. The track width comes from onMeasure, and the int passed to
 * setProgressValue is echoed back to the listener as its type.
 */
package com.velmerex.publish.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranedex.fw.util.ScreenUtils;
import com.velmerex.publish.R;

public class AdjustSeekBar extends RelativeLayout {
    private TextView progressText;
    private SeekBarCircle seekBar;
    private View cancelView;
    private View okView;
    private View progressLine;
    private int trackWidth;
    private int value;
    private OnAdjustListener listener;

    public AdjustSeekBar(Context context) {
        super(context);
        initView(context);
    }

    public AdjustSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.view_adjust_seekbar, this);
        progressText = findViewById(R.id.tv_progress);
        progressText.getPaint().setFakeBoldText(true);
        seekBar = findViewById(R.id.seek_bar_circle);
        // Progress 0–200 is shown as value - 100, so 100 is the neutral middle.
        seekBar.setTotalProgress(200);
        seekBar.setOnSeekBarChangeListener((value, fromUser) -> {
            // Pixel offset of the thumb from the centre, e.g. trackWidth 600 and progress 150 give
            // 600*50/200 = 150; progress 50 gives -150... wait: 600*(-50)/200 = -150. Before the
            // first measure trackWidth is 0, so x is 0.
            int x = trackWidth * (value - 100) / 200;
            progressLine.setPivotX(0);
            // With the pivot at the left edge, a negative scale flips the line to grow leftwards
            // from the centre; the scale is relative to the line's base width dimen.
            progressLine.setScaleX((float) x / getResources().getDimensionPixelOffset(R.dimen.dp_750_100));
            progressText.setText(String.valueOf(value - 100));
            // Centres the label horizontally over the thumb, measured from the middle of this
            // view.
            progressText.setX(x + getWidth() / 2 - progressText.getMeasuredWidth() / 2);
            if (listener != null && fromUser) {
                // Sends the raw 0–200 progress, not the shown -100..100 value, plus the type
                // stored by setProgressValue.
                listener.onValueChanged(value, this.value);
            }
        });
        cancelView = findViewById(R.id.tv_cancel);
        okView = findViewById(R.id.tv_ok);
        cancelView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onCancel(value);
            }
        });
        okView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onSure(seekBar.getProgress(), value);
            }
        });
        progressLine = findViewById(R.id.line_progress);
        ((MarginLayoutParams) progressLine.getLayoutParams()).leftMargin = ScreenUtils.getScreenWidth(getContext()) / 2;
    }

    public void setOnAdjustListener(OnAdjustListener listener) {
        this.listener = listener;
    }

    /**
     * Type is kept so the cancel, change and confirm callbacks can tell which adjustment is being
     * edited.
     */
    public void setProgressValue(int value, int type) {
        seekBar.setProgress(value);
        this.value = type;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        MarginLayoutParams lp = (MarginLayoutParams) seekBar.getLayoutParams();
        // Usable travel of the thumb: this view's width minus the seek bar's side margins and the
        // seek bar's own measured width.
        trackWidth = getMeasuredWidth() - (lp.leftMargin + lp.rightMargin) - seekBar.getMeasuredWidth();
    }

    public interface OnAdjustListener {
        void onSure(int value, int type);

        void onValueChanged(int value, int type);

        void onCancel(int type);
    }
}
